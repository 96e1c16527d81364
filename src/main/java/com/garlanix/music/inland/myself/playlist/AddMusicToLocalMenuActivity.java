/*
 * Lists the local music menus and adds the song from the "music" extra to the one tapped, then
 * closes. The menu list is reloaded in onResume, so a menu made with the toolbar's create item
 * appears when this screen comes back.
 */
package com.garlanix.music.inland.myself.playlist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.model.MusicMenuType;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Puts a local song into one of the phone's music menus (a menu keeps the files of its songs, by
 * menu id, in the "local_music_menus" preferences); the toolbar makes a new menu.
 */
public class AddMusicToLocalMenuActivity extends AbsActivity {
    /**
     * Holds the LocalMusicInfo passed to launch.
     */
    private static final String EXTRA_MUSIC = "music";
    private ArrayAdapter<String> mAdapter;
    /**
     * Same order as the adapter's names, so a list position indexes this list.
     */
    private List<LocalMusicMenu> mMenus;

    public static void launch(Context context, LocalMusicInfo localMusicInfo) {
        context.startActivity(new Intent(context, AddMusicToLocalMenuActivity.class).putExtra(EXTRA_MUSIC, localMusicInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = setToolbarContentView();
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        // Reads mMenus at tap time, so it always sees the list loaded by the latest onResume.
        listView.setOnItemClickListener((parent, view, position, id) -> addTo(mMenus.get(position)));
        root.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitle(R.string.add_to_playlist_kmzd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here rather than in onCreate so a menu made in CreateMusicMenuActivity is listed
        // after returning.
        mMenus = SQLite.select().from(LocalMusicMenu.class).queryList();
        mAdapter.clear();
        for (LocalMusicMenu menu : mMenus) {
            mAdapter.add(menu.getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_music_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create) {
            CreateMusicMenuActivity.launchAsCreate(this, MusicMenuType.Local);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addTo(LocalMusicMenu menu) {
        // The extra put by launch; a LocalMusicInfo restored from the Intent.
        LocalMusicInfo music = getIntent().getParcelableExtra(EXTRA_MUSIC);
        SharedPreferences preferences = getSharedPreferences("local_music_menus", MODE_PRIVATE);
        String key = String.valueOf(menu.getId());
        // Copied, since the Android docs forbid changing the set returned by getStringSet. An
        // unknown menu id starts from an empty set.
        Set<String> files = new HashSet<>(preferences.getStringSet(key, new HashSet<>()));
        // A set holds each path once, so adding the same song twice leaves one entry.
        files.add(music.getData());
        // apply writes to disk in the background; the new set is readable at once in this process.
        preferences.edit().putStringSet(key, files).apply();
        ToastUtils.show(this, R.string.commit_success);
        finish();
    }
}
