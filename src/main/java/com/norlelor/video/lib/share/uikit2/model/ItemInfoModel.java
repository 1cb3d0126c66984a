/*
 * Describes one UI item: layout values (size, spacing, scale, position, a generated view id), a
 * style string and numeric type, a JSON payload with its action and data type, and a list of
 * per-sub-view property maps matched by their "id" entry. getType reports a special type for
 * standard items whose style has a given prefix, without changing the stored field. The show list
 * is created on first use and edited through addCuteShow and removeCuteShow, which merge, append
 * or remove maps by "id". copyStyleInfo pushes the layout fields onto another model and leaves the
 * content fields alone.
 */
package com.norlelor.video.lib.share.uikit2.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ItemInfoModel implements Serializable {

    private static final String TAG = "ItemInfoModel";

    private static final boolean mDevDebug = false;

    private static final long serialVersionUID = -2889455830972007648L;

    private String style;

    private String localStyle;

    private int type;

    /**
     * JSON payload of the item. isDisableInNoLogin and isFixPos read their integer flags from it
     * through getData(), so a subclass that overrides getData changes where those flags come from.
     */
    private JSONObject data;

    private Action action;
    private String data_type;

    private int position;
    // 控件id
    private int id = ViewUtils.generateViewId();

    // 垂直间隔
    private int space_v;

    // 水平间隔
    private int space_h;

    // 宽度
    private int w;

    // 高度
    private int h;

    // 放大倍数，1代表原始大小
    private float scale;

    /**
     * Stays null until getShow() creates it. Each map describes one sub-view and is found by its
     * "id" entry.
     */
    private CopyOnWriteArrayList<HashMap<String, String>> show;

    private IMultiSubjectInfoModel mIMultiSubjectInfoModel;

    private JSONObject pingback;

    /**
     * Marked transient, so Java serialization skips it and a deserialized model has a null detail
     * cache.
     */
    private transient Album detailCache;

    private boolean mIsVipTab = false;

    private MyTags myTags = new MyTags();

    /**
     * Not transient. Java serialization of this model throws NotSerializableException if the
     * stored object is not Serializable, and the same holds for values placed in myTags.
     */
    private Object mLocalData;

    public String getLocalStyle() {
        return localStyle;
    }

    public void setLocalStyle(String localStyle) {
        this.localStyle = localStyle;
    }

    public JSONObject getPingback() {
        return pingback;
    }

    public void setPingback(JSONObject pingback) {
        this.pingback = pingback;
    }

    public MyTags getMyTags(){
        return myTags;
    }
    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getData_type() {
        return data_type;
    }

    public JSONObject getData() {
        return data;
    }

    public void setIsVipTab(boolean isVip){
        mIsVipTab = isVip;
    }

    public boolean isVipTab(){
        return mIsVipTab;
    }

    public Album getDetailCache() {
        return detailCache;
    }

    public void setDetailCache(Album detailCache) {
        this.detailCache = detailCache;
    }

    /**
     * True only when the payload has an integer "isDisableInNoLogin" equal to 2. A null payload, a
     * missing key or any other value such as 0 or 1 gives false.
     */
    public boolean isDisableInNoLogin() {
        boolean disable = false;
        if(this.getData() != null){
            Integer val = this.getData().getInteger("isDisableInNoLogin");
            if(val != null){
                disable = (val == 2);
            }
        }
        return disable;
    }

    /**
     * Same rule as isDisableInNoLogin, using the "isFixPos" key: only the value 2 yields true.
     */
    public boolean isFixPos() {
        boolean fixPos = false;
        if(this.getData() != null){
            Integer val = this.getData().getInteger("isFixPos");
            if(val != null){
                fixPos = (val == 2);
            }
        }
        return fixPos;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public IMultiSubjectInfoModel getIMultiSubjectInfoModel() {
        return mIMultiSubjectInfoModel;
    }

    public void setIMultiSubjectInfoModel(IMultiSubjectInfoModel pIMultiSubjectInfoModel) {
        mIMultiSubjectInfoModel = pIMultiSubjectInfoModel;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Example: a stored type of ITEM_TYPE_STANDARD with a style beginning with
     * ITEM_STYLE_SUBSCRIBE_AND_BTN reports ITEM_TYPE_SUBSCRIBE_AND_BTN. Any other type, or a null
     * style, returns the stored field unchanged. Style is read through getStyle(), so an override
     * of that method affects this result.
     */
    public int getType() {
        if (type == UIKitConfig.ITEM_TYPE_STANDARD && getStyle() != null &&
                getStyle().startsWith(UIKitConfig.ITEM_STYLE_SUBSCRIBE_AND_BTN)) {
            return UIKitConfig.ITEM_TYPE_SUBSCRIBE_AND_BTN;
        }
        return this.type;
    }


    /**
     * Lists only type, style and show; the payload, action and layout values are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ItemInfoModel{");
        sb.append("type=").append(type);
        sb.append(", style=").append(style);
        sb.append(", show=").append(show);
        sb.append('}');
        return sb.toString();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Never returns null, because the list is created empty on the first call. Callers receive the
     * live list, so their edits change this model.
     */
    public List<HashMap<String, String>> getShow() {
        if (show == null) {
            show = new CopyOnWriteArrayList<HashMap<String, String>>();
        }
        return show;
    }

    /**
     * Replaces the contents of the existing list rather than the reference, so holders of an
     * earlier getShow() result see the new entries. The argument must not be null, since
     * CopyOnWriteArrayList.addAll throws on null.
     */
    public void setShow(List<HashMap<String, String>> show) {
        this.getShow().clear();
        this.getShow().addAll(show);
    }

    /**
     * @return null if not find, eg: do not contains KEY_ID
     */
    public HashMap<String, String> getCuteShowFromID(String cuteViewID) {
        // A null id returns null without scanning. Otherwise the list is scanned in order, null
        // maps are skipped, and the first map whose "id" equals the argument is returned, so when
        // ids repeat, the later maps are never found.
        if (cuteViewID != null) {
            final int count = getShow().size();
            for (int i = 0; i < count; i++) {
                final HashMap<String, String> tep = getShow().get(i);
                if (tep != null) {
                    if (TextUtils.equals(tep.get("id"), cuteViewID)) {
                        return tep;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * @return "" if not find
     */
    public String getCuteShowValue(String cuteViewID, String cuteViewPropertyKey) {
        // Returns "" only when no map matches. If the map exists but lacks the property key,
        // HashMap.get gives null.
        final HashMap<String, String> tep = getCuteShowFromID(cuteViewID);
        return tep == null ? "" : tep.get(cuteViewPropertyKey);
    }

    /**
     * add if not find, or just update the cuteShow
     *
     * @param cuteShow must contains KEY_ID
     */
    public void addCuteShow(HashMap<String, String> cuteShow) {
        // A null argument is ignored, and an empty or missing "id" throws. A new id appends the
        // argument map itself. A known id copies each of the argument's keys into the existing
        // map, which keeps any keys the argument lacks. Example: stored {id=a, x=1} plus argument
        // {id=a, y=2} gives {id=a, x=1, y=2}, and the argument map is not stored.
        if (cuteShow != null) {

            final String cuteViewID = cuteShow.get("id");
            if (TextUtils.isEmpty(cuteViewID)) {
                throw new RuntimeException("cuteShow do not contains KEY_ID, can not find place to add");
            } else {
                final HashMap<String, String> originCuteShow = getCuteShowFromID(cuteViewID);

                if (originCuteShow == null) {
                    getShow().add(cuteShow);
                } else {
                    Set<Map.Entry<String, String>> entrySet = cuteShow.entrySet();
                    for (Map.Entry<String, String> string : entrySet) {
                        originCuteShow.put(string.getKey(), string.getValue());
                    }
                }
            }
        }
    }

    public void addShowList(List<HashMap<String, String>> showList) {
        // Each entry goes through addCuteShow in list order. An entry without "id" throws partway,
        // leaving the earlier entries applied. A later entry with a repeated id overwrites earlier
        // values for the same keys.
        if (!ListUtils.isEmpty(showList)) {
            for (HashMap<String, String> tep : showList) {
                addCuteShow(tep);
            }
        }
    }

    /**
     * or do nothing.
     *
     * @param cuteViewID target cuteView ID
     */
    public void removeCuteShow(String cuteViewID) {
        // A null or empty id does nothing. Only the first map with that id is removed, so a second
        // map with the same id stays and is found by later lookups.
        if (!TextUtils.isEmpty(cuteViewID)) {
            final HashMap<String, String> cuteShow = getCuteShowFromID(cuteViewID);
            if (cuteShow != null) {
                getShow().remove(cuteShow);
            }
        }
    }

    /**
     * copy style info, not include the data &amp; show (action, data, data_type, show, pingback).
     */
    public void copyStyleInfo(ItemInfoModel itemInfoModel) {
        // A null target is ignored. Fields are read directly rather than through getters, so the
        // raw type goes across without the getType promotion, and the target also takes this
        // model's view id. localStyle, myTags, the VIP flag, isDoAction and the local data are not
        // copied.
        if (itemInfoModel != null) {
            itemInfoModel.setId(id);
            itemInfoModel.setType(type);
            itemInfoModel.setH(h);
            itemInfoModel.setW(w);
            itemInfoModel.setScale(scale);
            itemInfoModel.setSpace_h(space_h);
            itemInfoModel.setSpace_v(space_v);
            itemInfoModel.setStyle(style);
            itemInfoModel.setPosition(position);
        }
    }

    private boolean isDoAction;

    public boolean isDoAction() {
        return isDoAction;
    }

    public void setDoAction(boolean doAction) {
        isDoAction = doAction;
    }

    public Object getLocalData() {
        return mLocalData;
    }

    public void setLocalData(Object mLocalData) {
        this.mLocalData = mLocalData;
    }
}
