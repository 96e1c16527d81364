/*
 * Fetches a web login code for the current account and shows it on screen. The button handler asks
 * LTAccountManager whether the user is logged in: if so it calls getWebLoginCode, and if not it
 * opens LoginActivity. getWebLoginCode builds its request in startModifyWebLogin, which pairs the
 * token with the account name, sends them to the modifyWebLogin API on an IO thread, and delivers
 * the result to a callback on the main thread. The returned Subscription is kept so onDestroy can
 * cancel a request still in progress.
 */
package com.garlanix.music.inland.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.utils.Tuple;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.model.ModifyWebLoginParam;
import com.garlanix.music.common.model.ModifyWebLoginResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.sdk.observer.CommonCallback;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WebCodeActivity extends AbsActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.web_code_text)
    TextView mWebCodeText;
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_code);
        ButterKnife.bind(this);
        initToolbar(mToolbar);
    }

    @OnClick(R.id.get_code_button)
    public void mGetCodeButton(View view) {
        if (LTAccountManager.getManager(this).isLogin()) {
            getWebLoginCode();
        } else {
            login();
        }
    }

    private void login() {
        LoginActivity.launch(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 1 that carries data fetches the code again; any other result
        // is ignored.
        if (requestCode == 1) {
            if (data != null) {
                getWebLoginCode();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from updating the views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void getWebLoginCode() {
        subscription = startModifyWebLogin(new CommonCallback<ModifyWebLoginResult>() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.send_request));
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Toast.makeText(WebCodeActivity.this, R.string.modify_faild, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ModifyWebLoginResult result) {
                dismissLoadingDialog();
                // The web key returned by the server is placed into the formatted display string.
                mWebCodeText.setText(String.format(getString(R.string.web_login_web_code), result.getWebkey()));
            }
        });
    }

    public Subscription startModifyWebLogin(CommonCallback<ModifyWebLoginResult> callback) {
        LTAccountManager mAccountManager = LTAccountManager.getManager(this);
        RxApiService mApiService = ApiServiceFactory.getInstance(this).getRxApiService();
        // zipWith pairs the first token with the first account name; in the Tuple, item1 is the
        // token and item2 is the account name, which is sent as the openid.
        Observable observable = mAccountManager.getTokenObservable().subscribeOn(Schedulers.io()).zipWith(mAccountManager.getAccountNameObservable(), Tuple::create)
                .flatMap(tuple -> {
                    ModifyWebLoginParam param = new ModifyWebLoginParam();
                    param.setToken(tuple.getItem1());
                    param.setOpenid(tuple.getItem2());
                    return mApiService.modifyWebLogin(param).subscribeOn(Schedulers.io());
                })
                .lift(OperatorCheckResult.instance()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(() -> {
                    if (callback != null) callback.onStart();
                });
        // Any error reaches onFailed with -1 and an empty message, so the user sees only the fixed
        // failure toast and the Throwable's details are dropped.
        return observable.subscribe((Action1<ModifyWebLoginResult>) callback::onSuccess,
                (Action1<Throwable>) throwable -> callback.onFailed(-1, ""));
    }

}
