/*
 * Declares no methods, so it carries only a type name for other code.
 */
package com.norlelor.sdk.player;

public interface IPingbackCacheManager {
}
