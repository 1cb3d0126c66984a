/*
 * Maps numeric pingback ids to new pingback objects, and createPingback builds a fresh instance on
 * every call, so values added to one pingback never carry into the next. start() hands this
 * instance to PingbackFactory.initliaze; calling createPingback directly does not need it. The ids
 * are not contiguous: 103, 104, 106 to 110 and 119 to 122 have no case. Those ids, and any id
 * outside 92 to 129, throw IllegalArgumentException rather than returning null.
 */
package com.norlelor.video.player.feature.pingback;

import com.norlelor.video.player.feature.pingback.player.AIRecognizeGuideBackKeyClickPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeGuideOverlayClickPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeGuideShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeInProcessShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizePicRequestResultPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeRequestResultPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultBgmCardShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultComicStarCardClickPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultErrorClickPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultExceptionShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultGoodsCardShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultLotteryCardShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultRecommandCardClickPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultRecommandCardShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultRelationCardClickPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultStarCardClickPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultStarCardShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultSuccessShowPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeResultTabChangedPingback;
import com.norlelor.video.player.feature.pingback.player.AIRecognizeTabClickPingback;
import com.norlelor.video.player.feature.pingback.player.InteractBackDialogClickPingback;
import com.norlelor.video.player.feature.pingback.player.InteractBackDialogShowPingback;
import com.norlelor.video.player.feature.pingback.player.InteractStoryLineClickPingback;
import com.norlelor.video.player.feature.pingback.player.InteractStoryLineShowPingback;
import com.norlelor.video.player.feature.pingback.player.InteractStoryLineTabClickPingback;
import com.norlelor.video.player.feature.pingback.player.InteractionStoryLineSelectionClickPingback;
import com.norlelor.video.player.feature.pingback.player.InteractionStoryLineSelectionShowPingback;

/**
 * The player's pingback factory: maps each pingback id that the feature utils send to its class.
 * start() installs it as PingbackFactory's implementation.
 */
public class PingbackManager implements IPingbackFactory {

    /**
     * The factory is installed only by this call; constructing a PingbackManager alone installs
     * nothing.
     */
    public void start() {
        PingbackFactory.initliaze(this);
    }

    @Override
    public IPingback createPingback(int type) {
        // A plain switch on the id, where each case returns a new object, so two calls with the
        // same id never share an instance. Adding an id means adding both a case here and its
        // class import.
        switch (type) {
            // Ids 92 to 102 run without gaps and all map to AIRecognize* classes.
            case 92:
                return new AIRecognizeTabClickPingback();
            case 93:
                return new AIRecognizeGuideShowPingback();
            case 94:
                return new AIRecognizeInProcessShowPingback();
            case 95:
                return new AIRecognizeResultExceptionShowPingback();
            case 96:
                return new AIRecognizeResultSuccessShowPingback();
            case 97:
                return new AIRecognizeResultStarCardShowPingback();
            case 98:
                return new AIRecognizeResultRecommandCardShowPingback();
            case 99:
                return new AIRecognizeGuideOverlayClickPingback();
            case 100:
                return new AIRecognizeGuideBackKeyClickPingback();
            case 101:
                return new AIRecognizeResultStarCardClickPingback();
            case 102:
                return new AIRecognizeResultRecommandCardClickPingback();
            // 105 stands alone between the 92 to 102 block and 111. 103, 104 and 106 to 110 fall
            // to default and throw.
            case 105:
                return new AIRecognizeResultGoodsCardShowPingback();
            case 111:
                return new AIRecognizeResultRelationCardClickPingback();
            case 112:
                return new AIRecognizeResultErrorClickPingback();
            case 113:
                return new AIRecognizeResultComicStarCardClickPingback();
            // 114 and 115 map to the two request-result classes, one for the picture request and
            // one for the recognize request.
            case 114:
                return new AIRecognizePicRequestResultPingback();
            case 115:
                return new AIRecognizeRequestResultPingback();
            case 116:
                return new AIRecognizeResultBgmCardShowPingback();
            case 117:
                return new AIRecognizeResultLotteryCardShowPingback();
            case 118:
                return new AIRecognizeResultTabChangedPingback();
            // From 123 to 129 the cases map to the Interact and Interaction classes instead of the
            // AIRecognize ones, and 119 to 122 have no case.
            case 123:
                return new InteractStoryLineShowPingback();
            case 124:
                return new InteractBackDialogShowPingback();
            case 125:
                return new InteractStoryLineClickPingback();
            case 126:
                return new InteractBackDialogClickPingback();
            case 127:
                return new InteractStoryLineTabClickPingback();
            case 128:
                return new InteractionStoryLineSelectionShowPingback();
            case 129:
                return new InteractionStoryLineSelectionClickPingback();
            // Throwing here makes a wrong id fail at once, at the createPingback call. Returning
            // null would instead surface later as a NullPointerException where the result is used.
            default:
                throw new IllegalArgumentException("unknown pingback type " + type);
        }
    }
}
