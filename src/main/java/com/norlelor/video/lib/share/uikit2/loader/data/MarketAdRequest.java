/*
 * Turns a list of configured marketing advertisements into ready-to-render carousel items. call
 * joins every ad's adCode into one comma-separated string and sends it, with the account's auth
 * cookie, to the market layer API. Each returned InterfaceModel is paired with the ad whose adCode
 * equals its interfaceCode. buildItemInfoModel copies layout fields from the ad and the image and
 * title from the first cover, and setActionAndData attaches a click action and JSON data chosen by
 * the cover's link type. Items are keyed by the ad's numeric advertisementLocation and passed to
 * the callback only when at least one was built.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.MultipleSubjectResult;
import com.norlelor.tvapi.tv3.result.model.CoverDetailModel;
import com.norlelor.tvapi.tv3.result.model.CoverModel;
import com.norlelor.tvapi.tv3.result.model.InterfaceData;
import com.norlelor.tvapi.tv3.result.model.InterfaceModel;
import com.norlelor.tvapi.tv3.result.model.LinkType;
import com.norlelor.tvapi.tv3.result.model.RespData;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionConstant;
import com.norlelor.video.lib.share.uikit2.loader.IComDataFetcherCallback;
import com.norlelor.video.lib.share.uikit2.model.Advertisement;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MarketAdRequest extends BaseDataRequest
{
    public static final String TAG = "MarketAdRequest";
    public static final String KEY_INTERFACE_CODE = "interfaceCode";

    /**
     * The callback runs at most once and only with a non-empty result; an empty response, an API
     * error, or a response from which no item could be built leaves it uncalled, with only a debug
     * log line.
     */
    public static void call(final List<Advertisement> marketings, final IComDataFetcherCallback<SparseArray<ItemInfoModel>> callback)
    {
        String codes = getCodes(marketings);
        ITVApi.marketLayerApi().callSync(new IApiCallback<MultipleSubjectResult>()
        {
            public void onSuccess(MultipleSubjectResult result)
            {
                // Sending the empty case to onException keeps it on the same log-only path as an
                // API error.
                if ((result == null) || (ListUtils.isEmpty(result.data)))
                {
                    onException(null);
                    return;
                }
                SparseArray<ItemInfoModel> carousel = new SparseArray<ItemInfoModel>();
                for (int i = 0; i < result.data.size(); i++)
                {
                    InterfaceModel interfaceModel = result.data.get(i);
                    Advertisement marketing = null;
                    String interfaceCode = interfaceModel.interfaceCode;
                    // Linear search for the first ad whose adCode equals this interfaceCode; a
                    // null interfaceCode skips the search, and the entry is dropped.
                    if (interfaceCode != null)
                        for (int j = 0; j < marketings.size(); j++)
                        {
                            marketing = marketings.get(j);
                            if (interfaceCode.equals(marketing.adCode))
                                break;
                            // Clearing the candidate after each miss leaves marketing null when
                            // nothing matches, instead of holding the last ad in the list.
                            marketing = null;
                        }
                    if (marketing != null)
                    {
                        ItemInfoModel itemInfoModel = buildItemInfoModel(interfaceModel, marketing);

                        if (itemInfoModel != null)
                        {
                            int location = 0;
                            try
                            {
                                // advertisementLocation must be an integer string; for example "2"
                                // stores the item under key 2. A later entry with the same
                                // location replaces the earlier one, because SparseArray.put
                                // overwrites.
                                location = Integer.parseInt(marketing.advertisementLocation);
                                carousel.put(location, itemInfoModel);
                            }
                            catch (NumberFormatException e)
                            {
                                // A location that is not a number, or is null, drops only this
                                // item; the loop goes on with the next entry.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (carousel.size() != 0)
                    callback.onSuccess(carousel);
            }

            public void onException(ApiException paramApiException)
            {
                LogUtils.d("MarketAdRequest", "marketing api error ");
            }
        }, GetInterfaceTools.getIGalaAccountManager().getAuthCookie(), codes);
    }

    /**
     * Returns null unless the interface data carries response code A00000 and the item builds
     * without any exception; sizes and spacings pass through ResourceUtil.getPx before being
     * stored.
     */
    private static ItemInfoModel buildItemInfoModel(InterfaceModel interfaceModel, Advertisement marketing)
    {
        InterfaceData interfaceData = interfaceModel.interfaceData;
        ItemInfoModel itemInfoModel = null;
        if ((interfaceData != null) && (interfaceData.respCode.equals("A00000")))
            try
            {
                RespData respData = interfaceModel.interfaceData.respData;
                // Only the first cover is used; an empty covers list or a null detail throws here,
                // the exception is caught below, and null is returned.
                CoverModel coverModel = respData.covers.get(0);
                CoverDetailModel detailModel = coverModel.detail;
                itemInfoModel = new ItemInfoModel();
                itemInfoModel.setScale(marketing.scale);
                itemInfoModel.setType(marketing.type);
                itemInfoModel.setW(ResourceUtil.getPx(marketing.w));
                itemInfoModel.setH(ResourceUtil.getPx(marketing.h));
                itemInfoModel.setSpace_v(ResourceUtil.getPx(marketing.space_v));
                itemInfoModel.setSpace_h(ResourceUtil.getPx(marketing.space_h));
                itemInfoModel.setStyle(marketing.style);
                // Show entries are appended in order: first the image entry (ID_IMAGE, imgUrl as
                // value), then the title entry (ID_TITLE, text1 as text).
                List show = itemInfoModel.getShow();
                HashMap image = new HashMap(2);
                image.put("id", "ID_IMAGE");
                image.put("value", detailModel.imgUrl);
                show.add(image);
                HashMap title = new HashMap(2);
                title.put("id", "ID_TITLE");
                title.put("text", detailModel.text1);
                show.add(title);
                setActionAndData(itemInfoModel, coverModel, interfaceModel.interfaceCode);
                // The raw InterfaceModel stays attached to the item under the marketing_data tag.
                itemInfoModel.getMyTags().setTag("marketing_data", interfaceModel);
            }
            catch (Exception e)
            {
                // Any failure, including one thrown by setActionAndData, discards the partly built
                // item, so call skips it.
                LogUtils.d("MarketAdRequest", new Object[]{"buildItemInfoModel: exception = ", e.getMessage()});
                e.printStackTrace();
                itemInfoModel = null;
            }
        else
            LogUtils.d("MarketAdRequest", new Object[]{"buildItemInfoModel: interfaceData =", interfaceData == null ? "null" : JSON.toJSON(interfaceData).toString()});
        return itemInfoModel;
    }

    /**
     * Exceptions are not handled here; they propagate to buildItemInfoModel, which then returns
     * null.
     */
    private static void setActionAndData(ItemInfoModel itemInfoModel, CoverModel cover, String interfaceCode)
            throws Exception
    {
        Action action = new Action();
        JSONObject dataJson = new JSONObject();
        // With no link type, or a type other than the two constants, the action keeps an empty
        // path and the data stays an empty JSON object.
        String actionPath = "";

        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;

        CoverDetailModel detail = cover.detail;
        LinkType linkType = detail.linkType;
        if (linkType != null)
        {
            if (MarketAdConstants.H5Type.equals(linkType.type))
            {
                // On Android the path becomes web_common/jump_to_h5?item_type=marketing. The data
                // is the cover detail serialized to JSON, plus PageUrl with fc and fv appended and
                // the interfaceCode.
                actionPath = "web_common" + File.separator + "jump_to_h5" + getItemTypeQuery();
                dataJson = (JSONObject)JSON.toJSON(detail);
                dataJson.put("PageUrl", appendFcFvQuerys(linkType.url, cover.fc, cover.fv));
                dataJson.put("interfaceCode", interfaceCode);
            }
            else if (MarketAdConstants.PURCHASE.equals(linkType.type))
            {
                // Same as the H5 case with vip_buy in the path, except that fc and fv are also
                // stored as separate data fields besides being appended to PageUrl.
                actionPath = "web_common" + File.separator + "vip_buy" + getItemTypeQuery();
                dataJson = (JSONObject)JSON.toJSON(detail);
                dataJson.put("fc", cover.fc);
                dataJson.put("fv", cover.fv);
                dataJson.put("PageUrl", appendFcFvQuerys(linkType.url, cover.fc, cover.fv));
                dataJson.put("interfaceCode", interfaceCode);
            }
        }
        action.path = actionPath;
        itemInfoModel.setAction(action);
        itemInfoModel.setData(dataJson);
        LogUtils.d("MarketAdRequest", new Object[]{"setActionAndData: item action=", action, " data=", dataJson});
    }

    /**
     * Example: x gives x?fc=1&fv=2, and x?a=b gives x?a=b&fc=1&fv=2; x? or x?a=b& get no extra
     * separator. A null or empty url returns an empty string, and a null fc or fv is written as
     * the text null.
     */
    public static String appendFcFvQuerys(String url, String fc, String fv)
    {
        if (TextUtils.isEmpty(url))
            return "";
        StringBuffer pageUrl = new StringBuffer();
        pageUrl.append(url);
        if (!url.contains("?"))
            pageUrl.append("?");
        else if (!url.endsWith("?") && !url.endsWith("&"))
            pageUrl.append("&");
        pageUrl.append("fc").append("=").append(fc).append("&").append("fv").append("=").append(fv);
        return pageUrl.toString();
    }

    /**
     * Always returns ?item_type=marketing, used as the query tail of both action paths.
     */
    public static String getItemTypeQuery()
    {
        StringBuffer itemType = new StringBuffer();
        itemType.append("?").append("item_type").append("=").append("marketing");
        return itemType.toString();
    }

    /**
     * Example: codes A, B, C give A,B,C; an empty list gives an empty string, and a null adCode is
     * written as null.
     */
    private static String getCodes(List<Advertisement> marketings)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < marketings.size(); i++)
        {
            sb.append(marketings.get(i).adCode);
            if (i < marketings.size() - 1)
                sb.append(",");
        }
        LogUtils.d("MarketAdRequest", new Object[]{"codes: ", sb.toString()});
        return sb.toString();
    }

    public static abstract interface MarketAdConstants
    {
        public static final String H5Type = "4";
        public static final String PURCHASE = "5";
    }
}
