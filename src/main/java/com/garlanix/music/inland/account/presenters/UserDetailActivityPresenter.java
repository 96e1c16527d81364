/*
 * Backs the profile screen: once a view attaches it shows the profile, account name and login type
 * LTAccountManager keeps, and it signs out by removing the account. Avatar and cover changes share
 * modifyPicture, which copies the chosen picture to a cache file, uploads it with the session
 * token on the io scheduler and, back on the main thread, stores the returned profile and shows it
 * again. Each change tells the view when it starts and how it ended.
 */
package com.garlanix.music.inland.account.presenters;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.views.UserDetailActivityView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action3;
import rx.schedulers.Schedulers;

/**
 * The profile screen's work: shows the signed-in user once the screen is up, uploads a new avatar or
 * cover (kept with the profile the server answers, and shown again) and signs out.
 */
public class UserDetailActivityPresenter extends AbsMvpPresenter<UserDetailActivityView> {
    private final LTAccountManager mAccountManager;
    private final RxApiService mApiService;

    public UserDetailActivityPresenter(Context context) {
        super(context);
        mAccountManager = LTAccountManager.getManager(context);
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    /** The screen builds its views after attaching, so the user is shown on the next main-thread turn. */
    @Override
    public void attachView(UserDetailActivityView view) {
        super.attachView(view);
        // Posting to the main looper puts the display after the current turn, once the screen has
        // built its views.
        new Handler(Looper.getMainLooper()).post(this::displayUserInfo);
    }

    private void displayUserInfo() {
        UserInfo userInfo = mAccountManager.getUserInfo();
        // With no one signed in getUserInfo returns null and nothing is shown; getLoginType would
        // throw in that case, so the check must come first.
        if (getView() != null && userInfo != null) {
            getView().onUserInfoDisplay(userInfo, mAccountManager.getAccountName(), mAccountManager.getLoginType());
        }
    }

    public void logout() {
        if (getView() != null) {
            getView().onLogoutStart();
        }
        // Removing the account is synchronous here, so onLogoutFinished follows it directly.
        mAccountManager.logout();
        if (getView() != null) {
            getView().onLogoutFinished();
        }
    }

    public void modifyHeaderImage(Uri uri) {
        if (getView() != null) {
            getView().onModifyHeaderImageStart();
        }
        // The lambdas call getView() unchecked; modifyPicture runs them only after it has found a
        // view attached.
        modifyPicture("head", uri, () -> getView().onModifyHeaderImageSuccess(),
                (fileUri, code, message) -> getView().onModifyHeaderImageFailed(fileUri, code, message));
    }

    public void modifyBackgroundImage(Uri uri) {
        if (getView() != null) {
            getView().onModifyBackgroundImageStart();
        }
        modifyPicture("background", uri, () -> getView().onModifyBackgroundImageSuccess(),
                (fileUri, code, message) -> getView().onModifyBackgroundImageFailed(fileUri, code, message));
    }

    /** The picture is copied to a cache file first, as the chooser may answer any kind of Uri. */
    private void modifyPicture(String type, Uri uri, Action0 success, Action3<Uri, Integer, String> failure) {
        Observable.fromCallable(() -> {
            // The cache file is named by type, e.g. "head" gives head.jpg, so each new avatar
            // overwrites the last copy.
            File file = new File(getContext().getCacheDir(), type + ".jpg");
            // try-with-resources closes both streams even when reading or writing fails, and a
            // failure here reaches the error handler below like any other.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks; read returns -1 at the end, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        }).flatMap(file -> mAccountManager.getTokenObservable().flatMap(token -> mApiService.modifyUserPicture(token, type, file)))
                .lift(OperatorCheckResult.<HameNativeResponse<UserInfo>>instance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The new profile is stored even when the screen has gone, so it still shows
                    // next time.
                    mAccountManager.setUserInfo(response.getData());
                    if (getView() != null) {
                        success.call();
                        // Redraws from the profile just stored, so the new picture's data appears.
                        displayUserInfo();
                    }
                }, throwable -> {
                    if (getView() != null) {
                        RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        // The view gets back the Uri it picked, not the cache file, with the code
                        // and the message text.
                        failure.call(uri, result.getResultCodeInt(), getContext().getString(result.getResultMessageRes()));
                    }
                });
    }
}
