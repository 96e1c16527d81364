/*
 * Hosts the background-music selection flow inside a ContainerActivity. It binds and sets up the
 * toolbar, then pushes SelectMusicTypeFragment as the first screen. containerLayoutId supplies
 * R.id.container as the slot for fragments. Callers start it through launchforResult with a
 * request code.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerActivity;

public class SelectBgMusicActivity extends ContainerActivity{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static void launchforResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity,SelectBgMusicActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_music_select);
        ButterKnife.bind(this);
        initToolbar(mToolbar);
        // The first fragment is pushed only after binding and toolbar setup, so the toolbar
        // already exists when it appears.
        pushFragment(SelectMusicTypeFragment.newInstance());
    }

    @Override
    protected int containerLayoutId() {
        return R.id.container;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
