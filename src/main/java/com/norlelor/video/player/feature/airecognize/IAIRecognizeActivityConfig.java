/*
 * Declares two player hooks: map a lottery result string to a returned string, and update white
 * cards.
 */
package com.norlelor.video.player.feature.airecognize;

public interface IAIRecognizeActivityConfig {
    String getLotteryResultOfPlayer(String result);

    void updateWhiteCardsOfPlayer(String whiteCards);
}
