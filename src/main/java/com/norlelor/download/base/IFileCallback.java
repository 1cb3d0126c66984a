/*
 * Answers a FileRequest with the saved file's path or the failure.
 */
package com.norlelor.download.base;

public interface IFileCallback {
    void onSuccess(FileRequest request, String filePath);

    void onFailure(FileRequest request, Exception e);
}
