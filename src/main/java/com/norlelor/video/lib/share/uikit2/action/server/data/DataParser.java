/*
 * Wraps one item's JSON payload as EPGData, together with an optional multi-subject model, and
 * derives click-time values from it once invoke(context) is called. invoke fills the detail-page
 * pingback strings, the play params and an Album converted from the EPG data. The getters for
 * these values return null until invoke has run. The static helper builds a carousel play-param
 * builder for a channel id and name, using the same "_rec" page source that invoke uses.
 */
package com.norlelor.video.lib.share.uikit2.action.server.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.common.model.player.CarouselPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

public class DataParser {

    public static class VideoData {
        private EPGData mData;
        private PlayParams mPlayParams;
        private Album mAlbum;
        private String mDetailPageS1;
        private String mDetailPageS2;
        private IMultiSubjectInfoModel infoModel;

        /**
         * Only the first extra argument is read, and it is cast to IMultiSubjectInfoModel, so an
         * argument of another type throws ClassCastException; further extras are ignored.
         */
        public VideoData(String data, Object... otherData) {
            mData = JSON.parseObject(data, EPGData.class);
            if (null != otherData && otherData.length > 0) {
                infoModel = (IMultiSubjectInfoModel) otherData[0];
            }
        }

        public String getDetailPageS2() {
            return mDetailPageS2;
        }

        public PlayParams getPlayParams() {
            return mPlayParams;
        }

        public String getDetailPageS1() {
            return mDetailPageS1;
        }

        public Album getAlbum() {
            return mAlbum;
        }

        public EPGData getData() {
            return mData;
        }

        /**
         * Returns this so construction and invoke can be chained; play params stay null when no
         * info model was passed to the constructor.
         */
        public VideoData invoke(Context context) {
            mDetailPageS2 = PingbackUtils.getPageS2(context, "_rec");

            if (infoModel != null) {
                mPlayParams = PingbackUtils.getPlayParmas(context, infoModel);
            }

            mDetailPageS1 = PingbackUtils.getPageS1(context);
            mAlbum = ActionRouterDataAdapter.transfromToAlbum(mData);
            return this;
        }

        public IMultiSubjectInfoModel getInfoModel() {
            return infoModel;
        }
    }


    /**
     * The from value is the "_rec" page source, and the tab source comes from the context, so two
     * calls in different pages can give different builders for the same pid.
     */
    public static CarouselPlayParamBuilder getCarouselPlayParamBuilder(Context context, String pid, String name) {
        String pageS2 = PingbackUtils.getPageS2(context, "_rec");
        CarouselPlayParamBuilder carouselPlayParamBuilder = new CarouselPlayParamBuilder();
        carouselPlayParamBuilder.setChannel(ActionRouterDataAdapter.transformToChannelCarousel(pid, name));
        carouselPlayParamBuilder.setFrom(pageS2);
        carouselPlayParamBuilder.setTabSource(PingbackUtils.getTabSource(context));
        return carouselPlayParamBuilder;
    }

}
