/*
 * Drives the recording screen. It turns button presses into calls on the shared recorder and
 * audition player, and tracks a NONE, REORDING, PAUSE or STOP state from the recorder's callbacks.
 * Starting first pauses any playing music player for a second, then records and loops the
 * background music if one is set. When a recording stops, its file is renamed after the lyric
 * title, with a numeric suffix to avoid names already in the folder, and its creation time is
 * parsed from the original timestamped name. mFileCache marks each recording path as saved to the
 * database or not. onDestroy deletes the unsaved ones, and saveToMyProdution drops its path from
 * the map so the upload keeps the file.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garlanix.music.R;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.KmzdApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.audio.operation.AudioRecordManager;
import com.garlanix.music.inland.audio.operation.AuditionManager;
import com.garlanix.music.inland.audio.operation.KmzdConstants;
import com.garlanix.music.inland.audio.upload.UploadAudioService;
import com.garlanix.music.inland.audio.views.AudioRecordingView;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the singleton recorder's only listener, replacing whatever listener was set
 * before.
 */
public class AudioRecordingPresenter extends AbsMvpPresenter<AudioRecordingView> implements AudioRecordManager.OnVoiceRecordOperationListener {
    private String mCurrentFilePath;
    private AudioRecordManager mAudioRecordManager;
    private AuditionManager mAuditionManager;
    private KmzdApiService mKmzdApiService;
    private LrcItemInfo mCurrentLrcItemInfo;
    /**
     * When non-null, background music follows every record start, pause, resume and stop.
     */
    private String mBgMusicUrl;
    private MusicPlayerController mCurrentMusicPlayerContoller;
    private Handler mHandler = new Handler();
    /**
     * Set in onStopRecord as "yyyy-MM-dd HH:mm" and stored with the draft or upload.
     */
    private String mCurrentCreateTime;
    /**
     * Path to saved flag; on destroy every entry still false has its file deleted.
     */
    private Map<String, Boolean> mFileCache = new HashMap<>();
    /**
     * Each state carries a number and a display name; getState returns the name.
     */
    enum State {
        NONE(1, "未开始"),
        REORDING(2, "正在录制"),
        PAUSE(3, "暂停"),
        STOP(4, "停止");
        int value;
        String name;

        State(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * File names already in the root folder, read once here and extended after each rename so new
     * names stay unique.
     */
    private List<String> mExesitFileList = new LinkedList<>();
    /**
     * 初始化操作状态
     */
    private State mState = State.NONE;

    public AudioRecordingPresenter(Context context) {
        super(context);
        mAudioRecordManager = AudioRecordManager.getsInstance();
        mAuditionManager = AuditionManager.getsInstance();
        mAudioRecordManager.setOnVoiceRecordOperationListener(this);
        mKmzdApiService = ApiServiceFactory.getInstance(context).getKmzdApiService();

        // list returns null when the folder is missing or unreadable; the list then starts empty.
        File dic = new File(KmzdConstants.ROOT_PATH);
        String[] files = dic.list();
        if(files != null) {
            mExesitFileList.addAll(Arrays.asList(files));
        }

    }

    /**
     * Acts as a start/stop toggle; PAUSE has no case, so a click while paused does nothing.
     */
    public void clickStartButton() {
        switch(mState) {
            case NONE:
                startRecord();
                break;
            case REORDING:
                stopRecord();
                break;
            case STOP:
                startRecord();
                break;
        }
    }

    public boolean canStart() {
        return mCurrentLrcItemInfo != null;
    }

    /**
     * A playing music controller is paused first, and recording starts 1000 ms later; onDestroy
     * removes that pending start.
     */
    public void startRecord() {
        if(mCurrentMusicPlayerContoller != null) {
            PlaybackInfo playbackInfo = mCurrentMusicPlayerContoller.getMusicDevice().getPlaybackInfo();
            PlayStatus playStatus = playbackInfo.getPlayStatus();
            if(playStatus == PlayStatus.Playing) {
                mCurrentMusicPlayerContoller.pausePlay();
                mHandler.postDelayed(() -> {
                    start();
                }, 1000);
            } else {
                start();
            }
        } else {
            start();
        }

    }

    /**
     * The recorder starts asynchronously, so mState changes only when onStartRecord arrives.
     * setLoop follows play so the listener attaches to the newly built player.
     */
    private void start() {
        mAudioRecordManager.startRecord();
        if(mBgMusicUrl != null) {
            mAuditionManager.play(mBgMusicUrl);
            mAuditionManager.setLoop(true);
        }
    }


    public void pasueRecord() {
        mAudioRecordManager.pauseRecord();
        if(mBgMusicUrl != null){
            mAuditionManager.pauseMedia();
        }
    }

    public void resumeRecord() {
        mAudioRecordManager.resumeRecord();
        if(mBgMusicUrl != null) {
            mAuditionManager.resumeMedia();
        }


    }

    public void stopRecord() {
        mAudioRecordManager.stopRecord();
        if(mBgMusicUrl != null){
            mAuditionManager.stopMedia();
        }
    }


    /**
     * The previous recording stays in mFileCache as unsaved, so it is deleted on destroy unless
     * saved first.
     */
    public void reRecord() {
        startRecord();
    }

    /**
     * Needs a stopped state and a recorder path; release clears the path.
     */
    public boolean isCanListen() {
        return mState == State.STOP && mAudioRecordManager.getRecordPath() != null;
    }


    public void setCurrentLrcItemInfo(LrcItemInfo lrcItemInfo) {
        mCurrentLrcItemInfo = lrcItemInfo;
    }

    /**
     * Runs on the recorder's Handler thread. The original timestamped path is marked unsaved; once
     * renamed it no longer exists and deletion skips it.
     */
    @Override
    public void onStartRecord(String filePath) {
        mState = State.REORDING;
        if (getView() != null) {
            getView().onStartRecord();
        }
        mFileCache.put(filePath, false);
        Log.i("xiang", "presenter onStartRecord:"+filePath);
    }

    @Override
    public void onPauseRecord() {
        mState = State.PAUSE;
        getView().onPauseRecord();
        Log.i("xiang","presenter onPauseRecord");
    }

    @Override
    public void onResumeRecord() {
        mState = State.REORDING;
        getView().onResumeRecord();
        Log.i("xiang","presenter onResumeRecord");
    }

    /**
     * Called synchronously from AudioRecordManager.stopRecord. The time is parsed before renaming
     * because only the original name carries the timestamp.
     */
    @Override
    public void onStopRecord(String path) {
        Log.i("xiang", "presenter onStopRecord: record path:" + path);
        mState = State.STOP;
        if (getView() != null) {
            getView().onStopRecord();
        }
        mCurrentCreateTime = generateCreateTime(path);
        File origin = new File(path);
        String parentPath = origin.getParent();
        // getName keeps only the text after the last separator, so the new name stays a single
        // component inside parentPath.
        String root = new File(mCurrentLrcItemInfo.getTitle()).getName();
        String filename = root + ".mp3";
        int index = 1;
        // Example: title "Spring" with "Spring.mp3" and "Spring(1).mp3" taken tries
        // "Spring(1).mp3", then settles on "Spring(2).mp3".
        while(mExesitFileList.contains(filename)) {
            filename = root + "("+ index + ").mp3";
            index += 1;
        }
        File newFile = new File(parentPath, filename);
        origin.renameTo(newFile);
        String newPath = newFile.getPath();
        mCurrentFilePath = newPath;
        // The renamed file is the recording now, unsaved until insertToDb marks it.
        mFileCache.put(newPath, false);
        mExesitFileList.add(newFile.getName());
    }

    public String getState() {
        return mState.getName();
    }


    /**
     * Runs the insert in a database transaction on the io scheduler and handles the result on the
     * main thread. orReplace replaces a conflicting row instead of failing.
     */
    private void insertToDb(String newFilePath) {
        DatabaseHelper.transactionObservable(DynamicDatabase.class, ()->{
            String name = parseName(newFilePath);
            String displayname = mCurrentLrcItemInfo.getTitle();
            String author = mCurrentLrcItemInfo.getName();
            String nickname = LTAccountManager.getManager(getContext()).getUserInfo().getNickname();
            // Duration in seconds, read from mCurrentFilePath rather than from the parameter.
            String duration =  ""+getDurationByMp3Info();
            String format = "mp3";

            long size = new File(newFilePath).length();
            SQLite.insert(DraftModel.class).orReplace().columns("path", "name",
                    "displayName", "author", "nickName",
                    "createTime",
                    "duration",
                    "format", "size").values(newFilePath,name,displayname,author,nickname,mCurrentCreateTime,duration,format,size).execute();
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(draftModelWhere -> {
            // Marked saved, so onDestroy keeps the renamed file.
            mFileCache.put(newFilePath, true);
            if(getView() != null) {
                getView().showTips(getContext().getString(R.string.save_record_success));
                Log.i("xiang","insert success");
            }
        }, throwable -> {
            // On failure the entry stays false, so the file is still deleted on destroy.
            if(getView() != null) {
                getView().showTips(getContext().getString(R.string.save_record_fail));
                Log.i("xiang","insert fail");
            }
        });
    }


    /**
     * 从文件路径中取出时间转化为正常时间
     * @param path
     * @return
     */
    private String generateCreateTime(String path) {
        // Takes the text between the first "_" and the first "." in the file name.
        String fileName = parseName(path);
        // Example: "VoiceRecord_12345.mp3" gives start 12 and end 17, so the substring is "12345";
        // text that is not a number makes the Long constructor throw NumberFormatException.
        int startIndex = fileName.indexOf("_") + 1;
        int endIndex = fileName.indexOf(".");
        String timestamp = fileName.substring(startIndex, endIndex);
        long timestampL = new Long(timestamp);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The Long is taken as milliseconds since the epoch and formatted in the device's default
        // time zone.
        String result = dateFormat.format(timestampL);
        return result;
    }


    public void setBgMusicUrl(String url) {
        mBgMusicUrl = url;
    }



    @Override
    public void onDestroy() {
        mAuditionManager.stopMedia();
        mHandler.removeCallbacksAndMessages(null);
        Map<String, Boolean> fileCache = new HashMap<>(mFileCache);
        new Thread(()-> {
            Log.i("xiang", "AudrioRecording onDestroy...");
            for(Map.Entry<String, Boolean> entry : fileCache.entrySet()) {
                if(entry.getValue()) {
                    continue;
                }

                String path = entry.getKey();
                File file = new File(path);
                if(file.exists()) {
                    file.delete();
                }
            }
        }).start();
        mAudioRecordManager.release();
        super.onDestroy();
    }

    /**
     * Returns the text after the last "/", or the whole string when there is none.
     */
    private String parseName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Requires an existing recording that is not in progress, then lets the view offer the save
     * choices.
     */
    public void save() {
        String path = mAudioRecordManager.getRecordPath();
        if(path == null) {
            getView().showTips(getContext().getString(R.string.please_recite));
            return;
        }

        if(mState == State.REORDING) {
            getView().showTips(getContext().getString(R.string.please_stop_record_then_save));
            return;
        }

        getView().onSaveOptionDo();
    }

    /**
     * 保存到本地
     */
    public void saveToLocal() {
        String path = mCurrentFilePath;
        // A path that is absent from the map, or still false, goes on to the database insert.
        if(mFileCache.get(path) != null && mFileCache.get(path)) {
            getView().showTips("当前录音已经保存了");
            return;
        }
        insertToDb(path);
    }

    /**
     * 保存到我的作品
     */
    public void saveToMyProdution() {
        String path = mCurrentFilePath;
        // The upload reads the file later on, so onDestroy leaves it alone.
        mFileCache.remove(path);
        String name = parseName(path);
        String displayname = mCurrentLrcItemInfo.getTitle();
        String author = mCurrentLrcItemInfo.getName();
        String nickname = LTAccountManager.getManager(getContext()).getUserInfo().getNickname();
        String createTime = mCurrentCreateTime;
        // Seconds from the file's metadata, converted to the player's time type below.
        int duration =  getDurationByMp3Info();
        String format = "mp3";
        long size = new File(path).length();
        LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        localMusicInfo.setData(path);
        localMusicInfo.setDisplayName(displayname);
        localMusicInfo.setDuration(MusicTime.transformToMusicTime(duration));
        localMusicInfo.setFormat(format);
        localMusicInfo.setName(displayname);
        // Concatenates two string resources with the nickname and the lyric author.
        localMusicInfo.setSingerName(getContext().getResources().getString(R.string.kmzd_langsong)+nickname+"  "+getContext().getResources().getString(R.string.kmzd_author)+author);
        localMusicInfo.setSize(size);
        UploadAudioService.startUpload(getContext(),localMusicInfo);
    }

    /**
     * Shows loading on subscribe and passes only the first item of a non-empty result. Null or
     * empty data produces no callback, and errors report -1 with an empty message.
     */
    public void getLrcDetailById(String id) {
        mKmzdApiService.getLrcItemDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(()->{
            if(getView() != null) {
               getView().onLoadLrcDetailStart();
        }}).
                subscribe(result -> {
                    if(getView() != null && result.getData() != null && result.getData().size()>0) {
                        getView().onLoadLrcDetailSuccss(result.getData().get(0));
                    }
                }, throwable -> {
                    if(getView() != null) {
                        getView().onLoadLrcDetailFail(-1, "");
                    }
                });
    }

    /**
     * Reads the duration in milliseconds and truncates it to seconds, so 65400 ms gives 65. It
     * returns 0 when there is no path or on any error; a missing value makes parseInt throw, and
     * that is caught here.
     */
    public int getDurationByMp3Info() {
        int duration = 0;
        if (mCurrentFilePath != null) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(mCurrentFilePath);
                duration = Integer.parseInt(mmr
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                duration = duration / 1000;
                Log.d("xiang", "duration:" + duration);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return duration;
    }

    /**
     * False only while recording; the pause state still allows operations.
     */
    public boolean isCanOperation() {
        return mState != State.REORDING;
    }

    public void setMusicPlayerController(MusicPlayerController musicPlayerController) {
        mCurrentMusicPlayerContoller = musicPlayerController;
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
