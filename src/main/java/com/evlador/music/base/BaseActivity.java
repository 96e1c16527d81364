/*
 * Base for the app's activities. onCreate registers the activity with App, registers a playback
 * receiver and applies the stored theme. It then runs initialize, initData, initContent and
 * initListeners in that fixed order, so views are bound before any subclass hook runs. Playback
 * broadcasts go to empty protected hooks that subclasses override. A connectivity receiver listens
 * only between onResume and onPause, and an EventBus event can recreate the activity to switch
 * themes.
 */
package com.evlador.music.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.model.data.EnabledModel;
import com.evlador.music.module.common.webview.WebViewSensorActivity;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.receiver.NetWorkStateReceiver;
import com.evlador.music.utils.StatusBarHelper;
import com.evlador.music.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    private boolean themeApplied = false;
    public NetWorkStateReceiver networkReceiver;
    private ActivityPlaybackReceiver playbackReceiver;
    private Bundle savedBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedBundle = savedInstanceState;

        Log.d("Activity", getClass().getName() + "------>onCreate");

        App.pushActivity(this);
        registerPlaybackReceiver();
        // The theme must be set before initialize inflates the layout, because views take their
        // styling when they are inflated.
        applyTheme(); //主题设置
        initialize();
        initData(); //获取各种数据
        initContent(savedInstanceState); // presenters, pages and the first load
        initListeners(); // 监听器
        PushAgent.getInstance(this).onAppStart();



    }

    protected void applyTheme() {
        String theme = SPUtils.getInstance().getString("app_theme", "default");
        // An unknown key matches no case and leaves the manifest theme in place. Keys share
        // styles: duanwu uses the default style, while mid_autumn and national use the new-year
        // style.
        switch (theme) {
            case "default":
                setTheme(R.style.default_theme);
                break;
            case "new_year":
                setTheme(R.style.new_year_theme);
                break;
            case "duanwu":
                setTheme(R.style.default_theme);
                break;
            case "mid_autumn":
                setTheme(R.style.new_year_theme);
                break;
            case "national":
                setTheme(R.style.new_year_theme);
                break;
        }
    }

    protected void initialize() {
        // The layout must exist before ButterKnife binds, since binding looks views up by id in
        // the current content view. Subclasses change the layout by overriding setupContentView.
        setupContentView();
        ButterKnife.bind(this);
        // Registration works for every subclass because this class itself declares the @Subscribe
        // method eventChangeTheme. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        // This is an exact class comparison: only WebViewSensorActivity itself follows the sensor,
        // and any subclass of it is locked to portrait.
        if (this.getClass() == WebViewSensorActivity.class) {
            //跟随传感器旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        } else {
            //设置竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        StatusBarHelper.create(this)
                .apply();
        // The light status bar is requested only above API 19 and only for the default theme, read
        // from the same preference as applyTheme.
        if (Build.VERSION.SDK_INT>19&& "default".equals(SPUtils.getInstance().getString("app_theme", "default"))){
            StatusBarUtils.setLightStatusBar(this,true);
        }
    }

    protected void setupContentView() {
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    @Override
    protected void onStart() {
        super.onStart();

        Log.d("Activity", getClass().getName() + "------>onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.d("Activity", getClass().getName() + "------>onRestart");
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden if the focused EditText was not hit. The press still
        // goes through normal dispatch, so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // 判断用户是否点击了EditText外面
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // The bounds are window coordinates and the test is strict. Example: an EditText at (100,
        // 200) sized 300 by 80 spans x 100–400 and y 200–280. A press at (150, 250) returns false,
        // while (50, 250) or exactly x = 100 returns true. A null or non-EditText focus returns
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};//获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void registerPlaybackReceiver() {
        // The receiver is registered once per creation and released in onDestroy, so hooks fire
        // even while the activity is paused or stopped.
        playbackReceiver = new ActivityPlaybackReceiver();

        IntentFilter filter = new IntentFilter("ACTION_NOTIFY_PREPARES");
        filter.addAction("ACTION_BUFFER_UPDATE");
        filter.addAction("ACTION_COMPLETION");
        filter.addAction("ACTION_START");
        filter.addAction("ACTION_LOADING");
        filter.addAction("ACTION_UPDATE_PLAY_BUTTON");
        filter.addAction("ACTION_LRC");
        filter.addAction("ACTION_ERROR");
        filter.addAction("ACTION_PRE_NEXT");
        filter.addAction("ACTION_PAUSE");
        registerReceiver(playbackReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        Log.d("Activity", getClass().getName() + "------>onResume");
        MobclickAgent.onResume(this);
        // One receiver instance is reused across resumes and re-registered each time. onPause
        // unregisters it, so it listens only in the foreground.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
        }
        IntentFilter wifiReceiverFilter = new IntentFilter();
        wifiReceiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, wifiReceiverFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("Activity", getClass().getName() + "------>onPause");
        MobclickAgent.onPause(this);
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.d("Activity", getClass().getName() + "------>onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Activity", getClass().getName() + "------>onDestroy");
        // HttpUtils.cancel receives this activity. After that, the EventBus registration from
        // initialize and the receiver from onCreate are released, matching each registration made
        // during creation.
        HttpUtils.cancel(this);
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        unregisterReceiver(playbackReceiver);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventChangeTheme(EnabledModel enabledModel) {
        Log.i("theme", "切换主题");
        // Only an enabled event acts. recreate reruns onCreate, so applyTheme reads the stored
        // theme again.
        if (enabledModel.isEnabled()) {
            recreate();
        }

    }


    @Override
    public void onBackPressed() {
        App.finishActivity(this);
    }

    /**
     * These are empty playback hooks, called by ActivityPlaybackReceiver on the main thread.
     * Subclasses override only the ones they need.
     */
    protected void onBufferUpdate(Intent intent) {
    }

    /**
     * Runs after initialize, so views are already bound.
     */
    protected abstract void initData();

    /**
     * Runs after initData and before initListeners, and receives the bundle passed to onCreate.
     */
    protected abstract void initContent(Bundle savedInstanceState);

    protected void onCompletion(Intent intent) {

    }

    protected void onLrcUpdate(Intent intent) {
    }

    protected void onPrepare(Intent intent) {
    }

    protected void onLoading() {
    }

    protected void onPlayPaused() {
    }

    protected void updatePlayButton() {
    }

    protected void onPlayStart(Intent intent) {
    }

    protected void onPlayError(Intent intent) {
    }

    protected void onPreNext() {
    }

    protected void initListeners() {
    }

    /**
     * Routes each action in the filter to its hook. The button, loading, previous/next and pause
     * hooks receive no intent.
     */
    class ActivityPlaybackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("ACTION_NOTIFY_PREPARES".equals(intent.getAction())) {
                BaseActivity.this.onPrepare(intent);
            } else if ("ACTION_BUFFER_UPDATE".equals(intent.getAction())) {
                BaseActivity.this.onBufferUpdate(intent);
            } else if ("ACTION_COMPLETION".equals(intent.getAction())) {
                BaseActivity.this.onCompletion(intent);
            } else if ("ACTION_UPDATE_PLAY_BUTTON".equals(intent.getAction())) {
                BaseActivity.this.updatePlayButton();
            } else if ("ACTION_START".equals(intent.getAction())) {
                BaseActivity.this.onPlayStart(intent);
            } else if ("ACTION_LOADING".equals(intent.getAction())) {
                BaseActivity.this.onLoading();
            } else if ("ACTION_LRC".equals(intent.getAction())) {
                BaseActivity.this.onLrcUpdate(intent);
            } else if ("ACTION_ERROR".equals(intent.getAction())) {
                BaseActivity.this.onPlayError(intent);
            } else if ("ACTION_PRE_NEXT".equals(intent.getAction())) {
                BaseActivity.this.onPreNext();
            } else if ("ACTION_PAUSE".equals(intent.getAction())) {
                BaseActivity.this.onPlayPaused();
            } else if ("ACTION_STOP".equals(intent.getAction())) {
            }
        }

    }


}
