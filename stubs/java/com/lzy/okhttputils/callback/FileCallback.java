// Stands in for com.lzy.okhttputils.callback.FileCallback (okhttp-utils): saves the answer's body as
// destFileDir/destFileName, reporting progress; all methods but saveFile are called on the main thread.
package com.lzy.okhttputils.callback;

import android.os.SystemClock;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class FileCallback {
    private static final long PROGRESS_EVERY_MS = 200;
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onBefore(BaseRequest request) {
    }

    public abstract void onResponse(boolean isFromCache, File file, Request request, Response response);

    /** progress: 0 to 1 (0 when the size is unknown); networkSpeed: bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    /** Runs on OkHttp's thread. A partly written file is deleted, so only a whole download is left. */
    public File saveFile(Response response) throws IOException {
        // This stub gives a null or empty folder or name no default. The library falls back to a
        // download folder and a name taken from the answer.
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long done = 0;
        long start = SystemClock.elapsedRealtime(), reported = start;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - reported >= PROGRESS_EVERY_MS) {
                    reported = now;
                    progress(done, total, now - start);
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        progress(done, total, SystemClock.elapsedRealtime() - start);
        return file;
    }

    private void progress(final long done, final long total, long elapsedMs) {
        final long speed = done * 1000 / Math.max(1, elapsedMs);
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, total, total > 0 ? (float) done / total : 0, speed);
            }
        });
    }
}
