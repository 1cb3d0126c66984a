/*
 * Builds the launcher's fixed tiles in code. Each getter creates a new CustomItem or Section,
 * fills its last image entry with an item type, an asset picture, an action name and an optional
 * extra and param, and returns it. getApplicationSection appends each system-app tile and then
 * configures it through the section's getLastItemImg. Which tiles appear depends on the site,
 * vendor, chip name and CTS model name read from FxcDefine. getLoadingMore returns a section
 * holding only list type 42.
 */
package com.welrirel.launcher3.one.page.element;

import android.content.Context;

import com.zentaria.lib.FxcDefine;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;

public class FixedElement {
    public  CustomItem getWatchTV() {
        // The watch-TV and VIP tiles differ only in the last constructor argument (2 here, 1 for
        // VIP); the all-category tile differs in the second boolean.
        CustomItem mWatchTVCustomItem = new CustomItem(false, true, "static", 268, 268, 2, 2);
        mWatchTVCustomItem.getLastItemImg().setItemType("LIVE_CHANNEL");
        mWatchTVCustomItem.getLastItemImg().setPIC("assets://img_watchtv.png");
        mWatchTVCustomItem.getLastItemImg().setActionName("com.welrirel.fxc.mediainfo.intent.action.LivePage");
        mWatchTVCustomItem.getLastItemImg().setExtra("fsk_vid");
        mWatchTVCustomItem.getLastItemImg().setParam("557");
        return mWatchTVCustomItem;
    }

    public  CustomItem getAllClassifiy() {
        CustomItem mAllClassifyCustomItem = new CustomItem(false, false, "static", 268, 268, 2, 2);
        mAllClassifyCustomItem.getLastItemImg().setItemType("ALL_CATALOG");
        mAllClassifyCustomItem.getLastItemImg().setPIC("assets://img_allcategory.png");
        mAllClassifyCustomItem.getLastItemImg().setActionName("com.welrirel.fxc.intent.CatalogActivity");
        mAllClassifyCustomItem.getLastItemImg().setExtra("local");
        mAllClassifyCustomItem.getLastItemImg().setParam("allcategory");
        return mAllClassifyCustomItem;
    }

    public  CustomItem getVipItem() {
        CustomItem mVipCustomItem = new CustomItem(false, true, "static", 268, 268, 2, 1);
        mVipCustomItem.getLastItemImg().setItemType("VIP");
        mVipCustomItem.getLastItemImg().setPIC("assets://img_vip.png");
        mVipCustomItem.getLastItemImg().setActionName("com.zentaria.intent.action.paymentbase");
        mVipCustomItem.getLastItemImg().setExtra("local");
        mVipCustomItem.getLastItemImg().setParam("vip");
        // Of the three single tiles, only the VIP tile clears the check-extra-and-param flag; the
        // other two keep whatever CustomItem sets by default.
        mVipCustomItem.getLastItemImg().setCheckExtraAndParam(false);
        return mVipCustomItem;
    }

    public Section getApplicationSection(Context context) {
        Section mStaticApp = new Section();
        if (mStaticApp != null) {
            // Fixed at position 1 with its section title hidden.
            mStaticApp.setPosition(1);
            mStaticApp.setShowTitle(false);
            mStaticApp.setTitle("SystemApplication");
            // Section tiles use 268 by 200 instead of the 268 by 268 used by the single tiles.
            // Each add is followed by setters through getLastItemImg, so a new tile goes in right
            // before its setters.
            mStaticApp.getCustomItemList().add(new CustomItem(false, false, "static", 268, 200, 2, 1));
            mStaticApp.getLastItemImg().setItemType("ALL_APPS");
            mStaticApp.getLastItemImg().setPIC("assets://img_allapp.png");
            mStaticApp.getLastItemImg().setActionName("com.welrirel.fxc.myapp.intent.action.MyAppsActivity");
            mStaticApp.getLastItemImg().setCheckExtraAndParam(false);

            mStaticApp.getCustomItemList().add(new CustomItem(false, false, "static", 268, 200, 2, 1));
            mStaticApp.getLastItemImg().setItemType("MMP");
            mStaticApp.getLastItemImg().setPIC("assets://img_mmp.png");
            mStaticApp.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.START_MEDIA_BROWSER");
            mStaticApp.getLastItemImg().setExtra("defaultPage");
            mStaticApp.getLastItemImg().setParam("home");
            mStaticApp.getLastItemImg().setCheckExtraAndParam(false);

            mStaticApp.getCustomItemList().add(new CustomItem(false, false, "static", 268, 200, 2, 1));
            mStaticApp.getLastItemImg().setItemType("SETTINGS");
            mStaticApp.getLastItemImg().setPIC("assets://img_setup.png");
            mStaticApp.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.START_SETTINGS");
            mStaticApp.getLastItemImg().setExtra("defaultPage");
            mStaticApp.getLastItemImg().setParam("home");
            mStaticApp.getLastItemImg().setCheckExtraAndParam(false);

            // Site "0" gets both the MIRACAST and SHARP_MALL tiles, site "1" gets neither, and any
            // other site gets only SHARP_MALL.
            if (FxcDefine.getInstance(context).getSite().equals("0")) {
                mStaticApp.getCustomItemList().add(new CustomItem(false, false, "static", 268, 200, 2, 1));
                mStaticApp.getLastItemImg().setItemType("MIRACAST");
                mStaticApp.getLastItemImg().setPIC("assets://img_miracast.png");
                mStaticApp.getLastItemImg().setActionName("com.landerel.app");
                mStaticApp.getLastItemImg().setCheckExtraAndParam(false);
            }
            if (!FxcDefine.getInstance(context).getSite().equals("1")) {
                mStaticApp.getCustomItemList().add(new CustomItem(false, false, "static", 268, 200, 2, 1));
                mStaticApp.getLastItemImg().setItemType("SHARP_MALL");
                mStaticApp.getLastItemImg().setPIC("assets://img_shop.png");
                mStaticApp.getLastItemImg().setActionName("com.fushikang.shop");
                mStaticApp.getLastItemImg().setCheckExtraAndParam(false);
            }
            boolean showGameCenter = true;
            // The game center is hidden for the hisi vendor only when the chip name also matches;
            // other chips from that vendor keep it.
            if (FxcDefine.getInstance(context).getVendor() == FxcDefine.Vendor.hisi) {
                if (FxcDefine.PUB_CHIP_NAME.equals("hi3751v500")) {
                    showGameCenter = false;
                }
            }
            // The game center is hidden on these models
            String mCtsModelName = FxcDefine.getInstance(context).getCTSModelName();
            // The model names are matched case-insensitively.
            if (mCtsModelName.equalsIgnoreCase("Lcd_xxsffoc480a")
                    ||mCtsModelName.equalsIgnoreCase("Lcd_xxffoczq48a")
                    ||mCtsModelName.equalsIgnoreCase("Lcd_50ufoczq48a")
                    ||mCtsModelName.equalsIgnoreCase("Lcd_xxufoczq48a")) {
                showGameCenter = false;
            }

            // Added last, so when present it is the final tile. The order is all apps, MMP,
            // settings, then the conditional tiles, giving 3 to 6 tiles in all.
            if (showGameCenter) {
                mStaticApp.getCustomItemList().add(new CustomItem(false, false, "static", 268, 200, 2, 1));
                    mStaticApp.getLastItemImg().setItemType("Y_GAME_CENTER");
                    mStaticApp.getLastItemImg().setPIC("assets://img_gamecenter.png");
                    mStaticApp.getLastItemImg().setActionName("com.stvgame.xiaoy");
                    mStaticApp.getLastItemImg().setCheckExtraAndParam(false);
            }

        }
        return mStaticApp;
    }

    public Section getLoadingMore() {
        Section mLoadingMoreSection = new Section();
        if (mLoadingMoreSection != null) {
            // No items are added; the section holds only list type 42.
            mLoadingMoreSection.setListType(42);
        }
        return mLoadingMoreSection;
    }
}
