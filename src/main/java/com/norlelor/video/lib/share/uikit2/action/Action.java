/*
 * Holds an action's type and route parts. When type is ACTION_TYPE_ROUTE, getRouteUri assembles
 * scheme, host, path and query into an android Uri; for any other type, or a null action, it
 * returns null. The instance getRouteUri delegates to the static one.
 */
package com.norlelor.video.lib.share.uikit2.action;

import android.net.Uri;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 点击、长按事件
 */
public class Action implements Serializable, Cloneable {
	private static final long serialVersionUID = 4416573255743646824L;

	public static final int ACTION_TYPE_DEFAULT = 0;
	public static final int ACTION_TYPE_ROUTE = 1;



	/**
	 * 动作类型，0代表默认旧类，1代表路由类
	 */
	public int type = ACTION_TYPE_DEFAULT;
	/**
	 * 路由的scheme
	 */
	public String scheme;
	/**
	 * 路由的host
	 */
	public String host;
	/**
	 * 路由的path
	 */
	public String path;
	/**
	 * 路由的query
	 */
	public HashMap<String, String> query;

	public boolean forbidenAction;/*Disable Action*/

	/**
	 * 克隆一个Action实例
	 */
	@JSONField(serialize = false)
	@Override
	public Action clone() {
		Action clone = null;
		try {
			// Object.clone gives a shallow copy, so the clone shares the original's query HashMap,
			// and changes to that map show through both.
			clone = (Action) super.clone();

		} catch (CloneNotSupportedException e) {// 此行代码永远不会执行
			e.printStackTrace();
		}
		return clone;
	}

	@Override
	public String toString() {
		return "Action{" + "scheme='" + scheme + '\'' + ", host='" + host + '\'' + ", path='" + path + '\''
				+ ", forbidenAction=" + forbidenAction + '}';
	}

	public static Uri getRouteUri(Action action) {
		Uri routeUri = null;
		if (action != null && action.type == ACTION_TYPE_ROUTE) {
			Uri.Builder builder = new Uri.Builder();
			builder.scheme(action.scheme);
			builder.authority(action.host);
			builder.path(action.path);
			Map<String, String> query = action.query;
			if (query != null && !query.isEmpty()) {
				for (Map.Entry<String, String> param : query.entrySet()) {
					builder.appendQueryParameter(param.getKey(), param.getValue());
				}
			}
			routeUri = builder.build();
		}
		return routeUri;
	}

	public Uri getRouteUri() {
		return getRouteUri(this);
	}

}
