// Stand-in for snappysmoothscroller (com.nshmura:snappysmoothscroller, not served by Maven Central): where a
// scrolled-to item comes to rest.
package com.nshmura.snappysmoothscroller;

public enum SnapType {
    START, END, CENTER, VISIBLE
}
