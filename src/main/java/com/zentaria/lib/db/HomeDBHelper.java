/*
 * Supplies FxcBaseDB with database file names: the file to load depends on the site value from
 * FxcDefine, while homefxc.db is the file to save to for every site.
 */
package com.zentaria.lib.db;

import android.content.Context;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;

public class HomeDBHelper extends FxcBaseDB {

    public HomeDBHelper(Context context) {
        super(context);
    }

    @Override
    protected void initDBName() {
        // 初始化db 名稱
        FxcDefine.getInstance(mContext);
        String site = FxcDefine.getSite();
        // Site "2" loads homefxc2.db; any site other than "1" to "3" loads homefxc.db, and a null
        // site throws here.
        if (site.equals("1")) {
            LOAD_DBNAME = "homefxc1.db";
        } else if (site.equals("2")) {
            LOAD_DBNAME = "homefxc2.db";
        } else if (site.equals("3")) {
            LOAD_DBNAME = "homefxc3.db";
        } else {
            LOAD_DBNAME = "homefxc.db";
        }
        LogUtil.v("site="+site+",LOAD_DBNAME="+LOAD_DBNAME);
        // SAVE_DBNAME 只有"homefxc.db" 不動
        SAVE_DBNAME = "homefxc.db";
    }
}
