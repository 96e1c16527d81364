/*
 * Drives login for a LoginActivityView by password, by QQ or by WeChat, and stores the resulting
 * account. Each flow builds a LoginParam and calls the login API, and its results are checked
 * through OperatorCheckResult. It then records the user with LTAccountManager and hands the
 * observable to doLoginObserver. doLoginObserver starts a data sync, switches to the main thread
 * and reports start, success or failure to the view. WeChat login is split in two:
 * requestLoginByWeichat only sends the auth request, and handlerWeichtLoginResult must be called
 * with the reply to continue.
 */
package com.garlanix.music.inland.account.presenters;

import android.app.Activity;
import android.content.Context;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.Tuple;
import com.garlanix.music.R;
import com.garlanix.music.common.model.LoginParam;
import com.garlanix.music.common.model.LoginResult;
import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.model.RegisterForAppResult;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.common.utils.Codec;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.views.LoginActivityView;
import com.garlanix.music.inland.audio.upload.UploadAudioManager;
import com.garlanix.music.inland.model.WeichatLoginResult;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.provider.QQLoginProvider;
import com.garlanix.music.provider.WeichatLoginProvider;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivityPresenter extends AbsMvpPresenter<LoginActivityView> {
    private Context mContext;
    private RxApiService mRxApiService;
    private LTAccountManager mLTAccountManager;
    private WeichatLoginProvider mWeichatLoginProvider;
    private QQLoginProvider qqLoginProvider;

    public LoginActivityPresenter(Context context) {
        super(context);
        // The application context is kept so the presenter does not hold the activity context
        // passed in.
        mContext = context.getApplicationContext();
        ApiServiceFactory mApiServiceFactory = ApiServiceFactory.getInstance(context);
        mRxApiService = mApiServiceFactory.getRxApiService();
        // The providers are created once per presenter and reused by every later QQ or WeChat
        // attempt.
        mLTAccountManager = LTAccountManager.getManager(context);
        qqLoginProvider = new QQLoginProvider(context);
        mWeichatLoginProvider = new WeichatLoginProvider(context);
    }

    public void startLoginByPassword(String userName, String password) {
        LoginParam loginParam = new LoginParam();
        loginParam.setUserName(userName);
        // The server receives the hex MD5 of the password, while addAccount below is given the
        // value as typed.
        loginParam.setPassword(Codec.hexMD5(password));
        loginParam.setImei(AppUtils.getAndroidId(mContext));
        loginParam.setAppVersion(AppUtils.getVersionName(mContext));
        loginParam.setPackageName(mContext.getPackageName());
        loginParam.setPhoneModel(AppUtils.getPhoneType());
        loginParam.setLoginType(LoginType.Password);
        // The request is subscribed on the io scheduler, so the map below, including the account
        // write, runs off the main thread.
        Observable<LoginResult> loginResultObservable = mRxApiService.login(loginParam)
                .subscribeOn(Schedulers.io())
                .lift(OperatorCheckResult.<LoginResult>instance())
                .map(loginResult -> {
                    UserInfo userInfo = loginResult.getUserInfo();
                    String token = loginResult.getToken();
                    // The account is stored before the result reaches the view, so a success
                    // callback always follows a completed addAccount.
                    mLTAccountManager.addAccount(LoginType.Password, userInfo, token, userName, password);
                    if ("com.evlador.music".equals("com.evlador.music")) {
                        UploadAudioManager.getInstance(mContext).setUploadGDId(userInfo.getLygdId());
                    }
                    return loginResult;
                });

        doLoginObserver(loginResultObservable);

    }

    //走第三方QQ登录 进而走app账号登陆
    public void startLoginByQQ(Activity activity) {
        // The provider emits a tuple whose first item carries the app password and whose second is
        // the QQ user id. Switching to io here keeps the login request and account write off the
        // thread the provider emits on.
        Observable<LoginResult> loginResultObservable = qqLoginProvider.startLogin(activity)
                .observeOn(Schedulers.io())
                .flatMap(stringRegisterForAppResultTuple2 -> {
                    final String thirdPartId = stringRegisterForAppResultTuple2.getItem2();
                    String password = stringRegisterForAppResultTuple2.getItem1().getPassword();

                    //注册获取Appid 后直接登录 中间不做页面操作

                    LoginParam loginParam = new LoginParam();
                    loginParam.setImei(AppUtils.getAndroidId(mContext));
                    loginParam.setAppVersion(AppUtils.getVersionName(mContext));
                    loginParam.setPackageName(mContext.getPackageName());
                    // The third-party id becomes the user name and the flow logs in as
                    // LoginType.APP, so no further screen is shown between registration and login.
                    loginParam.setUserName(thirdPartId);
                    loginParam.setPassword(stringRegisterForAppResultTuple2.getItem1().getPassword());
                    loginParam.setLoginType(LoginType.APP);
                    loginParam.setPhoneModel(AppUtils.getPhoneType());
                    return mRxApiService.login(loginParam)
                            .lift(OperatorCheckResult.<LoginResult>instance())
                            .map(loginResult -> Tuple.create(loginResult, thirdPartId, password));
                })
                .map(loginResultStringStringTuple2 -> {
                    LoginResult loginResult = loginResultStringStringTuple2.getItem1();
                    String username = loginResultStringStringTuple2.getItem2();
                    String password = loginResultStringStringTuple2.getItem3();
                    UserInfo userInfo = loginResult.getUserInfo();
                    String token = loginResult.getToken();
                    mLTAccountManager.addAccount(LoginType.APP, userInfo, token, username, password);
                    if ("com.evlador.music".equals("com.evlador.music")) {
                        UploadAudioManager.getInstance(mContext).setUploadGDId(userInfo.getLygdId());
                    }
                    return loginResult;
                });
        doLoginObserver(loginResultObservable);
    }

    /**
     * Each call subscribes immediately. doOnSubscribe runs on the caller's thread, so onLoginStart
     * is invoked there before any network work begins.
     */
    private void doLoginObserver(Observable<LoginResult> loginResultObservable) {
        loginResultObservable.doOnNext(loginResult -> {
            //登录后开始同步一次数据
            DynamicLayoutManager.getInstance(mContext).startSyncData();
        })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The view may have detached while the request was in flight, so every
                    // callback checks for null and otherwise drops the result.
                    if (getView() != null) {
                        getView().onLoginStart();
                    }
                })
                .subscribe(loginResult -> {
                    if (getView() != null) {
                        getView().onLoginSuccess(getContext().getString(loginResult.getResultMessageRes()));
                    }
                }, throwable -> {
                    if (getView() != null) {
                        // Any failure, whether from the network, the result check or addAccount,
                        // is turned into a RestfulResult so the view receives a numeric code and a
                        // localized message.
                        RestfulResult<?> restfulResult = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        getView().onLoginFailed(restfulResult
                                .getResultCodeInt(), getContext().getString(restfulResult.getResultMessageRes()));
                    }
                });
    }

    public void requestLoginByWeichat() {
        IWXAPI mWeichatAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        // The request is sent only if the app is installed and its API is supported; otherwise the
        // view gets code -1 with the not-installed message.
        if (mWeichatAPI.isWXAppInstalled() && mWeichatAPI.isWXAppSupportAPI()) {
            mWeichatAPI.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com_garlanix_music_wechat_login";
            // Nothing is subscribed here; the reply must come back through
            // handlerWeichtLoginResult.
            mWeichatAPI.sendReq(req);
        } else {
            if (getView() != null) {
                getView().onLoginFailed(-1, mContext.getString(R.string.not_installed_wechat));
            }
        }
    }

    private void startWeiChatLogin(WeichatLoginResult weichatLoginResult) {
        // Unlike the QQ flow, no scheduler is applied before the login request, so it runs on
        // whatever thread the provider emits on.
        Observable<LoginResult> loginResultObservable = mWeichatLoginProvider
                .startLogin(weichatLoginResult)
                .flatMap(stringRegisterForAppResultTuple2 -> {
                    String userId = stringRegisterForAppResultTuple2.getItem2();
                    String password = stringRegisterForAppResultTuple2.getItem1().getPassword();
                    LoginParam loginParam = new LoginParam();
                    loginParam.setImei(AppUtils.getAndroidId(mContext));
                    loginParam.setAppVersion(AppUtils.getVersionName(mContext));
                    loginParam.setPackageName(mContext.getPackageName());
                    loginParam.setUserName(userId);
                    loginParam.setPassword(stringRegisterForAppResultTuple2.getItem1().getPassword());
                    loginParam.setLoginType(LoginType.APP);
                    loginParam.setPhoneModel(AppUtils.getPhoneType());
                    // Same sequence as the QQ flow: log in as LoginType.APP with the provider's id
                    // and password, then keep both with the result for addAccount.
                    return mRxApiService.login(loginParam)
                            .lift(OperatorCheckResult.<LoginResult>instance())
                            .map(loginResult -> Tuple.create(loginResult, userId, password));
                })
                .map(loginResultStringStringTuple2 -> {
                    LoginResult loginResult = loginResultStringStringTuple2.getItem1();
                    String username = loginResultStringStringTuple2.getItem2();
                    String password = loginResultStringStringTuple2.getItem3();
                    UserInfo userInfo = loginResult.getUserInfo();
                    String token = loginResult.getToken();
                    mLTAccountManager.addAccount(LoginType.APP, userInfo, token, username, password);
                    if ("com.evlador.music".equals("com.evlador.music")) {
                        UploadAudioManager.getInstance(mContext).setUploadGDId(userInfo.getLygdId());
                    }
                    return loginResult;
                });

        doLoginObserver(loginResultObservable);
    }

    public void handlerWeichtLoginResult(WeichatLoginResult weichatLoginResult) {
        WeichatLoginResult.Status status = weichatLoginResult.getStatus();
        // Switching on a null status throws NullPointerException. Any status other than Success or
        // Canceled is reported as a generic request failure with code -1.
        switch (status) {
            case Success:
                startWeiChatLogin(weichatLoginResult);
                break;
            case Canceled:
                if (getView() != null) {
                    getView().onLoginFailed(-1, mContext.getString(R.string.third_login_canceled));
                }
                break;
            default:
                if (getView() != null) {
                    getView().onLoginFailed(-1, mContext.getString(R.string.request_faild));
                }
                break;
        }
    }
}
