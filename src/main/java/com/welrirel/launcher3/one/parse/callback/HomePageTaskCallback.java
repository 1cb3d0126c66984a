/*
 * Four callbacks a home-page task reports: JSON on success, a last-modify string, or errors.
 */
package com.welrirel.launcher3.one.parse.callback;

public interface HomePageTaskCallback {
    void onDownloadSuccess(String homePageDataJsonString);

    void onDownloadError(String message);

    void onCheckLastModify(String onLineModify);

    void onError(int code,String message);
}
