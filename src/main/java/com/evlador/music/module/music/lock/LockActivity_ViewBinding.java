package com.evlador.music.module.music.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.utils.lyric.LrcView;
import com.evlador.music.views.CustomTextView;
import com.evlador.music.views.SlidingFinishLayout;

public class LockActivity_ViewBinding implements Unbinder {
    private LockActivity target;

    @UiThread
    public LockActivity_ViewBinding(LockActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_bg, "");
        target.iv_bg = Utils.castView(view, R.id.iv_bg, "", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lock_time, "field 'mTime'");
        target.mTime = Utils.castView(view, R.id.lock_time, "field 'mTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lock_date, "field 'mDate'");
        target.mDate = Utils.castView(view, R.id.lock_date, "field 'mDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lock_music_name, "field 'mMusicName'");
        target.mMusicName = Utils.castView(view, R.id.lock_music_name, "field 'mMusicName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lock_music_artist, "field 'mMusicArtist'");
        target.mMusicArtist = Utils.castView(view, R.id.lock_music_artist, "field 'mMusicArtist'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lock_music_lrc, "");
        target.mLrc = Utils.castView(view, R.id.lock_music_lrc, "", TextView.class);
        view = Utils.findRequiredView(source, R.id.lock_music_pre, "field 'lockMusicPre'");
        target.lockMusicPre = Utils.castView(view, R.id.lock_music_pre, "field 'lockMusicPre'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lock_music_play, "field 'play'");
        target.play = Utils.castView(view, R.id.lock_music_play, "field 'play'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lock_music_next, "field 'lockMusicNext'");
        target.lockMusicNext = Utils.castView(view, R.id.lock_music_next, "field 'lockMusicNext'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lock_control, "field 'lockControl'");
        target.lockControl = Utils.castView(view, R.id.lock_control, "field 'lockControl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lock_tip, "field 'lockTip'");
        target.lockTip = Utils.castView(view, R.id.lock_tip, "field 'lockTip'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.lock_root, "field 'mView'");
        target.mView = Utils.castView(view, R.id.lock_root, "field 'mView'", SlidingFinishLayout.class);
        view = Utils.findRequiredView(source, R.id.lrc_view, "field 'lrc_view'");
        target.lrc_view = Utils.castView(view, R.id.lrc_view, "field 'lrc_view'", LrcView.class);
        view = Utils.findRequiredView(source, R.id.sv_lrc, "");
        target.sv_lrc = Utils.castView(view, R.id.sv_lrc, "", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bg = null;
        target.mTime = null;
        target.mDate = null;
        target.mMusicName = null;
        target.mMusicArtist = null;
        target.mLrc = null;
        target.lockMusicPre = null;
        target.play = null;
        target.lockMusicNext = null;
        target.lockControl = null;
        target.lockTip = null;
        target.mView = null;
        target.lrc_view = null;
        target.sv_lrc = null;
    }
}
