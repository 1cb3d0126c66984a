/*
 * Integer lifecycle state codes, from STATE_ANY as 0 up to STATE_DESTROY as 6, numbered in
 * lifecycle order.
 */
package com.norlelor.video.lib.share.data.lifecycle;

public interface ILifecycleState {

    int STATE_ANY = 0;

	int STATE_CREATE = 1;

	int STATE_START = 2;

	int STATE_RESUME = 3;

	int STATE_PAUSE = 4;

	int STATE_STOP = 5;

	int STATE_DESTROY = 6;
}
