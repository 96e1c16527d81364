/*
 * Gathers static UI helpers that several screens share: turning server error codes into toast
 * text, giving BaseQuickAdapter lists a loading, empty or error view, and updating the
 * playing-audio GIF and the trial or paid badges. Other methods route the user: opening the player
 * when a saved playlist or the "sp_is_smoked" flag allows it, turning a push payload's "location"
 * and "value" into an activity launch, and switching home tabs and course-level tabs. State is
 * shared through SPUtils keys ("isLogin", "sp_is_smoked", "app_theme", "order_id"), the SpStore
 * playlist and the static AudioPlayService.binder. handleOrderPayResult closes the payment
 * screens, loads the order detail, then posts an EventBus result and opens a success screen chosen
 * by goods type.
 */
package com.evlador.music.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.home.HomeFragment;
import com.evlador.music.module.home.child.ChildFragment;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.module.home.teaching_material.TeachingMaterialFragment;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.mine.info.UserInfoActivity;
import com.evlador.music.module.mine.message.MessageTabActivity;
import com.evlador.music.module.mine.message.private_news.NewsPrivateDetailsActivity;
import com.evlador.music.module.mine.order.OrderTabActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.vip_pay.NoPaymentActivity;
import com.evlador.music.module.vip_pay.OpenVIPActivity;
import com.evlador.music.module.vip_pay.OpenVIPSuccessActivity;
import com.evlador.music.module.vip_pay.OrderDetailActivity;
import com.evlador.music.module.vip_pay.PaySuccessActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 通用界面的帮助类
 */
public class CommonUiHelper {

    /**
     * Log tag, used here only by the "kmzd_my_info" push branch.
     */
    private static String umPushInitTag = "UM_PUSH_INIT";

    /**
     * 根据过滤信息提示不同的提示内容
     */
    public static void showCodeToast(Context mContext, String code) {
        // The first underscore-separated part picks a string resource named "code_<part>", and the
        // second part, if present, is the fallback message; for example "1002_Bad token" looks up
        // code_1002, and if no such resource exists the toast shows "Bad token".
        String[] codeArr = code.split("_");
        // getIdentifier returns 0 when no resource has that name, which is the case the check
        // below handles.
        int resId = mContext.getResources().getIdentifier("code_" + codeArr[0], "string", mContext.getPackageName());
        if (resId == 0) {
            if (codeArr.length >= 2) {
                // String.split drops trailing empty parts, so "x_" yields a single part and takes
                // the outer else branch; an empty second part only occurs with text after it, as
                // in "x__y".
                if ("".equals(codeArr[1])) {
                    ToastUtils.show(mContext.getString(R.string.net_error_tip));
                } else {
                    ToastUtils.show(codeArr[1]);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.net_error_tip));
            }
        } else {
            ToastUtils.show(mContext.getString(resId));
        }
    }

    /**
     * 为BaseQuickAdapter添加空布局footer
     */
    public static void addEmptyFooter(Context context, String emptyTip, BaseQuickAdapter adapter) {
        // The footer is added below the adapter's existing items rather than replacing them, so it
        // can show under a partly filled list.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText(emptyTip);
        adapter.addFooterView(emptyView);
    }

    /**
     * 为BaseQuickAdapter设置加载中/空/失败的状态view
     */
    public static View createStateView(Context context, int dataType, BaseQuickAdapter baseQuickAdapter, String emptyTip) {
        //dataType : 0-加载中,1-暂无数据,2-加载失败
        View stateView;
        // Each call inflates a fresh view from App.appContext rather than the context argument and
        // installs it as the adapter's empty view, replacing any earlier one.
        if (dataType == 0) {
            //正在加载...
            stateView = LayoutInflater.from(App.appContext).inflate(R.layout.layout_loading, null, false);
        } else if (dataType == 1) {
            //暂无数据:
            stateView = LayoutInflater.from(App.appContext).inflate(R.layout.empty, null, false);
            // The layout must contain tv_empty, or findViewById returns null and setText fails.
            TextView tv_empty = stateView.findViewById(R.id.tv_empty);
            // An empty tip string means a random tip from ApiUrls is shown. A null
            // tip is not treated as empty and is passed to setText as is.
            if ("".equals(emptyTip)) {
                tv_empty.setText(TextHelper.pickRandom(ApiUrls.emptyDataTips));
            } else {
                tv_empty.setText(emptyTip);
            }
        } else if (dataType == 2) {
            //加载失败:
            stateView = LayoutInflater.from(App.appContext).inflate(R.layout.error, null, false);
            // The same empty-string rule as the no-data branch applies here: "" shows a random
            // entry from ApiUrls.errorTips.
            TextView tv_error = stateView.findViewById(R.id.tv_error);
            if ("".equals(emptyTip)) {
                tv_error.setText(TextHelper.pickRandom(ApiUrls.errorTips));
            } else {
                tv_error.setText(emptyTip);
            }
        } else {
            // Any dataType other than 0, 1 or 2 ends up here.
            stateView = LayoutInflater.from(App.appContext).inflate(R.layout.empty, null, false);
            LinearLayout ll_empty = stateView.findViewById(R.id.ll_empty);
            // Hiding the tip block still installs a view, so the adapter shows a blank area
            // instead of the previous state view.
            ll_empty.setVisibility(View.GONE);
        }
        // The installed view is also returned so callers can keep a reference to it.
        baseQuickAdapter.setEmptyView(stateView);
        return stateView;
    }


    /**
     * 打开播放界面
     */
    public static void openPlayerIfPlaylist(Activity mActivity) {
        // The playlist is read up front but only consulted when the "sp_is_smoked" flag is false.
        List<DetailsBean> detailsBeanList = SpStore.getPlayList();
        boolean is_smoked = SPUtils.getInstance().getBoolean("sp_is_smoked");
        // With "sp_is_smoked" true the player opens even when no playlist is saved; otherwise at
        // least one saved DetailsBean is required. The push "kmzd_song" branch sets this flag back
        // to false.
        if (is_smoked) {
            Intent intent = new Intent(mActivity, MusicActivity.class);
            // "other" marks this entry point for MusicActivity, unlike the "song" value the push
            // single-song branch passes.
            intent.putExtra("whereFromToMusic", "other");
            mActivity.startActivity(intent);
        } else {
            //判断是否存在播放列表，存在则进入播放页
            if (detailsBeanList != null && detailsBeanList.size() > 0) {
                Intent intent = new Intent(mActivity, MusicActivity.class);
                intent.putExtra("whereFromToMusic", "other");
                mActivity.startActivity(intent);
            } else {
                ToastUtils.show("\u6ca1\u6709\u64ad\u653e\u5217\u8868");
            }
        }
    }

    /**
     * 更新 “正在播放音频 UI”
     */
    public static void updatePlayIcon(GifImageView iv_gif, boolean fullScreen) {
        // Full-screen headers always get the light icon; otherwise only the "default" and "duanwu"
        // themes (and an unset theme, which reads as "default") get the dark one.
        if (fullScreen) {
            iv_gif.setImageResource(R.mipmap.play_music_write);
        } else {
            String theme = SPUtils.getInstance().getString("app_theme", "default");
            if ("default".equals(theme) || "duanwu".equals(theme)) {
                iv_gif.setImageResource(R.mipmap.play_music);
            } else {
                iv_gif.setImageResource(R.mipmap.play_music_write);
            }
        }

        // The cast relies on the mipmap just set being decoded by GifImageView as a GifDrawable; a
        // loop count of 0 makes the animation repeat indefinitely.
        GifDrawable gifDrawable = (GifDrawable) iv_gif.getDrawable();
        gifDrawable.setLoopCount(0);

        // When audio is playing the GIF runs; otherwise it is stopped and replaced by a static
        // icon chosen by the same theme rule, so each call first restores the GIF before deciding.
        if (AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
            gifDrawable.start();
        } else {
            gifDrawable.stop();
            if (fullScreen) {
                iv_gif.setImageResource(R.mipmap.top_music_play_write);
            } else {
                String theme = SPUtils.getInstance().getString("app_theme", "default");
                if ("default".equals(theme) || "duanwu".equals(theme)) {
                    iv_gif.setImageResource(R.mipmap.top_music_play);
                } else {
                    iv_gif.setImageResource(R.mipmap.top_music_play_write);
                }
            }
        }
    }

    /**
     * 推送跳转
     */
    public static void jumpByLocation(Context mContext, Map<String, String> custom, String go_url, boolean exit_same_activity) {
        // Only http or https URLs are passed to OrderApi.reportDeviceInfo; the navigation below
        // does not depend on go_url, but go_url must be non-null.
        if (go_url.startsWith("http://") || go_url.startsWith("https://")) {
            OrderApi.reportDeviceInfo(go_url);
        }
        // "location" selects the destination, "value" is an id that each branch using it parses
        // with Integer.parseInt (non-numeric text throws NumberFormatException), and "data_title"
        // becomes a song title or a friend's nickname.
        String location = custom.get("location");
        String value = custom.get("value");
        String data_title = custom.get("data_title");

        Intent intent;
        // A switch on a String throws NullPointerException when the value is null, so the payload
        // must carry "location".
        switch (location) {
            case "kmzd_album":
                //专辑
                if (exit_same_activity) {
                    if (App.getActivityByClass(AlbumDetailsListActivity.class) != null) {
                        App.finishActivityByClass(AlbumDetailsListActivity.class);
                    }
                }
                intent = new Intent(mContext, AlbumDetailsListActivity.class);
                intent.putExtra("album_id", Integer.parseInt(value));
                intent.putExtra("type", "album");
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_listening":
                //听取
                if (exit_same_activity) {
                    if (App.getActivityByClass(AlbumDetailsListActivity.class) != null) {
                        App.finishActivityByClass(AlbumDetailsListActivity.class);
                    }
                }
                // Same screen as the album branch; only the "type" extra differs.
                intent = new Intent(mContext, AlbumDetailsListActivity.class);
                intent.putExtra("album_id", Integer.parseInt(value));
                intent.putExtra("type", "listening");
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_song":
                //单曲
                if (NetworkUtils.isConnected()) {
                    // 添加点击的singleAlbum 到播放列表
                    DetailsBean singleAlbum = new DetailsBean();
                    // A minimal DetailsBean holding only the id, the push title and an empty
                    // author is added to the saved playlist under the same id before the player
                    // opens.
                    singleAlbum.setId(Integer.parseInt(value));
                    singleAlbum.setTitle(data_title);
                    singleAlbum.setAuthor_name("");
                    SpStore.addToPlayList(Integer.parseInt(value), singleAlbum);
                    // Clearing the flag means a later openPlayerIfPlaylist call needs a saved
                    // playlist again.
                    SPUtils.getInstance().put("sp_is_smoked", false);
                    if (exit_same_activity) {
                        if (App.getActivityByClass(MusicActivity.class) != null) {
                            App.finishActivityByClass(MusicActivity.class);
                        }
                    }
                    intent = new Intent(mContext, MusicActivity.class);
                    intent.putExtra("music_id", Integer.parseInt(value));
                    intent.putExtra("whereFromToMusic", "song");
                    ActivityUtils.startActivity(intent);
                } else {
                    // Without a network connection nothing is added to the playlist and only a tip
                    // is shown.
                    ToastUtils.show(mContext.getString(R.string.music_list_empty_tip));
                }

                break;
            case "kmzd_article":
                //小课堂
                if (SPUtils.getInstance().getBoolean("isLogin")) {
                    if (exit_same_activity) {
                        if (App.getActivityByClass(SmallClassroomDetailsActivity.class) != null) {
                            App.finishActivityByClass(SmallClassroomDetailsActivity.class);
                        }
                    }
                    intent = new Intent(mContext, SmallClassroomDetailsActivity.class);
                    intent.putExtra("article_id", Integer.parseInt(value));
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_video":
                //视频
                if (SPUtils.getInstance().getBoolean("isLogin")) {
                    // Audio is paused before a video screen opens so the two do not play at once.
                    if (AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
                        AudioPlayService.binder.pausePlayback();
                    }
                    if (exit_same_activity) {
                        if (App.getActivityByClass(VideoDetailsActivity.class) != null) {
                            App.finishActivityByClass(VideoDetailsActivity.class);
                        }
                    }
                    intent = new Intent(mContext, VideoDetailsActivity.class);
                    intent.putExtra("video_id", Integer.parseInt(value));
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_personal_letter":
                //私信
                if (SPUtils.getInstance().getBoolean("isLogin")) {
                    if (exit_same_activity) {
                        if (App.getActivityByClass(NewsPrivateDetailsActivity.class) != null) {
                            App.finishActivityByClass(NewsPrivateDetailsActivity.class);
                        }
                    }
                    intent = new Intent(mContext, NewsPrivateDetailsActivity.class);
                    // The friend id comes from "value" and the nickname from "data_title".
                    intent.putExtra("friend_id", Integer.parseInt(value));
                    intent.putExtra("friend_nick_name", data_title);
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_notice":
                //消息->通知
                if (SPUtils.getInstance().getBoolean("isLogin")) {
                    if (exit_same_activity) {
                        if (App.getActivityByClass(MessageTabActivity.class) != null) {
                            App.finishActivityByClass(MessageTabActivity.class);
                        }
                    }
                    intent = new Intent(mContext, MessageTabActivity.class);
                    // MessageTabActivity receives tab 2 for notices here and tab 1 for comments in
                    // the branch below.
                    intent.putExtra("tab", 2);
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_comment":
                //消息->评论
                if (SPUtils.getInstance().getBoolean("isLogin")) {
                    if (exit_same_activity) {
                        if (App.getActivityByClass(MessageTabActivity.class) != null) {
                            App.finishActivityByClass(MessageTabActivity.class);
                        }
                    }
                    intent = new Intent(mContext, MessageTabActivity.class);
                    intent.putExtra("tab", 1);
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_slog":
                // Branches for slog, recitation, discover and my open MainActivity with "tab" set
                // to 1 through 4 and have no login check.
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("tab", 1);
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_recitation":
                //背诵
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("tab", 2);
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_discover":
                //发现
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("tab", 3);
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_my":
                //我的
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("tab", 4);
                ActivityUtils.startActivity(intent);
                break;
            case "kmzd_my_info":
                // Logs before the login check, so the message appears whether or not the user is
                // logged in.
                Log.i(umPushInitTag, "\u81ea\u5b9a\u4e49\u901a\u77e5\u6253\u5f00\u52a8\u4f5c1111\uff1a-------->  \u4e2a\u4eba\u4e2d\u5fc3");
                //个人信息
                if (SPUtils.getInstance().getBoolean("isLogin")) {
                    if (exit_same_activity) {
                        if (App.getActivityByClass(UserInfoActivity.class) != null) {
                            App.finishActivityByClass(UserInfoActivity.class);
                        }
                    }
                    intent = new Intent(mContext, UserInfoActivity.class);
                } else {
                    intent = new Intent(mContext, MainActivity.class);
                }
                ActivityUtils.startActivity(intent);
                break;
            default:
                // Unknown locations open MainActivity with no tab extra.
                intent = new Intent(mContext, MainActivity.class);
                ActivityUtils.startActivity(intent);
                break;
        }
    }

    /**
     * 教材界面Tab跳转
     */
    public static void selectTabAndPosition(FragmentManager fragmentManager, int tabPosition, int courseLevelPosition) {
        // Assumes the first fragment held by this manager is a HomeFragment; any other type there
        // makes the cast fail.
        List<Fragment> fragments = fragmentManager.getFragments();

        HomeFragment homeFragment = (HomeFragment) fragments.get(0);
        // A tab index past the end returns without changes; with 3 fragments, tabPosition 2 is
        // accepted and 3 returns.
        if (homeFragment.fragments.size() - 1 >= tabPosition) {
            homeFragment.view_pager.setCurrentItem(tabPosition);
        } else {
            return;
        }

        // titles holds fragment class names and must be index-aligned with fragments, since the
        // title chooses how the fragment at the same index is cast.
        String fragmentName = homeFragment.titles.get(tabPosition);
        Fragment currentFragment = homeFragment.fragments.get(tabPosition);
        switch (fragmentName) {
            case "ChildFragment":
                ChildFragment childFragment = (ChildFragment) currentFragment;
                // If the categories have not loaded yet, the requested position is stored on the
                // fragment together with a flag instead of being selected; otherwise the tab is
                // selected at once.
                if (childFragment.categories == null || childFragment.categories.size() <= 0) {
                    //数据未加载，记录待选中的位置
                    childFragment.tabPosition = courseLevelPosition;
                    childFragment.needsScroll = true;
                } else {
                    childFragment.selectTab(courseLevelPosition, true);
                }
                break;
            case "TeachingMaterialFragment":
                // Same pattern as ChildFragment, but using this fragment's defaultTab and
                // tabLoaded fields.
                TeachingMaterialFragment teachingMaterialFragment = (TeachingMaterialFragment) currentFragment;
                if (teachingMaterialFragment.categories == null || teachingMaterialFragment.categories.size() <= 0) {
                    teachingMaterialFragment.defaultTab = courseLevelPosition;
                    teachingMaterialFragment.tabLoaded = true;
                } else {
                    teachingMaterialFragment.selectTab(courseLevelPosition, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 指定界面Tab滚动到一半
     */
    public static void scrollTabIntoView(TabLayout tab_layout, int position, boolean scrollTabText) {
        // Acts only when the tab at position is already selected, scrollTabText is true and
        // position is above 3; the tab needs a custom view containing tv_heard_class.
        if (tab_layout.getTabAt(position).isSelected() && scrollTabText && position > 3) {
            TextView textView = tab_layout.getTabAt(position).getCustomView().findViewById(R.id.tv_heard_class);
            textView.setGravity(Gravity.CENTER);
            // UNSPECIFIED specs let the text measure at its natural width, independent of the
            // tab's current layout.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(w, h);
            int width = textView.getMeasuredWidth();
            //强制设置选中状态
            if (tab_layout.getTabAt(position) != null)
                tab_layout.getTabAt(position).select();
            // Offset estimate of one and a half text widths per tab, using integer division; width
            // 60 gives 90, and at position 5 the scroll target is 450 px, while width 61 gives 61
            // + 30 = 91.
            int scrollX = width + width / 2;
            int final_position = scrollX * position;
            // The scroll is posted to the view's queue so it runs after the selection change above
            // has been handled on the UI thread.
            tab_layout.post(new Runnable() {
                @Override
                public void run() {
                    tab_layout.smoothScrollTo(final_position, 0);
                }
            });
        }
    }

    /**
     * 更新数据试听小图标样式
     */
    public static void updateTryListenIcons(BaseViewHolder helper, int title_icon_show, int try_listen_status, int song_pay_status) {
        ImageView radio_item_iv_try_listen_flag = helper.getView(R.id.iv_try_listen_fee_type);
        ImageView iv_try_listen = helper.getView(R.id.iv_try_listen);
        // Both icons are reset first because BaseViewHolder rows are reused, so state left from
        // another item must not carry over.
        iv_try_listen.setVisibility(View.GONE);
        radio_item_iv_try_listen_flag.setVisibility(View.VISIBLE);

        // The trial icon shows only when song_pay_status is 0 or 2 and title_icon_show is 1; for
        // example song_pay_status 2 with title_icon_show 1 shows it, song_pay_status 1 hides it.
        if ((song_pay_status == 0 || song_pay_status == 2) && title_icon_show == 1) {
            iv_try_listen.setVisibility(View.VISIBLE);
        } else {
            iv_try_listen.setVisibility(View.GONE);
        }

        // try_listen_status 2 gives the VIP badge, 3 the paid badge, and any other value hides the
        // badge.
        if (try_listen_status == 2) {
            radio_item_iv_try_listen_flag.setImageResource(R.mipmap.icon_try_listen_vip);
        } else if (try_listen_status == 3) {
            radio_item_iv_try_listen_flag.setImageResource(R.mipmap.icon_try_listen_pay);
        } else {
            radio_item_iv_try_listen_flag.setVisibility(View.GONE);
        }

    }


    /**
     * 处理订单支付结果
     */
    public static void handleOrderPayResult() {
        // The order id must have been saved to SPUtils before this runs; when it is missing the
        // default 0 is logged and requested.
        int order_id = SPUtils.getInstance().getInt("order_id", 0);

        Log.i("eventBus_vip_pay", "order_id == " + order_id);
        // The VIP, unpaid, order-detail and order-list screens are finished before the request so
        // the success screen replaces them on the back stack.
        if (App.getActivityByClass(OpenVIPActivity.class) != null) {
            App.finishActivityByClass(OpenVIPActivity.class);
        }
        if (App.getActivityByClass(NoPaymentActivity.class) != null) {
            App.finishActivityByClass(NoPaymentActivity.class);
        }
        if (App.getActivityByClass(OrderDetailActivity.class) != null) {
            App.finishActivityByClass(OrderDetailActivity.class);
        }
        if (App.getActivityByClass(OrderTabActivity.class) != null) {
            App.finishActivityByClass(OrderTabActivity.class);
        }


        // The request is made against whichever activity is on top after the screens above have
        // been finished; only the loaded-detail callback is handled.
        OrderApi.loadOrderDetail(App.getTopActivity(), order_id, false, new ListContract.OrderDetailListener() {
            @Override
            public void onOrderDetailLoaded(OrderDetailBean bean, String data) {
                Intent intent = null;
                // The vip and album results are posted sticky so subscribers registered later
                // still receive them, while video and recharge results are plain posts; the album
                // result also carries the goods id as its code.
                switch (bean.getGoods_type()) {
                    case "vip":
                        //开通VIP
                        EventBus.getDefault().postSticky(new Result(true, "vip"));
                        intent = new Intent(App.getTopActivity(), OpenVIPSuccessActivity.class);
                        break;
                    case "video":
                        //视频
                        EventBus.getDefault().post(new Result(true, "pay"));
                        intent = new Intent(App.getTopActivity(), PaySuccessActivity.class);
                        break;
                    case "recharge":
                        //充值
                        EventBus.getDefault().post(new Result(true, "recharge"));
                        intent = new Intent(App.getTopActivity(), PaySuccessActivity.class);
                        break;
                    case "album":
                        //专辑
                        Result result = new Result(true, "pay");
                        result.setCode(bean.getGoods_id());
                        EventBus.getDefault().postSticky(result);
                        intent = new Intent(App.getTopActivity(), PaySuccessActivity.class);
                        break;
                }
                // The success screen receives the whole order bean and the same order id that was
                // requested.
                intent.putExtra("OrderDetailBean", bean);
                intent.putExtra("order_id", order_id);
                ActivityUtils.startActivity(intent);

                //关闭支付页面
                if (App.getActivityByClass(WXPayEntryActivity.class) != null) {
                    App.finishActivityByClass(WXPayEntryActivity.class);
                }
            }
        });
    }

}
