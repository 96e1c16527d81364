/*
 * Lists the user's cloud music menus in pages of PAGE_SIZE and hands the tapped menu to the host
 * Activity. getRefreshObserver gets a token, requests a page, checks the result and takes out its
 * data. The list reloads from the first page on every onStart.
 */
package com.garlanix.music.inland.myself.playlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.adapter.MusicMenuListAdapter;

import java.util.List;

import rx.Observable;

/**
 * The user's cloud music menus to pick one from; the host hears of the pick. The list is loaded
 * again whenever the screen shows, so a menu just made is there.
 */
public class AddMusicToCloudMenuFragment extends SimpleRecyclerFragment<MusicMenuData>
        implements SimpleRecyclerFragmentDelegate<MusicMenuData>, MusicMenuListAdapter.MusicMenuListAdapterListener<MusicMenuData> {
    /**
     * Menus asked for per request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The hosting Activity must implement this; onAttach casts the context to it.
     */
    public interface AddMusicToCloudMenuFragmentListener {
        void onMusicMenuSelected(MusicMenuData musicMenuData);
    }

    private AddMusicToCloudMenuFragmentListener mListener;
    /**
     * Page of the latest request. It starts at 1 and only getRefreshObserver changes it.
     */
    private int mNextPage = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with ClassCastException.
        mListener = (AddMusicToCloudMenuFragmentListener) context;
        setDelegate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the screen, so a menu created meanwhile shows up.
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        return true;
    }

    @Override
    public BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        MusicMenuListAdapter<MusicMenuData> adapter = new MusicMenuListAdapter<>(getContext());
        adapter.setMusicMenuListAdapter(this);
        adapter.showOperateMenu(false);
        return adapter;
    }

    @Override
    public Observable<List<MusicMenuData>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<MusicMenuData, ? extends RecyclerView.ViewHolder> adapter) {
        // Old loads the next page, and any other direction starts over. After New then two Old
        // loads, page is 3.
        mNextPage = direction == RefreshDirection.Old ? mNextPage + 1 : 1;
        // Copied into a local variable because the lambda below needs an effectively final value.
        int page = mNextPage;
        return LTAccountManager.getManager(getContext()).getTokenObservable()
                .flatMap(token -> ApiServiceFactory.getInstance(getContext()).getRxApiService().getCloudMusicMenuList(token, page, PAGE_SIZE))
                .lift(OperatorCheckResult.<HameNativeResponse<List<MusicMenuData>>>instance())
                .map(HameNativeResponse::getData);
    }

    @Override
    public void onMusicMenuInfoItemClick(MusicMenuListAdapter<MusicMenuData> adapter, MusicMenuData musicMenuInfo, int position) {
        // The pick is passed to the host as is; this fragment does not close itself.
        mListener.onMusicMenuSelected(musicMenuInfo);
    }

    /**
     * Left empty because onCreateAdapter hides the operate menu.
     */
    @Override
    public void onMusicMenuInfoOperateClick(MusicMenuListAdapter<MusicMenuData> adapter, MusicMenuData musicMenuInfo, int position) {
    }
}
