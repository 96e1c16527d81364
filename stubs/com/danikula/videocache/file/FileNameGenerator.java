// Stand-in for AndroidVideoCache: names a URL's cache file; written from this app's calls.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
