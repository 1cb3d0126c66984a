/*
 * Routes the properties of one item to two other models. Content calls (action, payload, data
 * type, detail cache, multi-subject info, the no-login flag) go to a data model that a weakly held
 * ISources supplies on each call. Style and layout calls (style, type, id, spacing, size, scale,
 * the show list, toString, copyStyleInfo) go to a strongly held view model. When the needed target
 * is absent, a call falls back to the wrapper's own inherited fields. Members it does not
 * override, such as position, localStyle, pingback, tags and local data, use its own fields, while
 * the inherited isFixPos reads the delegated payload through the overridden getData.
 */
package com.norlelor.video.lib.share.uikit2.model;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.uikit2.action.Action;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ItemInfoModelWrapper extends ItemInfoModel {

    /**
     * Supplies the current data model. It may return null, in which case data calls use the
     * wrapper's own fields.
     */
    public interface ISources {
        ItemInfoModel getDataInfoModel();
    }

    /**
     * Target of all style and layout calls while non-null; held strongly, unlike the source.
     */
    private ItemInfoModel mViewInfoModel;

    /**
     * Held weakly so the wrapper does not keep the source alive. Once the source is collected,
     * data calls fall back to the wrapper's own fields without any error, and values written
     * earlier to the data model are no longer visible through the wrapper.
     */
    private WeakReference<ISources> mSourcesRef;

    /**
     * The superclass initializer still gives the wrapper its own generated view id, but getId
     * reports the view model's id whenever a view model is set. A null source leaves the reference
     * null.
     */
    public ItemInfoModelWrapper(ItemInfoModel viewInfoModel, ISources source) {
        mViewInfoModel = viewInfoModel;
        if (source != null) {
            mSourcesRef = new WeakReference<ISources>(source);
        }
    }

    /**
     * Asks the source again on every call and caches nothing, so if the source starts returning a
     * different model, later reads and writes follow it at once.
     */
    public ItemInfoModel getDataInfoModel() {
        ISources sources = getSources();
        return sources != null ? sources.getDataInfoModel() : null;
    }

    public ItemInfoModel getViewInfoModel() {
        return mViewInfoModel;
    }

    /**
     * Switching to another view model does not carry over values written to the old one. Setting
     * null sends later style calls to the wrapper's own fields, which delegated writes never
     * updated.
     */
    public void setViewInfoModel(ItemInfoModel viewInfoModel) {
        mViewInfoModel = viewInfoModel;
    }

    private ISources getSources() {
        return mSourcesRef == null ? null : mSourcesRef.get();
    }

    /**
     * Null clears the reference and sends data calls to the wrapper's own fields.
     */
    public void setSources(ISources pSources) {
        if (pSources != null) {
            mSourcesRef = new WeakReference<ISources>(pSources);
        } else {
            mSourcesRef = null;
        }
    }

    @Override
    public Action getAction() {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            return itemInfo.getAction();
        }
        return super.getAction();
    }

    /**
     * Writes go only to the resolved target, so the wrapper's own field keeps its old value; the
     * same holds for every data-side setter here.
     */
    @Override
    public void setAction(Action action) {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            itemInfo.setAction(action);
        } else {
            super.setAction(action);
        }
    }

    @Override
    public void setData_type(String data_type) {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            itemInfo.setData_type(data_type);
        } else {
            super.setData_type(data_type);
        }
    }

    @Override
    public String getData_type() {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            return itemInfo.getData_type();
        }
        return super.getData_type();
    }

    /**
     * The payload is stored in the data model, which other wrappers sharing that source also read.
     * isFixPos and isDisableInNoLogin follow it.
     */
    @Override
    public void setData(JSONObject data) {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            itemInfo.setData(data);
        } else {
            super.setData(data);
        }
    }

    @Override
    public JSONObject getData() {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            return itemInfo.getData();
        }
        return super.getData();
    }

    @Override
    public Album getDetailCache() {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            return itemInfo.getDetailCache();
        }
        return super.getDetailCache();
    }

    @Override
    public void setDetailCache(Album detailCache) {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            itemInfo.setDetailCache(detailCache);
        } else {
            super.setDetailCache(detailCache);
        }
    }

    @Override
    public IMultiSubjectInfoModel getIMultiSubjectInfoModel() {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            return itemInfo.getIMultiSubjectInfoModel();
        }
        return super.getIMultiSubjectInfoModel();
    }

    @Override
    public void setIMultiSubjectInfoModel(IMultiSubjectInfoModel pIMultiSubjectInfoModel) {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            itemInfo.setIMultiSubjectInfoModel(pIMultiSubjectInfoModel);
        } else {
            super.setIMultiSubjectInfoModel(pIMultiSubjectInfoModel);
        }
    }

    /**
     * Delegates the whole check, so the flag comes from the data model's payload. Without a data
     * model, the inherited check reads the wrapper's own payload.
     */
    @Override
    public boolean isDisableInNoLogin() {
        ItemInfoModel itemInfo = getDataInfoModel();
        if (itemInfo != null) {
            return itemInfo.isDisableInNoLogin();
        }
        return super.isDisableInNoLogin();
    }

    @Override
    public String getStyle() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getStyle();
        } else {
            return super.getStyle();
        }
    }

    @Override
    public void setStyle(String style) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setStyle(style);
        } else {
            super.setStyle(style);
        }
    }

    /**
     * The view model applies its own getType rule, so the subscribe-button promotion uses the view
     * model's stored type and style.
     */
    @Override
    public int getType() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getType();
        }
        return super.getType();
    }

    /**
     * With a view model set, the text describes the view model, not the wrapper.
     */
    @Override
    public String toString() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.toString();
        } else {
            return super.toString();
        }
    }

    @Override
    public void setType(int type) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setType(type);
        } else {
            super.setType(type);
        }
    }

    @Override
    public int getId() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getId();
        }
        return super.getId();
    }

    @Override
    public void setId(int id) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setId(id);
        } else {
            super.setId(id);
        }
    }

    @Override
    public int getSpace_v() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getSpace_v();
        }
        return super.getSpace_v();
    }

    @Override
    public void setSpace_v(int pSpace_v) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setSpace_v(pSpace_v);
        } else {
            super.setSpace_v(pSpace_v);
        }
    }

    @Override
    public int getSpace_h() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getSpace_h();
        }
        return super.getSpace_h();
    }

    /**
     * Unlike the other setters, this writes both the view model and the wrapper's own field. The
     * wrapper's own horizontal spacing therefore stays current and is used if the view model is
     * later cleared.
     */
    @Override
    public void setSpace_h(int pSpace_h) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setSpace_h(pSpace_h);
        }
        super.setSpace_h(pSpace_h);
    }

    @Override
    public int getW() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getW();
        }
        return super.getW();
    }

    @Override
    public void setW(int pW) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setW(pW);
        } else {
            super.setW(pW);
        }
    }

    @Override
    public int getH() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getH();
        }
        return super.getH();
    }

    @Override
    public void setH(int pH) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setH(pH);
        } else {
            super.setH(pH);
        }
    }

    @Override
    public float getScale() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getScale();
        }
        return super.getScale();
    }

    @Override
    public void setScale(float pScale) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setScale(pScale);
        } else {
            super.setScale(pScale);
        }
    }

    /**
     * Returns the view model's live list, so a caller's edits land in the view model.
     */
    @Override
    public List<HashMap<String, String>> getShow() {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getShow();
        }
        return super.getShow();
    }

    @Override
    public void setShow(List<HashMap<String, String>> show) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.setShow(show);
        } else {
            super.setShow(show);
        }
    }

    @Override
    public HashMap<String, String> getCuteShowFromID(String cuteViewID) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getCuteShowFromID(cuteViewID);
        }

        return super.getCuteShowFromID(cuteViewID);
    }

    @Override
    public String getCuteShowValue(String cuteViewID, String cuteViewPropertyKey) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            return viewInfoModel.getCuteShowValue(cuteViewID, cuteViewPropertyKey);
        }
        return super.getCuteShowValue(cuteViewID, cuteViewPropertyKey);
    }

    /**
     * The merge rules, and the exception for a missing "id", apply to the view model's list.
     */
    @Override
    public void addCuteShow(HashMap<String, String> cuteShow) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.addCuteShow(cuteShow);
        } else {
            super.addCuteShow(cuteShow);
        }
    }

    @Override
    public void addShowList(List<HashMap<String, String>> showList) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.addShowList(showList);
        } else {
            super.addShowList(showList);
        }
    }

    @Override
    public void removeCuteShow(String cuteViewID) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.removeCuteShow(cuteViewID);
        } else {
            super.removeCuteShow(cuteViewID);
        }
    }

    /**
     * Copies the view model's raw fields into the target, so the target takes the view model's
     * values and id, not the wrapper's own.
     */
    @Override
    public void copyStyleInfo(ItemInfoModel itemInfoModel) {
        ItemInfoModel viewInfoModel = getViewInfoModel();
        if (viewInfoModel != null) {
            viewInfoModel.copyStyleInfo(itemInfoModel);
        } else {
            super.copyStyleInfo(itemInfoModel);
        }
    }

}
