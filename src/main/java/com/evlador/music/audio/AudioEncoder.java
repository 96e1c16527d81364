/*
 * Two background jobs build the published recitation: mixBgMusic turns the chosen music into a raw
 * PCM file, and encodeToMp3 later reads that file beside the voice recording to write the MP3.
 * Each public method starts a new thread and runs a private worker (decodeToPcm or encode) that
 * reports success as a boolean. The listener callback is then posted through the shared
 * main-thread Handler. The PCM file is the hand-off between the two calls, so encodeToMp3 needs a
 * finished mixBgMusic first, and the MP3 file must already exist. Both files use the recorder's
 * format, so their samples line up one to one when mixed.
 */
package com.evlador.music.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.evlador.music.interfaces.PlaybackListener;
import com.evlador.music.interfaces.StateListener;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Builds the published recitation: the background music is decoded to PCM at the recording's
 * rate (44100 Hz mono, 16-bit little-endian), then voice and music are mixed and encoded to MP3
 * with LAME. The work runs on its own thread; the listener hears back on the main thread.
 */
public class AudioEncoder {

    /**
     * Frames per second of the voice recording; it converts seconds to frame indexes, is the
     * resampling target and is LAME's input rate.
     */
    private static final int RECORD_RATE = 44100;
    /**
     * Samples mixed and encoded per pass; the byte buffers hold twice this, two bytes per 16-bit
     * sample.
     */
    private static final int CHUNK = 4096;
    /**
     * Created once for the class; every listener callback goes through it, so listeners run on the
     * main thread, never on the worker.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Decodes the music file into pcmPath, from startSeconds up to endSeconds, mixed down to mono
     * and resampled to 44100 Hz. Then listener.onBgMusicDecoded() runs, or onFileMissing(false)
     * when the music can't be decoded.
     */
    public static void mixBgMusic(final String musicPath, final String pcmPath, final int startSeconds,
                                  final int endSeconds, final StateListener listener) {
        // Decoding blocks for the length of the file, so it runs on a fresh thread; nothing here
        // joins or cancels it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Seconds become output frame indexes, e.g. start 10 and end 30 give 441000 and
                // 1323000; the long cast keeps the product from overflowing int, which would
                // happen past about 48,695 seconds (2^31 / 44100).
                final boolean decoded = decodeToPcm(musicPath, pcmPath, (long) startSeconds * RECORD_RATE,
                        (long) endSeconds * RECORD_RATE);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (decoded) {
                            listener.onBgMusicDecoded();
                        } else {
                            // false tells onFileMissing that the missing file is the music, not
                            // the MP3, the same flag encodeToMp3 uses for a missing PCM file.
                            listener.onFileMissing(false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Decodes through MediaExtractor and MediaCodec and writes 16-bit little-endian mono frames.
     * Returns false on any IOException or RuntimeException or when no audio track exists, and true
     * otherwise, even when the music ends before endSample and the file is shorter.
     */
    private static boolean decodeToPcm(String musicPath, String pcmPath, long firstSample, long endSample) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        // The output file is opened, and so created or emptied, before the source is checked, so a
        // failed decode can leave an empty or partial PCM file.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pcmPath))) {
            extractor.setDataSource(musicPath);
            MediaFormat format = null;
            // Picks the first track whose MIME type starts with audio/; the format check in the
            // loop condition stops at the first match.
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    format = extractor.getTrackFormat(i);
                    extractor.selectTrack(i);
                }
            }
            if (format == null) {
                return false;
            }
            // Starting values from the container; the decoder's own output format replaces them if
            // it reports a change.
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            ByteBuffer[] inputs = codec.getInputBuffers();
            ByteBuffer[] outputs = codec.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            long written = 0;
            // acc carries the resampling remainder between frames: each input frame adds 44100 and
            // each output frame subtracts rate. At 48000 Hz the first frame leaves 44100 (nothing
            // written), the second makes 88200, writing one frame and leaving 40200; at 22050 Hz
            // each input frame writes two.
            long acc = 0;
            // written counts output frames at 44100 Hz from the start of the music, including the
            // ones before firstSample that are skipped, so the loop stops once endSample frames
            // have been produced.
            while (written < endSample) {
                if (!inputDone) {
                    // Waits up to 10 ms (10000 µs) for a free input buffer; on timeout it moves on
                    // to drain output, so feeding and draining alternate.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(inputs[in], 0);
                        // A negative size means the extractor has no more samples; an empty buffer
                        // with the end-of-stream flag tells the decoder to finish.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                // With the buffer-array API the array can be replaced, so the cached outputs must
                // be refreshed or indexes would point at stale buffers.
                if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputs = codec.getOutputBuffers();
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The rate and channel count used for resampling and down-mixing come from
                    // what the decoder actually emits.
                    rate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (index >= 0) {
                    ByteBuffer buffer = outputs[index];
                    // Restricts the view to the valid bytes that info reports, so only decoded
                    // samples are read.
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    ShortBuffer samples = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    // Only whole frames are consumed, one sample per channel; a trailing partial
                    // frame is left unread.
                    while (samples.remaining() >= channels && written < endSample) {
                        int sum = 0;
                        for (int c = 0; c < channels; c++) {
                            // Sums the channels of one frame in an int; dividing by channels later
                            // gives their average, e.g. left 1000 and right -200 give 400.
                            sum += samples.get();
                        }
                        // Sample-and-hold resampling: each input frame is repeated (or dropped)
                        // so that rate input frames become RECORD_RATE output frames.
                        for (acc += RECORD_RATE; acc >= rate && written < endSample; acc -= rate, written++) {
                            // Frames before firstSample are counted but not written, which trims
                            // the start of the music.
                            if (written >= firstSample) {
                                int mono = sum / channels;
                                // OutputStream.write(int) keeps the low 8 bits, so these two
                                // writes store the sample low byte first.
                                out.write(mono);
                                out.write(mono >> 8);
                            }
                        }
                    }
                    // Buffers must be handed back to the codec or dequeueOutputBuffer runs out of
                    // them.
                    codec.releaseOutputBuffer(index, false);
                    // End-of-stream on output ends decoding even when fewer than endSample frames
                    // were produced.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            // codec is still null when setup failed before createDecoderByType, so only a created
            // codec is released.
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    /**
     * Mixes the recorded voice (raised by voiceGain) with the decoded music (scaled by bgWeight,
     * shorter music leaves silence) and encodes the result to mp3Path at outSampleRate. The
     * listener gets onProgress(percent) along the way, then onEncodeSuccess() when done
     * or onEncodeFailed() on failure; onFileMissing(true) when the MP3 file was not created
     * beforehand, onFileMissing(false) when the music PCM file is missing.
     */
    public static <L extends PlaybackListener & StateListener> void encodeToMp3(
            final String recordPath, final String bgPcmPath, final String mp3Path, final boolean stereo,
            final float voiceGain, final float bgWeight, final int outSampleRate, final L listener) {
        // Encoding runs on its own thread; results come back through MAIN.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked before any encoding: the MP3 must already exist and so must the PCM.
                // When both are missing mp3Missing is true, so the MP3 is the one reported.
                if (!new File(mp3Path).exists() || !new File(bgPcmPath).exists()) {
                    final boolean mp3Missing = !new File(mp3Path).exists();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFileMissing(mp3Missing);
                        }
                    });
                    return;
                }
                // Progress callbacks are posted from inside encode while it runs; success or
                // failure is posted after it returns.
                final boolean done = encode(recordPath, bgPcmPath, mp3Path, stereo, voiceGain, bgWeight,
                        outSampleRate, listener);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            listener.onEncodeSuccess();
                        } else {
                            listener.onEncodeFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads voice and music as 16-bit little-endian samples in step, mixes them, clamps to the
     * short range and feeds LAME; returns false on IOException.
     */
    private static boolean encode(String recordPath, String bgPcmPath, String mp3Path, boolean stereo,
                                  float voiceGain, float bgWeight, int outSampleRate, final PlaybackListener listener) {
        // Input rate is the recording's 44100 Hz; output channels, output rate and a 64 kbps
        // bitrate shape the MP3.
        AndroidLame lame = new LameBuilder().setInSampleRate(RECORD_RATE).setOutChannels(stereo ? 2 : 1)
                .setOutSampleRate(outSampleRate).setOutBitrate(64).build();
        // Sample count of the voice file at two bytes each, used as 100% for progress; the music's
        // length plays no part.
        long total = new File(recordPath).length() / 2;
        try (InputStream voice = new BufferedInputStream(new FileInputStream(recordPath));
             InputStream music = new BufferedInputStream(new FileInputStream(bgPcmPath));
             OutputStream out = new FileOutputStream(mp3Path)) {
            byte[] voiceBytes = new byte[CHUNK * 2];
            byte[] musicBytes = new byte[CHUNK * 2];
            short[] mixed = new short[CHUNK];
            // Output space for one pass: 4 bytes per input sample plus 7200, which is 23584 bytes
            // for 4096 samples.
            byte[] mp3 = new byte[CHUNK * 4 + 7200];
            long done = 0;
            // Starts at -1 so the first pass always posts, even at 0%.
            int lastPercent = -1;
            int read;
            // The voice stream drives the loop, which ends when readFully returns 0, so music
            // longer than the voice is never read to its end.
            while ((read = readFully(voice, voiceBytes)) > 0) {
                // An odd trailing byte is dropped by the integer halving.
                int n = read / 2;
                // Music is read in step with the voice; fewer samples, or 0 after its end, leave
                // the rest of the chunk as voice only.
                int musicRead = readFully(music, musicBytes) / 2;
                for (int i = 0; i < n; i++) {
                    // The low byte is masked and the high byte left signed, so the short keeps its
                    // sign: bytes 0x34, 0x12 give 4660.
                    float sample = (short) ((voiceBytes[2 * i] & 0xFF) | (voiceBytes[2 * i + 1] << 8)) * voiceGain;
                    if (i < musicRead) {
                        sample += (short) ((musicBytes[2 * i] & 0xFF) | (musicBytes[2 * i + 1] << 8)) * bgWeight;
                    }
                    // Clamps instead of wrapping: voice 20000 at gain 1.5 plus music 10000 at
                    // weight 0.6 gives 36000, stored as 32767.
                    mixed[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
                }
                // The mono mix is passed as both the left and the right input; LAME returns how
                // many bytes it put into mp3, which may be 0.
                out.write(mp3, 0, lame.encode(mixed, mixed, n, mp3));
                done += n;
                // Integer percent of voice samples done; Math.max keeps an empty file from
                // dividing by zero. With 441000 samples, the first 4096 give 0%.
                final int percent = (int) (done * 100 / Math.max(1, total));
                // Posts only when the percent changes, so there are about a hundred posts at most,
                // however many chunks there are.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
            }
            // Flush writes the frames LAME still holds; without it the end of the recording would
            // be missing.
            out.write(mp3, 0, lame.flush(mp3));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike, freeing the encoder.
            lame.close();
        }
    }

    /**
     * Reads until the buffer is full or the stream ends; returns the bytes read.
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        // Loops because one read may return fewer bytes than asked; a short total means the stream
        // ended.
        int total = 0;
        int read;
        // read returns -1 at the end of the stream, which stops the loop before the buffer is
        // full.
        while (total < buffer.length && (read = in.read(buffer, total, buffer.length - total)) > 0) {
            total += read;
        }
        return total;
    }
}
