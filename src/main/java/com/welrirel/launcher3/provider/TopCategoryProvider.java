/*
 * Writes the top-category list through the content provider that TopCategoryLaunchProvider serves,
 * using a URI per table built from the authority and table name. UpdateTopCategoryLib replaces the
 * table contents: it first deletes every row, then inserts one row per item in list order.
 */
package com.welrirel.launcher3.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;

import java.util.ArrayList;

public class TopCategoryProvider {

    /**
     * Must stay equal to TopCategoryLaunchProvider.AUTHORITY so the URIs built in the constructor
     * match its UriMatcher.
     */
    public static final String PROVIDER_AUTHORITY_NAME = "com.welrirel.fxc.TopCategoryLaunchProvider";

    private Context mContext;

    private static TopCategoryProvider sInstance;
    private Uri RECORD_CONTENT_URI;
    private Uri CATEGORY_CONTENT_URI;

    private String tb_TopCategory = "TOP_CATEGORY";
    private String tb_ModifyRecord = "MODIFY_RECORD";

    public TopCategoryProvider(Context context) {
        mContext = context;
        RECORD_CONTENT_URI = Uri.parse("content://" + PROVIDER_AUTHORITY_NAME + "/" + tb_ModifyRecord);

        CATEGORY_CONTENT_URI = Uri.parse("content://" + PROVIDER_AUTHORITY_NAME + "/" + tb_TopCategory);
    }

    /**
     * Lazy singleton with double-checked locking; only the context passed on the first call is
     * kept.
     */
    public static TopCategoryProvider getInstance(Context context) {
        if (sInstance == null) {

            synchronized (TopCategoryProvider.class) {
                if (sInstance == null) {
                    sInstance = new TopCategoryProvider(context);
                }
            }
        }
        return sInstance;
    }

    public Cursor getTopCategoryProvder() {

        return null;

    }

    private void DeleteTopCategory() {
        // A null selection deletes all rows of TOP_CATEGORY.
        mContext.getContentResolver().delete(CATEGORY_CONTENT_URI, null, null);
    }

    public void UpdateTopCategoryLib(ArrayList<TopCategoryItem> mTopCategoryItems) {
        LogUtil.v("mTopCategoryItems,UpdateTopCategory");

        DeleteTopCategory();
        // One ContentValues is reused and cleared each pass, so no column carries over between
        // items. PAGE_SEQ is 1-based: three items get 1, 2 and 3, each with SHOW_ON "Y". An empty
        // list leaves the table empty.
        ContentValues mNewValues = new ContentValues();
        for (int index = 0; index < mTopCategoryItems.size(); index++) {
            mNewValues.clear();
            mNewValues.put("SHOW_ON", "Y");
            mNewValues.put("PAGE_SEQ", index + 1);
            mNewValues.put("PAGE_ID", mTopCategoryItems.get(index).getPAGE_ID());
            mNewValues.put("PAGE_NAME", mTopCategoryItems.get(index).getItemName());
            mNewValues.put("PAGE_PARAM", mTopCategoryItems.get(index).getExtraName());
            mNewValues.put("SHORTCUT_ICON", mTopCategoryItems.get(index).getShortcutIcon());
            mContext.getContentResolver().insert(CATEGORY_CONTENT_URI, mNewValues);
        }

        getTopCategoryProvder();
    }


}
