/*
 * Lets a parent pick the apps shown in kids mode from two three-column grids. initItems reads the
 * saved picks from the "kids_apps" setting, a comma-separated package list, into mChildrenArray,
 * and gathers every eligible installed app into mAllAppArray. initComponents hands these lists to
 * the two adapters, and reloadUI shows a placeholder when no app is picked. addItem and deleteItem
 * change the picked list through viewAdapter.mAppArray, and onPause writes it back to the setting.
 * The public static instance lets other code reach the live fragment.
 */
package com.welrirel.launcher3.one.kids.setting.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.adapter.AllAppAdapter;
import com.welrirel.launcher3.one.kids.setting.adapter.KidsAppAdapter;
import com.welrirel.launcher3.one.kids.setting.item.AppItem;
import com.welrirel.launcher3.one.kids.setting.utils.FxcTypeface;
import com.welrirel.platform.impl.device.HisiDeviceInforImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KidsAppFragment extends FxcBaseFragment {
    /**
     * Set by the constructor and cleared in onDestroy only while it still points to that fragment.
     */
    public static KidsAppFragment instance = null;
    private static final String TAG = KidsAppFragment.class.getSimpleName();
    /**
     * System apps appear in the all-app grid only if their package is in this resource array.
     */
    private String[] defaultPackages;
    private ArrayList<AppItem> mAllAppArray;
    /**
     * Picked apps as loaded; the adapter for the picked grid is built from this list.
     */
    private ArrayList<AppItem> mChildrenArray;
    private RelativeLayout rlHint;
    private RelativeLayout rlNoApp;
    private RecyclerView rvAllApp;
    private RecyclerView rvChildrenApp;
    private TextView tvAllApp;
    private TextView tvChildrenApp;
    private TextView tvHint;
    private TextView tvNoApp;
    private TextView tvNoAppHint;
    private TextView tvTitle;
    private KidsAppAdapter viewAdapter;
    private String KID_APPS = "kids_apps";
    /**
     * Read by BlockedAPP to choose which device-specific rules apply.
     */
    public boolean isFxcMode = true;

    /**
     * Double-checked creation locked on KidsAppAdapter.class. Because the constructor also writes
     * instance, this returns the most recently built fragment, which is not always one made here.
     */
    public static KidsAppFragment getInstance() {
        if (instance == null) {
            synchronized (KidsAppAdapter.class) {
                if (instance == null) {
                    instance = new KidsAppFragment();
                }
            }
        }
        return instance;
    }

    public KidsAppFragment() {
        // Covers fragments made any way, including when the framework re-creates one through this
        // no-argument constructor.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_kids_app, container, false);
        // Loaded before initItems, which filters system apps against it.
        this.defaultPackages = getActivity().getResources().getStringArray(R.array.default_packages);
        this.rlNoApp = (RelativeLayout) view.findViewById(R.id.rlNoApp);
        this.rlHint = (RelativeLayout) view.findViewById(R.id.rlHint);
        this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        this.tvHint = (TextView) view.findViewById(R.id.tvHint);
        this.tvAllApp = (TextView) view.findViewById(R.id.tvAllApp);
        this.tvChildrenApp = (TextView) view.findViewById(R.id.tvChildrenApp);
        this.tvNoApp = (TextView) view.findViewById(R.id.tvNoApp);
        this.rvAllApp = (RecyclerView) view.findViewById(R.id.rvAllApp);
        this.rvChildrenApp = (RecyclerView) view.findViewById(R.id.rvChildrenApp);
        this.tvNoAppHint = (TextView) view.findViewById(R.id.tvNoAppHint);
        // Order matters: initItems fills both lists, initComponents gives them to the adapters,
        // and reloadUI reads viewAdapter, which exists only after initComponents.
        initItems();
        initComponents();
        reloadUI();
        return view;
    }

    private void initComponents() {
        // One decoration for both grids: 30 px left and right, 10 px top and 15 px bottom around
        // each cell.
        RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(30, 10, 30, 15);
            }
        };
        this.rvChildrenApp.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.rvChildrenApp.addItemDecoration(mItemDecoration);
        // From here on, the picked list is read and changed through viewAdapter.mAppArray.
        this.viewAdapter = new KidsAppAdapter(getActivity(), this.mChildrenArray);
        this.rvChildrenApp.setAdapter(this.viewAdapter);
        this.rvAllApp.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.rvAllApp.addItemDecoration(mItemDecoration);
        this.rvAllApp.setAdapter(new AllAppAdapter(getActivity(), this.mAllAppArray));
        // Posted so it runs after layout, when the first cell exists; if the grid is empty, only
        // the grid itself takes focus.
        this.rvAllApp.post(new Runnable() {
            @Override
            public void run() {
                KidsAppFragment.this.rvAllApp.requestFocus();
                if (KidsAppFragment.this.rvAllApp.getChildAt(0) != null) {
                    KidsAppFragment.this.rvAllApp.getChildAt(0).requestFocus();
                }
            }
        });
        // One typeface for every label on the page and in the toast.
        Typeface mTypeface = FxcTypeface.get("HappyZcool-2016");
        this.tvTitle.setTypeface(mTypeface);
        this.tvHint.setTypeface(mTypeface);
        this.tvAllApp.setTypeface(mTypeface);
        this.tvChildrenApp.setTypeface(mTypeface);
        this.tvNoApp.setTypeface(mTypeface);
        this.tvNoAppHint.setTypeface(mTypeface);
    }

    private void reloadUI() {
        // A null or empty pick list shows the no-app placeholder instead of the grid.
        if (this.viewAdapter.mAppArray == null || this.viewAdapter.mAppArray.size() == 0) {
            // INVISIBLE keeps the space in the layout, so the two views swap without shifting
            // anything.
            this.rvChildrenApp.setVisibility(View.INVISIBLE);
            this.rlNoApp.setVisibility(View.VISIBLE);
            return;
        }
        this.rvChildrenApp.setVisibility(View.VISIBLE);
        this.rlNoApp.setVisibility(View.INVISIBLE);
    }

    /**
     * 0 shows the add hint and 1 the delete hint; any other value leaves the text unchanged.
     */
    public void setText(int focusView) {
        switch (focusView) {
            case 0:
                this.tvHint.setText(R.string.add_kids_app);
                return;
            case 1:
                this.tvHint.setText(R.string.delete_kids_app);
                return;
            default:
                return;
        }
    }

    private void initItems() {
        this.mAllAppArray = new ArrayList<>();
        this.mChildrenArray = new ArrayList<>();
        String[] mPackagesArray = null;
        // Null or empty means nothing is picked yet, so mChildrenArray stays empty.
        String str = Settings.System.getString(getActivity().getContentResolver(), this.KID_APPS);
        LogUtil.v(TAG, "KID_APPS_String : " + str);
        if (!TextUtils.isEmpty(str)) {
            // For example, "a.b,c.d" gives two package names, which are looked up in order.
            mPackagesArray = str.split(",");
        }
        if (mPackagesArray != null && mPackagesArray.length > 0) {
            for (String p : mPackagesArray) {
                try {
                    // A package that is no longer installed throws NameNotFoundException; it is
                    // logged and skipped, so it also drops out of the setting at the next onPause.
                    PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(p, 0);
                    ApplicationInfo appInfo = pInfo.applicationInfo;
                    AppItem item = new AppItem();
                    item.setPackageName(appInfo.packageName);
                    item.setLabel(appInfo.loadLabel(getActivity().getPackageManager()).toString());
                    item.setIcon(appInfo.loadIcon(getActivity().getPackageManager()));
                    this.mChildrenArray.add(item);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every installed app has its label and icon loaded before the system flag decides whether
        // it is listed.
        List<ApplicationInfo> apps = getActivity().getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < apps.size(); i++) {
            ApplicationInfo appInfo2 = apps.get(i);
            AppItem item2 = new AppItem();
            item2.setPackageName(appInfo2.packageName);
            item2.setLabel(appInfo2.loadLabel(getActivity().getPackageManager()).toString());
            item2.setIcon(appInfo2.loadIcon(getActivity().getPackageManager()));
            // System apps are only listed when they are among the default packages
            if ((appInfo2.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                for (String mPackage : this.defaultPackages) {
                    if (appInfo2.packageName.equals(mPackage)) {
                        this.mAllAppArray.add(item2);
                    }
                }
            }
            // Apps without FLAG_SYSTEM are always listed.
            if ((appInfo2.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                this.mAllAppArray.add(item2);
            }
        }
    }

    /**
     * Toggles by AppItem equality. A new app is appended, announced at its last index and scrolled
     * to: a third app added to a list of two goes to index 2. An app that is already picked is
     * removed through deleteItem.
     */
    public void addItem(AppItem mAppItem) {
        // The picked list may be null, so it is created on the first add.
        if (this.viewAdapter.mAppArray == null) {
            this.viewAdapter.mAppArray = new ArrayList<>();
        }
        if (!this.viewAdapter.mAppArray.contains(mAppItem)) {
            this.viewAdapter.mAppArray.add(mAppItem);
            this.viewAdapter.notifyItemInserted(this.viewAdapter.mAppArray.size() - 1);
            this.rvChildrenApp.smoothScrollToPosition(this.viewAdapter.mAppArray.size());
            reloadUI();
            return;
        }
        deleteItem(this.viewAdapter.mAppArray.indexOf(mAppItem));
    }

    public void deleteItem(int position) {
        // Does nothing unless position is below the list size.
        if (this.viewAdapter.mAppArray != null && this.viewAdapter.mAppArray.size() > position) {
            // Finds the same app in the all-app grid to hide its check mark. The holder is null
            // when that cell is not laid out, and then only the list changes.
            int index = this.mAllAppArray.indexOf(this.viewAdapter.mAppArray.get(position));
            RecyclerView.ViewHolder holder = this.rvAllApp.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.ivYesNo);
                imageView.setVisibility(View.INVISIBLE);
            }
            this.viewAdapter.mAppArray.remove(position);
            this.viewAdapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one so their positions refresh: removing item 1
            // from four leaves three, so the range starts at 1 with count 3.
            this.viewAdapter.notifyItemRangeChanged(position, this.viewAdapter.mAppArray.size());
            reloadUI();
        }
    }

    public boolean checkAppExist(AppItem mAppItem) {
        // No list means no app is picked yet.
        if (this.viewAdapter.mAppArray == null) {
            return false;
        }
        return this.viewAdapter.mAppArray.contains(mAppItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Joins the package names with commas and drops the last comma, so [a, b] gives "a,b". No
        // picks store "", which initItems reads as none. Saving here keeps the setting current
        // whenever the page leaves the foreground.
        String mPackages = "";
        Iterator it = this.viewAdapter.mAppArray.iterator();
        while (it.hasNext()) {
            AppItem item = (AppItem) it.next();
            mPackages = mPackages + item.getPackageName() + ",";
        }
        if (mPackages.length() > 0) {
            mPackages = mPackages.substring(0, mPackages.length() - 1);
        }
        Log.d(TAG, mPackages);
        Settings.System.putString(getActivity().getContentResolver(), this.KID_APPS, mPackages);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves a newer fragment in instance untouched.
        if (instance == this) {
            instance = null;
        }
    }

    private void showToast() {
        // Builds a custom toast view that shows the already-added message in the page typeface.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_layout, null);
        TextView tvToast = (TextView) view.findViewById(R.id.tvToast);
        tvToast.setTypeface(FxcTypeface.get("HappyZcool-2016"));
        tvToast.setText(getActivity().getResources().getString(R.string.kids_app_toast_exist));
        Toast toast = new Toast(getActivity());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Returns true for a package on the list below unless an exemption skips that entry, or for
     * the two device-specific cases checked after the loop.
     */
    private boolean BlockedAPP(String packageName) {
        boolean blocked = false;
        String[] BlockedList = {"com.android.calendar", "com.android.deskclock", "com.welrirel.fxc.myapp", "com.android.camera", "com.android.contacts", "com.android.settings", "com.android.documentsui", "com.android.quicksearchbox", "com.hisilicon.dlna.dmp", "com.google.android.exoplayer.demo", "com.welrirel.android.btbinder", "com.welrirel.hotelmenu", "com.welrirel.tvplayer", "org.chromium.webview_shell", "com.welrirel.otaupgrade", "com.android.documentsui", "com.iflytek.xiri", "com.welrirel.dtv", "com.android.providers.downloads.ui", "com.welrirel.fxc.upgrade", "com.android.tv.settings", "com.android.tv", "com.cultraview.newfilemanager", "com.welrirel.newapp", "com.pptv.tvsports.preinstall", "com.mstar.android.setupwizard", "com.welrirel.fxc.newsetupwiz", "com.welrirel.fxc.voicecontrol.mortv.moradapter", "com.welrirel.fxc.gamecenter", "com.tencent.karaoketv", "com.kehdev.kehdevmanger", "com.fxc.writekey", "com.welrirel.fxc.tlkgmic.service", "com.welrirel.pnp", "com.welrirel.fxc.assistant", "com.welrirel.app.userguide", "com.ipanel.simulator", "com.hisilicon.hifactory", "com.welrirel.lockscreen", "com.zentaria.fxcsharpaccount", "com.android.speechrecorder", "com.welrirel.launcher3"};
        // Read once, while the property in the next check is read again for each entry.
        String ctsEnabled = SystemPropUtil.getprop("ro.cts.enable", "");
        for (int i = 0; i < BlockedList.length; i++) {
            // Some entries are exempt depending on the device configuration
            if (this.isFxcMode && ctsEnabled.equals("true") && BlockedList[i].equals("com.android.tv.settings")) {
                continue;
            }
            // A skip passes over only its own entry, so an exempt package falls through to the
            // checks after the loop and is blocked only if one of those matches.
            if (SystemPropUtil.getprop("persist.sys.fxc.tckaraoke", "0").equals("0") && BlockedList[i].equals("com.tencent.karaoketv")) {
                continue;
            }
            if (FxcDefine.hasASSISTANT && BlockedList[i].equals("com.welrirel.fxc.assistant")) {
                continue;
            }
            if (FxcDefine.hasUserGuide && BlockedList[i].equals("com.welrirel.app.userguide")) {
                continue;
            }
            // The first match ends the search, so a name listed twice changes nothing.
            if (BlockedList[i].equals(packageName)) {
                return true;
            }
        }
        // One music package is blocked on two listed models.
        if ((SystemPropUtil.getprop("ro.product.model", "").equals("LCD-xxGAE7A") || SystemPropUtil.getprop("ro.product.model", "").equals("LCD-xxGAE9A")) && packageName.equals("com.welrirel.fxc.music")) {
            blocked = true;
        }
        // Outside Fxc mode, one game package is blocked on one listed model.
        if (!this.isFxcMode) {
            HisiDeviceInforImpl pHisiDeviceInfoImpl = new HisiDeviceInforImpl();
            if (pHisiDeviceInfoImpl.getDeviceModel().equals("LCD-xxCAE5A-C") && packageName.equals("com.stvgame.xiaoy")) {
                blocked = true;
            }
        }
        return blocked;
    }
}
