package com.norlelor.download.base;

/**
 * Downloads files into named folders; a file already downloaded is answered at once.
 */
public interface IDownloader {
    void loadFile(FileRequest request, IFileCallback callback);

    /** @return where the file of url is (or would be) saved in folder */
    String getFilePathFromUrl(String url, String folder);

    void removeFilesInFolder(String folder);
}
