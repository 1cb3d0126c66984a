// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public enum JNDStreamType {
    JND_STREAM_TYPE_NONE, JND_STREAM_TYPE_COMMON, JND_STREAM_TYPE_DOLBY, JND_STREAM_TYPE_HDR
}
