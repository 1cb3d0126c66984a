/*
 * Has no fields or methods; an instance carries no state.
 */
package com.norlelor.sdk.player;

public class AdCacheManager {
}
