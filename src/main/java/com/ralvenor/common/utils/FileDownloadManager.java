/*
 * Downloads a URL to a file on the calling thread, using one shared OkHttpClient, and reports only
 * success or failure. The parent directory is created first, the body is streamed in 8 KB chunks,
 * and try-with-resources closes the response and both streams.
 */
package com.ralvenor.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步下载文件，需在子线程调用
 */
public class FileDownloadManager {

    private static final FileDownloadManager INSTANCE = new FileDownloadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadResult downloadFile(String url, File dest) {
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status returns before dest is opened, so any existing file there stays as
            // it was.
            if (!response.isSuccessful()) {
                LogUtils.e("下载失败：" + url + " " + response.code());
                return new DownloadResult(false);
            }
            // Opening dest truncates any earlier file at that path.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return new DownloadResult(true);
        } catch (Exception e) {
            LogUtils.e("下载失败：" + url + " " + e);
            // Any exception deletes dest, including one raised before dest was opened, so a failed
            // call leaves no partial file but also removes any older file at that path.
            dest.delete();
            return new DownloadResult(false);
        }
    }

    public static class DownloadResult {
        private final boolean downloadSuccess;

        DownloadResult(boolean downloadSuccess) {
            this.downloadSuccess = downloadSuccess;
        }

        public boolean isDownloadSuccess() {
            return downloadSuccess;
        }
    }
}
