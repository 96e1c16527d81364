/*
 * Stores a finished recording in one of two ways. saveToLocal writes it as a draft row in
 * DynamicDatabase. saveToMyProdution wraps it in a LocalMusicInfo and starts UploadAudioService.
 * Both take the title and author from the lyric item, the nickname from the signed-in account, the
 * size from the file, and a creation time parsed from the file name. Only saveToLocal reports
 * back, through a success or failure tip on the view.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;
import android.util.Log;

import com.garlanix.music.R;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.audio.upload.UploadAudioService;
import com.garlanix.music.inland.audio.views.SaveAudioView;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveAudioPresenter extends AbsMvpPresenter<SaveAudioView> {

    public SaveAudioPresenter(Context context) {
        super(context);
    }

    public void saveToLocal(String path,LrcItemInfo lrcItemInfo,int mDuration){

        // All field gathering runs inside the transaction on the io scheduler. A bad file name or
        // a missing account therefore ends in the failure tip instead of an exception on the
        // caller's thread.
        DatabaseHelper.transactionObservable(DynamicDatabase.class,()->{

            String name = parseName(path);
            String displayname = lrcItemInfo.getTitle();
            String author = lrcItemInfo.getName();
            String nickname = LTAccountManager.getManager(getContext()).getUserInfo().getNickname();
            String createTime = generateCreateTime(path);
            String duration = mDuration + "";
            String format = "mp3";
            // File.length gives 0 for a file that does not exist, so the size is not a check that
            // the file exists.
            long size = new File(path).length();

            // The values must stay in the same order as the column names. orReplace makes a
            // conflicting row get overwritten instead of failing the insert.
            SQLite.insert(DraftModel.class).orReplace()
                    .columns("path","name","displayName","author","nickName","createTime","duration","format","size")
                    .values(path,name,displayname,author,nickname,createTime,duration,format,size).execute();

            return true;



        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(draftModelWhere -> {
            if (getView() != null){
                getView().showSaveTips(getContext().getString(R.string.save_record_success));
                Log.i("xiang","insert success");
            }

        },throwable -> {
            if (getView() != null){
                getView().showSaveTips(getContext().getString(R.string.save_record_fail));
            }
        });
    }

    // The timestamp in the file name lies between the first "_" and the first "."
    private String generateCreateTime(String path){
        // A name without "_" starts at index 0; one without "." or with "." before "_" makes
        // substring throw.
        String fileName = parseName(path);
        int startIndex = fileName.indexOf("_")+1;
        int endIndex = fileName.indexOf(".");
        // For a name like rec_12345.mp3 the text between the markers is 12345.
        String timestamp = fileName.substring(startIndex,endIndex);
        // The number is read as milliseconds since the epoch and formatted in the default time
        // zone.
        long timestampL = new Long(timestamp).longValue();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = format.format(timestampL);

        return result;

    }

    /**
     * Runs on the caller's thread, so a malformed file name throws straight to the caller. The
     * duration is converted to the player's time format instead of being stored as plain text.
     */
    public void saveToMyProdution(String path,LrcItemInfo lrcItemInfo,int mDuration){

        String name = parseName(path);
        String displayname = lrcItemInfo.getTitle();
        String author = lrcItemInfo.getName();
        String nickname = LTAccountManager.getManager(getContext()).getUserInfo().getNickname();
        String createTime = generateCreateTime(path);
        String duration = mDuration + "";
        String format = "mp3";
        long size = new File(path).length();

        final LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        localMusicInfo.setData(path);
        localMusicInfo.setDisplayName(displayname);
        localMusicInfo.setDuration(MusicTime.transformToMusicTime(mDuration));
        localMusicInfo.setFormat(format);
        localMusicInfo.setName(displayname);
        String str = getContext().getResources().getString(R.string.kmzd_langsong) + nickname +
                "  " +getContext().getResources().getString(R.string.kmzd_author) + author;
        localMusicInfo.setSingerName(str);
        localMusicInfo.setSize(size);
        UploadAudioService.startUpload(getContext(),localMusicInfo);
    }

    /**
     * Returns the text after the last slash. A path with no slash has lastIndexOf -1 and is
     * returned whole.
     */
    private String parseName(String path){
        return path.substring(path.lastIndexOf("/")+1);
    }
}
