package com.landerel.gala.pingback;

/**
 * A video source of the cloud configuration: keywords ("a|b|c") found in its video URLs and the
 * source's English and Chinese names.
 */
public class VideoSourceInfo {
    public String keywords;
    public String enName;
    public String cnName;

    @Override
    public String toString() {
        return "VideoSourceInfo{" + enName + ": " + keywords + "}";
    }
}
