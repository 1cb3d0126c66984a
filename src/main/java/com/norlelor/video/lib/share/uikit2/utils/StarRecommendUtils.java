/*
 * Turns one parent card's subcards into header entries (star name and avatar) and matching
 * standalone cards, appending them to two output lists in step so that entry k of one belongs with
 * card k of the other. buildStarRecommendHeaderData walks the subcards in order and skips any
 * subcard that is null or lacks a title or icon. For each remaining subcard it calls
 * buildTabGroupCardInfoModel, which takes layout fields from the parent and content fields from
 * that subcard. A pair is kept only when the built card has a source and a non-empty first row.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.data.data.Model.StarRecommendHeaderData;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.ArrayList;
import java.util.List;

public class StarRecommendUtils {

    private static final String TAG = StarRecommendUtils.class.getSimpleName();

    /**
     * 明星选集页，根据数据构建顶部header数据
     * @param original 当前卡片数据
     * @param StarRecommendHeaderDataList  当前卡片中的头部选集数据列表，
     * @param cardInfoModels  当前卡片下面选集对应的选集数据列表，
     */
    public static void buildStarRecommendHeaderData(CardInfoModel original, List<StarRecommendHeaderData> StarRecommendHeaderDataList, List<CardInfoModel> cardInfoModels) {

        // Returns before touching either list, so the caller's lists are left as they were.
        if (original == null || original.getSubcards() == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "original is null or original. getSubcards() is null");
            }
            return;
        }
        // A null argument is replaced by a local list, and entries added to it do not reach the
        // caller.
        if (StarRecommendHeaderDataList == null) {
            StarRecommendHeaderDataList = new ArrayList<>();
        }
        if (cardInfoModels == null) {
            cardInfoModels = new ArrayList<>();
        }
        List<CardInfoModel> subcards = original.getSubcards();
        int totalCount = subcards.size();

        // The count includes null subcards; for example, 4 subcards return with nothing added,
        // while 5 subcards of which 2 are null still continue.
        if (totalCount < 5) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "total count of subcard  is " + totalCount + ", less than 5, do not show this card!");
            }
            return;
        }
        for (int i = 0; i < totalCount; i++) {
            if (subcards.get(i) == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.e(TAG, "subcard index " + i + " is null, do not show!");
                }
                continue;
            }
            // The cap is checked before anything is built, so at most 7 pairs are added; with 10
            // valid subcards, only the first 7 are used.
            if (StarRecommendHeaderDataList.size() == 7) { // 最多构建出7个顶部header数据
                break;
            }
            // Subcards without both a title and an icon are skipped without logging.
            if (StringUtils.isEmpty(subcards.get(i).getTitle()) || StringUtils.isEmpty(subcards.get(i).getIcon())) {
                continue;
            }

            StarRecommendHeaderData starRecommendHeaderData = new StarRecommendHeaderData();

            // The card is built from subcards.get(i), the same subcard whose title and icon fill
            // the header entry below.
            CardInfoModel cardInfoModel = buildTabGroupCardInfoModel(original, i);
            starRecommendHeaderData.setStarName(subcards.get(i).getTitle());
            starRecommendHeaderData.setStarAvatar(subcards.get(i).getIcon());

            // 判断数据正确性
            if (cardInfoModel != null &&
                    cardInfoModel.getRows() != null &&
                    !cardInfoModel.getRows().isEmpty() &&
                    cardInfoModel.getRows().get(0) != null &&
                    cardInfoModel.getRows().get(0).getItemsSize() != 0 &&
                    cardInfoModel.getSource() != null &&
                    !StringUtils.isEmpty(starRecommendHeaderData.getStarName())) {

                // 数据正确添加到集合中
                StarRecommendHeaderDataList.add(starRecommendHeaderData);
                // Both lists grow only here, together, which keeps them index-aligned.
                cardInfoModels.add(cardInfoModel);
            } else {
                if (LogUtils.mIsDebug) {
                    LogUtils.e(TAG, "buildTabGroupCardInfoModel，subcard index " + i + " is not valid, do not show!");
                }
            }
        }
    }


    /**
     * 明星选集页，根据原始cardInfoModel，生成新的选集卡片
     */
    private static CardInfoModel buildTabGroupCardInfoModel(CardInfoModel originCardInfoModel, int index) {

        CardInfoModel dest = null;
        // Returns null only when the parent or its subcard list is missing; a null subcard at
        // index yields a fresh model with no fields copied.
        if (originCardInfoModel == null || originCardInfoModel.getSubcards() == null) {
            return null;
        }

        dest = new CardInfoModel();
        // The index must be within the subcard list; the caller passes only loop indices below its
        // size.
        CardInfoModel source = originCardInfoModel.getSubcards().get(index);

        if (source != null) {

            // Layout and presentation fields come from the parent, so every generated card is laid
            // out like the parent card.
            dest.setType(originCardInfoModel.getType());
            dest.setHeader(originCardInfoModel.getHeader());
            dest.setBody(originCardInfoModel.getBody());
            dest.setW(originCardInfoModel.getW());
            dest.setSpace_v(originCardInfoModel.getSpace_v());
            dest.setSpace_h(originCardInfoModel.getSpace_h());
            dest.setRow_nolimit(originCardInfoModel.getRow_nolimit());
            dest.setScale(originCardInfoModel.getScale());
            dest.setId(originCardInfoModel.getId());
            dest.setLayout_id(originCardInfoModel.getLayout_id());
            dest.setTitle(originCardInfoModel.getTitle());
            dest.setTitle_tips(originCardInfoModel.getTitle_tips());
            dest.setBackground(originCardInfoModel.getBackground());
            dest.setSourceData(originCardInfoModel.getSourceData());
            dest.detailCreateInfo = originCardInfoModel.detailCreateInfo;

            // For example, parent name "stars" and subcard title "A" give "stars_A".
            dest.setName(originCardInfoModel.getName() + "_" + source.getTitle());
            dest.setUtime(source.getUtime());
            dest.setResource_id(source.getResource_id());
            dest.setAdvertisement(source.getAdvertisement());
            dest.BI_pingback = source.BI_pingback;
            dest.moreParams = source.moreParams;
            dest.setSource(source.getSource());
            // The ArrayList copy gives dest its own row list, so adding or removing rows does not
            // change the subcard's list; the Row objects themselves are shared.
            dest.setRows(source.getRows() == null ? null : new ArrayList<Row>(source.getRows()));
            dest.setSubcardId(source.getSubcardId());

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "buildTabGroupCardInfoModel， cardInfoModel :" + dest.toString());
            }
        }
        return dest;
    }
}
