/*
 * Returns a new ChildrenShareDataHelper, typed as IChildShareDataHelper, on every call.
 */
package com.norlelor.video.lib.share.ifimpl.share;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.share.IChildShareDataHelper;

public class ChildrenShareDataCreator {
    public static IChildShareDataHelper create() {
        return new ChildrenShareDataHelper();
    }

}
