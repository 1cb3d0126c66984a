/*
 * Callback contract for multiscreen events: seeks to a timeline position, playback notifications
 * with a message, and pushed media URIs with a restart flag.
 */
package com.norlelor.video.lib.share.multiscreen.coreservice;

import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;

public interface IMSStandListener {

	void onSeek(MSMessage.SeekTimeKind kind, long timeline);

	void onNotify(MSMessage.PlayKind kind, String msg);

	void setAVTransportURI(MSMessage.PushKind kind, String videoInfo, boolean restart);
}
