package com.landerel.gala;

import android.view.Surface;

import com.landerel.gala.util.MediaInfo;

import java.io.ByteArrayOutputStream;

/**
 * The host's player, driven by the casting services: start and stop a pushed media, control its
 * playback and volume, answer its state, and show mirrored screens on the host's surface.
 */
public interface PSMessageListener {
    void onStart(MediaInfo mediaInfo);

    void onStop();

    void onPause();

    void onResume();

    void onSeekTo(int positionMs);

    void onSetRate(float rate);

    float onGetRate();

    int onGetDuration();

    int onGetPosition();

    int onGetVolume();

    void onSetVolume(int volume);

    void onVolumeUp();

    void onVolumeDown();

    Surface onGetMirrorSurface();

    void onChangeMirrorSurfaceSize(int width, int height);

    void onUpdateAudioInfo(MediaInfo.AudioInfo audioInfo);

    /** Saves the album art and answers its uri. */
    String onSaveAudioAlbum(String name, ByteArrayOutputStream byteBuffer);

    void onStoreImage(String index, ByteArrayOutputStream byteBuffer);

    /** A named host command, such as "getAirplayStopInfo" ("true" to ignore a sender's stop). */
    Object controlCommand(String command, Object... args);
}
