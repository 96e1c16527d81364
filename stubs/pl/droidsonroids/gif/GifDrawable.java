// Stand-in for android-gif-drawable (a JNI GIF decoder in reality): plays the GIF through
// android.graphics.Movie, or shows its first frame where Movie cannot decode; setLoopCount(0) loops
// forever. Written from this app's calls.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Before start(), and again after stop(), draw shows the movie's frame zero. With a positive loop
 * count it stops after that many passes and holds the last frame. A still bitmap is scaled to the
 * bounds, and bytes that neither decoder reads give -1 sizes and draw nothing.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final Movie movie;
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopCount;
    private long startTime;
    private boolean running;

    public GifDrawable(byte[] bytes) {
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        firstFrame = movie == null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    /** setLoopCount */
    public void setLoopCount(int count) {
        loopCount = count;
    }

    @Override
    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (getIntrinsicWidth() <= 0 || getIntrinsicHeight() <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(getBounds().width() / (float) getIntrinsicWidth(), getBounds().height() / (float) getIntrinsicHeight());
        if (movie == null) {
            canvas.drawBitmap(firstFrame, 0, 0, paint);
        } else {
            int duration = Math.max(movie.duration(), 1);
            long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
            if (loopCount > 0 && elapsed >= (long) duration * loopCount) {
                running = false;
                elapsed = duration - 1;
            }
            movie.setTime((int) (elapsed % duration));
            movie.draw(canvas, 0, 0, paint);
        }
        canvas.restore();
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : firstFrame != null ? firstFrame.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : firstFrame != null ? firstFrame.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
