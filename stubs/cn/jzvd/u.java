// Stand-in for JiaoZiVideoPlayer: JzvdStd under its obfuscated name, a video player view playing through
// android.media.MediaPlayer on a TextureView. It inflates getLayoutId() and finds its parts there by id
// name: surface_container, start, start_layout, layout_top, layout_bottom, loading, retry_layout,
// bottom_progress, bottom_seek_progress (B), fullscreen (y), video_current_time (ab), title (ae), thumb (af).
// Obfuscated names the app calls or overrides: a(context) init, a(source, screen) / a(url, title) setUp,
// k() startVideo, j() apply the n:o width:height ratio, t() / s() fullscreen / normal screen set,
// r() leave fullscreen, state hooks a() normal, b() preparing, e() playing, d() paused, g() error,
// h() media completed, i() auto complete, f() release (back to normal); a(progress, position, duration)
// progress; a(top, bottom, start, loading, thumb, bottomProgress, retry) control visibility; fields
// l screen (1 = fullscreen), c prepare without starting, q the MediaPlayer. Written from this app's calls.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.LinkedHashMap;

public abstract class u extends s implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {
    static final int NORMAL = 0, PREPARING = 1, PLAYING = 2, PAUSE = 3, COMPLETE = 4, ERROR = 5;
    public int l, n, o;
    public boolean c;
    public MediaPlayer q;
    public SeekBar B;
    public ImageView y, af;
    public TextView ab, ae;
    int state;
    private ImageView start;
    private View startLayout, top, bottom, loading, retry;
    private ProgressBar bottomProgress;
    private ViewGroup surfaceContainer;
    private TextureView texture;
    private SurfaceTexture savedTexture;
    private a_2 source;
    private boolean tracking;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state == PLAYING) {
                int position = q.getCurrentPosition(), duration = q.getDuration();
                a(duration > 0 ? (int) (position * 100L / duration) : 0, position, duration);
                postDelayed(this, 300);
            }
        }
    };
    private final Runnable hider = () -> {
        if (state == PLAYING && q.isPlaying()) {
            a(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        }
    };

    public u(Context context) {
        super(context);
        a(context);
    }

    public u(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public abstract int getLayoutId();

    public void a(Context context) {
        setBackgroundColor(Color.BLACK);
        inflate(context, getLayoutId(), this);
        surfaceContainer = find("surface_container");
        start = find("start");
        startLayout = find("start_layout");
        top = find("layout_top");
        bottom = find("layout_bottom");
        loading = find("loading");
        retry = find("retry_layout");
        bottomProgress = find("bottom_progress");
        B = find("bottom_seek_progress");
        y = find("fullscreen");
        ab = find("video_current_time");
        ae = find("title");
        af = find("thumb");
        for (View v : new View[]{start, y, retry, surfaceContainer}) {
            v.setOnClickListener(this);
        }
        B.setMax(100);
        B.setOnSeekBarChangeListener(this);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String idName) {
        return (V) findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
    }

    /** setUp; the app only asks for the normal screen. */
    public void a(a_2 dataSource, int screen) {
        if (q != null) {
            f();
        }
        source = dataSource;
        ae.setText(dataSource.title);
        a();
    }

    public void a(String url, String title) {
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put("URL_KEY_DEFAULT", url);
        a(new a_2(urls, title), 0);
    }

    public void k() {
        if (a != null && a != this) {
            a.f();
        }
        a = this;
        releaseMedia();
        if (texture == null) {
            texture = new TextureView(getContext());
            texture.setSurfaceTextureListener(this);
            surfaceContainer.addView(texture, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        q = new MediaPlayer();
        q.setLooping(source.e);
        q.setOnPreparedListener(mp -> {
            long saved = f ? progress(getContext()).getLong(source.url(), 0) : 0;
            if (saved > 0) {
                mp.seekTo((int) saved);
            }
            if (c) {
                d();
            } else {
                mp.start();
                e();
            }
        });
        q.setOnCompletionListener(mp -> h());
        q.setOnErrorListener((mp, what, extra) -> {
            g();
            return true;
        });
        if (savedTexture != null) {
            q.setSurface(new Surface(savedTexture));
        }
        b();
        try {
            q.setDataSource(getContext(), Uri.parse(source.url()), source.d);
            q.prepareAsync();
        } catch (Exception ex) {
            g();
        }
    }

    public void j() {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (l == 0 && n > 0 && o > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * o / n, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void a() {
        state(NORMAL);
        a(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void b() {
        state(PREPARING);
        a(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void e() {
        state(PLAYING);
        showControls();
        post(ticker);
    }

    public void d() {
        state(PAUSE);
        a(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    public void g() {
        releaseMedia();
        state(ERROR);
        a(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    public void h() {
        progress(getContext()).edit().remove(source.url()).apply();
        i();
    }

    public void i() {
        state(COMPLETE);
        B.setProgress(100);
        a(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void f() {
        if (state == PLAYING || state == PAUSE) {
            save();
        }
        releaseMedia();
        if (texture != null) {
            surfaceContainer.removeView(texture);
            texture = null;
        }
        if (savedTexture != null) {
            savedTexture.release();
            savedTexture = null;
        }
        a();
    }

    private void state(int newState) {
        state = newState;
        start.setImageResource(newState == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    void save() {
        if (f) {
            progress(getContext()).edit().putLong(source.url(), q.getCurrentPosition()).apply();
        }
    }

    private void releaseMedia() {
        removeCallbacks(ticker);
        removeCallbacks(hider);
        if (q != null) {
            q.release();
            q = null;
        }
    }

    public void a(int progress, long position, long duration) {
        if (!tracking) {
            B.setProgress(progress);
        }
        bottomProgress.setProgress(progress);
    }

    public void a(int topState, int bottomState, int startState, int loadingState, int thumbState, int bottomProgressState, int retryState) {
        top.setVisibility(topState);
        bottom.setVisibility(bottomState);
        startLayout.setVisibility(startState);
        loading.setVisibility(loadingState);
        af.setVisibility(thumbState);
        bottomProgress.setVisibility(bottomProgressState);
        retry.setVisibility(retryState);
    }

    private void showControls() {
        a(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        removeCallbacks(hider);
        postDelayed(hider, 3000);
    }

    @Override
    public void onClick(View v) {
        if (v == start) {
            if (state == PLAYING) {
                q.pause();
                save();
                d();
            } else if (state == PAUSE) {
                q.start();
                e();
            } else if (state != PREPARING) {
                k();
            }
        } else if (v == retry) {
            k();
        } else if (v == y) {
            if (l == 1) {
                r();
            } else {
                fullscreen();
            }
        } else if (v == surfaceContainer && state == PLAYING) {
            if (bottom.getVisibility() == VISIBLE) {
                hider.run();
            } else {
                showControls();
            }
        }
    }

    /** Moves the player over the whole window, turned to d_3. */
    void fullscreen() {
        Activity activity = (Activity) getContext();
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(d_3);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        t();
    }

    /** Puts the player back in its place, turned to e. */
    public void r() {
        Activity activity = (Activity) getContext();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        activity.setRequestedOrientation(e);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        s();
    }

    public void t() {
        l = 1;
        ab.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
    }

    public void s() {
        l = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if (state == PLAYING || state == PAUSE) {
            q.seekTo((int) ((long) seekBar.getProgress() * q.getDuration() / 100));
        }
    }

    /** The surface outlives moves in and out of fullscreen: the first one is kept and handed back. */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (savedTexture == null) {
            savedTexture = surface;
            if (q != null) {
                q.setSurface(new Surface(surface));
            }
        } else {
            texture.setSurfaceTexture(savedTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return savedTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
