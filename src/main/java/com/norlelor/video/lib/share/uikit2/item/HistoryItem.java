/*
 * Shows the latest long-video watch-history entry on a history card and handles clicks on it.
 * updateUI stores the card view, then reads one entry from the history cache and shows either the
 * empty state or a model built from that entry's album. The model's text depends on the album
 * kind: a dated source series, a numbered series, or a watched percentage for non-series albums. A
 * click picks the player, album detail or history page and sends a click pingback. updateUI must
 * run before onClick, because both click steps use the stored view.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.data.ComposePingbackData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.contract.HistoryItemContract;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryContentView;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryItemView;

import java.util.List;

public class HistoryItem extends Item implements HistoryItemContract.Presenter {
	private static final String LOG_TAG = "HistoryItem";
	private static final int PLAY_FINISHED = 0;
	private List<HistoryInfo> mHistoryInfosList;
	private HistoryItemView mHistoryItemView;
	private ComposePingbackData mHistoryPingbackData;

	@Override
	public void updateUI(HistoryItemView historyItemView) {
		mHistoryItemView = historyItemView;
		mHistoryItemView.setViewType(getModel());
		updateHisrotyContentViewUI();
	}

	@Override
	public void onClick(int subViewId) {
		onSubViewClick(subViewId);
	}

	/**
	 * Asks the cache for at most one entry. The list is kept in mHistoryInfosList so that
	 * onSubViewClick acts on the same entry the card shows. If the list holds more than one entry,
	 * the view is left unchanged.
	 */
	public synchronized void updateHisrotyContentViewUI() {
		mHistoryInfosList = GetInterfaceTools.getIHistoryCacheManager().getLatestLongVideoHistory(1);
		LogUtils.i(LOG_TAG, "history count = ", ListUtils.getCount(mHistoryInfosList));
		if (mHistoryInfosList == null || ListUtils.getCount(mHistoryInfosList) == 0) {
			mHistoryItemView.setEmptyUI();
		} else if (ListUtils.getCount(mHistoryInfosList) == 1) {
			mHistoryItemView.setData(createLongHistoryContentModel(mHistoryInfosList.get(0).getAlbum()));
		}
	}

	/**
	 * Returns null when the album is null. Otherwise mTitle falls back to an empty string, and
	 * mDesc holds the series label or the progress text built below.
	 */
	private HistoryContentView.LongHistoryItemModel createLongHistoryContentModel(Album album) {
		HistoryContentView.LongHistoryItemModel model = null;
		if (album != null) {
			model = new HistoryContentView.LongHistoryItemModel();
			String albumName = album.name;
			LogUtils.i(LOG_TAG, "album name = ", albumName);
			if (TextUtils.isEmpty(albumName))
				model.mTitle = "";
			else
				model.mTitle = albumName;
			String resultStr = "";
			boolean albumIsSeries = album.isSeries();
			LogUtils.i(LOG_TAG, "album>isSeries = ", albumIsSeries);
			if (albumIsSeries) {
				boolean isSourceType = album.isSourceType();
				LogUtils.i(LOG_TAG, "album>isSourceType = ", isSourceType);
				if (isSourceType) {
					LogUtils.i(LOG_TAG, "album.time = ", album.time);
					// album.time is yyyyMMdd; show it as yyyy-MM-dd
					if (!StringUtils.isEmpty(album.time) && album.time.length() == 8) {
						resultStr += album.time.substring(0, 4) + "-";
						resultStr += album.time.substring(4, 6) + "-";
						resultStr += album.time.substring(6, 8);
						resultStr = AppRuntimeEnv.get().getApplicationContext()
								.getString(R.string.record_view_to_No) + resultStr
								+ AppRuntimeEnv.get().getApplicationContext().getString(R.string.record_phase);
					}
					if (StringUtils.isEmpty(resultStr)) {
						resultStr = album.tvName;
					}
				} else {

					// Wraps the episode number in the two resource strings. Order 0 is printed
					// as-is.
					int order = album.order;
					resultStr = AppRuntimeEnv.get().getApplicationContext().getString(R.string.record_view_to_No)
							+ order
							+ AppRuntimeEnv.get().getApplicationContext().getString(R.string.record_series);
				}
			} else {
				LogUtils.i(LOG_TAG, "albumisSeries.false..");
				int currentTime = album.playTime;
				String totalTime = album.len;
				LogUtils.i(LOG_TAG, "currentTime= ", currentTime, " ;totalTime  = ", totalTime);
				// The total length comes from the string len, passing 1 as the second argument of
				// StringUtils.parse.
				int total = StringUtils.parse(totalTime, 1);

				int per = 0;
				// A play time of 0 counts as finished, so it shows 100 percent. Otherwise the
				// percentage is clamped to 0–100. For example, playTime 1800 with total 3600 gives
				// 1800*100/3600 = 50. If total is not positive, per stays 0.
				if (currentTime == 0) {
					per = 100;
				} else if (total > 0) {
					per = Math.max(Math.min(currentTime * 100 / total, 100), 0);
				} else {
					LogUtils.e(LOG_TAG, "illegal argument total time = ", total);
				}
				model.mPercent = per;
				// Play time equal to the total, or equal to PLAY_FINISHED (0), shows the literal
				// watched-to-end text instead of a resource string.
				if (currentTime == total || currentTime == PLAY_FINISHED) {
					resultStr = "已看完";
				} else {
					// Integer division truncates, so a small play time rounds down to 0. For
					// example, 10*100/3600 = 0, which takes the less-than-1-percent string.
					// Otherwise the text is the resource prefix plus per and a percent sign, such
					// as "50%".
					if (currentTime >= 0 && per < 1) {
						resultStr = AppRuntimeEnv.get().getApplicationContext().getString(R.string.record_view_less_than_1_percent);
					} else {
						resultStr = AppRuntimeEnv.get().getApplicationContext().getString(R.string.record_view_to) + (per) + "%";
					}
				}
			}
			LogUtils.i(LOG_TAG, "album>descString = ", resultStr);
			model.mDesc = resultStr;
		}
		return model;
	}

	private void onSubViewClick(int subViewId) {
		Action action = null;
		JSONObject object = null;
		Album album = null;
		// Only sub-view 10 with exactly one cached entry opens that entry. The jump kind decides
		// between the player page and the album detail page. A kind that matches neither case
		// leaves action null. Any other click opens the history page with no jump data.
		if (subViewId == 10 && ListUtils.getCount(mHistoryInfosList) == 1) {
			album = mHistoryInfosList.get(0).getAlbum();
			IAlbumInfoHelper.HistoryJumpKind kind = GetInterfaceTools.getAlbumInfoHelper().getHistoryJumpKind(album);
			switch (kind) {
				case HISTORY_PLAY:
					action = ActionFactory.createHistoryToPlayerPageAction();
					break;
				case HISTORY_DETAILS:
					action = ActionFactory.createHistoryToAlbumDetailPageAction();
					break;
			}
			object = ActionFactory.createHistoryJumpData(album);
		} else {
			action = ActionFactory.createHistoryPageAction();
		}
		// isForce is true exactly when no album was taken, which is the history-page path.
		sendClickPingback(subViewId, album == null);
		GetInterfaceTools.getIActionRouter().startAction(mHistoryItemView.getContext(), action, object, null);
	}

	void sendClickPingback(int subViewId, boolean isForce) {
		// Gives a 1-based position: the view's position in the root, minus the block's first
		// position, plus one.
		int pos = getParent().getParent().getRoot().getViewPosition(mHistoryItemView) - getParent().getBlockLayout().getFirstPosition() + 1;
		int row = PingbackUtils2.getLine(getParent().getParent(), getParent(), this) + 1;
		// The pingback object is built and filled on the first click only. Its card, position and
		// line fields keep their first-click values. Later clicks update only the sub-item type
		// and the force flag.
		if (mHistoryPingbackData == null) {
			mHistoryPingbackData = new ComposePingbackData();
			mHistoryPingbackData.setCardId(PingbackUtils2.getCardShowBlockValue(getParent().getModel()));
			mHistoryPingbackData.setPos(pos);
			mHistoryPingbackData.setCardLine("" + (getLine() + 1));
			String allrows = "" + getParent().getAllLine();
			mHistoryPingbackData.setAllline(allrows);
			mHistoryPingbackData.setLine(String.valueOf(row));
			mHistoryPingbackData.setComposeType(1);
		}

		// On the home page, the row and position are also stored as collection fields. The income
		// source is built as tab name, tab index, "_c_" plus row, and "_item_" plus pos.
		if (PingbackUtils.getPingbackPage(mHistoryItemView.getContext()) == PingbackPage.HomePage) {
			PingBackCollectionFieldUtils.setCardIndex(row + "");
			PingBackCollectionFieldUtils.setItemIndex(pos + "");
			PingBackCollectionFieldUtils.setIncomeSrc(PingBackCollectionFieldUtils.getTabName() + "_" + PingBackCollectionFieldUtils.getTabIndex() + "_c_" + row + "_item_" + pos);
			LogUtils.d(LOG_TAG, "incomesrc = ", PingBackCollectionFieldUtils.getIncomeSrc());
		}

		mHistoryPingbackData.setSubItemType(subViewId);
		mHistoryPingbackData.setForce(isForce);
		// Any exception from posting the pingback is logged and swallowed, so the click still
		// counts as handled.
		try {
			GetInterfaceTools.getIClickPingbackUtils2().composeClickForPingbackPost(mHistoryItemView.getContext(), mHistoryPingbackData, this);
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "sendClickPingback Exception e.getMessage() = ", e.getMessage());
			e.printStackTrace();
		}
	}

}
