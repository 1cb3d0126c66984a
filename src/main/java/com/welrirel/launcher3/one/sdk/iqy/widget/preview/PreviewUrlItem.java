/*
 * Holds one preview image URL with loaded and loading flags, which resetFlag sets back to false.
 */
package com.welrirel.launcher3.one.sdk.iqy.widget.preview;

public class PreviewUrlItem {
    public String url;
    public boolean loaded = false;
    public boolean loadding = false;

    public PreviewUrlItem( String url){
        this.url = url;
    }

    public void resetFlag() {
        loaded = false;
        loadding = false;
    }
}
