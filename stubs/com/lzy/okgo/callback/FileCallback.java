// Stand-in for OkGo's FileCallback: saves the body as destDir/destName (name from the URL when
// empty), reporting download progress on the main thread.
package com.lzy.okgo.callback;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private String destDir;
    private String destName;

    public FileCallback() {
    }

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        List<String> segments = response.request().url().pathSegments();
        // The name comes only from the last URL segment; real OkGo first checks the
        // Content-Disposition header.
        String name = TextUtils.isEmpty(destName) ? segments.get(segments.size() - 1) : destName;
        // With the no-argument constructor destDir is null and this throws; real OkGo falls back
        // to a default download folder.
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, TextUtils.isEmpty(name) ? "download" : name);
        ResponseBody body = response.body();
        long total = body.contentLength(), done = 0, shown = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                if (total > 0 && done < total && now - shown >= 200) {
                    shown = now;
                    progress(file, (float) done / total);
                }
            }
        }
        progress(file, 1f);
        return file;
    }

    private void progress(File file, float fraction) {
        final Progress progress = new Progress();
        progress.filePath = file.getAbsolutePath();
        progress.fraction = fraction;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
    }
}
