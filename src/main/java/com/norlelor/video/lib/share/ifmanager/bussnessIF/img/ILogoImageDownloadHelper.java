/*
 * Contract for downloading logo images and exposing a local file path for each place they appear:
 * home, detail page, player buttons, watermarks, ad loading views and VIP badges. A listener
 * registered through setLogoImageDownloadListener receives download success. The two support
 * checks report whether source addresses exist. Wrapper returns itself as the interface and offers
 * a checked cast.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.img;

import com.norlelor.video.lib.share.ifimpl.img.ILogoImageSuccessListener;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface ILogoImageDownloadHelper extends IInterfaceWrapper {

    /**
     * 设置logo图片下载监听器
     *
     * @param listener
     */
    void setLogoImageDownloadListener(ILogoImageSuccessListener listener);

    /**
     * 查询图片地址是否存在
     *
     * @return
     */
    boolean isSupportLogo();

    /**
     * 查询vip图片地址是否存在
     *
     * @return
     */
    boolean isSupportVipLogo();

    /**
     * 开始下载图片
     */
    void startDownload();

    /**
     * @return logo图片本地存储地址
     */
    String getLogoImagePath();

    /**
     * @return vip角标图片本地存储地址
     */
    String getLogoVipImagePath();

    /**
     * @return 首页打开资源
     */
    String getLogoImagePathHome();

    /**
     * @return 首页打开资源
     */
    String getLogoVipImagePathHome();

    String getLogoPlayerWaterMarkKey2ImagePath();

    String getLogoPlayerWaterMarkKey1ImagePath();

    /**
     * @return 获取详情页logo图片地址
     */
    String getLogoDetailPath();

    /**
     * 播放器backward按钮图片地址
     */
    String getLogoButtonImagePath();

    /**
     * 播放器广告页面底部logo图片地址
     */
    String getLogoBottomVipImagePath();

    /**
     * 播放器广告页面loading页logo图片地址
     */
    String getLogoLoadingAdViewImagePath();

    /**
     * 播放器广告页面loading页/试看页vip图层图片地址
     */
    String getLogoLoadingAdVipViewImagePath();

    /**
     * getInterface returns the helper itself; asInterface returns null rather than throwing for
     * objects of other types.
     */
    public static abstract class Wrapper implements ILogoImageDownloadHelper {

        @Override
        public Object getInterface() {
            return this;
        }

        public static ILogoImageDownloadHelper asInterface(Object obj) {
            if (obj != null && obj instanceof ILogoImageDownloadHelper) {
                return (ILogoImageDownloadHelper) obj;
            }

            return null;
        }
    }
}
