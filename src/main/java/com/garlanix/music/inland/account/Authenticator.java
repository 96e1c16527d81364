/*
 * Connects the app's login to the Android account framework. addAccount either returns an intent
 * that opens LoginActivity or refuses when a login already exists. getAuthToken rebuilds a login
 * request from the credentials LTAccountManager keeps and turns the server reply into an
 * account-manager result bundle. The constructor stores the application context, a fixed account
 * type string, the LTAccountManager and the Rx API service that these calls use. The remaining
 * framework callbacks return null, except removal, which is always allowed.
 */
package com.garlanix.music.inland.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.music.common.model.LoginParam;
import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.GsonCreator;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.common.utils.Codec;

public class Authenticator extends AbstractAccountAuthenticator {
    private Context mContext;
    private String mAccountType;
    private LTAccountManager mLTAccountManager;
    private RxApiService mRxApiService;

    public Authenticator(Context context) {
        super(context);
        // Only the application context is kept. It is used to build the login intent, read device
        // values and resolve message strings.
        this.mContext = context.getApplicationContext();
        this.mAccountType = "com.evlador.music";
        this.mLTAccountManager = LTAccountManager.getManager(context);
        this.mRxApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String
            authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        Bundle result = new Bundle();
        // Only one account is allowed. With no login stored, the bundle carries an intent for
        // LoginActivity with the response attached under the framework's key. Otherwise it carries
        // error code "-1" and a message, and no intent.
        if (!mLTAccountManager.isLogin()) {
            final Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            result.putParcelable(AccountManager.KEY_INTENT, intent);
        } else {
            result.putString(AccountManager.KEY_ERROR_CODE, "-1");
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "只能有一个帐号");
        }
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle
            options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String
            authTokenType, Bundle options) throws NetworkErrorException {
        //从哪个数据存储中获取账户登录信息
        String username = mLTAccountManager.getAccountName();
        String password = mLTAccountManager.getPassword();
        LoginType type = mLTAccountManager.getLoginType();
        // The request carries the stored user name and login type, plus device details: the
        // Android ID as the imei value, the app version name, the package name and the phone type.
        LoginParam param = new LoginParam();
        param.setLoginType(type);
        param.setUserName(username);
        param.setImei(AppUtils.getAndroidId(mContext));
        param.setAppVersion(AppUtils.getVersionName(mContext));
        param.setPackageName(mContext.getPackageName());
        param.setPhoneModel(AppUtils.getPhoneType());

        // Only password logins send the hex MD5 of the stored password. Any other login type sends
        // the stored value unchanged.
        if (type == LoginType.Password) {
            param.setPassword(Codec.hexMD5(password));
        } else {
            param.setPassword(password);
        }

        // Both callbacks write into this one bundle. On success it gets the passed account's name,
        // the fixed account type, the user info as JSON inside a nested user-data bundle, and the
        // token. On failure it gets the numeric result code as a string and the resolved message.
        Bundle bundle = new Bundle();
        mRxApiService.login(param)
                .lift(OperatorCheckResult.instance())
                .subscribe(o -> {
                    Bundle b = new Bundle();
                    b.putString("UserInfo", GsonCreator.getGsonInstance().toJson(o.getUserInfo()));
                    bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                    bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccountType);
                    bundle.putBundle(AccountManager.KEY_USERDATA, b);
                    bundle.putString(AccountManager.KEY_AUTHTOKEN, o.getToken());
                }, throwable -> {
                    // The error result is derived from the throwable. Its message is a string
                    // resource id, which is resolved through the application context.
                    RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                    bundle.putString(AccountManager.KEY_ERROR_CODE, String.valueOf(result.getResultCodeInt()));
                    bundle.putString(AccountManager.KEY_ERROR_MESSAGE, mContext.getString(result.getResultMessageRes()));
                });
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String
            authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
            throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account)
            throws NetworkErrorException {
        // Removal is always allowed, with no check against the stored login.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        return result;
    }
}
