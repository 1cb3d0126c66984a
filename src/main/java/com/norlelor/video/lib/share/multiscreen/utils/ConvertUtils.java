/*
 * Converts objects whose types are not known at compile time into this package's MSMessage kinds,
 * Action, Video and PushVideo, using reflection. Enum-like inputs are matched on the string their
 * name() method returns. A name that is not listed, or a failed reflective call, falls through to
 * the method's final branch. Record-like inputs are copied field by field as Strings, and a
 * ReflectException on any field discards the whole object, so the method returns null.
 * convertVideoList builds on convertVideo and skips the entries it cannot convert.
 */
package com.norlelor.video.lib.share.multiscreen.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Action;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.PushVideo;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Video;
import com.norlelor.video.lib.share.utils.Reflect;
import com.norlelor.video.lib.share.utils.ReflectException;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

	/**
	 * Calls name() reflectively. If that throws ReflectException, kind stays null and no branch
	 * matches, so the result is UNKOWN, the same as for any unlisted name such as "ENTER".
	 */
	public static MSMessage.KeyKind convertKeyKind(Object keyKind) {
		String kind = null;
		try {
			kind = (String) Reflect.on(keyKind).call("name").get();
		} catch (ReflectException e) {
			e.printStackTrace();
		}

		if ("RIGHT".equals(kind)) {
			return MSMessage.KeyKind.RIGHT;
		} else if ("UP".equals(kind)) {
			return MSMessage.KeyKind.UP;
		} else if ("LEFT".equals(kind)) {
			return MSMessage.KeyKind.LEFT;
		} else if ("DOWN".equals(kind)) {
			return MSMessage.KeyKind.DOWN;
		} else if ("HOME".equals(kind)) {
			return MSMessage.KeyKind.HOME;
		} else if ("CLICK".equals(kind)) {
			return MSMessage.KeyKind.CLICK;
		} else if ("BACK".equals(kind)) {
			return MSMessage.KeyKind.BACK;
		} else if ("MENU".equals(kind)) {
			return MSMessage.KeyKind.MENU;
		} else if ("VOLUME_UP".equals(kind)) {
			return MSMessage.KeyKind.VOLUME_UP;
		} else if ("VOLUME_DOWN".equals(kind)) {
			return MSMessage.KeyKind.VOLUME_DOWN;
		} else {
			return MSMessage.KeyKind.UNKOWN;
		}

	}

	/**
	 * Returns null for a null list and a new list otherwise. Elements for which convertVideo
	 * returns null are dropped, so three inputs with one unreadable give two Videos, and an empty
	 * input gives an empty list.
	 */
	public static List<Video> convertVideoList(List<?> video) {

		if (video == null) {

			return null;

		} else {

			List<Video> videos = new ArrayList<Video>();
			for (Object object : video) {

				Video v = convertVideo(object);
				if (v != null) {

					videos.add(v);
				}

			}

			return videos;

		}

	}

	/**
	 * Reads eight named fields from the source and casts each to String. The source must declare
	 * every one of them, because a single missing field raises ReflectException and the method
	 * returns null instead of a partly filled Video.
	 */
	public static Video convertVideo(Object video) {

		if (video == null) {

			return null;

		} else {
			
			try {
				
				Reflect reflect = Reflect.on(video);
				
				Video v = new Video();
				v.aid = (String) reflect.field("aid").get();
				v.tvid = (String) reflect.field("tvid").get();
				v.history = (String) reflect.field("history").get();
				v.title = (String) reflect.field("title").get();
				v.collection_id = (String) reflect.field("collection_id").get();
				v.channel_id = (String) reflect.field("channel_id").get();
				v.boss = (String) reflect.field("boss").get();
				v.ctype = (String) reflect.field("ctype").get();
				
				LogUtils.d("tvmultiscreen/utils/convertVideo", v.toString()); 

				return v;
				
			} catch (ReflectException e) {
				
				e.printStackTrace();
				
				return null;
			}

		}

	}

	/**
	 * Unlike convertKeyKind, this method has no unknown value. Any name other than ONLINE or
	 * OFFLINE maps to PULLVIDEO, including the null name left after a reflection failure.
	 */
	public static MSMessage.RequestKind convertRequestKind(Object requestKind) {

		String kind = null;

		try {
			
			kind = (String) Reflect.on(requestKind).call("name").get();
			
		} catch (ReflectException e) {
			
			e.printStackTrace();
		}

		if ("ONLINE".equals(kind)) {

			return MSMessage.RequestKind.ONLINE;

		} else if ("OFFLINE".equals(kind)) {

			return MSMessage.RequestKind.OFFLINE;

		} else {

			return MSMessage.RequestKind.PULLVIDEO;
		}

	}

	/**
	 * Uses the same copy-by-reflection scheme as convertVideo, but over eighteen fields, adding
	 * res, platform, auth, timestamp, uri, session and others. Any ReflectException returns null
	 * rather than a partial PushVideo.
	 */
	public static PushVideo convertPushVideo(Object video) {

		if (video == null) {

			return null;

		} else {

			try {
				
				Reflect reflect = Reflect.on(video);

				PushVideo pushVideo = new PushVideo();
				
				pushVideo.aid = (String) reflect.field("aid").get();
				pushVideo.tvid = (String) reflect.field("tvid").get();
				pushVideo.collection_id = (String) reflect.field("collection_id").get();
				pushVideo.channel_id = (String) reflect.field("channel_id").get();
				pushVideo.res = (String) reflect.field("res").get();
				pushVideo.boss = (String) reflect.field("boss").get();
				pushVideo.ctype = (String) reflect.field("ctype").get();
				pushVideo.title = (String) reflect.field("title").get();
				pushVideo.history = (String) reflect.field("history").get();
				pushVideo.open_for_oversea = (String) reflect.field("open_for_oversea").get();
				pushVideo.platform = (String) reflect.field("platform").get();
				pushVideo.auth = (String) reflect.field("auth").get();
				pushVideo.timestamp = (String) reflect.field("timestamp").get();
				pushVideo.v = (String) reflect.field("v").get();
				pushVideo.uri = (String) reflect.field("uri").get();
				pushVideo.session = (String) reflect.field("session").get();
				pushVideo.videoSource = (String) reflect.field("videoSource").get();
				pushVideo.mbversion = (String) reflect.field("mbversion").get();

				return pushVideo;
				
			} catch (ReflectException e) {
				
				e.printStackTrace();
				
				return null;
			}
		}

	}

	/**
	 * Matches the source's enum name, not Action's lowercase value, which is why findAction is not
	 * used here. Anything other than BACK, CLICK or SCREEN_SHOT becomes NONE.
	 */
	public static Action convertAction(Object action) {
		String kind = null;
		try {
			kind = (String) Reflect.on(action).call("name").get();
		} catch (ReflectException e) {
			e.printStackTrace();
		}

		if ("BACK".equals(kind)) {
			return Action.BACK;
		} else if ("CLICK".equals(kind)) {
			return Action.CLICK;
		} else if ("SCREEN_SHOT".equals(kind)) {
			return Action.SCREEN_SHOT;
		} else {
			return Action.NONE;
		}
	}

	/**
	 * The final branch is also the fallback. VOLUME is returned for every name not tested above,
	 * such as "SHUFFLE", and for a null name after ReflectException.
	 */
	public static MSMessage.PlayKind convertPlayKind(Object playKind) {
		String kind = null;

		try {
			kind = (String) Reflect.on(playKind).call("name").get();
		} catch (ReflectException e) {
			e.printStackTrace();
		}

		if ("PLAY".equals(kind)) {

			return MSMessage.PlayKind.PLAY;

		} else if ("PAUSE".equals(kind)) {

			return MSMessage.PlayKind.PAUSE;

		} else if ("STOP".equals(kind)) {

			return MSMessage.PlayKind.STOP;

		} else if ("PREVIOUS".equals(kind)) {

			return MSMessage.PlayKind.PREVIOUS;

		} else if ("NEXT".equals(kind)) {

			return MSMessage.PlayKind.NEXT;

		} else if ("MUTE".equals(kind)) {

			return MSMessage.PlayKind.MUTE;

		} else {

			return MSMessage.PlayKind.VOLUME;
		}
	}

	/**
	 * Only three names are tested. RELATIVE_COUNT is returned for everything else, including a
	 * failed name() call.
	 */
	public static MSMessage.SeekTimeKind convertSeekTimeKind(Object timeKind) {
		String kind = null;

		try {
			kind = (String) Reflect.on(timeKind).call("name").get();
		} catch (ReflectException e) {
			e.printStackTrace();
		}

		if ("ABSOLUTE_TIME".equals(kind)) {

			return MSMessage.SeekTimeKind.ABSOLUTE_TIME;

		} else if ("ABSOLUTE_COUNT".equals(kind)) {

			return MSMessage.SeekTimeKind.ABSOLUTE_COUNT;

		} else if ("RELATIVE_TIME".equals(kind)) {

			return MSMessage.SeekTimeKind.RELATIVE_TIME;

		} else {

			return MSMessage.SeekTimeKind.RELATIVE_COUNT;
		}

	}

	/**
	 * VIDEO and MUSIC are matched. Every other name, or a null one after ReflectException, becomes
	 * PHOTO.
	 */
	public static MSMessage.PushKind convertPushKind(Object pushKind) {
		String kind = null;

		try {
			kind = (String) Reflect.on(pushKind).call("name").get();
		} catch (ReflectException e) {
			e.printStackTrace();
		}

		if ("VIDEO".equals(kind)) {

			return MSMessage.PushKind.VIDEO;

		} else if ("MUSIC".equals(kind)) {

			return MSMessage.PushKind.MUSIC;

		} else {

			return MSMessage.PushKind.PHOTO;
		}
	}
}
