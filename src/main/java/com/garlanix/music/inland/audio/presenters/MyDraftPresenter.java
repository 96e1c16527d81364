/*
 * Manages locally saved recording drafts. It lists and deletes DraftModel rows in DynamicDatabase
 * transactions on the io scheduler and delivers results to the view on the main thread. It can
 * also turn a draft into a LocalMusicInfo for upload, or into a HameMusicInfo for preview
 * playback. Playback goes through a MusicPlayerController that the caller must supply with
 * setMusicPlayerController; until then tryListen only logs.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;
import android.util.Log;

import com.garlanix.music.R;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.local.model.DraftModel_Table;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.audio.upload.UploadAudioService;
import com.garlanix.music.inland.audio.views.MyDraftView;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDraftPresenter extends AbsMvpPresenter<MyDraftView> {

    private Context mContext;
    private MusicPlayerController mMusicPlayerController;
    public MyDraftPresenter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Reads every draft row at once with no paging. The direction is only passed back to the view
     * so it can tell a refresh from a load-more.
     */
    public void getMyDraftData(RefreshDirection direction){

        DatabaseHelper.transactionObservable(DynamicDatabase.class,()->{
            List<DraftModel> list = SQLite.select().from(DraftModel.class).queryList();

            return list;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(()->{

                    if (getView() != null){
                        getView().onLoadStart();
                    }
                }).subscribe(dynamicInfoModels -> {
            if (getView() != null){
                getView().onLoadSuccess(dynamicInfoModels,direction);
            }
        },throwable -> {
            if (getView() != null){
                // The error code comes from RestfulResultHelper's reading of the throwable. The
                // message sent to the view is always empty.
                RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                getView().onLoadFail(result.getResultCodeInt(),"");
            }
        });
    }

    /**
     * Removes the row whose path matches the draft, then its audio file. The callback order
     * matters: a throw inside the transaction turns into onDeleteFail.
     */
    public void deleteData(DraftModel draftModel){

        DatabaseHelper.transactionObservable(DynamicDatabase.class,()->{
            SQLite.delete().from(DraftModel.class).where(DraftModel_Table.path.eq(draftModel.getPath())).execute();

            File file = new File(draftModel.getPath());
            // A file that is already gone still counts as a successful delete.
            if (!file.exists()){
                return true;
            }else {
                if (file.delete()){
                    return true;
                }else {
                    // Throwing rather than returning false is what sends the error to
                    // onDeleteFail, with code -1.
                    throw new Exception("delete failed!");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(draftModelWhere -> {
                    if (getView() != null){
                        getView().onDeleteSuccss(draftModel);
                    }
                },throwable -> {
                    if (getView() != null){
                        getView().onDeleteFail(-1,"");
                    }
                });
    }

    /**
     * Copies the draft's fields into a LocalMusicInfo and hands it to UploadAudioService. The
     * singer name joins two resource labels with the draft's nickname and author, separated by two
     * spaces.
     */
    public void update(DraftModel draftModel){

        final LocalMusicInfo localMusicInfo = new LocalMusicInfo();

        localMusicInfo.setData(draftModel.getPath());
        localMusicInfo.setDisplayName(draftModel.getDisplayName());
        localMusicInfo.setDuration(draftModel.getFormatDuration());
        localMusicInfo.setFormat(draftModel.getFormat());
        localMusicInfo.setName(draftModel.getDisplayName());
        String str = mContext.getResources().getString(R.string.kmzd_langsong) + draftModel.getNickName() +
                "  " +mContext.getResources().getString(R.string.kmzd_author) + draftModel.getAuthor();
        localMusicInfo.setSingerName(str);
        localMusicInfo.setSize(draftModel.getSize());
        UploadAudioService.startUpload(mContext,localMusicInfo);
    }

    public void tryListen(DraftModel draftModel){

        String path = draftModel.getPath();
        // The draft's file path is used to look up its local music db id. That id and the path
        // then fetch the playable HameMusicInfo.
        int dbid = HttpLocalMusicManagerV2.getInstance(getContext()).getDbIdByUri(path);
        HameMusicInfo hameMusicInfo = HttpLocalMusicManagerV2.getInstance(getContext()).getMusicInfoByMusicData(dbid,path);

        // The looked-up title and singer are replaced with the draft's display name and a label
        // built like the one in update, but with one space.
        hameMusicInfo.setName(draftModel.getDisplayName());
        String str = mContext.getString(R.string.kmzd_langsong) + draftModel.getNickName() +
                " " +mContext.getString(R.string.kmzd_author) + draftModel.getAuthor();
        hameMusicInfo.setSingerName(str);

        int duration = Integer.parseInt(draftModel.getDuration());

        if (mMusicPlayerController != null) {
            // Playback uses the playlist id carried by the looked-up music info.
            mMusicPlayerController.startPlay(hameMusicInfo,hameMusicInfo.getPlaylistId());
        } else {
            Log.i("xiang", "musicController is null");
        }

    }

    private void stopListen(){
        if (mMusicPlayerController != null) {
            mMusicPlayerController.stopPlay();
        }
    }

    public void setMusicPlayerController(MusicPlayerController musicPlayerController) {
        mMusicPlayerController = musicPlayerController;
    }

}
