/*
 * Turns AirPlay receiver callbacks into calls on a PSMessageListener. Each launch method builds a
 * MediaInfo with a fresh "airplay" plus time session, registers it with PSResourceManager, records
 * it in currentSession and calls onStart. Most later control, query and stop callbacks act only
 * while isSessionEffect finds that session active; otherwise they do nothing or return zero. Video
 * starts in two steps: launchVideoPlayer with restart stores the URL, and a rate of 1 in
 * videoPlayerSetRate launches it. The sender sends values as strings, which are converted here to
 * milliseconds or volume percentages.
 */
package com.landerel.gala.airplay;

import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.landerel.airplay.callbacks.AirplayCallbackListener;
import com.landerel.gala.PSMessageListener;
import com.landerel.gala.PSResourceManager;
import com.landerel.gala.PSServiceManager;
import com.landerel.gala.pingback.LocalPingbackWrapper;
import com.landerel.gala.util.MediaInfo;
import com.landerel.utils.CommandExecutor;

import java.io.ByteArrayOutputStream;

public class AirplayController implements AirplayCallbackListener {
	private static final String TAG = AirplayController.class.getSimpleName();

	/**
	 * Width of the sender volume range mapped onto 0 to 100 in setVolume.
	 */
	private static final int AIRPLAY_VOLUME_INTERVAL = 30;

	private PSMessageListener mBaseListener;
	/**
	 * Session id supplied by the sender in launchVideoPlayer; exitVideoPlayer compares against it,
	 * while currentSession holds the id generated here.
	 */
	private String curSession = "";
	/**
	 * Start position and URL of a video stored by a restart launch and waiting for a play rate;
	 * mVideoUrl being non-null marks that pending launch.
	 */
	private String mStartPosition;

	/**
	 * A single audio MediaInfo is reused across metadata updates and replaced only in
	 * exitAudioPlayer, so the next audio launch gets a new session id.
	 */
	private MediaInfo mAudioMediaInfo;

	private String currentSession;
	private String mVideoUrl;
	private CommandExecutor commandExecutor;

	public AirplayController(PSMessageListener baseListener) {
		super();
		mBaseListener = baseListener;

		// 2 = audio source, audio type 1 = airplay
		mAudioMediaInfo = new MediaInfo(MediaInfo.TYPE_AUDIO);
		mAudioMediaInfo.session = "airplay" + System.currentTimeMillis();
		mAudioMediaInfo.audioInfo.type = 1;

		commandExecutor = new CommandExecutor(this);
	}

	@Override
	public void launchAudioPlayer() {
		Log.i(TAG, "==>launchAudioPlayer");
		PSResourceManager.getInstance().addResource(mAudioMediaInfo);
		// The audio info was created earlier, and its metadata may already be filled by
		// updateAudioInfo before this launch.
		currentSession = mAudioMediaInfo.session;
		mBaseListener.onStart(mAudioMediaInfo);
	}

	@Override
	public void launchImagePlayer(String index, boolean param) {
		Log.i(TAG, "==>launchImagePlayer index:" + index);
		// The index is used as the picture URL; a null or empty index starts nothing and leaves
		// currentSession unchanged.
		if (index != null && !index.isEmpty()) {
			MediaInfo mediaInfo = new MediaInfo(MediaInfo.TYPE_PICTURE);
			mediaInfo.session = "airplay" + System.currentTimeMillis();
			mediaInfo.pictureInfo.picture.type = 1;
			mediaInfo.pictureInfo.picture.url = index;
			PSResourceManager.getInstance().addResource(mediaInfo);
			currentSession = mediaInfo.session;
			mBaseListener.onStart(mediaInfo);
		}
	}

	@Override
	public void launchVideoPlayer(String uri, String position, String sessionID, boolean restart) {
		// Empty URIs, .wav and .m4v endings and URIs starting with wcvideo (case-insensitive) are
		// ignored entirely, so even the sender session id is not recorded.
		if (!TextUtils.isEmpty(uri) && !uri.endsWith(".wav") && !uri.toLowerCase().startsWith("wcvideo") && !uri.endsWith(".m4v")) {
			this.curSession = sessionID;
			// A restart only stores the URI and position; playback starts later when
			// videoPlayerSetRate(1) calls back in with restart false.
			if (restart) {
				mVideoUrl = uri;
				mStartPosition = position;
			} else {
				Log.i(TAG, "==>launchVideoPlayer url: " + mVideoUrl + "  startPostion: " + position);
				MediaInfo mediaItem = new MediaInfo(MediaInfo.TYPE_VIDEO);
				mediaItem.session = "airplay" + System.currentTimeMillis();
				mediaItem.videoInfo.uri = uri;

				if (position != null) {
					double sec = Double.valueOf(position);
					if (sec >= 1) {
						// Positions arrive in seconds; 12.3 becomes 12300 ms after rounding.
						mediaItem.videoInfo.history = (long) (sec * 1000.0 + 0.5);
					} else if (sec > 0) {
						mediaItem.videoInfo.history = (long) sec;
					}
				}
				// Playback is started only when a URL was stored by a previous restart call. The
				// pending state is cleared afterwards, so a second rate of 1 does not launch the
				// same video again.
				if (mVideoUrl != null) {
					PSResourceManager.getInstance().addResource(mediaItem);
					currentSession = mediaItem.session;
					mBaseListener.onStart(mediaItem);
					mVideoUrl = null;
					mStartPosition = null;
					AirplayHandler.getInstance().setStopVideoFromAirplay(false);
					if (mediaItem != null && mediaItem.videoInfo != null) {
						final String ybsrc = PSServiceManager.getVideoSource(mediaItem.videoInfo.uri);
						LocalPingbackWrapper.setYbsrc(ybsrc);
					} else {
						LocalPingbackWrapper.setYbsrc("");
					}
					LocalPingbackWrapper.setR("");
					LocalPingbackWrapper.pingbackPushSuccess("airplay");
				}
			}
			// Runs for every accepted URI, on both the restart and the direct path.
			AirplayHandler.getInstance().setVideoPlaying(false);
		}
	}

	@Override
	public void startMirrorMode(int type) {
		Log.i(TAG, "==>startMirrorMode " + type);
		MediaInfo mediaInfo = new MediaInfo(MediaInfo.TYPE_MIRROR);
		switch (type) {
		case 1:
			mediaInfo.session = "airplay" + System.currentTimeMillis();
			break;

		case 2:
			mediaInfo.session = "gala" + System.currentTimeMillis();
			break;
		}
		// Quality is set before the surface is requested. When the listener has no surface,
		// nothing is registered and currentSession keeps its previous value.
		AirplayHandler.getInstance().onSetMirrorQuality(0);
		Surface mirrorSurface = mBaseListener.onGetMirrorSurface();
		if (mirrorSurface != null) {
			Log.d(TAG, "on start mirror");
			AirplayHandler.getInstance().setMirrorSurface(mirrorSurface);

			PSResourceManager.getInstance().addResource(mediaInfo);
			currentSession = mediaInfo.session;
			mBaseListener.onStart(mediaInfo);
		} else {
			Log.d(TAG, "surface == null");
		}
	}

	@Override
	public void stopMirrorMode() {
		Log.d(TAG, "stopMirrorMode");
		if (isSessionEffect()) {
			mBaseListener.onStop();
			LocalPingbackWrapper.pingbackStop("airplay");
		}
	}

	@Override
	public void notifyMirrorResolution(int width, int height) {
		Log.d(TAG, "notifyMirrorResolution width=" + width + ", height=" + height);
		if (isSessionEffect()) {
			mBaseListener.onChangeMirrorSurfaceSize(width, height);
		}
	}

	@Override
	public void notifyMirrorInfo(int fps, int bitRate) {
		Log.i(TAG, "Callback ==> notifyMirrorInfo(" + fps + ", " + bitRate + ")");
	}

	@Override
	public void notifyMirrorStreamInfo(int fps) {
		Log.i(TAG, "Callback ==> notifyMirrorStreamInfo(" + fps + ")");
	}

	@Override
	public void mirrorException(Throwable e) {
		Log.i(TAG, "Callback ==> mirrorException: " + (e == null ? "" : e.getClass().getName()));
	}

	@Override
	public void notifyMirrorMediaCodecUnsupported() {
		Log.i(TAG, "Callback ==> notifyMirrorMediaCodecUnsupported");
	}

	@Override
	public int getCurVolume() {
		if (isSessionEffect()) {
			return mBaseListener.onGetVolume();
		}
		return 0;
	}

	@Override
	public void volumeUp() {
		if (isSessionEffect()) {
			mBaseListener.onVolumeUp();
			LocalPingbackWrapper.pingbackVolumeUp("airplay");
		}
	}

	@Override
	public void volumeDown() {
		if (isSessionEffect()) {
			mBaseListener.onVolumeDown();
			LocalPingbackWrapper.pingbackVolumeDown("airplay");
		}
	}

	@Override
	public void startSlideShow(int width, String index) {
		Log.i(TAG, "==>launchImagePlayer for slideshow");
		MediaInfo mediaInfo = new MediaInfo(MediaInfo.TYPE_PICTURE);
		mediaInfo.session = "airplay" + System.currentTimeMillis();
		mediaInfo.pictureInfo.picture.type = 1;

		PSResourceManager.getInstance().addResource(mediaInfo);
		currentSession = mediaInfo.session;
		mBaseListener.onStart(mediaInfo);
	}

	@Override
	public void exitImagePlayer() {
		if (isSessionEffect()) {
			mBaseListener.onStop();
			LocalPingbackWrapper.pingbackStop("airplay");
		}
	}

    @Override
    public void exitAudioPlayer() {
        Log.d(TAG, "exitAudioPlayer");
        // A fresh audio MediaInfo is built before the stop check, so even when the session is no
        // longer active the next audio launch gets a new id.
        mAudioMediaInfo = new MediaInfo(MediaInfo.TYPE_AUDIO);
        mAudioMediaInfo.session = "airplay" + System.currentTimeMillis();
        mAudioMediaInfo.audioInfo.type = 1;

        if (isSessionEffect()) {
            mBaseListener.onStop();
            LocalPingbackWrapper.pingbackStop("airplay");
        }
    }

	/**
	 * Central gate for the callbacks. It needs a non-empty currentSession that PSResourceManager
	 * still reports active, so a session stopped elsewhere makes the later calls no-ops.
	 */
	private boolean isSessionEffect() {
		boolean ret = !TextUtils.isEmpty(currentSession) && PSResourceManager.getInstance().isActive(currentSession);
		Log.d(TAG, "currentSession=" + currentSession + ", isSessionEffect=" + ret);
		return ret;
	}

	@Override
	public void exitVideoPlayer(String sessionID) {
		Log.v(TAG, "onStart sessionid=" + this.curSession + "\n" + "onStop  sessionid=" + sessionID + "\n");
		String airplayStopInfo = "";
		try {
			airplayStopInfo = (String) mBaseListener.controlCommand("getAirplayStopInfo");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The listener can veto the stop by answering "true". A stop naming a different sender
		// session is dropped, and a null sessionID matches any session.
		if (TextUtils.equals(airplayStopInfo, "true")) {
			Log.d(TAG, "ignore airplay onStop");
		} else if (curSession != null && !curSession.equals(sessionID) && sessionID != null) {
			// stop for another session: ignored
		} else if (isSessionEffect()) {
			AirplayHandler.getInstance().setStopVideoFromAirplay(true);
			mBaseListener.onStop();
			mBaseListener.onSetRate(0);
			LocalPingbackWrapper.pingbackStop("airplay");
		}
	}

	@Override
	public void updateAudioInfo(String artist, String title, String album) {
		Log.v(TAG, "updateAudioInfoUINow");
		// Metadata is stored even while the session is inactive, so it is already in place when
		// launchAudioPlayer runs.
		mAudioMediaInfo.audioInfo.album = album;
		mAudioMediaInfo.audioInfo.artist = artist;
		mAudioMediaInfo.audioInfo.name = title;
		if (isSessionEffect()) {
			mBaseListener.onUpdateAudioInfo(mAudioMediaInfo.audioInfo);
		}
	}

	@Override
	public void updateAlbumPicture(ByteArrayOutputStream byteBuffer) {
		Log.v(TAG, "updateAlbumPicture");
		if (isSessionEffect()) {
			// The saved album URI is stored on the shared audio info and pushed together with the
			// text fields.
			mAudioMediaInfo.audioInfo.albumUri = mBaseListener
					.onSaveAudioAlbum(mAudioMediaInfo.audioInfo.name, byteBuffer);
			mBaseListener.onUpdateAudioInfo(mAudioMediaInfo.audioInfo);
		}

	}

	@Override
	public void updateAudioProgress(float dur, float pos) {
		Log.i(TAG, "Callback ==> updateAudioProgress(duration=" + dur + ", position=" + pos + ")");
	}


	@Override
	public void imageLoading() {
		MediaInfo mediaInfo = new MediaInfo(MediaInfo.TYPE_PICTURE);
		mediaInfo.session = "airplay" + System.currentTimeMillis();
		mediaInfo.pictureInfo.picture.type = 1;

		PSResourceManager.getInstance().addResource(mediaInfo);
		currentSession = mediaInfo.session;
		mBaseListener.onStart(mediaInfo);
	}

	@Override
	public void storeImage(String index, ByteArrayOutputStream byteBuffer) {
		if (isSessionEffect()) {
			mBaseListener.onStoreImage(index, byteBuffer);
		}

	}

    @Override
    public void videoPlayerSeek(String position) {
        try {
            float sec = Float.parseFloat(position);
            // The fraction is dropped before scaling, so "12.7" seeks to 12000 ms. A non-numeric
            // position is caught and logged.
            int pos = ((int) sec) * 1000;
            Log.i(TAG, "seek to:" + pos);
            if (isSessionEffect()) {
                mBaseListener.onSeekTo(pos);
                LocalPingbackWrapper.pingbackSeek("airplay", "", String.valueOf(pos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void videoPlayerSetRate(String rate) {
		Log.d(TAG, "videoPlayerSetRate, rate=" + rate);
		float r = Float.valueOf(rate);

		boolean isVideoPlaying = PSResourceManager.getInstance().isVideoPlaying();
		Log.d(TAG, "isVideoPlaying=" + isVideoPlaying + ", mVideoUrl=" + (mVideoUrl == null ? true : false));
		// A rate of 1 resumes only when a video is already playing and nothing is pending;
		// otherwise it launches the pending video. A rate of 0 pauses under the same condition.
		if (r == 1.0f) {
			if (isVideoPlaying && mVideoUrl == null) {
				if (isSessionEffect()) {
					mBaseListener.onResume();
				}
			} else {
				launchVideoPlayer(mVideoUrl, mStartPosition, curSession, false);
			}
		} else if (r == 0.0f) {
			if (isVideoPlaying && mVideoUrl == null) {
				if (isSessionEffect()) {
					mBaseListener.onPause();
				}
			}
		}
		// Every rate, including ones other than 0 and 1, is also forwarded while the session is
		// active.
		if (isSessionEffect()) {
			mBaseListener.onSetRate(r);
		}

	}

	@Override
	public void setVolume(String volume) {
		try {
			// Maps the range -30 to 0 onto 0 to 100: -15 gives 50 and -30 gives 0. A value of 0
			// gives 100, and anything below -30 goes negative; both fall outside 0 to 99 and are
			// dropped.
			long vol = Math.round((Double.parseDouble(volume) + AIRPLAY_VOLUME_INTERVAL) / AIRPLAY_VOLUME_INTERVAL * 100);
            if (vol < 0 || vol > 99) {
                Log.d (TAG, "workaround for iOS10, forbid airplay audio mute/max action");
            } else if (isSessionEffect()) {
				mBaseListener.onSetVolume((int) vol);
				LocalPingbackWrapper.pingbackSetVolume("airplay");
			}
		} catch (NumberFormatException e) {
			Log.w(TAG, "airplay volume format exception", e);
		}
	}

	@Override
	public void setVideoVolumn(String volume) {
		Log.i(TAG, "Callback ==> videoSetVolume(" + volume + ")");
		try {
			double vol = Double.parseDouble(volume);
			int v = 0;
			// Values above 1 are taken as percentages; values up to 1 are treated as fractions, so
			// 0.35 becomes 35.
			if (vol > 1) {
				v = (int) vol;
			} else {
				v = (int) Math.round(Double.parseDouble(volume) * 100);
			}
			if (isSessionEffect()) {
				mBaseListener.onSetVolume(v);
			}
		} catch (NumberFormatException e) {
			Log.w(TAG, "airplay volume format exception", e);
		}
	}

	@Override
	public String getDuration() {
		if (isSessionEffect()) {
			// The listener's milliseconds are reported as whole seconds, for example 61500 becomes
			// "61".
			return String.valueOf(mBaseListener.onGetDuration() / 1000);
		}
		return "0";
	}

	@Override
	public String getCurrPos() {
		String currpos = "0";
		if (isSessionEffect()) {
			int pos = mBaseListener.onGetPosition();
			int dur = mBaseListener.onGetDuration();
			// Within 2 s of the end, the full duration is reported; with pos 58500 and dur 60000
			// the result is "60".
			if (dur - pos < 2000) {
				pos = dur;
			}
			currpos = String.valueOf(pos / 1000);
		}
		return currpos;
	}

	@Override
	public float getRate() {
		if (isSessionEffect()) {
			return mBaseListener.onGetRate();
		}
		return 0.0f;
	}

	@Override
	public boolean getReadyToPlay() {
		return isSessionEffect();
	}

	@Override
	public Object controlCommand(String command, Object... args) {
		Object result = null;
		try {
			// Passes the command name and arguments to the CommandExecutor built over this
			// controller, which carries publishedOnInterface as a Command method. Failures are
			// printed and give null.
			result = commandExecutor.invoke(command, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@CommandExecutor.Command
	public void publishedOnInterface(String ifname) {
		PSServiceManager.getInstance().onAirplayServicePublished(ifname);
	}
}
