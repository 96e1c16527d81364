/*
 * Connects LocalMusicListFragment to its layout. The parent binding runs first; then the toolbar
 * field is filled, and the play-all and manage buttons get debounced click listeners that call
 * localPlaytheList and localManagerMusic. unbind undoes this in reverse and can succeed only once,
 * because the cleared target makes a second call throw IllegalStateException.
 */
package com.garlanix.music.inland.myself.local;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.inland.myself.view.ListFragment_ViewBinding;

public class LocalMusicListFragment_ViewBinding extends ListFragment_ViewBinding {
  private LocalMusicListFragment target;

  private View localPlaytheListView;
  private View localManagerMusicView;

  @UiThread
  public LocalMusicListFragment_ViewBinding(LocalMusicListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no toolbar view or it has another type. The quoted text names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.local_playthe_list, "method 'localPlaytheList'");
    localPlaytheListView = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not create two
    // playlists or open two manager screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localPlaytheList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_manager_music, "method 'localManagerMusic'");
    localManagerMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localManagerMusic(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocalMusicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Removing the listeners lets the views stop holding references to the fragment once it is
    // unbound.
    localPlaytheListView.setOnClickListener(null);
    localPlaytheListView = null;
    localManagerMusicView.setOnClickListener(null);
    localManagerMusicView = null;

    super.unbind();
  }
}
