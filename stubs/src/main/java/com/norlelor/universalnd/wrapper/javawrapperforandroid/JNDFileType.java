// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public enum JNDFileType {
    FILE_TYPE_F4V, FILE_TYPE_TS, FILE_TYPE_MP4
}
