package com.norlelor.video.lib.share.common.configs;

/**
 * 插件独有字段存储类型
 *
 */
public class PluginConstants {
	/**
	 * crosswalk的plugin id
	 */
    public static final String CROSSWALKPLUGIN_ID = "crosswalkplugin";
    /**
     * logrecord的plugin id
     */
    public static final String LOGRECORDPLUGIN_ID = "logrecordplugin";
}
