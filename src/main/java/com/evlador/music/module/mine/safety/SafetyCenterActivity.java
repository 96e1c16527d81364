/*
 * Shows how the account was registered and which of mobile, QQ and WeChat are bound, and lets the
 * user bind or unbind each one. ThirdBindPresenter loads a ThirdInfoBean, whose register_way
 * decides which rows are hidden and whose is_* flags set the bind buttons. The bean is kept for
 * later clicks. Binding QQ or WeChat goes through ShareSDK authorization, whose callbacks are
 * posted through UIHandler to handleMessage, which then asks the presenter to bind. The
 * presenter's onSuccess and sticky BindEvents both reload the info. bindingType carries the chosen
 * platform from the click through to handleMessage.
 */
package com.evlador.music.module.mine.safety;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.BindEvent;
import com.evlador.music.model.net.ThirdInfoBean;
import com.evlador.music.utils.DialogUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全中心
 */

public class SafetyCenterActivity extends BaseToolBarActivity implements Handler.Callback,
        PlatformActionListener, ThirdBindContract.ThirdBindView {

    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.ll_mobile_login)
    LinearLayout ll_mobile_login;
    @BindView(R.id.ll_QQ_login)
    LinearLayout ll_QQ_login;
    @BindView(R.id.ll_wx_login)
    LinearLayout ll_wx_login;
    @BindView(R.id.tv_binding_qq)
    TextView tv_binding_qq;
    @BindView(R.id.ll_QQ_binding)
    LinearLayout ll_QQ_binding;
    @BindView(R.id.tv_binding_wx)
    TextView tv_binding_wx;
    @BindView(R.id.ll_WX_binding)
    LinearLayout ll_WX_binding;
    @BindView(R.id.ll_mobile_binding)
    LinearLayout ll_mobile_binding;
    @BindView(R.id.ll_safety)
    LinearLayout ll_safety;
    @BindView(R.id.view_qq)
    View viewQq;
    @BindView(R.id.view_wx)
    View viewWx;
    @BindView(R.id.view_mobile)
    View viewMobile;

    /**
     * Shown while authorization runs and dismissed on every message handleMessage receives.
     */
    private Dialog loadingDialog;
    /**
     * Set by onThirdInfoLoaded. The mobile, QQ and WeChat clicks read its flags, so they depend on
     * a load having completed.
     */
    private ThirdInfoBean thirdInfo;
    private ThirdBindPresenter presenter;
    /**
     * Holds "qq" or "wx", set by the bind click. authorize reads it to label the dialog,
     * handleMessage reads it, and it is passed to the presenter.
     */
    private String bindingType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safety_center;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.my_safety_center);
        // The container stays hidden until onThirdInfoLoaded has removed the rows that do not
        // apply and shows it.
        ll_safety.setVisibility(View.GONE);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Presenter is created here, so views and callbacks must not use it before initContent.
        presenter = new ThirdBindPresenter(this, this);
        presenter.loadThirdInfo();
    }

    @Override
    public void onThirdInfoLoaded(ThirdInfoBean thirdInfo) {

        this.thirdInfo = thirdInfo;
        // Each registration way hides the login rows of the other two ways, plus its own bind row
        // and divider. The bind buttons that remain get their state. For any other register_way
        // nothing is hidden and no button state is set, but the container is still shown.
        if ("mobile".equals(thirdInfo.getRegister_way())) {
            //手机号注册的用户
            //不需要QQ登录、微信登录

            //第一栏
            ll_QQ_login.setVisibility(View.GONE);
            ll_wx_login.setVisibility(View.GONE);

            //第二栏
            ll_mobile_binding.setVisibility(View.GONE);
            //不需要显示分割线
            viewMobile.setVisibility(View.GONE);

            //设置手机号码
            tv_user_phone.setText(thirdInfo.getMobile());

            //判断HTTP请求返回值来设置绑定QQ和微信状态
            updateQqBinding(thirdInfo);
            updateWxBinding(thirdInfo);
        } else if ("wechat".equals(thirdInfo.getRegister_way())) {
            //微信注册的用户
            //不需要手机登录、QQ登录
            //第一栏
            ll_mobile_login.setVisibility(View.GONE);
            ll_QQ_login.setVisibility(View.GONE);

            //第二栏
            ll_WX_binding.setVisibility(View.GONE);
            //不需要显示分割线
            viewWx.setVisibility(View.GONE);

            //判断HTTP请求返回值来设置绑定QQ状态
            updateQqBinding(thirdInfo);
        } else if ("qq".equals(thirdInfo.getRegister_way())) {
            //QQ注册的用户
            ll_mobile_login.setVisibility(View.GONE);
            ll_wx_login.setVisibility(View.GONE);

            //第二栏
            ll_QQ_binding.setVisibility(View.GONE);
            //不需要显示分割线
            viewQq.setVisibility(View.GONE);


            //判断HTTP请求返回值来设置绑定微信状态
            updateWxBinding(thirdInfo);
        }

        ll_safety.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after a bind or unbind succeeds. It reloads so the flags and button states match the
     * server.
     */
    @Override
    public void onSuccess() {
        presenter.loadThirdInfo();
    }

    /**
     * No-data and load-failure reports are ignored. If the first load fails, the container stays
     * hidden.
     */
    @Override
    public void onNoData(int count, boolean isRefresh) {

    }

    @Override
    public void onLoadFailed(boolean isRefresh) {

    }

    @OnClick({R.id.ll_mobile_login, R.id.ll_mobile_binding, R.id.tv_binding_qq,
            R.id.tv_binding_wx})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_mobile_login:
                //设置登录密码
                //可修改登录密码
                intent = new Intent(this, SetNewPasswordActivity.class);
                intent.putExtra("type", "pass");
                startActivity(intent);

                break;
            case R.id.ll_mobile_binding:

                // is_mobile equal to 1 opens the bound-number page with the number. Any other
                // value opens SetNewPasswordActivity with type "bind".
                if (thirdInfo.getIs_mobile() == 1) {
                    //已绑定，可解绑
                    //跳转至已绑定手机页面
                    intent = new Intent(this, BindingMobileActivity.class);
                    intent.putExtra("mobile", thirdInfo.getMobile());
                    startActivity(intent);
                } else {
                    //未绑定，可绑定
                    //跳转至绑定手机页面
                    intent = new Intent(this, SetNewPasswordActivity.class);
                    intent.putExtra("type", "bind");
                    startActivity(intent);
                }

                break;
            case R.id.tv_binding_qq:
                //QQ绑定
                bindingType = "qq";
                // bindingType is set before either branch because unbindThird receives it, and the
                // authorize path reads it again in authorize and handleMessage.
                if (thirdInfo.getIs_qq() == 1) {
                    //已绑定，可解绑
                    presenter.unbindThird(bindingType);
                } else {
                    //未绑定，可绑定
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(this);
                    qq.SSOSetting(false);
                    authorize(qq);
                }

                break;
            case R.id.tv_binding_wx:
                //微信绑定
                bindingType = "wx";
                // Mirrors the QQ branch using the WeChat flag and platform.
                if (thirdInfo.getIs_wechat() == 1) {
                    //已绑定，可解绑
                    presenter.unbindThird(bindingType);
                } else {
                    //未绑定，可绑定
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(this);
                    wechat.SSOSetting(false);
                    authorize(wechat);
                }

                break;
        }
    }

    /**
     * Only is_qq equal to 1 counts as bound. Every other value shows the unbound style.
     */
    private void updateQqBinding(ThirdInfoBean thirdInfo) {
        if (thirdInfo.getIs_qq() == 1) {
            setBindingState(true, tv_binding_qq);
        } else {
            setBindingState(false, tv_binding_qq);
        }
    }

    private void updateWxBinding(ThirdInfoBean thirdInfo) {
        if (thirdInfo.getIs_wechat() == 1) {
            setBindingState(true, tv_binding_wx);
        } else {
            setBindingState(false, tv_binding_wx);
        }
    }

    //设置绑定状态，是否可以解绑
    private void setBindingState(boolean boo, TextView view) {
        // A bound account gets the secondary text colour and a button offering to unbind. An
        // unbound one gets the primary colour and a button offering to bind.
        if (boo) {
            //已绑定，可解绑
            view.setText(getString(R.string.binding_yes));
            view.setBackgroundResource(R.drawable.shape_binding_yes);
            view.setTextColor(ContextCompat.getColor(this, R.color.colorSecondaryInformation));
        } else {
            //未绑定，可绑定
            view.setText(getString(R.string.binding_no));
            view.setBackgroundResource(R.drawable.shape_add_baby_bg);
            view.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    /**
     * Shows a loading dialog labelled by bindingType. If the platform already holds a valid
     * authorization with a user id, it posts the same success message onComplete would and returns
     * without authorizing again. Otherwise showUser(null) starts authorization, and the outcome
     * arrives through onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        if ("wx".equals(bindingType)) {
            showLoadingDialog("微信授权");
        } else if ("qq".equals(bindingType)) {
            showLoadingDialog("QQ授权");
        }
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (userId != null) {
                // 发送用户信息
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = 1;
                msg.arg2 = android.R.attr.action;
                msg.obj = plat;
                UIHandler.sendMessage(msg, this);
                return;
            }
        }
        plat.showUser(null);
    }

    /**
     * Each call replaces the field, so dismissLoadingDialog closes only the most recent dialog.
     */
    public void showLoadingDialog(String tag) {
        loadingDialog = DialogUtils.showCancelableLoadingDialog(this, tag);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The three ShareSDK callbacks do not act directly. They post to handleMessage with arg1 set
     * to 1 for success, 2 for error and 3 for cancel.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 1;
        msg.arg2 = android.R.attr.action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The dialog is dismissed before the switch, so it closes on success, failure, cancel and
        // any unrecognised arg1.
        dismissLoadingDialog();

        switch (msg.arg1) {
            case 1: {
                // 授权成功
                Platform Platform = (Platform) msg.obj;

                Platform.getDb().getUserId();
                String uid = Platform.getDb().getUserId();
                // The unionid is read only for WeChat. QQ binds with a null unionid.
                String unionid = null;

                if ("wx".equals(bindingType)) {
                    unionid = Platform.getDb().get("unionid");
                }

                presenter.bindThird(bindingType, uid, unionid);
            }
            break;
            case 2: {
                // 失败
                Toast.makeText(this, "授权登陆失败", Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                // 取消
                Toast.makeText(this, "授权登陆取消", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Returning false reports the message as not consumed.
        return false;
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 2;
        msg.arg2 = android.R.attr.action;
        // Here obj carries the Throwable, but the failure branch of handleMessage shows a toast
        // without reading it.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 3;
        msg.arg2 = android.R.attr.action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Because the subscription is sticky, a BindEvent posted before registration is still
     * delivered when this activity registers. Only events with isBinding true trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBus(BindEvent bindEvent) {
        if (bindEvent.isBinding()) {
            presenter.loadThirdInfo();
        }
    }
}
