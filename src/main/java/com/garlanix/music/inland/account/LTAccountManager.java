package com.garlanix.music.inland.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.garlanix.common.utils.Tuple;
import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.restful.GsonCreator;

import rx.Observable;

/**
 * The signed-in account, kept by Android's AccountManager under the app's account type, one at a
 * time: its name and password, the session token, and as user data the login type and the profile
 * (JSON). A token the system no longer holds is got again through Authenticator, which logs in with
 * the stored name and password. The observables work when subscribed and fail when no one is
 * signed in.
 */
public class LTAccountManager {
    private static final String ACCOUNT_TYPE = "com.evlador.music";
    private static final String TOKEN_TYPE = "token";
    private static final String KEY_USER_INFO = "UserInfo";
    private static final String KEY_LOGIN_TYPE = "LoginType";
    private static LTAccountManager sManager;

    private final AccountManager mAccountManager;

    private LTAccountManager(Context context) {
        mAccountManager = AccountManager.get(context.getApplicationContext());
    }

    public static synchronized LTAccountManager getManager(Context context) {
        if (sManager == null) {
            sManager = new LTAccountManager(context);
        }
        return sManager;
    }

    private Account getAccount() {
        Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : accounts[0];
    }

    private Account requireAccount() {
        Account account = getAccount();
        if (account == null) {
            throw new IllegalStateException("not signed in");
        }
        return account;
    }

    public boolean isLogin() {
        return getAccount() != null;
    }

    /** Signs in: replaces the account held before. password is the one the user typed. */
    public void addAccount(LoginType loginType, UserInfo userInfo, String token, String accountName, String password) {
        logout();
        Account account = new Account(accountName, ACCOUNT_TYPE);
        Bundle userData = new Bundle();
        userData.putString(KEY_LOGIN_TYPE, loginType.name());
        userData.putString(KEY_USER_INFO, GsonCreator.getGsonInstance().toJson(userInfo));
        mAccountManager.addAccountExplicitly(account, password, userData);
        mAccountManager.setAuthToken(account, TOKEN_TYPE, token);
    }

    public void logout() {
        Account account = getAccount();
        if (account != null) {
            mAccountManager.removeAccountExplicitly(account);
        }
    }

    /** Null when no one is signed in. */
    public UserInfo getUserInfo() {
        Account account = getAccount();
        return account == null ? null
                : GsonCreator.getGsonInstance().fromJson(mAccountManager.getUserData(account, KEY_USER_INFO), UserInfo.class);
    }

    /** Keeps the profile as the server last answered it. */
    public void setUserInfo(UserInfo userInfo) {
        mAccountManager.setUserData(requireAccount(), KEY_USER_INFO, GsonCreator.getGsonInstance().toJson(userInfo));
    }

    public String getAccountName() {
        Account account = getAccount();
        return account == null ? null : account.name;
    }

    public String getPassword() {
        return mAccountManager.getPassword(requireAccount());
    }

    public LoginType getLoginType() {
        return LoginType.valueOf(mAccountManager.getUserData(requireAccount(), KEY_LOGIN_TYPE));
    }

    /** The session token; blocks while it is fetched, so subscribe off the main thread. */
    public Observable<String> getTokenObservable() {
        return Observable.fromCallable(() -> mAccountManager.blockingGetAuthToken(requireAccount(), TOKEN_TYPE, true));
    }

    public Observable<String> getAccountNameObservable() {
        return Observable.fromCallable(() -> requireAccount().name);
    }

    public Observable<Tuple2<String, String>> getTokenAndAccountNameObservable() {
        return getTokenObservable().map(token -> Tuple.create(token, requireAccount().name));
    }
}
