// Stand-in for the AirPlay receiver library (com.landerel.airplay, native code, not served by any
// registry): the callbacks its receiver makes into the app's controller.
package com.landerel.airplay.callbacks;

import java.io.ByteArrayOutputStream;

public interface AirplayCallbackListener {
    void launchAudioPlayer();

    void launchImagePlayer(String index, boolean param);

    void launchVideoPlayer(String uri, String position, String sessionID, boolean restart);

    void startMirrorMode(int type);

    void stopMirrorMode();

    void notifyMirrorResolution(int width, int height);

    void notifyMirrorInfo(int fps, int bitRate);

    void notifyMirrorStreamInfo(int fps);

    void mirrorException(Throwable e);

    void notifyMirrorMediaCodecUnsupported();

    int getCurVolume();

    void volumeUp();

    void volumeDown();

    void startSlideShow(int width, String index);

    void exitImagePlayer();

    void exitAudioPlayer();

    void exitVideoPlayer(String sessionID);

    void updateAudioInfo(String artist, String title, String album);

    void updateAlbumPicture(ByteArrayOutputStream byteBuffer);

    void updateAudioProgress(float dur, float pos);

    void imageLoading();

    void storeImage(String index, ByteArrayOutputStream byteBuffer);

    void videoPlayerSeek(String position);

    void videoPlayerSetRate(String rate);

    void setVolume(String volume);

    void setVideoVolumn(String volume);

    String getDuration();

    String getCurrPos();

    float getRate();

    boolean getReadyToPlay();

    Object controlCommand(String command, Object... args);
}
