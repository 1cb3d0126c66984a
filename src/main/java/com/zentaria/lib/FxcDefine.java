/*
 * Reads device identity and feature switches from Android system properties and Settings, and
 * keeps them in static fields and one shared instance that other code reads. getInstance does the
 * work once on its first call: it builds the instance, runs chkManufacturer, chkVendor,
 * getChildPower and getSite, then stores the model names and sets the feature flags. The Settings
 * helpers, including the static ones, use the context saved by that first call, so getInstance
 * must run before them. The file also lists the top-level pages with their ids and fragment class
 * names, and provides a press-style scale animation for views.
 */
package com.zentaria.lib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.zentaria.lib.db.HomeDBHelper;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.FxcTypeface;
import com.zentaria.lib.util.SystemPropUtil;

public class FxcDefine {

    /**
     * Overwritten by checkKidsMode each time it is called; false until then.
     */
    public static boolean isKidsMode = false;
    public static String mMode = "normal";
    /**
     * Loaded once, when the class is first initialised.
     */
    public static Typeface mTypeface = FxcTypeface.get("HappyZcool-2016");

    public static final String mStartCategory = "FxcStartCategory";



    public enum Manufacturer {
        zentaria,
        serd,
        cvte,
        cultraview,
        infocus,
        sharp,
        mtc,
        ktc
    }

    public enum Vendor {
        mstar,
        hisi
    }

    /**
     * Static and set only by the constructor, so it stays null until getInstance first runs; every
     * Settings helper below depends on it.
     */
    protected static Context mContext;
    protected static FxcDefine mInstance;
    private boolean isMstarPlatform = false;

    /**
     * Set only by chkManufacturer and null before it runs; getProductModelName compares against
     * it.
     */
    protected static Manufacturer mManufacturer;
    protected static Vendor vendor;

    protected String productModelName;
    protected String ctsModelName;
    protected String useModelName = "default";
    protected String useVersion;
    protected HomeDBHelper mHomeDBHelper;

    private boolean isCopyNewDB;

    protected boolean isLoadingData;

    /**
     * getInstance is the only creation path in this file; each construction overwrites the static
     * mContext.
     */
    protected FxcDefine(Context context) {
        mContext = context;
    }

    public boolean isMstarPlatform() {
        return isMstarPlatform;
    }

    /**
     * Re-reads the property on every call, unlike the static hasASSISTANT field, which getInstance
     * captures once; only the exact value "1" counts.
     */
    public static boolean hasASSISTANT() {
        return SystemPropUtil.getprop("persist.sys.fxc.assistant", "0").equals("1");
    }

    public static boolean hasUserGuide() {
        return SystemPropUtil.getprop("persist.sys.fxc.userguide", "0").equals("1");
    }

    public Manufacturer getManufacturer() {
        return mManufacturer;
    }

    /**
     * Compares the property without regard to case and stores the result in the static field as
     * well as returning it. For example "Cvte" gives cvte, while an empty or unlisted value falls
     * back to zentaria.
     */
    public static Manufacturer chkManufacturer() {
        String mf = SystemPropUtil.getprop("ro.board.manufacturer", "zentaria");
        if (!TextUtils.isEmpty(mf)) {
            if (mf.equalsIgnoreCase("serd")) {
                mManufacturer = Manufacturer.serd;
            } else if (mf.equalsIgnoreCase("cvte")) {
                mManufacturer = Manufacturer.cvte;
            } else if (mf.equalsIgnoreCase("cultraview")) {
                mManufacturer = Manufacturer.cultraview;
            } else if (mf.equalsIgnoreCase("infocus")) {
                mManufacturer = Manufacturer.infocus;
            } else if (mf.equalsIgnoreCase("SHARP")) {
                mManufacturer = Manufacturer.sharp;
            } else if (mf.equalsIgnoreCase("MTC")) {
                mManufacturer = Manufacturer.mtc;
            } else if (mf.equalsIgnoreCase("KTC")) {
                mManufacturer = Manufacturer.ktc;
            } else {
                mManufacturer = Manufacturer.zentaria;
            }
        } else {
            mManufacturer = Manufacturer.zentaria;
        }


        return mManufacturer;
    }

    public Vendor getVendor() {
        return vendor;
    }

    /**
     * Only "hisi", in any case, gives hisi; every other value, including empty, gives mstar.
     */
    public static Vendor chkVendor() {

        String vd = SystemPropUtil.getprop("ro.board.chip.vendor", "mstar");
        if (!TextUtils.isEmpty(vd)) {
            if (vd.equalsIgnoreCase("hisi")) {
                vendor = Vendor.hisi;
            } else {
                vendor = Vendor.mstar;
            }
        } else {
            vendor = Vendor.mstar;
        }

        return vendor;
    }

    public static final String V585 = "hi3751v551";
    public static final String V811 = "hi3751v81x";
    public static final String MSD93J = "msd93j";
    public static final String MSD95U = "msd95u";
    public static final String MSD96B = "msd96b";
    public static final String V730 = "hi3751v620";
    public static final String V510_CVTE = "Hi3751ARBCV5100D00";
    public static final String V310_CVTE = "Hi3751ARBCV3100D00";
    public static final String V560 = "hi3751v560";
    public static final String V600 = "hi3751v600";
    public static final String V500 = "hi3751v500";
    public static final String MSD638_MTC = "msd635MTC";
    public static final String MSD338 = "msd338KTC";
    public static final String MSD358 = "msd358";
    public static final String MSD648 = "msd648";
    /**
     * Empty until getChildPower fills it from ro.board.chip.name.
     */
    public static String PUB_CHIP_NAME = "";

    public static final int TaitumAhHiss = 15;
    public static final int TaitumPlus = 16;
    public static final int TaitumRenewal = 17;
    public static final int TaitumSDK = 16;

    /**
     * chipPower only ever takes one of these two values.
     */
    public static final int ARM_POWER_LOW = 0;
    public static final int ARM_POWER_HIGHT = 2;
    public static boolean UpdateMainPageUI = false;
    public static boolean EnableV16 = false;
    public static boolean EnableV17 = false;
    public static boolean EnableV18 = false;
    public static boolean EnableV19 = false;
    public static boolean EnableV20 = false;
    public static boolean EnableV22 = false;
    public static boolean EnableV23 = false;
    public static boolean EnableV24 = true;
    public static boolean hasASSISTANT = false;
    public static boolean hasUserGuide = false;
    public static boolean isCertCIBN = false;
    public static boolean isEnableLauncherAdvert = true;
    public static boolean isEnableScreenSaverAdvert = false;
    public static boolean isEnableStepHints = true;
    public static final boolean ENABLE_SWITCH_SDK = false;
    public static boolean isV500 = false;
    public static long lastModifyTimestamp = 0;

    public static boolean isHISI = false;
    public static int chipPower = ARM_POWER_LOW;

    /**
     * Matches the chip name exactly and case-sensitively against five constants to choose the high
     * power level; any other name, or an empty one, gives low. isV500 is only ever set true here
     * and is never reset.
     */
    public static void getChildPower() {
        PUB_CHIP_NAME = SystemPropUtil.getprop("ro.board.chip.name", "");
        if (PUB_CHIP_NAME.equals(MSD95U) || PUB_CHIP_NAME.equals(
                MSD96B) || PUB_CHIP_NAME.equals(V730) || PUB_CHIP_NAME.equals(MSD648) || PUB_CHIP_NAME.equals(V811)) {
            chipPower = ARM_POWER_HIGHT;
        } else {
            chipPower = ARM_POWER_LOW;
            if (PUB_CHIP_NAME.equals(V500)) {
                isV500 = true;
            }
        }
        LogUtil.v("ro.board.chip.name" + "=" + PUB_CHIP_NAME);
    }

    /**
     * Also true before getChildPower has run, because chipPower starts at ARM_POWER_LOW.
     */
    public static boolean isLowEndChip() {
        return (chipPower != ARM_POWER_HIGHT);
    }

    public static int FocusFrameMarginSize = 40;

    public static final int cellSize = 117;
    public static final int gapSize = 34;
    public static final int mDuration = 400;

    /**
     * Each page links an id, the class name of the fragment that shows it, a label in Extra and a
     * one-way-grid flag. The two negative ids have no fragment class. Labels are not unique
     * ("Application" and "Search" each appear twice), and TAB_MYDATA and TAB_MYINFO share one
     * fragment class, so only PAGE_ID tells the pages apart.
     */
    public enum TOPITEM {
        TAB_INPUTSOURCE(-1, null, "InputSource", false),
        TAB_SEARCH(-2, null, "Search", false),
        TAB_MYDATA(1050, "com.welrirel.launcher3.category.page.FxcPageMyData", "MyData", false),
        TAB_VIDEO(1053, "com.welrirel.launcher3.category.page.FxcPageVideo", "Video", false),
        TAB_MOVIES(1, "com.welrirel.launcher3.category.page.FxcPageMovies", "Movies", false),
        TAB_SERIES(2, "com.welrirel.launcher3.category.page.FxcPageSeries", "Series", false),
        TAB_ENTERTAINMENT(4, "com.welrirel.launcher3.category.page.FxcPageEntertainment", "Entertainment", false),
        TAB_CHILDREN(8, "com.welrirel.launcher3.category.page.FxcPageChildren", "Children", false),
        TAB_APPLICATION(1054, "com.welrirel.launcher3.category.page.FxcPageApplication", "Application", false),
        TAB_VIP(412, "com.welrirel.launcher3.category.page.FxcPageVIP", "Vip", false),
        TAB_SPORTS(531, "com.welrirel.launcher3.category.page.FxcPagePPTVSports", "Sports", false),
        TAB_APPSTORE(9054, "com.welrirel.launcher3.category.page.FxcPageAppStore", "Application", false),
        TAB_SHOPPING(1048, "com.welrirel.launcher3.category.page.FxcPageShopping", "Shopping", false),
        TAB_GAMECENTER(1049, "com.welrirel.launcher3.category.page.FxcPageGameCenter", "Games", false),
        TAB_SEARCH_PAGE(1060, "com.welrirel.launcher3.category.page.FxcPageSearch", "Search", false),
        TAB_CLASSIFICATION(1056, "com.welrirel.launcher3.category.page.FxcPageClassification", "Classification", false),
        TAB_MYINFO(1200, "com.welrirel.launcher3.category.page.FxcPageMyData", "MyInfo", false);

        TOPITEM(int id, String f, String e, boolean oneWayGrid) {
            PAGE_ID = id;
            FragmentClass = f;
            Extra = e;
            OneWayGrid = oneWayGrid;
        }

        public String Extra;
        public int PAGE_ID;
        public String FragmentClass;
        public boolean OneWayGrid = false;
    }

    /**
     * Scans the pages in declaration order and returns the first match, or null for an unknown id;
     * every PAGE_ID is distinct, so at most one page can match.
     */
    public static TOPITEM indexOf(int id) {
        for (TOPITEM p : TOPITEM.values()) {
            if (p.PAGE_ID == id) {
                return p;
            }
        }
        return null;
    }

    /**
     * Only the first call builds and probes the device; later calls return the same instance and
     * ignore their context argument.
     */
    public static FxcDefine getInstance(Context context) {
        if (mInstance == null) {
            synchronized (FxcDefine.class) {
                mInstance = new FxcDefine(context);

                // chkVendor must run before the model-key choice below, because that choice reads
                // the static vendor field.
                chkManufacturer();
                chkVendor();
                getChildPower();
                getSite();
                // An exact, case-sensitive comparison with an empty default, unlike chkVendor, so
                // a property of "HISI" gives vendor hisi but leaves isHISI false.
                String _host = SystemPropUtil.getprop("ro.board.chip.vendor", "");
                if (_host.equals("hisi")) {
                    isHISI = true;
                    LogUtil.v("vendor is Hisi");
                }

                // mstar devices read persist.sys.fxc.model and others read ro.productname; both
                // use the same fallback model when the property is absent.
                String productModeKey = "persist.sys.fxc.model";
                if (vendor == Vendor.mstar) {
                    productModeKey = "persist.sys.fxc.model";
                } else {
                    productModeKey = "ro.productname";
                }
                mInstance.setProductModelName(SystemPropUtil.getprop(productModeKey, "LCD-40SF466A"));

                mInstance.setCtsModelName(SystemPropUtil.getprop("ro.product.name", "LCD_xxsufoc6a"));

                // V16, V17 and V20 are switched on unconditionally; V24 is already true from its
                // declaration.
                EnableV16 = true;
                EnableV17 = true;
                EnableV20 = true;

                // V18 is on only when the voice SDK property equals "MOR", ignoring case; the
                // default "XUNFEI" leaves it off.
                if (SystemPropUtil.getprop("persist.sys.fxc.voice.sdk", "XUNFEI").equalsIgnoreCase("MOR")) {
                    EnableV18 = true;
                }
                if (SystemPropUtil.getprop("persist.sys.fxc.shoppingmall", "0").equals("1")) {
                    //Module V19
                    EnableV19 = true;
                }
                if (SystemPropUtil.getprop("persist.sys.fxc.tckaraoke", "0").equals("1")) {
                    //Module V22
                    EnableV22 = true;
                }
                if (SystemPropUtil.getprop("persist.sys.fxc.musicstation", "0").equals("1")) {
                    //Module V23
                    EnableV23 = true;
                }

                if (SystemPropUtil.getprop("persist.sys.fxc.voice.sdk", "XUNFEI").equalsIgnoreCase("MOR")) {
                    EnableV18 = true;
                }
                if (SystemPropUtil.getprop("persist.sys.fxc.shoppingmall", "0").equals("1")) {
                    //Module V19
                    EnableV19 = true;
                }

                if (SystemPropUtil.getprop("persist.sys.fxc.tckaraoke", "0").equals("1")) {
                    //Module V22
                    EnableV22 = true;
                }
                if (SystemPropUtil.getprop("persist.sys.fxc.musicstation", "0").equals("1")) {
                    //Module V23
                    EnableV23 = true;
                }

                // These flags are captured once here; the static methods of the same name read the
                // property again on each call.
                if (SystemPropUtil.getprop("persist.sys.fxc.assistant", "0").equals("1")) {
                    hasASSISTANT = true;
                }
                if (SystemPropUtil.getprop("persist.sys.fxc.userguide", "0").equals("1")) {
                    hasUserGuide = true;
                }

                // This block only ever sets flags to true and never clears them, so a property of
                // "0" leaves the declared default, which is true for the launcher advert.
                if (SystemPropUtil.getprop("persist.sys.fxc.advert.launcher", "0").equals("1")) {
                    isEnableLauncherAdvert = true;
                }
                if (SystemPropUtil.getprop("persist.sys.fxc.ad.screensaver", "0").equals("1")) {
                    isEnableScreenSaverAdvert = true;
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the code in the static site field as well as returning it.
     */
    public static String getSite() {
        site = getProp();
        return site;
    }

    /**
     * Substring checks run in a fixed order and the first hit wins, so a value containing both
     * IQIYI and ALI gives SITE_IQIYI. An empty or unmatched value also gives SITE_IQIYI. "TEST" is
     * checked on its own: "ALI_TEST" gives SITE_ALI and sets isTest, which is never reset to
     * false.
     */
    protected static String getProp() {
        String _p;
        String result = SITE_IQIYI;
        _p = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");
        if (_p.contains("IQIYI")) {
            result = SITE_IQIYI;
        } else if (_p.contains("ALI")) {
            result = SITE_ALI;
        } else if (_p.contains("BESTV")) {
            result = SITE_BESTV;
        } else if (_p.contains("TENCENT")) {
            result = SITE_TENCENT;
        }

        if (_p.contains("TEST")) {
            isTest = true;
        }

        return result;
    }

    /**
     * The site codes are the strings "0" to "3", not integers.
     */
    public static final String SITE_IQIYI = "0";
    public static final String SITE_ALI = "1";
    public static final String SITE_BESTV = "2";
    public static final String SITE_TENCENT = "3";
    protected static String site;

    public static final String tag = "FxcDebug";
    public static boolean isTest = false;

    /**
     * Reads a property only when the stored name is empty. Note that the key here depends on the
     * manufacturer (serd reads ro.productname), while getInstance chooses its key by vendor.
     */
    public String getProductModelName() {
        if (TextUtils.isEmpty(productModelName)) {
            if (mManufacturer == Manufacturer.serd) {
                productModelName = SystemPropUtil.getprop("ro.productname", "LCD-40SF466A");
            } else {
                productModelName = SystemPropUtil.getprop("persist.sys.fxc.model", "LCD-40SF466A");
            }
        }
        return productModelName;
    }

    public void setProductModelName(String productModelName) {
        this.productModelName = productModelName;
    }

    /**
     * The fallback here uses an empty default, unlike the placeholder default that getInstance
     * passes for the same property.
     */
    public String getCTSModelName() {
        if (TextUtils.isEmpty(ctsModelName)) {
            ctsModelName = SystemPropUtil.getprop("ro.product.name", "");
        }
        return ctsModelName;
    }

    public void setCtsModelName(String ctsModelName) {
        this.ctsModelName = ctsModelName;
    }

    public String getUseModelName() {
        return useModelName;
    }

    public void setUseModelName(String useModelName) {
        this.useModelName = useModelName;
    }

    public String getUseVersion() {
        return useVersion;
    }

    public void setUseVersion(String useVersion) {
        this.useVersion = useVersion;
    }

    public boolean isCopyNewDB() {
        return isCopyNewDB;
    }

    public void setCopyNewDB(boolean copyNewDB) {
        isCopyNewDB = copyNewDB;
    }

    public boolean isLoadingData() {
        return isLoadingData;
    }

    public void setLoadingData(boolean loadingData) {
        isLoadingData = loadingData;
    }

    /**
     * Created lazily with the static context on the first call and reused afterwards; the log line
     * records the isCopyNewDB flag at creation time.
     */
    public HomeDBHelper getHomeDBHelper() {
        if (mHomeDBHelper == null) {
            LogUtil.v("mHomeDBHelper == null,isCopyNewDB" + isCopyNewDB);
            mHomeDBHelper = new HomeDBHelper(mContext);
        }
        return mHomeDBHelper;
    }

    public void setHomeDBHelper(HomeDBHelper db) {
        mHomeDBHelper = db;
    }

    public void setSite(String site) {
        FxcDefine.site = site;
    }

    /**
     * Shrinks the view from 1.1 to 0.9 and then grows it back to 1.1 over 200 ms in total.
     */
    public static void ViewPress(View FocusView) {
        aniScalePress(FocusView, 1.1f, 0.9f, 1.1f, 200);
    }

    public static void ViewPress(View FocusView, float f, float s) {
        aniScalePress(FocusView, f, s, f, 200);
    }

    /**
     * Runs in two phases, each lasting duration/2: X and Y scale together from "from" to "mid",
     * then together from "mid" to "to". The second pair starts once animationX1 ends. With 200 ms,
     * each phase takes 100 ms, and the view keeps the "to" scale afterwards.
     */
    public static void aniScalePress(View view, float from, float mid, float to, long duration) {
        ObjectAnimator animationX1 = ObjectAnimator.ofFloat(view, "scaleX", from, mid);
        ObjectAnimator animationY1 = ObjectAnimator.ofFloat(view, "scaleY", from, mid);
        ObjectAnimator animationX2 = ObjectAnimator.ofFloat(view, "scaleX", mid, to);
        ObjectAnimator animationY2 = ObjectAnimator.ofFloat(view, "scaleY", mid, to);
        AnimatorSet aniset = new AnimatorSet();
        aniset.setDuration(duration / 2);
        aniset.play(animationX1).with(animationY1);
        aniset.play(animationX2).with(animationY2).after(animationX1);
        aniset.start();
    }

    /**
     * A stored value of 1 means on; any other value, or a missing setting (read as 0), means off.
     * The static isKidsMode is updated as a side effect.
     */
    public boolean checkKidsMode() {

        isKidsMode = (Settings.System.getInt(mContext.getContentResolver(), "sharp_kids_mode", 0) == 1) ? true : false;

        return isKidsMode;
    }

    /**
     * Returns the raw stored value, or 0 when the setting does not exist.
     */
    public int checkKidsModeStatus() {

        return Settings.System.getInt(mContext.getContentResolver(), "sharp_kids_mode", 0);
    }


    /**
     * The getInt overload without a default throws when the setting is missing. The catch block
     * then writes the default, so later calls find a stored value and do not take this path again.
     */
    public int getSettingsIntegerValue(String name, int defaultValue) {
        int value = 0;

        try {
            value = Settings.System.getInt(mContext.getContentResolver(), name);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // Missing setting: store the default and return it
            Settings.System.putInt(mContext.getContentResolver(), name, defaultValue);
            value = defaultValue;
        }

        return value;

    }

    /**
     * The default is the key name itself, so a missing property can never equal MSD93J.
     */
    public static boolean isMSD93J() {
        return SystemPropUtil.getprop("ro.board.chip.name", "ro.board.chip.name").equals(
                MSD93J);
    }


    /**
     * A static method that still needs mContext, so getInstance must have been called first;
     * writes to Settings.Global, not Settings.System.
     */
    public static void setVideoInfoRecording(int status) {
        android.provider.Settings.Global.putInt(mContext.getContentResolver(), "VideoInfoRecording", status);
    }

    /**
     * True only when the stored value is exactly 1; a missing setting reads as 0.
     */
    public static boolean isVideoInfoRecording() {
        return android.provider.Settings.Global.getInt(mContext.getContentResolver(), "VideoInfoRecording", 0) == 1;
    }
}
