/*
 * Screen that adds one or more tracks to a cloud playlist the user picks. Callers start it through
 * launch, which packs the tracks into the intent, and onCreate reads them back and creates a
 * CloudMusicMenuProvider. When the fragment reports a chosen playlist, the tracks go to the
 * provider under a loading dialog. The screen closes on success and shows the error text on
 * failure. The toolbar menu offers creating a new cloud playlist instead.
 */
package com.garlanix.music.inland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.myself.playlist.AddMusicToCloudMenuFragment;
import com.garlanix.music.inland.myself.playlist.CreateMusicMenuActivity;
import com.garlanix.music.inland.provider.CloudMusicMenuProvider;
import com.garlanix.music.model.MusicMenuType;
import com.garlanix.music.provider.MusicMenuProvider;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class AddMusicToCloudMenuActivity extends AbsActivity implements AddMusicToCloudMenuFragment.AddMusicToCloudMenuFragmentListener {

    /**
     * Intent extra key shared by launch and onCreate; both must use this same constant or the
     * track list arrives as null.
     */
    private static final String EXTRAS_MUSIC_DATA_LIST = "musicDataList";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private MusicMenuProvider<MusicMenuData, MusicInfo> mMusicMenuProvider;
    private List<MusicInfo> mMusicDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music_to_cloud_menu);

        mMusicMenuProvider = new CloudMusicMenuProvider(this);
        // Null when the screen was started with a null list, because launch then puts no extra;
        // that null is passed unchanged to addMusicToMenu.
        mMusicDataList = getIntent().getParcelableArrayListExtra(EXTRAS_MUSIC_DATA_LIST);
        initView();
    }

    private void initView() {
        // Binding must happen here, before initToolbar, because mToolbar is only filled in by
        // ButterKnife.
        ButterKnife.bind(this);
        initToolbar(mToolbar);
        if (AppType.isKongMengZhiDao(this)) {
            setTitle(R.string.add_to_playlist_kmzd);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_music_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the create item as handled; any other item, such as the home
        // button, goes to the base class.
        boolean result = true;
        if (item.getItemId() == R.id.create) {
            CreateMusicMenuActivity.launchAsCreate(this, MusicMenuType.Cloud);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Called by AddMusicToCloudMenuFragment when a playlist row is chosen; the whole list from the
     * intent is added in one provider call.
     */
    @Override
    public void onMusicMenuSelected(MusicMenuData musicMenuData) {
        mMusicMenuProvider.addMusicToMenu(mMusicDataList, musicMenuData, new CommonCallback<Void>() {

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                // The screen stays open on failure, so the user can pick another playlist or
                // retry.
                ToastUtils.show(AddMusicToCloudMenuActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(Void result) {
                dismissLoadingDialog();
                // Closes only after the provider reports success, so the loading dialog is
                // dismissed first.
                finish();
            }
        });
    }

    /**
     * A null track still launches the screen, but with an empty list rather than a single entry.
     */
    public static void launch(Context context, MusicInfo musicData) {
        ArrayList<MusicInfo> musicDataList = new ArrayList<>();
        if (musicData != null) {
            musicDataList.add(musicData);
        }
        launch(context, musicDataList);
    }

    public static void launch(Context context, ArrayList<MusicInfo> musicDataList) {
        Intent intent = new Intent(context, AddMusicToCloudMenuActivity.class);
        // With a null list no extra is written, and onCreate then reads null.
        if (musicDataList != null) {
            intent.putParcelableArrayListExtra(EXTRAS_MUSIC_DATA_LIST, musicDataList);
        }
        context.startActivity(intent);
    }
}
