/*
 * Shows a list of menu rows for the SetupItem passed in the arguments under "SetupItem", under a
 * caption header that is hidden when the caption is empty. On resume it puts focus back on the row
 * at the item's saved position. onCreate must run before onCreateView and onResume, since both
 * read the item it stores.
 */
package com.welrirel.launcher3.one.kids.setting.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.lib.tools.ScreenParameter;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.adapter.MenuAdapter;
import com.welrirel.launcher3.one.kids.setting.item.SetupItem;

import io.reactivex.annotations.Nullable;

public class SettingFragment extends FxcBaseFragment {

    /**
     * Set only in onCreate from the arguments; onCreateView and onResume dereference it, so the
     * fragment's arguments must carry it.
     */
    private SetupItem mSetupItem;
    private RecyclerView mRecycler;
    MenuAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The value is cast, so whatever is stored under "SetupItem" must be a SetupItem.
            mSetupItem = (SetupItem) args.get("SetupItem");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refocusing happens only when no row holds focus; if a row is already focused, the list
        // is left untouched.
        if (mRecycler.getFocusedChild() == null) {
            mAdapter.notifyDataSetChanged();
            // Bring the saved row into the attached rows so that it can take focus.
            mRecycler.scrollToPosition(mSetupItem.mCurrentPosition);
            // Posted so the lookup runs after the layout pass caused by the scroll above has
            // attached the row.
            mRecycler.post(new Runnable() {

                @Override
                public void run() {
                    mRecycler.requestFocus();
                    // The row is looked up by adapter position; when it is not attached, focus
                    // stays on the list itself.
                    View row = mRecycler.getLayoutManager()
                            .findViewByPosition(mSetupItem.mCurrentPosition);
                    if (row != null){
                        row.requestFocus();
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container,
                false);
        TextView tv_sub_class_mark = (TextView) view
                .findViewById(R.id.title_sub_class_mark);
        TextView tv_sub_class = (TextView) view
                .findViewById(R.id.title_sub_class);
        // A null or empty caption hides both the mark and the text; otherwise only the text is
        // filled.
        if (TextUtils.isEmpty(mSetupItem.getCaption())) {
            tv_sub_class_mark.setVisibility(View.GONE);
            tv_sub_class.setVisibility(View.GONE);
        } else {
            tv_sub_class.setText(mSetupItem.getCaption());
        }
        mLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        mRecycler = (RecyclerView) view.findViewById(R.id.SettingRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        // Gives every row the same bottom gap, sized by ScreenParameter.calculationSize(51).
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenParameter.calculationSize(51);// 设置下方的偏移
            }
        };
        // The adapter is built from the same SetupItem whose mCurrentPosition onResume uses to
        // pick the row to focus.
        mAdapter = new MenuAdapter(mSetupItem, mActivity,
                mRecycler);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        mRecycler.removeItemDecoration(itemDecoration);
        mRecycler.addItemDecoration(itemDecoration);
        return view;
    }

}
