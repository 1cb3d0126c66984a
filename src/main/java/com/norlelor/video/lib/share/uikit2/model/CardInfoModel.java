/*
 * A serializable card model holding layout numbers (width, spacing, scale), header and body
 * objects, rows of items, sub-cards, ads and recommendation extras. Many getters flatten the
 * header and body into plain values and give a default when that object is null, so views can read
 * sizes without null checks. getType works out a card type from the source string and layout id
 * before it falls back to the stored type. Equality and hashing rest on the int id alone, so cards
 * with the same id collapse into one in sets and maps.
 */
package com.norlelor.video.lib.share.uikit2.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class CardInfoModel implements Serializable
{
    private static final long serialVersionUID = 4517666877416460968L;
    private int id;
    private String background;
    private long resource_id;
    private long utime;
    private String title;
    private String subtitle;
    private String title_tips;
    private String isPlayAd;
    private int type;
    private int layout_id;
    private String source;
    private List<Row> rows;
    private CardBody body;
    private int w;
    private int space_v;
    private int space_h;
    private short row_nolimit;
    private float scale;
    private CardHeader header;
    /**
     * Public even though it also has a getter and a setter, so callers can read or assign it
     * either way.
     */
    public List<Advertisement> advertisement;
    private String icon;
    private List<CardInfoModel> subcards;
    private String subcardId;
    private String name;
    private JSONObject sourceData;

    /**
     * Public and true by default; inside this class only toString reads it.
     */
    public boolean needModify = true;
    public List<ItemInfoModel> magicChangeItemInfoModels;
    public List<BI_Item> BI_items;
    public Map<String, String> BI_pingback;
    public String moreParams;
    /**
     * A flat serializable record of one recommended item; its fields are public and set directly.
     */
    public static class BI_Item implements Serializable {
        private static final long serialVersionUID = 7331500422364015380L;
        public String rec_reason;
        public String tag_name;
        public String rec_source;
        public long tv_id;
        public int rank;
        public float weight;
        public long channel_id;
    }

    /**
     * Held weakly, so the referenced object can be garbage-collected; get() may then return null,
     * and callers must handle that.
     */
    public WeakReference<Object> detailCreateInfo;//CardInfo 的创建信息

    private boolean mIsKnowledge;

    private Album mDetailAlbum;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubcardId() {
        return subcardId;
    }

    public void setSubcardId(String subcardId) {
        this.subcardId = subcardId;
    }

    /**
     * The checks run in a fixed order and the first match wins: app or appStore source, then
     * carouselhistory, then layout_id 1050, then recordRecommend, then record. Only when none of
     * them match is the stored type returned. Example: source "record" with layout_id 1050 gives
     * CARD_TYPE_VIP_INFO because the layout check comes first, so setType does not change getType
     * for such cards.
     */
    public int getType() {
        if (TextUtils.equals("app", getSource()) || TextUtils.equals("appStore", getSource())) {
            return UIKitConfig.CARD_TYPE_APP;
        } else if (TextUtils.equals("carouselhistory", getSource())) {
            return UIKitConfig.CARD_TYPE_CAROUSE_HISTORY;
        } else if (layout_id == 1050) {
            return UIKitConfig.CARD_TYPE_VIP_INFO;
        } else if (TextUtils.equals("recordRecommend", getSource())) {
            return UIKitConfig.CARD_TYPE_SERIES_GUIDE;
        } else if(TextUtils.equals("record", getSource())) {
            return UIKitConfig.CARD_TYPE_RECORD;
        }
        return type;
    }

    /**
     * True only for the exact string "1"; null, "0" or "true" all give false.
     */
    public boolean getIsPlayAd() {
        return TextUtils.equals(isPlayAd, "1");
    }

    public void setIsPlayAd(String isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CardHeader getHeader() {
        return header;
    }

    public void setHeader(CardHeader header) {
        this.header = header;
    }

    public CardBody getBody() {
        return body;
    }

    public void setBody(CardBody body) {
        this.body = body;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getSpace_v() {
        return space_v;
    }

    public void setSpace_v(int space_v) {
        this.space_v = space_v;
    }

    public int getSpace_h() {
        return space_h;
    }

    public void setSpace_h(int space_h) {
        this.space_h = space_h;
    }

    public short getRow_nolimit() {
        return row_nolimit;
    }

    public void setRow_nolimit(short row_nolimit) {
        this.row_nolimit = row_nolimit;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public long getResource_id() {
        return resource_id;
    }

    public void setResource_id(long resource_id) {
        this.resource_id = resource_id;
    }

    public String getTitle_tips() {
        return title_tips;
    }

    public void setTitle_tips(String title_tips) {
        this.title_tips = title_tips;
    }

    /**
     * Does nothing when the card has no body; setBodyMg_b works the same way.
     */
    public void setBodyH(int h) {
        if (body != null) {
            body.setH(h);
        }
    }

    /**
     * This getter and the body padding and margin getters fall back to 0 when body is null, so a
     * card without a body lays out with no height, padding or margin.
     */
    public int getBodyH() {
        return body != null ? body.getH() : 0;
    }

    public int getBodyPd_l() {
        return body != null ? body.getPd_l() : 0;
    }

    public int getBodyPd_r() {
        return body != null ? body.getPd_r() : 0;
    }

    public int getBodyPd_t() {
        return body != null ? body.getPd_t() : 0;
    }

    public int getBodyPd_b() {
        return body != null ? body.getPd_b() : 0;
    }

    public int getBodyMg_l() {
        return body != null ? body.getMg_l() : 0;
    }

    public int getBodyMg_r() {
        return body != null ? body.getMg_r() : 0;
    }

    public int getBodyMg_t() {
        return body != null ? body.getMg_t() : 0;
    }

    public int getBodyMg_b() {
        return body != null ? body.getMg_b() : 0;
    }

    public void setBodyMg_b(int b) {
        if (body != null) {
            body.setMg_b(b);
        }
    }

    public int getHeaderH() {
        return header != null ? header.getH() : 0;
    }

    public int getHeaderPd_l() {
        return header != null ? header.getPd_l() : 0;
    }

    /**
     * Defaults to true when there is no header, unlike the size getters, which default to 0.
     */
    public boolean getHeaderIsShowIcon() {
        return header != null ? header.isShowIcon() : true;
    }

    public int getHeaderPd_r() {
        return header != null ? header.getPd_r() : 0;
    }

    public int getHeaderPd_t() {
        return header != null ? header.getPd_t() : 0;
    }

    public int getHeaderPd_b() {
        return header != null ? header.getPd_b() : 0;
    }

    public int getHeaderTitle_size() {
        return header != null ? header.getTitle_size() : 0;
    }

    public String getHeaderTitle_color() {
        // Without a header the default colour string is returned, but a header whose title colour
        // is null passes that null through, unlike the subtitle colour getter below.
        return header != null ? header.getTitle_color() : "#f8f8f8";
    }

    public int getHeaderSubtitle_size() {
        // Sizes of zero or below become 0, so a negative subtitle size from the header never
        // reaches the caller.
        return header != null && header.getSubtitle_size() > 0 ? header.getSubtitle_size()
                : 0;
    }

    public String getHeaderSubtitle_color() {
        // Falls back to the default colour both when the header is missing and when it has no
        // subtitle colour.
        return header != null && header.getSubtitle_color() != null ? header.getSubtitle_color()
                : "#f8f8f8";
    }

    public int getHeaderTip_size() {
        return header != null ? header.getTip_size() : 0;
    }

    public void setAdvertisement(List<Advertisement> advertisement) {
        this.advertisement = advertisement;
    }

    public List<Advertisement> getAdvertisement() {
        return advertisement;
    }

    public List<CardInfoModel> getSubcards() {
        return subcards;
    }

    public void setSubcards(List<CardInfoModel> subcardInfoModels) {
        subcards = subcardInfoModels;
    }

    /**
     * Prints the raw type field, not getType(), so a card whose source overrides its type shows
     * the stored value.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CardInfoModel{");

        sb.append("type=").append(type);
        sb.append(", needModify=").append(needModify);
        sb.append(", id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", title_tips='").append(title_tips).append('\'');
        sb.append(", source='").append(source).append('\'');
        sb.append(", itemSize = ").append(getItemModelListSize());

        sb.append(", row").append(rows);
        sb.append('}');
        return sb.toString();
    }

    public int getLayout_id() {
        return layout_id;
    }

    public void setLayout_id(int id) {
        layout_id = id;
    }

    /**
     * Adds up getItemsSize over the rows and skips null entries; a null row list gives 0. Example:
     * rows holding 2 items, then null, then 3 items give 5.
     */
    public int getItemModelListSize() {
        int result = 0;
        if (rows == null) {
            return 0;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null) {
                result += rows.get(i).getItemsSize();
            }
        }
        return result;
    }

    public JSONObject getSourceData() {
        return sourceData;
    }

    public void setSourceData(JSONObject sourceData) {
        this.sourceData = sourceData;
    }

    public Album getDetailAlbum() {
        return mDetailAlbum;
    }

    public void setDetailAlbum(Album album) {
        mDetailAlbum = album;
    }

    public boolean getIsKnowledge() {
        return mIsKnowledge;
    }

    public void setIsKnowledge(boolean isKnowledge) {
        mIsKnowledge = isKnowledge;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance, or any CardInfoModel (a subclass included) with the same id, counts
        // as equal; title, rows and all other fields are ignored.
        return super.equals(other) || other instanceof CardInfoModel && ((CardInfoModel)other).id == this.id;
    }

    @Override
    public int hashCode() {
        // Returns id directly, which matches equals, so equal cards always share a hash.
        return id;
    }
}
