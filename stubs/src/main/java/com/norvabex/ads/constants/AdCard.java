// Stand-in for the ad SDK's ad card kinds (com.norvabex.ads.constants.AdCard).
package com.norvabex.ads.constants;

public enum AdCard {
    AD_CARD_TV_BANNER, AD_CARD_MOBILE_FLOW, AD_CARD_TV_BLOCK
}
