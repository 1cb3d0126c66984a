/*
 * Runnable base that carries an episode index, 0 by default, for a subclass's run method to read.
 */
package com.norlelor.video.lib.share.sdk.player;

public abstract class EpisodeSelectRunable implements Runnable {
    private int episodeIndex = 0;

    public void setEpisodeIndex(int index) {
        this.episodeIndex = index;
    }

    public int getEpisodeIndex() {
        return this.episodeIndex;
    }
}
