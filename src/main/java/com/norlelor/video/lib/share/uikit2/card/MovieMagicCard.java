/*
 * A grid card that shows eleven items at a time from a longer list and swaps in the next eleven
 * when its change button is clicked. On the first parse it collects every row item, trims the list
 * to whole pages of eleven, and keeps two rows of six with the last slot replaced by the button.
 * It stores the full list back on the card model so later parses reuse it. A click advances
 * mIndex, wrapping at the end, rebinds the visible items to the next page's models, then fades
 * them out, refreshes them and fades them back in, while isMagicChangeClick blocks further clicks
 * until the fade-in ends. Pingback parameters report a topicId list cached per page in
 * mPingbackMap.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.albumlist.widget.BlocksView.ViewHolder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback2.ICustomPingBack;
import com.norlelor.video.lib.share.pingback2.PingbackBiUtils;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionConstant;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.MagicChangeItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieMagicCard extends GridCard implements ICustomPingBack {
	private final static String TAG = "MovieMagicCard";

	/**
	 * Page p covers indexes p*11 through p*11+10 of mItemInfoModels.
	 */
	private int mIndex;// 换一换card的index，对应第几页
	private List<ItemInfoModel> mItemInfoModels = new ArrayList<ItemInfoModel>();
	/**
	 * Maps a page index to its comma-joined topicId string; cleared on every parse so strings are
	 * rebuilt from the current list.
	 */
	private SparseArray<String> mPingbackMap = new SparseArray<String>(4);
	/**
	 * Two rows of six slots give twelve, minus the one slot taken by the change button.
	 */
	private final static int PAGE_COUNT = 11;

	/**
	 * Set when a change click starts and cleared only by mFadeInListener when the fade-in ends, so
	 * clicks during the animation are ignored.
	 */
	private volatile boolean isMagicChangeClick = false;

	public MovieMagicCard() {
		super();
		// Replaces the default policy so clicks on the change button are handled by this card
		// instead of the default click path.
		mActionPolicy = new MyActionPolicy(this);
	}

	@Override
	public void parserItems(CardInfoModel cardInfoModel) {
		if (cardInfoModel != null) {
			List<ItemInfoModel> magicChangeItemInfoModels = cardInfoModel.magicChangeItemInfoModels;
			// An empty stored list means this model has not been filtered yet; once filterDatas
			// rewrites its rows, the full list is saved on the model, so a later parse of the same
			// model takes the else branch and only resets to page 0.
			if (magicChangeItemInfoModels == null || magicChangeItemInfoModels.size() == 0) {
				mItemInfoModels = new ArrayList<ItemInfoModel>();
				mIndex = 0;
				filterDatas(cardInfoModel);
				cardInfoModel.magicChangeItemInfoModels = mItemInfoModels;
			}else {
				mIndex = 0;
				mItemInfoModels = magicChangeItemInfoModels;
			}
			// Clearing first matters: otherwise a string cached for index 0 from an earlier list
			// would make buildPingBackItemListStr skip the rebuild.
			mPingbackMap.clear();
			buildPingBackItemListStr();
		}
		// The base parse builds items from the rows left by filterDatas, which may have been set
		// to null.
		super.parserItems(cardInfoModel);
	}

	/**
	 * Builds the comma-separated topicId list for the current page and caches it per page index.
	 * Each index is computed once per parse. Example: mIndex 1 with 30 items covers indexes 11 to 21.
	 */
	private void buildPingBackItemListStr() {
		String pingback4EachPage = mPingbackMap.get(mIndex);
		if (TextUtils.isEmpty(pingback4EachPage)) {
			StringBuilder builder = new StringBuilder();
			int size = mItemInfoModels.size();
			// Caps the end at the list size; with mIndex 2 and 33 items the loop runs i from 22 to
			// 32.
			size = Math.min(size, (mIndex + 1) * PAGE_COUNT);//取小
			for (int i = mIndex * PAGE_COUNT; i < size; i++) {
				if(i < size){
					ItemInfoModel model = mItemInfoModels.get(i);
					JSONObject jsonObject = model.getData();
					if (jsonObject != null) {
						try {							
						// fastjson's getIntValue yields 0 when the key is missing, so such an item
						// still adds an entry.
						builder.append(jsonObject.getIntValue("topicId"));
						// A comma follows every entry except the one at the last index of the
						// range.
						if(i < size - 1)
							builder.append(",");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					break;
				}
			}
			mPingbackMap.append(mIndex, builder.toString());
		}
	}

	/**
	 * Flattens all rows into mItemInfoModels, trims it to whole pages, then rewrites the model's
	 * rows into the displayed two-row layout or sets them to null.
	 */
	private void filterDatas(CardInfoModel cardInfoModel) {
		if (cardInfoModel != null) {
			List<Row> rows = cardInfoModel.getRows();
			if (rows != null) {
				int size = rows.size();
				for (int i = 0; i < size; i++) {
					Row row = rows.get(i);
					if (row == null) {
						continue;
					}
					List<ItemInfoModel> itemsInRow = row.getItems();
					mItemInfoModels.addAll(itemsInRow);
				}
			}
		}

		// 过滤异常:每页必须11个，去掉不足一页的末尾数据
		if (mItemInfoModels != null) {
			// Example: 25 items gives modSize 3, so indexes 24, 23 and 22 are removed, leaving 22
			// items, two full pages.
			int modSize = mItemInfoModels.size() % PAGE_COUNT;
			if (modSize != 0) {
				int size = mItemInfoModels.size();
				for (int i = 1; i <= modSize; i++) {
					// Using the fixed original size keeps each index valid, because every removal
					// only shortens the tail.
					mItemInfoModels.remove(size - i);
				}
			}

			ItemInfoModel changeModel = null;
			// With fewer than eleven items changeModel stays null and the rows are set to null
			// below; index 11, used for several pages, is the first item of page two and exists
			// only when there are more than eleven.
			if (mItemInfoModels.size() < PAGE_COUNT) {
				LogUtils.e(TAG, String.format("ignore movieMagicCard,id=%d",getId()));
			} else if (mItemInfoModels.size() == PAGE_COUNT) {
				// 只有一页时取第9个的样式
				ItemInfoModel model = mItemInfoModels.get(8);
				changeModel = buildMagicChangeModel(model);
			} else if (mItemInfoModels.size() > PAGE_COUNT) {
				// 多页时取下标为11的样式
				ItemInfoModel model = mItemInfoModels.get(11);
				changeModel = buildMagicChangeModel(model);
			}

			// 构建完换一换Item信息
			if (changeModel == null) {
				cardInfoModel.setRows(null);
			} else {
				List<Row> rows = cardInfoModel.getRows();

				if (rows != null) {
					// 最多保留两行数据
					if (rows.size() > 2) {
						// subList returns a view over the first two rows of the model's list.
						rows = rows.subList(0, 2);
					}

					// 替换末尾Item为换一换按钮
					if (rows.size() > 1) {
						Row lastRow = rows.get(1);
						if (lastRow != null) {
							List<ItemInfoModel> itemsInLastRow = lastRow.getItems();
							if (itemsInLastRow != null && itemsInLastRow.size() > 0) {
								// Dropping the last of the twelve slots for the button leaves
								// eleven content items, one page.
								itemsInLastRow.remove(itemsInLastRow.size() - 1);
								itemsInLastRow.add(changeModel);
							}
						}
					}
				}
					
				/** 只有两行且每行6个才是合法数据 */
                if(rows != null && rows.size() == 2) {
                    // Rows are kept only when both rows hold exactly six items after the swap; any
                    // other shape sets them to null and the card shows nothing.
                    if(rows.get(0) != null && rows.get(0).getItems() != null && rows.get(0).getItems().size() == 6) {
                        if(rows.get(1) != null && rows.get(1).getItems() != null && rows.get(1).getItems().size() == 6) {
                            cardInfoModel.setRows(rows);
                        } else {
                            cardInfoModel.setRows(null);
                        }
                    } else {
                        cardInfoModel.setRows(null);
                    }
                } else {
                    cardInfoModel.setRows(null);
                }

			}
		}
	}

	/**
	 * Copies size, spacing, scale and data type from the template item, marks the copy with the
	 * change item type and style, and keeps the template's style as the origin style, taking it
	 * through when the template is already a change model; returns null for a null template.
	 */
	private ItemInfoModel buildMagicChangeModel(ItemInfoModel model) {
		MagicChangeItemInfoModel magicChangeModel = null;
		if (model != null) {
			magicChangeModel = new MagicChangeItemInfoModel();
			magicChangeModel.setType(UIKitConfig.ITEM_TYPE_MOVIE_MAGIC_CHANGE);
			magicChangeModel.setSpace_h(model.getSpace_h());
			magicChangeModel.setSpace_v(model.getSpace_v());
			magicChangeModel.setW(model.getW());
			magicChangeModel.setH(model.getH());
			magicChangeModel.setScale(model.getScale());
			magicChangeModel.setStyle("magic_change");
			if(model instanceof MagicChangeItemInfoModel){
				magicChangeModel.setOriginStyle(((MagicChangeItemInfoModel) model).getOriginStyle());
			}else{
				magicChangeModel.setOriginStyle(model.getStyle());
			}
			Action action = new Action();
			action.scheme = ActionConstant.SCHEME_DETAIL;
			action.host = ActionConstant.host;
			action.path = "_local_magic_change";
			magicChangeModel.setAction(action);
			magicChangeModel.setData_type(model.getData_type());
		}

		return magicChangeModel;
	}

	@Override
	public GridLayout createBlockLayout() {
		return super.createBlockLayout();
	}

	@Override
	public void onUpdateBlockLayout(GridLayout blockLayout) {
		super.onUpdateBlockLayout(blockLayout);
	}

	/**
	 * Sends clicks on views of the change item type to the page swap, and all other clicks to the
	 * default handling.
	 */
	private class MyActionPolicy extends CardActionPolicy {

		public MyActionPolicy(MovieMagicCard card) {
			super(card);
		}

		@Override
		public void onItemClick(ViewGroup parent, ViewHolder holder) {
			if (holder != null && UIKitConfig.ITEM_TYPE_MOVIE_MAGIC_CHANGE == holder.getItemViewType()) {
				// 换一换
				if (!isMagicChangeClick) {
					isMagicChangeClick = true;
					onMovieMagicChangeClickPingBack(parent, holder);
					onMovieMagicChangeClick(parent, holder);
					triggerFocusPositionChanged(parent, holder);
				}
			} else {
				super.onItemClick(parent, holder);
			}
		}

		private void onMovieMagicChangeClickPingBack(ViewGroup parent, ViewHolder holder) {
			// Converts the absolute layout position to a position within this card; the pingback
			// position is that value plus one.
			int pos = holder.getLayoutPosition() - mCard.getBlockLayout().getFirstPosition();
			if (pos >= 0 && pos < mCard.getParent().getItemCount()) {
				Item item = mCard.getParent().getItem(holder.getLayoutPosition());
				postClickPingback(parent, pos, String.valueOf(pos + 1), item);
			}
		}
	}

	/**
	 * Tells every user action policy on the page that focus changed, forced, at the button's
	 * layout position.
	 */
	private void triggerFocusPositionChanged(ViewGroup parent, ViewHolder holder) {
		Page page = getParent();
		if (page != null) {
			List<ActionPolicy> actionPolicyList = page.getUserActionPolicies();
			if (actionPolicyList != null) {
				for (ActionPolicy actionPolicy : actionPolicyList) {
					actionPolicy.forceItemFocusChanged(true, holder.getLayoutPosition());
				}
			}
		}
	}

	private void onMovieMagicChangeClick(ViewGroup parent, ViewHolder holder) {
		List<Item> items = getItems();
		if (items != null && items.size() > 0) {
			// Example: 33 items and mIndex 2 becomes 3; 3*11 = 33 is not below 33, so it wraps to
			// 0.
			mIndex++;
			if (mIndex * PAGE_COUNT >= mItemInfoModels.size()) {
				mIndex = 0;
			}
			buildPingBackItemListStr();
			// The last item is the button and keeps its model; with 12 items, slots 0 to 10
			// receive models mIndex*11+0 through mIndex*11+10.
			final int size = items.size() - 1;
			int i = 0;
			for (i = 0; i < size; i++) {
				Item item = items.get(i);
				try {
					ItemInfoModel nextItemInfoModel = mItemInfoModels.get(mIndex * PAGE_COUNT + i);
					// The incoming model takes the style of the slot it fills, so each slot's look
					// stays the same across pages.
					nextItemInfoModel.setStyle(item.getModel().getStyle());
					item.setModel(nextItemInfoModel);
				} catch (Exception e) {
					LogUtils.eWithException(TAG, e.getMessage(), e);
					// Items after the failing slot keep their previous models.
					break; // 不设置异常的Item
				}
			}

			final int firstIndex = getBlockLayout().getFirstPosition();

			// 由于View视图是循环利用的，所以不应该保存前/后视图item的引用，要每次都查找
			final int lastIndex = getBlockLayout().getLastPosition() - 1;// 最后一个是换一换按钮
			doFadeoutAnimation(firstIndex, lastIndex);
		}
	}

	/**
	 * Fades each visible view from 1.0 to 0.65 alpha over 150 ms; only the last view carries the
	 * listener that refreshes the range and starts the fade-in.
	 */
	private void doFadeoutAnimation(final int firstIndex, final int lastIndex) {
		for (int i = firstIndex; i <= lastIndex; i++) {
			AnimationListener listener = null;
			if (i == lastIndex) {
				listener = new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						try {
							// Count is inclusive: first 5 and last 15 give 11 views to rebind with
							// the new models.
							getParent().getAdapter().notifyDataSetChanged(firstIndex, lastIndex, lastIndex - firstIndex + 1);
						} catch (Exception e) {
							LogUtils.eWithException(TAG, e.getMessage(), e);
						}
						doFadeinAnimation(firstIndex, lastIndex);
					}
				};
			}
			try {
				AnimationUtil.fadeAnimation(getParent().getRoot().getViewHolderByPosition(i).itemView, 1.0f, 0.65f, 150, listener);
			} catch (Exception e) {
				LogUtils.eWithException(TAG, e.getMessage(), e);
			}
		}
	}

	/**
	 * Reverses the fade from 0.65 back to 1.0; the last view gets mFadeInListener, which
	 * re-enables clicks.
	 */
	private void doFadeinAnimation(final int firstIndex, final int lastIndex) {
		for (int i = firstIndex; i <= lastIndex; i++) {
			AnimationListener listener = null;
			if (i == lastIndex) {
				listener = mFadeInListener;
			}
			try {
				AnimationUtil.fadeAnimation(getParent().getRoot().getViewHolderByPosition(i).itemView, 0.65f, 1.0f, 150, listener);
			} catch (Exception e) {
				LogUtils.eWithException(TAG, e.getMessage(), e);
			}
		}
	}

	private AnimationListener mFadeInListener = new AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			isMagicChangeClick = false;
		}
	};

	@Override
	public Map<String, String> buildShowPingBackParams() {
		return buildPingbackParams("show");
	}

	@Override
	public Map<String, String> buildClickPingBackParams() {
		return buildPingbackParams("click");
	}

	/**
	 * Starts the four list keys as empty strings, lets PingbackBiUtils fill the map from each
	 * item's model, then overwrites itemlist with the topicId string cached for the current page.
	 */
	private Map<String, String> buildPingbackParams(String list) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cardpostlist", "");
		map.put("itemlist", "");
		map.put("resourcelist", "");
		map.put("c1list", "");
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			Item item = getItem(i);
			PingbackBiUtils.buildBIValueMap(i, item.getModel(), map);
		}
		String pingBackItemListStr = mPingbackMap.get(mIndex);
		// Replaces any itemlist value set in the loop; it is null if no string was built for
		// mIndex.
		map.put("itemlist", pingBackItemListStr);
		return map;
	}
}
