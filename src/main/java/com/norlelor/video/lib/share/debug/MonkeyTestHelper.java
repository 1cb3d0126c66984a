/*
 * Monkey-test hooks driven by compile-time flags: testHomeTabAlbumDetail fills an intent that has
 * no Album extra with a placeholder album and fixed detail-page extras, and getBackKeyStrategy
 * returns a fixed strategy code while the same flag is set.
 */
package com.norlelor.video.lib.share.debug;

import android.content.Intent;
import android.os.Bundle;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.common.configs.IntentConfig2;

public class MonkeyTestHelper {
	private static final boolean MONKEY_TEST_ENABLED = true;
	private static final boolean TEST_HOME_TAB_ALBUM_DETAIL = true;

	public static boolean isMonkeyTestEnabled() {
		return MONKEY_TEST_ENABLED;
	}

	/**
	 * An intent that already carries an Album is left unchanged; the return value is the flag
	 * either way, not whether extras were added.
	 */
	public static boolean testHomeTabAlbumDetail(Intent intent) {
		// Home-Tab Album Detail
		Album album = getAlbumDetail(intent);
		if (null == album) {
			Bundle bundle = new Bundle();

			// Placeholder album with a fixed name and id; the info-complete extra below marks it
			// as incomplete.
			album = new Album();
			album.shortName = "节目详情";
			album.tvQid = "1745487500";

			bundle.putBoolean(IntentConfig2.INTENT_PARAM_ALBUM_INFO_COMPLETE, false);

			bundle.putSerializable(IntentConfig2.INTENT_PARAM_ALBUM_INFO, album);
			bundle.putSerializable(IntentConfig2.INTENT_PARAM_LIST_INFO, null);
			bundle.putSerializable(IntentConfig2.INTENT_PARAM_CONTINUE_PLAY_NEXT_VIDEO, true);
			bundle.putString(IntentConfig2.ALBUM_DETAIL_VIEW_FROM, "推荐_rec");
			bundle.putString(IntentConfig2.INTENT_PARAM_BUY_SOURCE, "");
			bundle.putString(IntentConfig2.INTENT_PARAM_TAB_SOURCE, "tab_详情");
			bundle.putString(IntentConfig2.INTENT_PARAM_EVENTID, "217d399623794d82ad97b8a409429d64");
			bundle.putString(IntentConfig2.INTENT_PARAM_PERF_PLAY_UUID, "24b79bb681d540b3b452beb1a8b88b32");
			bundle.putSerializable(IntentConfig2.INTENT_PARAM_BI_RECOMMEND, null);
			bundle.putInt("PRODUCT_TYPE", 0);
			intent.putExtras(bundle);
		}
		return TEST_HOME_TAB_ALBUM_DETAIL;
	}

	/**
	 * Returns "3" while TEST_HOME_TAB_ALBUM_DETAIL is set, otherwise null.
	 */
	public static String getBackKeyStrategy() {
		String action = null;
		if (TEST_HOME_TAB_ALBUM_DETAIL) {
			action = "3";
		}
		return action;
	}

	/**
	 * Null when the extra is missing or holds something other than an Album.
	 */
	private static Album getAlbumDetail(Intent intent) {
		Object obj = intent.getSerializableExtra(IntentConfig2.INTENT_PARAM_ALBUM_INFO);
		return (obj instanceof Album) ? (Album) obj : null;
	}

}
