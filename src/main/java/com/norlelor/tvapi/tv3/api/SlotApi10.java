/*
 * An empty reserved group; all its behavior comes from SlotApiGroup's lazy init.
 */
package com.norlelor.tvapi.tv3.api;

final class SlotApi10 extends SlotApiGroup {
}
