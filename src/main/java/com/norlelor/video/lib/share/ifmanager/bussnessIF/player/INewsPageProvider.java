/*
 * Starts the news page from a Context, with an int from argument.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;

public interface INewsPageProvider {

	void startNewsPage(Context context, int from);
}
