/*
 * Receives the result of a tag request: either the list of tags or the exception that stopped it.
 */
package com.norlelor.video.lib.share.data.albumprovider.base;

import com.norlelor.video.lib.share.data.albumprovider.model.Tag;

import java.util.List;

public interface ITagCallback {
    void onSuccess(List<Tag> tags);

    void onFailure(Exception e);
}
