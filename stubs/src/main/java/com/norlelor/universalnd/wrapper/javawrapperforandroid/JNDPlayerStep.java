// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public enum JNDPlayerStep {
    JND_PLAYER_STEP_BEGIN, JND_PLAYER_STEP_AUTH, JND_PLAYER_STEP_DOWNLOAD, JND_PLAYER_STEP_FINAL
}
