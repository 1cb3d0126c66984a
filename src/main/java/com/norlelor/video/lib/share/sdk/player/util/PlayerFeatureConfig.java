/*
 * Holds the key names of player feature flags and a helper that reads one flag as a boolean from a
 * nested bundle in the player's arguments.
 */
package com.norlelor.video.lib.share.sdk.player.util;

import android.os.Bundle;

public interface PlayerFeatureConfig {
    final String ELDER_MODE_CARD_SKIPAD = "elder_mode_card_skipad";

    final String MULTI_DIM_CARD_SKIPAD = "multi_dim_card_skipad";

    final String SUPPORT_HISTORY_RECORD = "support_history_record";

    final String SUPPORT_SCORE = "SUPPORT_SCORE";

    final String INTENT_PARAM_IS_ELDER_MODE_WINDOW = "is_elder_mode_window";

    public class Helper {
        /**
         * Returns defaultValue when the outer bundle is null or has no "player_feature_config"
         * bundle; otherwise Bundle.getBoolean also returns defaultValue when the key is absent.
         */
        public static boolean supportFeature(Bundle mBundle, final String key, boolean defaultValue) {
            if(mBundle != null){
                Bundle bundle = mBundle.getBundle("player_feature_config");
                if (bundle != null) {
                    defaultValue = bundle.getBoolean(key, defaultValue);
                }
                return defaultValue;
            }else{
                return defaultValue;
            }
        }
    }
}
