/*
 * Base fragment for the app-management pages: it binds to the hosting ManageApplication on attach,
 * looks up the grid, empty-state and introduction views in init(), and sets up a spaced
 * RecyclerView grid. Subclasses inflate mLayoutID, call init(), build mManageAppAdapter and then
 * call initRecyclerView. The default item callbacks only track selection and the focused position.
 * focusIndex and backFromDelete are static and so shared by every instance, while focusPkgName is
 * read by delete() and the info click listener.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.widget.adapter.ManageAppAdapter;
import com.welrirel.launcher3.widget.iface.ManageAppItemClickListener;
import com.welrirel.launcher3.widget.iface.ManageAppItemFocusListener;
import com.welrirel.launcher3.widget.iface.ManageAppItemKeyListener;
import com.welrirel.launcher3.widget.item.AppItem;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AppFragment extends Fragment implements ManageAppItemClickListener, ManageAppItemKeyListener, ManageAppItemFocusListener {
    private static final String TAG = "AppFragment";

    /**
     * Set in onAttach by casting the context, so a host that is not a ManageApplication throws
     * ClassCastException there.
     */
    public  ManageApplication mActivity;
    protected View mRootView;
    protected Context mContext;
    protected PackageManager mPackageManager;
    protected ArrayList<AppItem> mAppItems;
    protected ManageAppAdapter mManageAppAdapter;

    RecyclerView  mrecycler_manage_app;
    protected GridLayoutManager mGridLayoutManager;
    RelativeLayout mFocusLayout;
    protected RelativeLayout mlayout_no_item;
    protected TextView mtxt_no_item;
    protected RelativeLayout mapp_introduce;
    protected ImageView mimg_no_item;
    protected TextView mapp_introduce_name;
    protected TextView mapp_introduce_size;
    protected TextView mapp_introduce_version;
    protected TextView mapp_introduce_content;
    protected RatingBar mrating_bar;
    protected int mLayoutID = R.layout.activity_app_fragment;

    /**
     * Static, so one value is shared by every fragment; holds the last focused item position.
     */
    static int focusIndex = 0;
    View focusView;
    String focusPkgName = "";
    public boolean isFxcMode=true;

    /**
     * Column count of the download grid; initRecyclerView compares its argument against it to
     * choose the width.
     */
    protected int appDownloadNum = 3;
    protected int myAppdNum = 5;

    ScaleAnimation scaleAnimation;
    /**
     * Set once the uninstall screen is launched by delete(); static and shared across instances.
     */
    static boolean backFromDelete=false;
    AppDialog mAppDialog;

    protected Thread mThread;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity=(ManageApplication)context;
        mPackageManager = mActivity.getPackageManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutID, container, false);
        mRootView = view;
        init();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Requires mRootView to be set first; the RatingBar is read-only with 5 stars in half steps,
     * matching the half-star rounding in AppDownloadList.
     */
    public void init() {
        mrecycler_manage_app = mRootView.findViewById(R.id.recycler_manage_app);
        mFocusLayout = mRootView.findViewById(R.id.move_focus);
        mlayout_no_item = (RelativeLayout) mRootView.findViewById(R.id.layout_no_item);
        mapp_introduce = (RelativeLayout) mRootView.findViewById(R.id.app_introduce);
        mtxt_no_item = mRootView.findViewById(R.id.txt_no_item);
        mimg_no_item = mRootView.findViewById(R.id.img_no_item);
        mapp_introduce_name = mRootView.findViewById(R.id.app_introduce_name);
        mapp_introduce_size = mRootView.findViewById(R.id.app_introduce_size);
        mapp_introduce_version = mRootView.findViewById(R.id.app_introduce_version);
        mapp_introduce_content = mRootView.findViewById(R.id.app_introduce_content);
        mrating_bar = mRootView.findViewById(R.id.rating_bar);
        mrating_bar.setMax(5);
        mrating_bar.setNumStars(5);
        mrating_bar.setStepSize((float) 0.5);
        mrating_bar.setRating(0);
        mrating_bar.setIsIndicator(true);
        mlayout_no_item.setOnFocusChangeListener(noItemFocusChangeListener);
        mlayout_no_item.setVisibility(View.INVISIBLE);
        mapp_introduce.setVisibility(View.GONE);
        // Grows the view from 1.0 to 1.1 around its centre in 100 ms and keeps the end scale.
        scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(100);
    }

    public boolean isFxcMode(){
        // Any non-empty value of this system property sets the mode flag to true; an unset
        // property gives false.
        if(!SystemPropUtil.getprop("mstar.build.mstartv","").equals("")){
            isFxcMode=true;
        }else {
            isFxcMode=false;
        }
        return isFxcMode;
    }
    View.OnFocusChangeListener noItemFocusChangeListener=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                // Focus landing on the empty-state layout is passed straight to the subtitles.
                mActivity.subTitleFocus();
            }
        }
    };

    protected void initAdapter() {

    }

    protected void initRecyclerView(int GridNum) {
        Log.v(TAG,"initRecyclerView");

        mGridLayoutManager = new GridLayoutManager(mContext, GridNum);
        // The download grid gets a fixed width of 855 scaled through ScreenParameter; any other
        // column count gets full width.
        if(GridNum==appDownloadNum){
            final ViewGroup.LayoutParams l = mrecycler_manage_app.getLayoutParams();
            l.width = ScreenParameter.calculationSize(855);
            mrecycler_manage_app.setLayoutParams(l);
        }else {
            final ViewGroup.LayoutParams l = mrecycler_manage_app.getLayoutParams();
            l.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mrecycler_manage_app.setLayoutParams(l);
        }
        mrecycler_manage_app.setLayoutManager(mGridLayoutManager);
        // Adds 34 right and 48 bottom spacing around every item.
        mrecycler_manage_app.addItemDecoration(new SpaceItemDecoration(34, 48));
        mrecycler_manage_app.setAdapter(mManageAppAdapter);

    }

    /**
     * 設置recyclerView 各視圖之間間距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spaceR;
        private int spaceB;

        public SpaceItemDecoration(int spaceR, int spaceB) {
            this.spaceR = spaceR;
            this.spaceB = spaceB;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only right and bottom offsets are set, so items have no leading gap on the left or
            // top.
            outRect.right = spaceR;
            outRect.bottom = spaceB;
        }
    }
    @Override
    public void manageAppItemClick(View v, int position) {
    }

    @Override
    public boolean manageAppItemKey(View v,int keyCode, KeyEvent event,int position) {
        return false;
    }

    @Override
    public void manageAppItemFocus(View v, boolean hasFocus, int position) {
        // The selected state follows focus, and focusIndex records the position for subclasses.
        if (hasFocus){
            focusView = v;
            v.setSelected(true);
            focusIndex = position;
        }else {
            v.setSelected(false);
        }
    }

    public boolean isFragmentDetached() {
        return detached;
    }
    boolean detached;
    /**
     * Opens the system uninstall screen for focusPkgName via ACTION_DELETE with a package URI;
     * backFromDelete is set only if startActivity does not throw.
     */
    public void delete(){
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts(
                "package", focusPkgName, null));
        try {
            startActivity(intent);
            backFromDelete=true;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
        // Clean up the child fragment manager
        try {
            // Clears the base Fragment's private child fragment manager field through reflection;
            // if the field is absent a RuntimeException is thrown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    View.OnClickListener mInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the store detail page for the focused package, then closes the menu dialog, so
            // mAppDialog must already have been created by a MENU key press.
            Intent intent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");

            intent.putExtra("package",focusPkgName);
            intent.putExtra("stayInfo", true);
            startActivity(intent);
            mAppDialog.dismiss();
        }
    };
}
