// Stand-in for AndroidVideoCache (a local HTTP proxy that caches while streaming): hands back a file://
// URL for a fully cached URL, otherwise the original URL while the file is fetched into the cache in the
// background (OkHttp); the cache keeps to the set file count and size. Written from this app's calls.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpProxyCacheServer {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final File dir;
    private final FileNameGenerator names;
    private final long maxSize;
    private final int maxCount;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());

    private HttpProxyCacheServer(Builder b) {
        dir = b.dir;
        names = b.names;
        maxSize = b.maxSize;
        maxCount = b.maxCount;
    }

    public boolean isCached(String url) {
        return file(url).exists();
    }

    public String getProxyUrl(String url) {
        File f = file(url);
        if (f.exists()) {
            f.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(f).toString();
        }
        if (url.startsWith("http") && loading.add(url)) {
            loader.execute(() -> fetch(url, f));
        }
        return url;
    }

    private File file(String url) {
        return new File(dir, names.generate(url));
    }

    private void fetch(String url, File target) {
        File part = new File(dir, target.getName() + ".download");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful()) {
                dir.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                part.renameTo(target);
                trim();
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            loading.remove(url);
        }
    }

    /** Drops the least recently used files until count and size fit. */
    private void trim() {
        File[] files = dir.listFiles(f -> !f.getName().endsWith(".download"));
        Arrays.sort(files, (x, y) -> Long.compare(y.lastModified(), x.lastModified()));
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].length();
            if (i >= maxCount || size > maxSize) {
                files[i].delete();
            }
        }
    }

    public static class Builder {
        private File dir;
        private FileNameGenerator names;
        private long maxSize;
        private int maxCount;

        /**
         * The context is ignored and nothing gets a default, unlike the library's own cache
         * folder, MD5 names and size limit.
         */
        public Builder(Context context) {
        }

        public Builder cacheDirectory(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator names) {
            this.names = names;
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            maxSize = bytes;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
