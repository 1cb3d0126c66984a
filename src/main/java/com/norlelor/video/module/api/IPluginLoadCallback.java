/*
 * Receives the outcome of a plugin load: its package and whether it succeeded.
 */
package com.norlelor.video.module.api;

public interface IPluginLoadCallback {
    void onResult(String packageName, boolean success);
}
