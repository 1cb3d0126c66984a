/*
 * Converts layout sizes in a page model tree to pixels in place, passing each value through
 * ResourceUtil.getPx and writing it back. A page visits each card; a card converts its own width
 * and spacing, its header and body, then recurses into its subcards and into each row's items.
 * Header padding and body padding or margin can also be given as one comma-separated "l,t,r,b"
 * string, which overrides the separate fields when it has exactly four parts. Values are
 * overwritten, so running a second pass over the same models would feed already-converted numbers
 * back into getPx.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.model.CardBody;
import com.norlelor.video.lib.share.uikit2.model.CardHeader;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

public class TransformUtil {

    /**
     * Number of comma-separated parts a pd or mg string must have: left, top, right, bottom.
     */
    private static final int SIZE_LENGTH = 4;

    public static void transformPageInfoModel(PageInfoModel pageInfoModel) {
        if (pageInfoModel != null) {
            List<CardInfoModel> cardInfoModels = pageInfoModel.getCards();
            if (!ListUtils.isEmpty(cardInfoModels)) {
                for (CardInfoModel cardInfoModel : cardInfoModels) {
                    transformCardInfoModel(pageInfoModel, cardInfoModel);
                }
            }
        }
    }

    public static void transformCardInfoModel(CardInfoModel cardInfoModel) {
        // Entry point for a single card with no page context.
        transformCardInfoModel(null, cardInfoModel);
    }

    private static void transformCardInfoModel(PageInfoModel pageInfoModel, CardInfoModel cardInfoModel) {
        if (cardInfoModel != null) {
            cardInfoModel.setW(ResourceUtil.getPx(cardInfoModel.getW()));
            cardInfoModel.setSpace_v(ResourceUtil.getPx(cardInfoModel.getSpace_v()));
            cardInfoModel.setSpace_h(ResourceUtil.getPx(cardInfoModel.getSpace_h()));

            transformCardHeader(cardInfoModel.getHeader());
            transformCardBody(cardInfoModel.getBody());

            // The recursion reaches subcards nested at any depth.
            List<CardInfoModel> subcards = cardInfoModel.getSubcards();
            if (!ListUtils.isEmpty(subcards)) {
                for (CardInfoModel subCardInfoModel : subcards) {
                    transformCardInfoModel(pageInfoModel, subCardInfoModel);
                }
            }

            List<Row> rows = cardInfoModel.getRows();
            if (!ListUtils.isEmpty(rows)) {
                for (Row row : rows) {
                    transformRow(row, pageInfoModel);
                }
            }
        }
    }

    private static void transformCardHeader(CardHeader cardHeader) {
        if (cardHeader != null) {
            cardHeader.setH(ResourceUtil.getPx(cardHeader.getH()));

            cardHeader.setPd_b(ResourceUtil.getPx(cardHeader.getPd_b()));
            cardHeader.setPd_l(ResourceUtil.getPx(cardHeader.getPd_l()));
            cardHeader.setPd_r(ResourceUtil.getPx(cardHeader.getPd_r()));
            cardHeader.setPd_t(ResourceUtil.getPx(cardHeader.getPd_t()));
            // The string must be parsed after the per-field conversion above; in the reverse
            // order, the values it sets would pass through getPx a second time.
            parseCardHeaderPadding(cardHeader);

            cardHeader.setTip_size(ResourceUtil.getPx(cardHeader.getTip_size()));
            cardHeader.setTitle_size(ResourceUtil.getPx(cardHeader.getTitle_size()));
        }
    }

    private static void parseCardHeaderPadding(CardHeader cardHeader) {
        if (cardHeader != null) {
            String pds = cardHeader.getPd();
            if (!TextUtils.isEmpty(pds)) {
                // For example, "10,20,30,40" gives l=10, t=20, r=30, b=40. String.split drops
                // trailing empty strings, so "10,20,30," has 3 parts and is ignored, and the
                // fields keep their converted values.
                String[] split = pds.split(",");
                if (split != null && split.length == SIZE_LENGTH) {
                    int l = StringUtils.parseInt(split[0]);
                    int t = StringUtils.parseInt(split[1]);
                    int r = StringUtils.parseInt(split[2]);
                    int b = StringUtils.parseInt(split[3]);

                    cardHeader.setPd_t(ResourceUtil.getPx(t));
                    cardHeader.setPd_l(ResourceUtil.getPx(l));
                    cardHeader.setPd_b(ResourceUtil.getPx(b));
                    cardHeader.setPd_r(ResourceUtil.getPx(r));
                }
            }
        }
    }

    private static void transformCardBody(CardBody cardBody) {
        if (cardBody != null) {
            cardBody.setH(ResourceUtil.getPx(cardBody.getH()));
            cardBody.setPd_t(ResourceUtil.getPx(cardBody.getPd_t()));
            cardBody.setPd_l(ResourceUtil.getPx(cardBody.getPd_l()));
            cardBody.setPd_b(ResourceUtil.getPx(cardBody.getPd_b()));
            cardBody.setPd_r(ResourceUtil.getPx(cardBody.getPd_r()));

            cardBody.setMg_b(ResourceUtil.getPx(cardBody.getMg_b()));
            cardBody.setMg_l(ResourceUtil.getPx(cardBody.getMg_l()));
            cardBody.setMg_r(ResourceUtil.getPx(cardBody.getMg_r()));
            cardBody.setMg_t(ResourceUtil.getPx(cardBody.getMg_t()));

            // Padding and margin strings are applied last, for the same ordering reason as in the
            // header.
            parseCardBodyPadding(cardBody);
            parseCardBodyMagin(cardBody);
        }
    }

    /**
     * Same four-part parsing as the padding strings, applied to the margin fields.
     */
    private static void parseCardBodyMagin(CardBody cardBody) {
        if (cardBody != null) {
            String mgs = cardBody.getMg();
            if (!TextUtils.isEmpty(mgs)) {
                String[] split = mgs.split(",");
                if (split != null && split.length == SIZE_LENGTH) {
                    int l = StringUtils.parseInt(split[0]);
                    int t = StringUtils.parseInt(split[1]);
                    int r = StringUtils.parseInt(split[2]);
                    int b = StringUtils.parseInt(split[3]);

                    cardBody.setMg_t(ResourceUtil.getPx(t));
                    cardBody.setMg_l(ResourceUtil.getPx(l));
                    cardBody.setMg_b(ResourceUtil.getPx(b));
                    cardBody.setMg_r(ResourceUtil.getPx(r));
                }
            }
        }
    }

    private static void parseCardBodyPadding(CardBody cardBody) {
        if (cardBody != null) {
            String pds = cardBody.getPd();
            if (!TextUtils.isEmpty(pds)) {
                String[] split = pds.split(",");
                if (split != null && split.length == SIZE_LENGTH) {
                    int l = StringUtils.parseInt(split[0]);
                    int t = StringUtils.parseInt(split[1]);
                    int r = StringUtils.parseInt(split[2]);
                    int b = StringUtils.parseInt(split[3]);

                    cardBody.setPd_t(ResourceUtil.getPx(t));
                    cardBody.setPd_l(ResourceUtil.getPx(l));
                    cardBody.setPd_b(ResourceUtil.getPx(b));
                    cardBody.setPd_r(ResourceUtil.getPx(r));
                }
            }
        }
    }

    /**
     * Null items are skipped; only items in non-empty rows are converted.
     */
    private static void transformRow(Row row, PageInfoModel pageInfoModel) {
        if (row != null) {
            List<ItemInfoModel> itemInfoModels = row.getItems();
            if (!ListUtils.isEmpty(itemInfoModels)) {
                for (ItemInfoModel itemInfoModel : itemInfoModels) {
                    if (itemInfoModel != null) {
                        transformItemInfoModel(itemInfoModel, pageInfoModel);
                    }
                }
            }
        }
    }

    /**
     * Only item height, width and spacing are converted.
     */
    private static void transformItemInfoModel(ItemInfoModel itemInfoModel, PageInfoModel pageInfoModel) {
        if (itemInfoModel != null) {
            itemInfoModel.setH(ResourceUtil.getPx(itemInfoModel.getH()));
            itemInfoModel.setW(ResourceUtil.getPx(itemInfoModel.getW()));
            itemInfoModel.setSpace_h(ResourceUtil.getPx(itemInfoModel.getSpace_h()));
            itemInfoModel.setSpace_v(ResourceUtil.getPx(itemInfoModel.getSpace_v()));
        }
    }
}
