/*
 * Lists the user's drafts and lets each be played, deleted, previewed or uploaded. When the view
 * is created it starts a media scan of KmzdConstants.ROOT_PATH, connects the device manager,
 * registers with EventBus and asks the presenter for the drafts. The presenter answers through the
 * MyDraftView callbacks, which fill the adapter or show the error view. Tapping a row turns every
 * listed draft into a LocalMusicInfo playlist and starts playback at the tapped one; the row's
 * operation icon opens a bottom menu whose choices go to the presenter. UploadAudioEvent posts
 * show or hide a loading dialog.
 */
package com.garlanix.music.inland.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.media.library.MediaManager;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.common.widget.view.ErrorView;
import com.garlanix.music.inland.audio.listener.OnOperationItemClickListener;
import com.garlanix.music.inland.audio.operation.KmzdConstants;
import com.garlanix.music.inland.audio.presenters.MyDraftPresenter;
import com.garlanix.music.inland.audio.views.MyDraftView;
import com.garlanix.music.inland.event.UploadAudioEvent;
import com.garlanix.music.inland.main.MainActivity;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDraftFragment extends AbsMvpFragment<MyDraftView,MyDraftPresenter> implements MyDraftView,OnOperationItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;
    private MyDraftAdapter mAdapter;
    /**
     * The draft most recently chosen for upload in the operation menu.
     */
    private DraftModel mUploadDraftModel;

    public static void launch(Context context){
        Intent intent = new Intent(context, MainActivity.class).putExtra(MainActivity.EXTRA_SHOW_DRAFTS, true);
        context.startActivity(intent);
    }

    public static MyDraftFragment newInstance(){
        return new MyDraftFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_draft,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated fragment view passed in, since a fragment has no window of
        // its own to search.
        ButterKnife.bind(this, view);
        setToolbar(mToolbar);
        setTitle(R.string.my_draft);
        showBackButton(true);
        // Pull-to-refresh is disabled, and the list is loaded once below.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new MyDraftAdapter(getContext());
        mAdapter.setOnOperationItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Asks the media library to scan the drafts root folder before the draft list is
        // requested.
        MediaManager.getInstance(getContext()).startScan(KmzdConstants.ROOT_PATH);
        getMusicDeviceManagerDelegate().doConnect();
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        getPresenter().getMyDraftData(RefreshDirection.New);
        // Passes the controller of the player that is current at this moment; a player chosen
        // later is not handed over here.
        getPresenter().setMusicPlayerController(getMusicDeviceManagerDelegate().getMusicPlayerManager().getCurrentPlayerController());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated; without it, events would keep arriving at
        // a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MyDraftPresenter onCreatePresenter(Context context) {
        return new MyDraftPresenter(context);
    }

    @Override
    protected MyDraftView onCreateMvpView() {
        return this;
    }

    @Override
    public void onLoadStart() {
        mProgressBar.show();
    }

    /**
     * The list is always replaced, whatever the direction, and a null or empty result also shows
     * the empty-data error view.
     */
    @Override
    public void onLoadSuccess(List<DraftModel> draftModels, RefreshDirection direction) {
        mProgressBar.hide();
        mAdapter.setDataList(draftModels);
        if(draftModels == null || draftModels.size() == 0){
            mErrorView.show(R.string.refresh_error_empty, R.drawable.icon_error_data_empty);
        }
    }

    @Override
    public void onLoadFail(int errorCode, String message) {
        mProgressBar.hide();
        // A failure shows the same empty-data message as an empty list.
        mErrorView.show(R.string.refresh_error_empty, R.drawable.icon_error_data_empty);
    }

    @Override
    public void onDeleteSuccss(DraftModel draftModel) {
        // The deleted draft is removed from the adapter directly, without reloading the list.
        mAdapter.removeItem(draftModel);
    }

    @Override
    public void onDeleteFail(int errorCode, String message) {
        // The toast text is the delete-failure string followed directly by the error code, so
        // error code 3 adds "3" at the end.
        ToastUtils.show(getContext(), getResources().getString(R.string.delete_failure)+errorCode);
    }

    @Override
    public void onItemClick(View view, int positon) {
        // The tapped draft comes from the row tag, not from the position argument.
        DraftModel draftModel = (DraftModel) view.getTag();
        List<DraftModel> models = mAdapter.getDataList();
        List<LocalMusicInfo> data = new ArrayList<>();

        // Every listed draft is converted in list order, so the whole draft list becomes the
        // playlist; the display name fills name, display name and album name.
        for (int i = 0; i < models.size(); i++) {
            LocalMusicInfo localMusicInfo = new LocalMusicInfo();
            DraftModel model = models.get(i);

            localMusicInfo.setName(model.getDisplayName());
            localMusicInfo.setDisplayName(model.getDisplayName());
            localMusicInfo.setSingerName(model.getAuthor());
            localMusicInfo.setFormat(model.getFormat());
            localMusicInfo.setSize(model.getSize());
            localMusicInfo.setDuration(model.getDuration());
            localMusicInfo.setData(model.getPath());
            localMusicInfo.setAlbumName(model.getDisplayName());

            data.add(localMusicInfo);
        }

        // Looks up the database id for the tapped draft's file path, so only the tapped entry
        // carries an id and the list entries above have none.
        Integer id = HttpLocalMusicManagerV2.getInstance(getContext()).getDbIdByUri(draftModel.getPath());

        LocalMusicInfo info = new LocalMusicInfo();
        info.setName(draftModel.getDisplayName());
        info.setDisplayName(draftModel.getDisplayName());
        info.setSingerName(draftModel.getAuthor());
        info.setFormat(draftModel.getFormat());
        info.setSize(draftModel.getSize());
        info.setDuration(draftModel.getDuration());
        info.setData(draftModel.getPath());
        info.setAlbumName(draftModel.getDisplayName());
        info.setId(id);
        // setupLocalPlaylist combines the tapped item with the full list into a HameMusicInfo that
        // has a playlist id, which startPlay then uses.
        HameMusicInfo hameMusicInfo = HttpLocalMusicManagerV2.getInstance(getContext()).setupLocalPlaylist(info,data);
        // Uses callOnCurrentPlayer, so playback goes to whichever player is current at click time.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> musicPlayerController.startPlay(hameMusicInfo,hameMusicInfo.getPlaylistId()));
    }

    @Override
    public void onItemOperationClick(View view) {
        // This tag is the one set on mOperationLayout in onBindViewHolder.
        DraftModel draftModel = (DraftModel) view.getTag();
        BaseMenu menu = new BottomIconMenu(getContext(), R.menu.my_draft_menu);
        menu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            switch (itemId){
                case R.id.remove_music:
                    getPresenter().deleteData(draftModel);
                    break;
                case R.id.try_listen:
                    getPresenter().tryListen(draftModel);
                    break;
                case R.id.upload:
                    getPresenter().update(draftModel);
                    // Recorded only for the upload choice; delete and preview leave it unchanged.
                    mUploadDraftModel = draftModel;
                    break;
            }
            // Returning true marks the menu item as handled.
            return true;
        });
        menu.show();
    }

    /**
     * Delivered on the main thread because the handler shows and dismisses a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpoload(UploadAudioEvent event){
        // State 1 shows the uploading dialog, and every other value, 2 included, dismisses it.
        if(event.state == 1){
            showLoadingDialog(getResources().getString(R.string.upload_ing));
        }else if(event.state == 2){
            dismissLoadingDialog();
        }else {
            dismissLoadingDialog();
        }
    }

    private class MyDraftViewHolder extends RecyclerView.ViewHolder{

        TextView mNameTv;
        TextView durationTv;
        RelativeLayout mOperationLayout;

        public MyDraftViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.music_name_tv);
            durationTv = (TextView) itemView.findViewById(R.id.music_duration_tv);
            mOperationLayout = (RelativeLayout) itemView.findViewById(R.id.down_image_layout);

        }
    }

    /**
     * Binds each draft to a row with its display name and a reader and author line, and routes row
     * and operation-icon clicks to the listener.
     */
    private class MyDraftAdapter extends BaseRecyclerAdapter<DraftModel ,MyDraftViewHolder>{
        OnOperationItemClickListener onOperationItemClickListener;

        LayoutInflater inflater;

        public MyDraftAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyDraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_my_draft,parent,false);
            return new MyDraftViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyDraftViewHolder holder, final int position) {
            DraftModel model = getData(position);
            holder.mNameTv.setText(model.getDisplayName());
            // The second line is the kmzd_langsong label with the nick name, then a space, the
            // kmzd_author label and the author.
            holder.durationTv.setText(getString(R.string.kmzd_langsong)+model.getNickName()+" "+getString(R.string.kmzd_author)+model.getAuthor());
            // Without a listener, rows show but ignore clicks. Handlers are set on every bind, so
            // a recycled row gets handlers for its new position.
            if(onOperationItemClickListener != null){
                holder.itemView.setOnClickListener(view -> onOperationItemClickListener.onItemClick(view,position));
                holder.mOperationLayout.setOnClickListener(view -> onOperationItemClickListener.onItemOperationClick(view));
            }
            // Both the row and its operation layout carry the model, because each click handler
            // reads the draft from the clicked view's tag.
            holder.itemView.setTag(model);
            holder.mOperationLayout.setTag(model);
        }

        public void setOnOperationItemClickListener(OnOperationItemClickListener l){
            onOperationItemClickListener = l;
        }
    }
}
