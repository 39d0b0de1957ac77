// Replacement for the Downloader library's DownloadImpl (not served): downloads a url to a file
// over HttpURLConnection on a background thread and reports on the main looper.
package com.download.library;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImpl {

    public interface DownloadListener {
        void onResult(Throwable throwable, File file);
    }

    private static DownloadImpl mInstance;
    private Context mContext;

    public static DownloadImpl getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadImpl();
        }
        return mInstance;
    }

    public DownloadImpl with(Context context) {
        mContext = context.getApplicationContext();
        return this;
    }

    /**
     * Downloads to a temporary file first, so the target only exists once complete.
     */
    public void enqueue(final String url, final File target, final DownloadListener listener) {
        final Handler handler = new Handler(mContext.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                File temp = new File(target.getPath() + ".tmp");
                try {
                    target.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setInstanceFollowRedirects(true);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    if (!temp.renameTo(target)) {
                        throw new java.io.IOException("cannot write " + target);
                    }
                } catch (Exception e) {
                    temp.delete();
                    error = e;
                }
                final Throwable result = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result, target);
                    }
                });
            }
        }).start();
    }
}
