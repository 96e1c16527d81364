// Stand-in for JiaoZiVideoPlayer: JzvdStd, a video player view playing through
// android.media.MediaPlayer on a TextureView. It inflates getLayoutId() and finds its parts there by id
// name: surface_container, start, start_layout, layout_top, layout_bottom, loading, retry_layout,
// bottom_progress, bottom_seek_progress, fullscreen, video_current_time, title, thumb. applyRatio() applies
// the widthRatio:heightRatio ratio; screen 1 is fullscreen; preloading prepares without starting; reset()
// releases and goes back to normal. Written from this app's calls.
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

/**
 * Plays one data source through a MediaPlayer, moving between the NORMAL, PREPARING, PLAYING,
 * PAUSE, COMPLETE and ERROR states, each of which sets which controls show; a 300 ms ticker feeds
 * the progress bars while playing, positions are saved on pause and reset and cleared on
 * completion. Unlike the library, setUp ignores the screen argument it is given.
 */
public abstract class JzvdStd extends Jzvd implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {
    static final int NORMAL = 0, PREPARING = 1, PLAYING = 2, PAUSE = 3, COMPLETE = 4, ERROR = 5;
    public int screen, widthRatio, heightRatio;
    public boolean preloading;
    public MediaPlayer mediaPlayer;
    public SeekBar progressBar;
    public ImageView fullscreenButton, posterImageView;
    public TextView currentTimeTextView, titleTextView;
    int state;
    private ImageView start;
    private View startLayout, top, bottom, loading, retry;
    private ProgressBar bottomProgress;
    private ViewGroup surfaceContainer;
    private TextureView texture;
    private SurfaceTexture savedTexture;
    private JZDataSource source;
    private boolean tracking;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state == PLAYING) {
                int position = mediaPlayer.getCurrentPosition(), duration = mediaPlayer.getDuration();
                onProgress(duration > 0 ? (int) (position * 100L / duration) : 0, position, duration);
                postDelayed(this, 300);
            }
        }
    };
    private final Runnable hider = () -> {
        if (state == PLAYING && mediaPlayer.isPlaying()) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        }
    };

    public JzvdStd(Context context) {
        super(context);
        init(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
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
        progressBar = find("bottom_seek_progress");
        fullscreenButton = find("fullscreen");
        currentTimeTextView = find("video_current_time");
        titleTextView = find("title");
        posterImageView = find("thumb");
        for (View v : new View[]{start, fullscreenButton, retry, surfaceContainer}) {
            v.setOnClickListener(this);
        }
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String idName) {
        return (V) findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
    }

    /** setUp; the app only asks for the normal screen. */
    public void setUp(JZDataSource dataSource, int screen) {
        if (mediaPlayer != null) {
            reset();
        }
        source = dataSource;
        titleTextView.setText(dataSource.title);
        onStateNormal();
    }

    public void setUp(String url, String title) {
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put("URL_KEY_DEFAULT", url);
        setUp(new JZDataSource(urls, title), 0);
    }

    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            CURRENT_JZVD.reset();
        }
        CURRENT_JZVD = this;
        releaseMedia();
        if (texture == null) {
            texture = new TextureView(getContext());
            texture.setSurfaceTextureListener(this);
            surfaceContainer.addView(texture, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(source.looping);
        mediaPlayer.setOnPreparedListener(mp -> {
            long saved = SAVE_PROGRESS ? progress(getContext()).getLong(source.url(), 0) : 0;
            if (saved > 0) {
                mp.seekTo((int) saved);
            }
            if (preloading) {
                onStatePause();
            } else {
                mp.start();
                onStatePlaying();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onStateError();
            return true;
        });
        if (savedTexture != null) {
            mediaPlayer.setSurface(new Surface(savedTexture));
        }
        onStatePreparing();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(source.url()), source.headerMap);
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            onStateError();
        }
    }

    public void applyRatio() {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screen == 0 && widthRatio > 0 && heightRatio > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * heightRatio / widthRatio, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onStateNormal() {
        state(NORMAL);
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void onStatePreparing() {
        state(PREPARING);
        setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void onStatePlaying() {
        state(PLAYING);
        showControls();
        post(ticker);
    }

    public void onStatePause() {
        state(PAUSE);
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    public void onStateError() {
        releaseMedia();
        state(ERROR);
        setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    public void onCompletion() {
        progress(getContext()).edit().remove(source.url()).apply();
        onStateAutoComplete();
    }

    public void onStateAutoComplete() {
        state(COMPLETE);
        progressBar.setProgress(100);
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void reset() {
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
        onStateNormal();
    }

    private void state(int newState) {
        state = newState;
        start.setImageResource(newState == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    void save() {
        if (SAVE_PROGRESS) {
            progress(getContext()).edit().putLong(source.url(), mediaPlayer.getCurrentPosition()).apply();
        }
    }

    private void releaseMedia() {
        removeCallbacks(ticker);
        removeCallbacks(hider);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Moves only the two bars; the library's onProgress also writes the position and duration into
     * the time texts.
     */
    public void onProgress(int progress, long position, long duration) {
        if (!tracking) {
            progressBar.setProgress(progress);
        }
        bottomProgress.setProgress(progress);
    }

    public void setAllControlsVisiblity(int topState, int bottomState, int startState, int loadingState, int thumbState, int bottomProgressState, int retryState) {
        top.setVisibility(topState);
        bottom.setVisibility(bottomState);
        startLayout.setVisibility(startState);
        loading.setVisibility(loadingState);
        posterImageView.setVisibility(thumbState);
        bottomProgress.setVisibility(bottomProgressState);
        retry.setVisibility(retryState);
    }

    private void showControls() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        removeCallbacks(hider);
        postDelayed(hider, 3000);
    }

    @Override
    public void onClick(View v) {
        if (v == start) {
            if (state == PLAYING) {
                mediaPlayer.pause();
                save();
                onStatePause();
            } else if (state == PAUSE) {
                mediaPlayer.start();
                onStatePlaying();
            } else if (state != PREPARING) {
                startVideo();
            }
        } else if (v == retry) {
            startVideo();
        } else if (v == fullscreenButton) {
            if (screen == 1) {
                gotoScreenNormal();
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

    /** Moves the player over the whole window, turned to FULLSCREEN_ORIENTATION. */
    void fullscreen() {
        Activity activity = (Activity) getContext();
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreenFullscreen();
    }

    /** Puts the player back in its place, turned to NORMAL_ORIENTATION. */
    public void gotoScreenNormal() {
        Activity activity = (Activity) getContext();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        activity.setRequestedOrientation(NORMAL_ORIENTATION);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setScreenNormal();
    }

    public void setScreenFullscreen() {
        screen = 1;
        currentTimeTextView.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
    }

    public void setScreenNormal() {
        screen = 0;
    }

    /**
     * Empty here, so dragging the seek bar shows no target time, whereas the library writes the
     * dragged-to time into the current-time text.
     */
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
            mediaPlayer.seekTo((int) ((long) seekBar.getProgress() * mediaPlayer.getDuration() / 100));
        }
    }

    /** The surface outlives moves in and out of fullscreen: the first one is kept and handed back. */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (savedTexture == null) {
            savedTexture = surface;
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(new Surface(surface));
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
