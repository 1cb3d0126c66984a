/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.norlelor.video.lib.share.common.widget;

public interface RecordDailyFace {
}
