/*
 * A plain mutable holder for a star's name and avatar, read and written only through its getters
 * and setters; both fields stay null until set.
 */
package com.norlelor.video.lib.share.uikit2.data.data.Model;

/**
 * One star tab of the star recommendation card header.
 */
public class StarRecommendHeaderData {
    private String starName;
    private String starAvatar;

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getStarAvatar() {
        return starAvatar;
    }

    public void setStarAvatar(String starAvatar) {
        this.starAvatar = starAvatar;
    }
}
