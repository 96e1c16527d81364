/*
 * Shows the songs passed in the "playlist" extra as a multiple-choice list, with a delete button
 * below it. After the user confirms, each ticked song goes through LocalMusicListProvider.delete,
 * and the screen closes.
 */
package com.garlanix.music.inland.myself.local;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.myself.local.provider.LocalMusicListProvider;

import java.util.List;

/** Managing the local songs of a list (extra "playlist"): the ones ticked are deleted from the phone. */
public class LocalMusicManagerActivity extends AbsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list keeps this order, and the adapter below is filled in the same order, so a list
        // position is also an index into playlist.
        List<LocalMusicInfo> playlist = getIntent().getParcelableArrayListExtra("playlist");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        for (LocalMusicInfo info : playlist) {
            adapter.add(info.getName());
        }
        LinearLayout root = setToolbarContentView();
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take all the space left above the delete
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button delete = new Button(this);
        delete.setText(R.string.delete);
        root.addView(delete, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle(R.string.mine_administration);
        // Nothing is deleted until the dialog's OK is pressed; Cancel only closes the dialog.
        delete.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    LocalMusicListProvider provider = new LocalMusicListProvider(this);
                    // Keys are list positions. get returns false for a position that was never
                    // ticked.
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int i = 0; i < playlist.size(); i++) {
                        if (checked.get(i)) {
                            // Each call deletes the file and its media store row, and sends its
                            // own ACTION_LIST_CHANGED broadcast, so ticking three songs sends
                            // three.
                            provider.delete(playlist.get(i));
                        }
                    }
                    finish();
                })
                .show());
    }
}
