package com.norlelor.video.lib.share.uikit2.data.data.Model;

/**
 * One entry of the settings card: its item type (UIKitConfig.ITEM_TYPE_*_SETTING), its name and
 * its image.
 */
public class SettingModel {
    public int type;
    public String name;
    public String img;

    public SettingModel(int type, String name, String img) {
        this.type = type;
        this.name = name;
        this.img = img;
    }
}
