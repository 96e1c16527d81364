/*
 * Records mono microphone audio at 44100 Hz into a file on a single background thread, appending
 * each session after whatever the file already holds. startRecording toggles a shared instance:
 * with the volatile recording flag clear it sets the flag and queues recordToFile on the executor,
 * and otherwise it clears the flag. stopRecording also clears the flag, and a cleared flag ends
 * the read loop. Each pass of the loop reads a buffer, scales the samples down with attenuate,
 * updates the amplitude and writes the bytes. When the loop ends, finishRecording adds the whole
 * seconds elapsed to duration. getInstance creates the executor, and release shuts it down and
 * drops the instance.
 */
package com.evlador.music.interfaces;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evlador.music.audio.AudioFileChecker;
import com.evlador.music.audio.BgMusicHelper;
import com.evlador.music.common.CommonUtils;
import com.evlador.music.config.AppState;
import com.evlador.music.utils.audio.BgMusicPlayer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Recorder {

    //录音对象
    private AudioRecord audioRecord;
    //采样精度，定义AudioFormat.ENCODING_PCM_16BIT
    private static final PCMFormat FORMAT = PCMFormat.PCM_16BIT;

    //是否正在录音
    public volatile boolean recording;

    /**
     * Sized in recordToFile from bufferSize and reused by every read of a session.
     */
    private short[] buffer;
    /**
     * Mean absolute sample value of the last successful read, set by computeAmplitude.
     */
    private double amplitude;
    private int bufferSize;
    private File file;
    /**
     * Whole seconds recorded, summed over sessions until resetDuration or releaseResources sets it
     * back to zero.
     */
    private int duration;

    /**
     * Replaced by every startRecording and stopRecording call; the failure notice uses whichever
     * listener is current when it runs on the main thread.
     */
    private RecordListener listener;
    /**
     * Static and shared by every instance; being single-threaded, it runs queued recordToFile
     * tasks one at a time in the order they were submitted.
     */
    private static ExecutorService executor;
    private static Recorder INSTANCE;
    /**
     * Delivers onRecordingFailed on the main thread, since recordToFile runs on the executor
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private long startTime;
    private long endTime;
    private RandomAccessFile randomFile;

    private Recorder() {
    }

    //单例模式创建音频管理类
    public static Recorder getInstance() {
        if (INSTANCE == null) {
            synchronized (Recorder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Recorder();
                }
            }
        }

        // The single-thread executor is made once, and again only after release has shut it
        // down, so repeated calls keep the executor the next recording uses.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();//单线程线程池
        }

        return INSTANCE;
    }

    //释放资源，静态方法
    public static synchronized void release() {
        if (INSTANCE != null) {
            INSTANCE.releaseResources();
        }
        // After this, the next getInstance builds a fresh Recorder, so the old instance's fields
        // are not carried over.
        INSTANCE = null;
    }

    //释放资源
    private void releaseResources() {
        // Nothing is released unless an AudioRecord is still held; finishRecording sets it to null
        // after a normal stop.
        if (audioRecord != null) {
            duration = 0;
            // shutdownNow interrupts the recording thread and discards any queued recordToFile
            // tasks.
            executor.shutdownNow();//停止录音线程
            audioRecord.release();
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Background music is toggled first, with the recording state from before this call, and only
     * when mediaName passes AudioFileChecker.isAudioFile.
     */
    public void startRecording(final String path, String mediaName, final RecordListener recordListener, final ActionListener actionListener, boolean hasTongLv, boolean hasMusic) {
        this.listener = recordListener;
        if (AudioFileChecker.isAudioFile(mediaName)) {
            BgMusicHelper.toggle(mediaName, actionListener, recording, hasTongLv, hasMusic);
        }

        if (recording) {
            if (listener != null) {
                listener.onRecordingPaused();
            }
            recording = false;
        } else {
            // The flag is set before the task is queued, so the read loop sees it as true on entry
            // unless a stop arrives first; if one does, the loop never runs and finishRecording
            // still returns true.
            recording = true;
            if (listener != null) {
                listener.onRecordingStarted();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // onRecordingFailed is posted only when recording fails; a normal stop does not
                    // call it.
                    if (!recordToFile(path)) {
                        notifyRecordingFailed();
                    }
                }
            });
        }
    }

    public void stopRecording(String mediaName, RecordListener recordListener) {
        this.listener = recordListener;
        if (AudioFileChecker.isAudioFile(mediaName)) { //停止背景音乐
            BgMusicPlayer.getInstance().stop();
        }

        // When not recording, only the music stop above applies; clearing the flag makes the read
        // loop exit after its current read.
        if (recording) {
            if (listener != null) {
                listener.onRecordingPaused();
            }
            recording = false;
        }
    }

    /**
     * Runs on the executor thread until recording is cleared. Returns true only after a normal
     * stop; a failed read, an IOException or a RuntimeException yields false.
     */
    public boolean recordToFile(String path) {
        try {
            file = new File(path);
            file.getParentFile().mkdirs();
            // createNewFile leaves an existing file intact, so a session reuses the file's earlier
            // data rather than replacing it.
            file.createNewFile();
            randomFile = new RandomAccessFile(new File(path), "rw");//以读写模式打开
            randomFile.seek(randomFile.length());//锁定指针到文件最后，之后就可以用write继续写入录音了

            //获取采样大小
            int minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, FORMAT.getAudioFormat());
            //此处设置buffer大小为录音1/10秒所对应的采样点数，减少buffer不足的可能性
            bufferSize = 44100 * FORMAT.getBytesPerFrame() / 10;
            if (minBufferSize > bufferSize) {
                bufferSize = minBufferSize;
            }
            //计算buffer对应的总帧数，如果不能被160整除M则补足到可整除
            int bufferFrameCount = bufferSize / FORMAT.getBytesPerFrame();
            // Example with 2 bytes per frame: bufferSize is 44100*2/10 = 8820, which is 4410
            // frames. Since 4410 % 160 = 90, the frames round up to 4480 and bufferSize becomes
            // 8960.
            if (bufferFrameCount % 160 != 0) {//当frame数没有整除160时
                bufferFrameCount = bufferFrameCount + (160 - bufferFrameCount % 160);
                bufferSize = bufferFrameCount * FORMAT.getBytesPerFrame();
            }
            buffer = new short[bufferSize];
            //单声道录音
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, FORMAT.getAudioFormat(), bufferSize);
            //开始录音
            audioRecord.startRecording();

            startTime = System.currentTimeMillis();
            // recording is volatile, so a stop from another thread is seen at the next loop check;
            // a read already in progress completes first.
            while (recording) {
                int read = audioRecord.read(buffer, 0, bufferSize);//把录音的音频数据读取到缓冲区
                attenuate(buffer, bufferSize);
                // A read of zero or a negative error code ends the session with false; the file
                // is closed in finally.
                if (read > 0) {
                    // Only the first read samples are measured and converted to bytes.
                    computeAmplitude(buffer, read);
                    try {//转字节
                        // An IOException while writing one buffer is logged, and recording
                        // continues with the next read.
                        byte[] data = CommonUtils.shortsToBytes(buffer, read, AppState.debugMode);
                        randomFile.write(data);//写入文件
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("record_log", "读取失败，返回false提示用户");
                    return false;
                }
            }
            randomFile.close();//停止录音，关闭存储
            return finishRecording();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            Log.e("record_log", "捕获异常，避免闪退，返回false提示用户");
            Log.e("record_log", String.valueOf(e.getMessage()));
        } finally {
            // Runs on every exit path, including the early false return, so the AudioRecord and
            // the file are released even when recording fails.
            if (audioRecord != null) {
                audioRecord.release();
            }
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 衰减
     */
    int attenuate(short[] buffer, int bufferReadResult) {
        int result = 0;
        for (int i = 0; i < bufferReadResult; i++) {
            // The arithmetic shift divides by 4, rounding toward negative infinity: 1000 becomes
            // 250, and -5 becomes -2.
            buffer[i] = (short) (buffer[i] >> 2); //缩小为1/4
        }
        return result;
    }

    //完成录音
    private boolean finishRecording() {
        // Stops and releases the recorder, then sets it to null so that releaseResources skips it
        // later.
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        endTime = System.currentTimeMillis();
        // Integer division drops the partial second of each session: 2999 ms adds 2, so two such
        // sessions add 4 rather than 5.
        int time = (int) ((endTime - startTime) / 1000);
        duration += time;
        Log.e("recitationActivity", "endTime == " + duration);
        return true;
    }


    public void notifyRecordingFailed() {
        // The listener is checked on the main thread because it may have been replaced or set to
        // null since the post.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordingFailed();
                }
            }
        });
    }

    /**
     * Writes the volatile flag directly, without the listener callbacks or background-music
     * handling of startRecording and stopRecording.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public int getDuration() {
        return duration;
    }

    public void resetDuration() {
        this.duration = 0;
    }

    //计算音量振幅
    private void computeAmplitude(short[] buffer, int bufferReadResult) {
        int sum = 0;
        for (int i = 0; i < bufferReadResult; i++) {
            sum += Math.abs(buffer[i]);
        }
        if (bufferReadResult > 0) {
            // The sum is divided as an int before storing: samples 3, -5 and 4 sum to 12 and give
            // 4.0. The check leaves the last value in place instead of dividing by zero.
            amplitude = sum / bufferReadResult;
        }
    }

}
