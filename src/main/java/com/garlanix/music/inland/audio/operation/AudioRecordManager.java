/*
 * Records microphone audio as 16 kHz mono 16-bit PCM and encodes it to MP3 through LAME, writing a
 * timestamped file under the recording root. A lazily created singleton holds all state.
 * startRecord bumps a session counter and queues record on a single-thread executor, which builds
 * a fresh recorder and encoder, opens the file and posts its path to the listener, then reads and
 * encodes until isRecording clears or the session changes. Pausing only drops samples. stopRecord
 * and release just clear the flag; the worker then flushes the encoder, closes the file and frees
 * the recorder itself. Stop, pause and resume callbacks run on the caller's thread, while the
 * start callback is posted through the Handler.
 */
package com.garlanix.music.inland.audio.operation;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecordManager {
    private static final int SAMPLE_RATE = 16000;
    //录制专用的
    private AudioRecord mAudioRecorder;
    /**
     * Minimum recorder buffer size in bytes from getMinBufferSize; record also uses it as the
     * number of shorts requested per read.
     */
    private int mMinBuffer;
    private volatile static AudioRecordManager sInstance;
    private AndroidLame mAndroidLame;
    /**
     * Written by the caller's thread and polled by the worker loop, hence volatile.
     */
    private volatile boolean isRecording;
    private volatile boolean isPaused;
    /**
     * Incremented by each startRecord; a running worker compares it with the value it captured and
     * ends once a newer session has been queued.
     */
    private volatile int mSession;
    /**
     * Used as the recorder rate and as both LAME input and output rate, so no resampling happens.
     */
    private int inSamplerate = 16000;
    /**
     * Opened and closed only by the worker inside record.
     */
    FileOutputStream outputStream;
    /**
     * Prefix of every recording path; record appends currentTimeMillis and ".mp3", and the
     * presenter later parses the number between "_" and "." back into a time.
     */
    private String mp3filePath;
    private String mCurrentRecordFilePath;
    private Handler handler;
    private ExecutorService pool;
    private final String ROOT_PATH = KmzdConstants.ROOT_PATH;
    private OnVoiceRecordOperationListener mListener;

    public void setOnVoiceRecordOperationListener(OnVoiceRecordOperationListener listener) {
        mListener = listener;
    }

    /**
     * The Handler binds to the looper of the thread that first calls getsInstance, so that thread
     * needs a Looper. The single-thread executor runs queued sessions one after another, never
     * overlapping.
     */
    private AudioRecordManager() {
        handler = new Handler();
        pool = Executors.newSingleThreadExecutor();
        mp3filePath = ROOT_PATH + File.separator + "VoiceRecord_";
    }

    /**
     * Double-checked locking; sInstance is volatile so a second thread sees a fully built
     * instance.
     */
    public static AudioRecordManager getsInstance() {
        if (sInstance == null) {
            synchronized (AudioRecordManager.class) {
                if (sInstance == null) {
                    sInstance = new AudioRecordManager();
                }
            }
        }
        return sInstance;
    }

    private void initAudioRecord() {
        //CHANNEL_IN_MONO 是单声道,CHANNEL_IN_STEREO 是双声道
        mMinBuffer = AudioRecord.getMinBufferSize(inSamplerate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 录音
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, inSamplerate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, mMinBuffer * 2);
    }

    private void initAndroidLame() {
        // Mono output at 32 kbps with the same sample rate in and out.
        mAndroidLame = new LameBuilder()
                .setInSampleRate(inSamplerate)
                .setOutChannels(1)
                .setOutBitrate(32)
                .setOutSampleRate(inSamplerate)
                .build();
    }

    /**
     * If a session is still marked as running this only logs. Otherwise the flags are reset and
     * the session is bumped before queueing, so an older loop still draining sees the new session
     * and exits.
     */
    public void startRecord() {
        if (isRecording) {
            Log.i("xiang","正在录音");
        } else {
            isRecording = true;
            isPaused = false;
            mSession++;
            pool.execute(runnable);
        }
    }

    private void record() {
        Log.i("xiang", "录音开始...");
        // Captured once so this loop can tell whether a later startRecord has superseded it.
        int session = mSession;
        //在这里创建录音器和编码器
        initAudioRecord();
        initAndroidLame();
        //存放录音的数据
        int bufferSize = inSamplerate * 2 * 5;
        short[] buffer = new short[bufferSize];
        //存放音频编码后的数据
        byte[] mp3buffer = new byte[((int) (7200 + (buffer.length * 2 * 1.25)))];
        try {
            // Stored in the shared field so getRecordPath and stopRecord report this session's
            // file.
            mCurrentRecordFilePath = mp3filePath + System.currentTimeMillis() + ".mp3";
            File file = new File(mCurrentRecordFilePath);
            if (!file.getParentFile().exists()) {

                // mkdir creates only the last directory level, so the root's own parent must
                // already exist.
                file.getParentFile().mkdir();
            }
            if (file.exists()) {
                //文件已存在,那么我就删除掉
                file.delete();
            }
            file.createNewFile();

            outputStream = new FileOutputStream(file);

            // Posted to the Handler's thread so the listener runs there rather than on the worker.
            handler.post(()->{
                if(mListener != null) {
                    mListener.onStartRecord(mCurrentRecordFilePath);
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Frees the recorder and encoder and clears isRecording so a later startRecord is not
            // refused.
            abortRecord();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            abortRecord();
            return;
        }

        mAudioRecorder.startRecording();
        // The loop ends when stopRecord or release clears isRecording from another
        // thread, or when a startRecord made before this worker saw the stop queued the next
        // session.
        while (isRecording && session == mSession) {
            // read returns the number of shorts read or a negative error code; errors and zero
            // reads are skipped below.
            int bufferReadResult = mAudioRecorder.read(buffer, 0, mMinBuffer);
            if (bufferReadResult > 0 && !isPaused) {
                // The same array is passed as left and right input because the recording is mono.
                int encodedSize = mAndroidLame.encode(buffer, buffer, bufferReadResult, mp3buffer);
                //将录音保存
                if (encodedSize > 0) {
                    try {
                        outputStream.write(mp3buffer, 0, encodedSize);
                    } catch (IOException e) {
                        // A failed write drops just that chunk; the loop keeps recording.
                        e.printStackTrace();
                    }
                }
            }
        }

        //拼接最后的数据
        int flushResult = mAndroidLame.flush(mp3buffer);
        if (flushResult > 0) {
            try {
                outputStream.write(mp3buffer, 0, flushResult);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The recorder and encoder are rebuilt for every session, so both are released here.
        mAudioRecorder.stop();
        mAudioRecorder.release();
        mAndroidLame.close();
        // isRecording is left as it is: stopRecord or release cleared it, or a later startRecord
        // set it for the queued session.

        Log.i("xiang", "录音结束...");
    }

    /**
     * Reached only before startRecording, so the recorder is released without a stop call.
     */
    private void abortRecord() {
        mAudioRecorder.release();
        mAndroidLame.close();
        isRecording = false;
    }

    /**
     * Returns at once. The worker finishes the file asynchronously, so the listener gets the path
     * while the last frames may still be flushing.
     */
    public void stopRecord() {
        isRecording = false;
        if(mListener != null) {
            mListener.onStopRecord(mCurrentRecordFilePath);
        }

    }

    public void pauseRecord() {
        // The recorder keeps running, but samples read while paused are dropped instead of
        // encoded.
        isPaused = true;
        if(mListener != null) {
            mListener.onPauseRecord();
        }
    }

    /**
     * Encoding resumes with the next buffer read; nothing read while paused is recovered.
     */
    public void resumeRecord() {
        isPaused = false;
        if(mListener != null) {
            mListener.onResumeRecord();
        }
    }

    /**
     * 停止录音并清空当前录音路径
     */
    public void release() {
        // Until a new worker sets a path, getRecordPath returns null afterwards.
        isRecording = false;
        mCurrentRecordFilePath = null;
    }

    public String getRecordPath() {
        return mCurrentRecordFilePath;
    }


    /**
     * Each queued execution runs one full session through record.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            record();
        }
    };

    /**
     * Callbacks that report recorder state changes, each with the path where one is known.
     */
    public interface OnVoiceRecordOperationListener {
        void onStartRecord(String recordPath);
        void onStopRecord(String recordPath);
        void onPauseRecord();
        void onResumeRecord();
    }

}
