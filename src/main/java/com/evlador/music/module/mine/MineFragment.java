package com.evlador.music.module.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.data.Options;
import com.evlador.music.model.data.ReadyFlag;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.data.Visibility;
import com.evlador.music.model.net.UnReadMessageBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.listening.ListeningListActivity;
import com.evlador.music.module.common.works.WorksActivity;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.module.mine.info.UserInfoActivity;
import com.evlador.music.module.mine.message.MessageTabActivity;
import com.evlador.music.module.mine.my_tab.CollectTabActivity;
import com.evlador.music.module.mine.my_tab.HistoryTabActivity;
import com.evlador.music.module.mine.operation.MyOperationActivity;
import com.evlador.music.module.mine.order.OrderTabActivity;
import com.evlador.music.module.mine.other.MyHelp2Activity;
import com.evlador.music.module.mine.other.MyLevelActivity;
import com.evlador.music.module.mine.recharge.RechargeActivity;
import com.evlador.music.module.mine.redeem_code.RedeemCodeActivity;
import com.evlador.music.module.mine.safety.SafetyCenterActivity;
import com.evlador.music.module.mine.setting.SettingActivity;
import com.evlador.music.module.vip_pay.VIPCardActivity;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.GifLoader;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.ThemeResources;
import com.evlador.music.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineContract.MineView {
    @BindView(R.id.ll_personal_center_false) LinearLayout ll_personal_center_false;
    @BindView(R.id.ll_personal_center_true) LinearLayout ll_personal_center_true;
    @BindView(R.id.iv_music) GifImageView iv_music;
    @BindView(R.id.iv_recitation) ImageView iv_setting;
    @BindView(R.id.view_line) View view_line;
    @BindView(R.id.iv_mine_icon) CircleImageView iv_mine_icon;
    @BindView(R.id.tv_vip_tip) TextView tv_vip_tip;
    @BindView(R.id.tv_vip_time) TextView tv_vip_time;
    @BindView(R.id.tv_mine_nick_name) TextView tv_mine_nick_name;
    @BindView(R.id.tv_mine_introduction) TextView tv_mine_introduction;
    @BindView(R.id.ll_vip_tip) LinearLayout ll_vip_tip;
    @BindView(R.id.tv_fans) TextView tv_fans;
    @BindView(R.id.tv_follow_list) TextView tv_follow_list;
    @BindView(R.id.tv_credit) TextView tv_credit;
    @BindView(R.id.tv_works) TextView tv_works;
    @BindView(R.id.ll_loading) LinearLayout ll_loading;
    @BindView(R.id.tv_index) TextView tv_index;
    @BindView(R.id.ll_toolbar) LinearLayout ll_toolbar;
    @BindView(R.id.sl_pull) SwipeRefreshLayout sl_pull;
    private Dialog signDialog;
    private static ImageView signGifView;
    private static TextView integralText;
    private boolean isLoggedIn;
    private Timer dismissTimer;
    private MinePresenter presenter;
    private int recordTotal;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_vip;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.mine);
    }

    @Override
    protected void initViews() {
        //隐藏个人中心的分割线
        view_line.setVisibility(View.GONE);
        //显示个人中心设置按钮
        iv_setting.setVisibility(View.VISIBLE);
        //显示个人中心播放按钮
        iv_music.setVisibility(View.VISIBLE);
        iv_setting.setImageDrawable(ThemeResources.getThemeDrawable(R.attr.mine_setting, getActivity()));
        StatusBarUtils.setViewPaddingTop(ll_toolbar, getActivity());

        // Sets the play icon as soon as the view is built rather than waiting for a playback
        // event.
        updatePlayButton();

        // The login flag is read once here and cached in isLoggedIn; every login-gated click
        // checks this cached value, so it changes only when initViews runs again.
        isLoggedIn = SPUtils.getInstance().getBoolean("isLogin", false);
        if (isLoggedIn) {
            ll_personal_center_true.setVisibility(View.VISIBLE);
            ll_personal_center_false.setVisibility(View.GONE);
            // Logged-in users get their profile filled at once from the values already saved in
            // SPUtils, before any network reply arrives.
            onUserInfoLoaded();
        } else {
            ll_personal_center_true.setVisibility(View.GONE);
            ll_personal_center_false.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MinePresenter(this, getActivity());
        presenter.loadUnReadMessageCount();

        // A pull first reloads the user info and then reloads the unread count, the
        // same pair used after a VIP payment.
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadUserInfo();
                presenter.loadUnReadMessageCount();
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
    }

    @Override
    @OnClick({
            R.id.ll_personal_center_false,//未登录跳转登录
            R.id.ll_vip_tip,//通知成为VIP
            R.id.ll_works,//作品
            R.id.ll_follow,//关注列表
            R.id.ll_fans,//粉丝列表
            R.id.ll_credit,//信用
            R.id.ll_user_message,//我的资料
            R.id.iv_music,//音乐
            R.id.iv_recitation,//设置
            R.id.tv_mine_news,//消息
            R.id.tv_mine_listening_list,//我的听单
            R.id.tv_mine_historical,//历史
            R.id.tv_mine_sign_in,//签到
            R.id.tv_mine_order,//订单
            R.id.tv_mine_account,//我的钱包
            R.id.tv_mine_level,//我的等级
            R.id.tv_mine_safety,//安全中心
            R.id.tv_mine_collection,//收藏
            R.id.tv_mine_help,//帮助
            R.id.tv_mine_redeem_code //兑换码
    })
    /**
     * 点击事件聚合
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_music://音乐
                // Opens the player only when there is a playlist, as the helper's name says.
                CommonUiHelper.openPlayerIfPlaylist(getActivity());
                break;
            case R.id.iv_recitation://设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.ll_user_message://我的资料
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.ll_vip_tip://通知开通vip
                startActivityIfLogin(VIPCardActivity.class);
                break;
            case R.id.ll_works://作品
                Intent worksIntent = new Intent(context, WorksActivity.class);
                // The "type" extra picks which list the shared activity shows: "mine" here,
                // "follow" and "fans" for MyOperationActivity below.
                worksIntent.putExtra("type", "mine");
                startActivity(worksIntent);
                break;
            case R.id.ll_follow://关注列表
                Intent followIntent = new Intent(context, MyOperationActivity.class);
                followIntent.putExtra("type", "follow");
                startActivity(followIntent);
                break;
            case R.id.ll_fans://粉丝列表
                Intent fansIntent = new Intent(context, MyOperationActivity.class);
                fansIntent.putExtra("type", "fans");
                startActivity(fansIntent);
                break;
            case R.id.ll_credit://信用等级
                startActivity(new Intent(context, MyLevelActivity.class));
                break;
            case R.id.ll_personal_center_false://登录
                Intent intent = new Intent(context, LoginActivity.class);
                // Tells the login screen it was opened from somewhere other than its usual entry
                // point.
                intent.putExtra("from", "other");
                startActivity(intent);
                break;
            case R.id.tv_mine_news://消息
                if (isLoggedIn) {
                    Intent intent1 = new Intent(context, MessageTabActivity.class);
                    intent1.putExtra("title", "news");
                    startActivity(intent1);
                } else {
                    ToastUtils.show(getString(R.string.mine_no_login_tip));
                }
                break;
            case R.id.tv_mine_account://我的账户
                startActivityIfLogin(RechargeActivity.class);
                break;
            case R.id.tv_mine_listening_list://我的听单
                if (isLoggedIn) {
                    Intent intent3 = new Intent(context, ListeningListActivity.class);
                    intent3.putExtra("type", "mine");
                    intent3.putExtra("what_are_you_doing", "getList");
                    // A user id of -1 goes with type "mine" for the current user's own list.
                    intent3.putExtra("user_id", -1);
                    startActivity(intent3);
                } else {
                    ToastUtils.show(getString(R.string.mine_no_login_tip));
                }
                break;
            case R.id.tv_mine_historical://历史
                startActivityIfLogin(HistoryTabActivity.class);
                break;
            case R.id.tv_mine_order://订单
                startActivityIfLogin(OrderTabActivity.class);
                break;
            case R.id.tv_mine_redeem_code://兑换码
                startActivityIfLogin(RedeemCodeActivity.class);
                break;
            case R.id.tv_mine_safety://安全中心
                startActivityIfLogin(SafetyCenterActivity.class);
                break;
            case R.id.tv_mine_sign_in://签到
                // Sign-in goes to the presenter with no login check here; success comes back
                // through onSignInSuccess.
                presenter.signIn();
                break;
            case R.id.tv_mine_level://我的等级
                startActivityIfLogin(MyLevelActivity.class);
                break;
            case R.id.tv_mine_collection://收藏
                startActivityIfLogin(CollectTabActivity.class);
                break;
            case R.id.tv_mine_help://帮助
                startActivityIfLogin(MyHelp2Activity.class);
                break;
        }
    }

    /**
     * Opens the given screen only for a logged-in user; otherwise it shows the not-logged-in toast
     * and opens nothing.
     */
    private void startActivityIfLogin(Class activity) {
        if (isLoggedIn) {
            startActivity(new Intent(context, activity));
        } else {
            ToastUtils.show(getString(R.string.mine_no_login_tip));
        }
    }

    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();
        // The false argument is passed after both a general refresh and a pause, so this page
        // always shows the same icon state.
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onUserInfoLoaded() {
        // Ends the pull-to-refresh spinner; the null check covers a call that arrives when the
        // bound views are not present.
        if (null != sl_pull) {
            sl_pull.setRefreshing(false);
        }
        Drawable p;
        Drawable k;
        String nick_name = SPUtils.getInstance().getString("nick_name");
        String signature = SPUtils.getInstance().getString("signature");
        String photo = SPUtils.getInstance().getString("photo");
        int follow_total = SPUtils.getInstance().getInt("follow_total", 0);
        int fans_total = SPUtils.getInstance().getInt("fans_total", 0);
        // Kept in a field as well as shown, so the works count stays available after this method
        // returns.
        recordTotal = SPUtils.getInstance().getInt("record_total", 0);
        int user_exp = SPUtils.getInstance().getInt("user_exp", 0);
        int vip = SPUtils.getInstance().getInt("user_vip", 0);
        String vip_date = SPUtils.getInstance().getString("vip_exp_date");
        String introduction;
        // Only a stored user_vip of 1 counts as a member and only 0 as a non-member; each branch
        // sets the banner background, text colour, name badge and expiry badge together so they
        // always match.
        if (vip == 1) {
            //VIP会员
            ll_vip_tip.setBackgroundResource(R.mipmap.mine_vip_path_2);
            tv_vip_tip.setText(R.string.vip_tip_mine_2);
            tv_vip_tip.setTextColor(getResources().getColor(R.color.white));
            p = getResources().getDrawable(R.mipmap.mine_icon_vip);
            k = getResources().getDrawable(R.mipmap.mine_vip_path_icon_white);
            // The stored expiry is read as a number string holding a time value, so a value of
            // "1700000000000" is parsed to a long before TimeUtils formats it; a non-numeric
            // string makes Long.parseLong throw.
            tv_vip_time.setText("(" + TimeUtils.formatDate(Long.parseLong(vip_date)) + "到期)");
        } else if (vip == 0) {
            //非VIP会员
            ll_vip_tip.setBackgroundResource(R.mipmap.mine_vip_path);
            tv_vip_tip.setText(R.string.vip_tip_mine);
            tv_vip_tip.setTextColor(getResources().getColor(R.color.mine_vip_tip_color));
            p = getResources().getDrawable(R.mipmap.mine_not_vip_icon);
            k = getResources().getDrawable(R.mipmap.mine_vip_path_icon);
            tv_vip_time.setText("");
        } else {
            p = null;
            k = null;
        }
        // Both drawables get bounds from their own minimum size because setCompoundDrawables,
        // unlike the intrinsic-bounds variant, draws nothing for a drawable whose bounds are
        // empty.
        p.setBounds(0, 0, p.getMinimumWidth(), p.getMinimumHeight());
        k.setBounds(0, 0, k.getMinimumWidth(), k.getMinimumHeight());
        tv_mine_nick_name.setCompoundDrawables(null, null, p, null);
        tv_vip_time.setCompoundDrawables(null, null, k, null);
        tv_mine_nick_name.setText(nick_name);

        if (signature == null || signature.isEmpty()) {
            introduction = (String) getResources().getText(R.string.mine_no_introduction);
        } else {
            introduction = signature;
        }
        tv_mine_introduction.setText(introduction);
        // An empty or absent photo falls back to the tourist placeholder; a value containing
        // "http" is treated as a full address, anything else as a file name appended to
        // ApiUrls.photoImageUrl.
        if (photo != null && !"".equals(photo)) {
            // The "https" check adds nothing, since any string containing "https" already contains
            // "http".
            if (photo.contains("http") || photo.contains("https")) {
                AppImageLoader.LoadImage(context, photo, R.mipmap.login_tourist, R.mipmap.login_tourist, iv_mine_icon);
            } else {
                String imgPath = ApiUrls.photoImageUrl + photo;
                AppImageLoader.LoadImage(context, imgPath, R.mipmap.login_tourist, R.mipmap.login_tourist, iv_mine_icon);
            }
        } else {
            AppImageLoader.LoadImage(context, R.mipmap.login_tourist, R.mipmap.login_tourist, iv_mine_icon);
        }

        tv_fans.setText(fans_total + "");
        tv_follow_list.setText(follow_total + "");
        tv_credit.setText(user_exp + "");
        tv_works.setText(recordTotal + "");
    }

    /**
     * Shows the sign-in dialog, plays the success animation once, then shows the points text and
     * closes the dialog 3000 ms later.
     */
    @Override
    public void onSignInSuccess() {
        // A new dialog is built on every sign-in, which also repoints the shared gif and text
        // views at the new layout before the animation loads into them.
        signDialog = createSignDialog();
        signDialog.show();
        // The 1 passed to the loader is the play count, so the end callback runs after a single
        // loop.
        GifLoader.loadGif(context, R.mipmap.sign_success, signGifView, 1, new GifLoader.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                integralText.setText("+10  积分");
                dismissTimer = new Timer();
                //接着需要创建一个TimerTask，启动执行
                dismissTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's background thread, not the main thread.
                        signDialog.dismiss();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void showErrorMessage(String msg) {
        CommonUiHelper.showCodeToast(getActivity(), msg);
    }

    /**
     * 显示未读消息
     * @param bean 未读消息类
     */
    @Override
    public void showUnReadMessage(UnReadMessageBean bean) {
        // The badge shows when any one of the comment, message or notify counts is above zero;
        // INVISIBLE rather than GONE keeps its space in the layout.
        if (bean.getComment() > 0 || bean.getMessage() > 0 || bean.getNotify() > 0) {
            tv_index.setVisibility(View.VISIBLE);
        } else {
            tv_index.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 创建签到提示弹窗
     *
     * @return Dialog
     */
    @SuppressLint("InflateParams")
    public Dialog createSignDialog() {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_gif, null);
        signGifView = (ImageView) toastRoot.findViewById(R.id.iv_gif);
        integralText = (TextView) toastRoot.findViewById(R.id.tv_integral);
        Dialog toastDialog = new Dialog(context, R.style.MyDialog);
        //点击外部不可取消
        toastDialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes the dialog, so it closes only when the
        // timer fires.
        toastDialog.setCancelable(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        toastDialog.setContentView(toastRoot, params);
        return toastDialog;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventMessage(Options messageEvent) {
        if (messageEvent.isRepeat()) {
            presenter.loadUserInfo();
        }
    }

    /**
     * 未读消息
     *
     * @param messageEvent 未读消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventNews(ReadyFlag messageEvent) {
        if (messageEvent.isReady()) {
            presenter.loadUnReadMessageCount();
        }
    }

    /**
     * 重新登录
     *
     * @param messageEvent 重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventLogin(Visibility messageEvent) {
        if (messageEvent.isVisible()) {
            initViews();
            // A null bundle is passed because this rebuild is not restoring saved state.
            initData(null);
        }
    }

    /**
     * 付款完成后通知我的fragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventVipPay(Result event) {
        if (event.isSuccess() && "vip".equals(event.getMessage())) {
            Log.i("eventBus_vip_pay", "vip和付费音视频购买成功");
            // The presenter is null until initData has run, so an early event is ignored.
            if (presenter != null) {
                presenter.loadUserInfo();
                presenter.loadUnReadMessageCount();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the unread badge is refreshed; the null check
        // covers a change that comes before initData.
        if (!hidden) {
            if (presenter != null) {
                presenter.loadUnReadMessageCount();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止下拉刷新
        if (null != sl_pull) {
            sl_pull.setRefreshing(false);
        }
    }

    @Override
    public void onLoadFailed(boolean open) {

    }

    @Override
    public void onNoData(int position, boolean calculated) {

    }
}
