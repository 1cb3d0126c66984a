package com.norlelor.video.lib.share.ifimpl.netdiagnose.cdndiagnose;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDFileType;

/**
 * Checks that a video (the default one or a given album) plays from the CDN, and reports the
 * download speed and steps to the speed listener.
 */
public interface INDPlayerDiagnose {
    void checkDefPlay();

    void checkPlay(Context context, Album album, JNDFileType typeFile, int nHdrIndex);

    void checkPlay(Context context, Album currentAlbum, JNDFileType typeFile, int nHdrIndex, boolean bVipUser,
                   String strCookie, String strUserId, String strBid, int nTimeStopPoint);

    void sendLogInfo(String str);

    void stopPlay();

    boolean isStart();

    void setSpeedListener(INDPlayerDiagnoseCallback callback);
}
