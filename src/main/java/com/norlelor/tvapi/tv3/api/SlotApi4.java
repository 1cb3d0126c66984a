/*
 * An empty reserved group that takes SlotApiGroup's lazy group setup unchanged.
 */
package com.norlelor.tvapi.tv3.api;

final class SlotApi4 extends SlotApiGroup {
}
