/*
 * Declares a voice interaction contract in which string keys name interaction kinds. Callers
 * enable a kind with an extras map and disable one kind or all, while the create methods supply
 * directive maps and createCustomUserInteractionDirective turns such a map into a string.
 * Wrapper's getInterface returns the object itself, and asInterface casts an arbitrary object
 * back, giving null for null or any other type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.voice;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

import java.util.Map;

/**
 * Voice
 *
 */
public interface ICustomUserInteractions extends IInterfaceWrapper {
	/**
	 * user interaction key
	 */
	String KEY_VOICE_SEARCH = "voice_search";// voice search

	String KEY_LIVE = "live";// live directive

	String KEY_PLAY_CAST = "play_cast";// play cast

	String KEY_ALBUM_DETAIL = "album_detail";// album detail

	void enableCustomUserInteractions(String key, Map<String, String> extras);
	
	void disableCustomUserInteractions(String key);
	
	void disableCustomUserInteractions();
	
	Map<String, String> createLiveDirective();
	
	Map<String, String> createPlayCastDirective();
	
	Map<String, String> createAlbumDetailDirective();

	String createCustomUserInteractionDirective(Map<String, String> paramMap);

	public static abstract class Wrapper implements ICustomUserInteractions {
		public Object getInterface() {
			return this;
		}
	
		public static ICustomUserInteractions asInterface(Object wInterface) {
			if (wInterface == null || !(wInterface instanceof ICustomUserInteractions)) {
				return null;
			}
			return (ICustomUserInteractions) wInterface;
		}
	}
}
