/*
 * Shows a horizontal carousel of entries passed in as one comma-separated "url" extra, opened at a
 * chosen "position". The array is rotated so the chosen entry comes first and is handed to
 * AppScreenAdapter. A row of dots, one per entry in original order, marks the current entry.
 * focusIndex, which setFocus maps back to original order, drives dispatchKeyEvent. That method
 * moves the highlighted dot, shows or hides the back and next arrows, and swallows presses at
 * either end and every down-key event.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.widget.adapter.AppScreenAdapter;

public class AppScreenActivity extends Activity{
    private static final String Tag = "AppScreenActivity";

    /**
     * mData keeps the original order, which the dots and focusIndex follow. mDataAdjust is the
     * rotated copy given to the adapter.
     */
    private String[] mData;
    private String[] mDataAdjust;
    AppScreenAdapter mAppScreenAdapter;

    LinearLayoutManager layoutManager;

    RecyclerView mrecycler_screen;
    LinearLayout mlayout_dot;
    View viewItem;
    ImageView dot;
    ImageView micon_back;
    ImageView micon_next;

    /**
     * order is the starting index from the intent. focusIndex is the index of the highlighted dot
     * in original order.
     */
    int order = 0;
    int focusIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_app_screen);

        // Requires an extras bundle with a "url" string; if either is absent, this line or the
        // split below throws.
        Bundle bundle = getIntent().getExtras();
        Log.v(Tag, bundle.getString("url"));
        // String.split drops trailing empty strings, so "a,b,c," yields three entries.
        mData = bundle.getString("url").split(",");
        Log.v(Tag, String.valueOf(mData.length));

        order = bundle.getInt("position", 0);
        focusIndex = order;

        // Rotate the list so that it starts at the selected position
        mDataAdjust = new String[mData.length];
        // Example: mData [a,b,c,d] with order 2 gives i=0→c, i=1→d, i=2→index 4-4=0→a, i=3→b, that
        // is [c,d,a,b]. order must lie in 0..length-1, or the index goes out of range.
        for(int i = 0;i<mData.length;i++){
            if (order + i < mData.length) {
                mDataAdjust[i] = mData[order + i];
            } else {
                mDataAdjust[i] = mData[order + i - mData.length];
            }
        }

        init();
    }

    public void init() {
        mrecycler_screen = (RecyclerView) findViewById(R.id.recycler_screen);
        mlayout_dot = (LinearLayout) findViewById(R.id.layout_dot);

        micon_back = (ImageView) findViewById(R.id.icon_back);
        micon_next = (ImageView) findViewById(R.id.icon_next);

        mAppScreenAdapter = new AppScreenAdapter(this, mDataAdjust);

        layoutManager = new LinearLayoutManager(getApplicationContext());

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mrecycler_screen.setLayoutManager(layoutManager);
        mrecycler_screen.setAdapter(mAppScreenAdapter);

        // The delays give the RecyclerView time to lay out before it scrolls, and the later focus
        // request expects that scroll to have run. getChildAt(0) needs at least one attached
        // child.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mrecycler_screen.scrollToPosition(mData.length);
            }
        },200);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mrecycler_screen.getChildAt(0).requestFocus();
            }
        },300);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Dots are built in original order, so the highlighted dot sits at index order, not at 0
        // as in the rotated list.
        for(int i = 0; i < mData.length; i++) {
            Log.v(Tag, "dot" + String.valueOf(i));
            viewItem = inflater.inflate(R.layout.inner_layout_item_dot, null);
            mlayout_dot.addView(viewItem);
            if(i == order) {
                dot = (ImageView)viewItem.findViewById(R.id.dot);
                dot.setImageResource(R.drawable.img_dot2);
            }
        }

        // The back arrow is hidden on the first entry and the next arrow on the last.
        if(order == 0) {
            micon_back.setVisibility(View.GONE);
        }
        else if(order == (mData.length - 1)) {
            micon_next.setVisibility(View.GONE);
        }

    }

    /**
     * focus is a position in the rotated list, and adding order modulo the length maps it back.
     * Example: length 4, order 2, focus 3 gives (2+3)%4 = 1, the second original entry.
     */
    public void setFocus(int focus) {
        Log.v(Tag, "focus = " +focus + "order = " + order);
        focusIndex = (order+focus)%mData.length;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.v(Tag, "focusIndex = " + focusIndex);

        // Moves the highlight one dot left and fixes the arrows: back hides when landing on index
        // 0, and next reappears when leaving the last index. focusIndex is not changed here, only
        // through setFocus. The event still reaches super, so the list moves focus too.
        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT&&event.getAction() == KeyEvent.ACTION_DOWN) {
            if (focusIndex > 0) {
                viewItem = mlayout_dot.getChildAt(focusIndex);
                dot = (ImageView)viewItem.findViewById(R.id.dot);
                dot.setImageResource(R.drawable.img_dot1);
                viewItem = mlayout_dot.getChildAt(focusIndex - 1);
                dot = (ImageView)viewItem.findViewById(R.id.dot);
                dot.setImageResource(R.drawable.img_dot2);

                if(focusIndex == 1) {
                    micon_back.setVisibility(View.GONE);
                }
                if(focusIndex == mData.length - 1) {
                    micon_next.setVisibility(View.VISIBLE);
                }
            } else if(focusIndex == 0) {
                return true;
            }

        }
        // Mirror of the left case: next hides when landing on the last index, back reappears when
        // leaving index 0, and a press at the last entry is consumed.
        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT&&event.getAction() == KeyEvent.ACTION_DOWN) {
            if(focusIndex < mData.length - 1) {
                viewItem = mlayout_dot.getChildAt(focusIndex);
                dot = (ImageView)viewItem.findViewById(R.id.dot);
                dot.setImageResource(R.drawable.img_dot1);
                viewItem = mlayout_dot.getChildAt(focusIndex + 1);
                dot = (ImageView)viewItem.findViewById(R.id.dot);
                dot.setImageResource(R.drawable.img_dot2);

                if(focusIndex == mData.length - 2) {
                    micon_next.setVisibility(View.GONE);
                }
                if(focusIndex == 0) {
                    micon_back.setVisibility(View.VISIBLE);
                }
            } else if(focusIndex == mData.length - 1) {
                return true;
            }

        }
        // Down presses, in both ACTION_DOWN and ACTION_UP, are consumed so focus never leaves the
        // carousel downward.
        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

}
