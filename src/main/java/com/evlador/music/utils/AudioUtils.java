/*
 * Static helpers for audio files: one reads a file's duration from its first track's format, the
 * other joins the raw bytes of several files into one output file in list order. Merging stops at
 * the first input that fails the validity check, and that failure is reported to the listener on
 * the given handler's thread.
 */
package com.evlador.music.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;

import com.evlador.music.audio.AudioFileChecker;
import com.evlador.music.common.LogUtils;
import com.evlador.music.interfaces.StateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class AudioUtils {
    //获取音频长度，单位微秒
    public static long getAudioDuration(String audioPath) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaFormat mediaFormat;
        long duration = 0L;
        try {
            mediaExtractor.setDataSource(audioPath);
            // Only track 0 is read; if its format has no duration the result stays 0, and an
            // exception while setting up is logged and also gives 0.
            mediaFormat = mediaExtractor.getTrackFormat(0);
            if (mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                //获取文件声音长度
                duration = mediaFormat.getLong(MediaFormat.KEY_DURATION);
            }
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        } catch (Exception e) {
            LogUtils.error("设置音频文件路径错误", e);
        }
        return duration;
    }

    public static boolean mergeAudioFiles(List<String> inputFiles, final String outputFile, final Handler handler, final StateListener listener) {
        OutputStream output = null;
        try {
            // Opening the output truncates any existing file, so on a false return the bytes
            // copied before that point remain in it.
            output = new FileOutputStream(new File(outputFile));
            byte[] buf = new byte[1024];
            int len;
            for (String inputFile : inputFiles) {
                File file = new File(inputFile);
                if (AudioFileChecker.isValid(inputFile)) {
                    InputStream input = new FileInputStream(file);
                    // Bytes are copied unchanged in 1024-byte chunks with no header handling, so
                    // the output is the inputs' bytes placed end to end.
                    while ((len = input.read(buf)) != -1) {
                        output.write(buf, 0, len);
                    }
                    input.close();
                } else {
                    // The listener call runs later on the handler's thread; this method returns
                    // false at once and does not wait for it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFileMissing(true);
                        }
                    });
                    return false;
                }
            }
            // An empty input list gives an empty output file and true.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
