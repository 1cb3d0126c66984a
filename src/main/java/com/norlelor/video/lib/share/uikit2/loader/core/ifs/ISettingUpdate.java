/*
 * Single-method contract for taking a new UikitLoaderSetting, extended by both loader action
 * interfaces.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.ifs;

import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;

public interface ISettingUpdate {
    void updateSetting(UikitLoaderSetting setting);
}
