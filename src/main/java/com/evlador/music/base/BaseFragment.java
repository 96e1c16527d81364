/*
 * Base for the app's fragments that adds lazy loading and visibility callbacks on top of the
 * framework lifecycle. The inflated root view is cached across view recreation, and initViews and
 * initData run in onViewCreated. lazyLoad fires once, at the first visible moment, whether
 * visibility is reported before or after the view exists. onVisibilityChanged reports each
 * visible/hidden transition. Playback broadcasts reach empty hooks through a receiver on the
 * stored context, and EventBus registration is opt-in through useEventBus.
 */
package com.evlador.music.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlador.music.model.data.Options;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 这是一个基础Fragment，主要解决Fragment的显示可见
 */
public abstract class BaseFragment extends Fragment {
    //Fragment是否是第一次被加载
    public boolean pendingLazyLoad = true;
    /**
     * Only ever set true in this class, so onViewCreated hands the cached rootView to super.
     */
    private boolean useRootView = true;
    /**
     * Bundle from the last onViewCreated, reused when refreshForLogin reruns initData.
     */
    private Bundle savedState;
    /**
     * True from onVisibilityChanged(true) until the matching onVisibilityChanged(false), so a
     * hidden callback only follows a visible one.
     */
    private boolean hasBecomeVisible;
    private FragmentPlaybackReceiver playbackReceiver;
    protected Unbinder unbinder;
    protected View rootView;
    public Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("Fragment", getClass().getName() + "------>onAttach");
        // Falls back to getActivity when the argument is null. This context registers and
        // unregisters the playback receiver and is cleared in onDetach.
        if (context != null) {
            this.context = context;
        } else {
            this.context = getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the lazy-load flags and drops any cached root view, so a newly created instance
        // inflates fresh and lazy-loads again.
        resetLazyLoadState();
        PushAgent.getInstance(context).onAppStart();
        Log.d("Fragment", getClass().getName() + "------>onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Fragment", getClass().getName() + "------>onCreateView");
        // Paired with the unregister in onDestroyView, so an opted-in subclass is registered once
        // per view lifecycle.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (rootView == null) {//防止刷新
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused root view may still sit in its previous container. A view can have only one
        // parent, so it is detached before the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again on every call keeps the ButterKnife fields pointing into the returned
        // root.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Covers a subclass that overrides onCreateView without setting rootView.
        if (rootView == null) {
            rootView = view;
        }
        super.onViewCreated(useRootView ? rootView : view, savedInstanceState);
        this.savedState = savedInstanceState;

        Log.d("Fragment", getClass().getName() + "------>onViewCreated");
        //注册播放广播
        registerPlayerReceiver();

        // initViews runs before initData, and both run before any lazyLoad or visibility callback,
        // so those callbacks can use bound views.
        initViews();

        initData(savedInstanceState);

        // Picks up visibility reported before the view existed, because setUserVisibleHint
        // returned early at that time.
        if (getUserVisibleHint()) {// 可见
            if (pendingLazyLoad) { //未加载
                Log.d("Fragment", getClass().getName() + "------>onViewCreated    走一走");
                lazyLoad();
                pendingLazyLoad = false; //初始化
            }
            onVisibilityChanged(true); //可见
            hasBecomeVisible = true; //可见状态
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("Fragment", getClass().getName() + "------>onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("Fragment", getClass().getName() + "------>onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Fragment", getClass().getName() + "------>onResume");
        //当fragment显示的时候打印
        if (!isHidden() && getUserVisibleHint()) {
            Log.e("Fragment", getClass().getCanonicalName() + " onResume");
        }
        //统计数据
        MobclickAgent.onPageStart(getPageName());

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Fragment", getClass().getName() + "------>onPause");
        //当fragment显示的时候打印
        if (!isHidden() && getUserVisibleHint()) {
            Log.e("Fragment", getClass().getCanonicalName() + " onPause");
        }
        //统计数据
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d("Fragment", getClass().getName() + "------>onStop");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("Fragment", getClass().getName() + "------>onDestroyView");
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Fragment", getClass().getName() + "------>onDestroy");
        // The receiver is released here rather than in onDestroyView. context is still set because
        // onDetach, which clears it, runs after onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
        //取消注册
        context.unregisterReceiver(playbackReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("Fragment", getClass().getName() + "------>onDetach");
        context = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("Fragment", getClass().getName() + "------>setUserVisibleHint    " + isVisibleToUser);
        // Can be called before the view exists. In that case onViewCreated handles the first
        // visible state through getUserVisibleHint.
        if (rootView == null) {
            return;
        }
        // Example: the first true after the view exists runs lazyLoad, clears the flag, reports
        // visible and returns. A later false reports hidden once. A second false in a row reports
        // nothing, because hasBecomeVisible is already false.
        if (pendingLazyLoad && isVisibleToUser) { //初始化加载
            lazyLoad();
            pendingLazyLoad = false; //初始化
        }
        if (isVisibleToUser) { //可见
            onVisibilityChanged(true); //可见
            hasBecomeVisible = true; //可见状态
            return;
        } else { //不可见
            if (hasBecomeVisible) { //可见状态
                hasBecomeVisible = false;
                onVisibilityChanged(false); //隐藏
            }
        }
        // Reached only for false, since the visible branch returns.
        if (isResumed()) {
            Log.e("Fragment", getClass().getCanonicalName() + " isVisibleToUser:" + isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("Fragment", getClass().getCanonicalName() + " onHiddenChanged:" + hidden);
    }

    private void resetLazyLoadState() {
        pendingLazyLoad = true;
        hasBecomeVisible = false;
        rootView = null;
        useRootView = true;
    }

    protected abstract int getLayoutId();

    protected abstract String getPageName();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshForLogin(Options options) {
        // Delivered only when useEventBus returns true. A muted Options event reruns view and data
        // setup with the last saved bundle; other events are ignored.
        if (options.isMute()) {
            Log.e("Event", "接收到消息");
            initViews();
            initData(savedState);
        }
    }

    private void registerPlayerReceiver() {
        // onViewCreated runs again when the view is recreated. Dropping the old receiver first
        // keeps one registration, so each broadcast triggers its hook once.
        if (playbackReceiver != null) {
            context.unregisterReceiver(playbackReceiver);
        }
        playbackReceiver = new FragmentPlaybackReceiver();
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
        // Registered on the stored context, so it delivers from onViewCreated until onDestroy,
        // including while no view exists.
        context.registerReceiver(playbackReceiver, filter);
    }

    /**
     * Same routing as the activity's receiver, calling this fragment's hooks.
     */
    class FragmentPlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_NOTIFY_PREPARES".equals(intent.getAction())) {
                onPrepare(intent);
            } else if ("ACTION_BUFFER_UPDATE".equals(intent.getAction())) {
                onBufferUpdate(intent);
            } else if ("ACTION_COMPLETION".equals(intent.getAction())) {
                onCompletion(intent);
            } else if ("ACTION_UPDATE_PLAY_BUTTON".equals(intent.getAction())) {
                updatePlayButton();
            } else if ("ACTION_START".equals(intent.getAction())) {
                onPlayStart(intent);
            } else if ("ACTION_LOADING".equals(intent.getAction())) {
                onLoading();
            } else if ("ACTION_LRC".equals(intent.getAction())) {
                onLrcUpdate(intent);
            } else if ("ACTION_ERROR".equals(intent.getAction())) {
                onPlayError(intent);
            } else if ("ACTION_PRE_NEXT".equals(intent.getAction())) {
                onPreNext();
            } else if ("ACTION_PAUSE".equals(intent.getAction())) {
                onPlayPaused();
            } else if ("ACTION_STOP".equals(intent.getAction())) {
            }
        }
    }


    /**
     * Called from onViewCreated and again from refreshForLogin.
     */
    protected abstract void initViews();

    /**
     * Receives the onViewCreated bundle, or the stored one when refreshForLogin reruns it.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * fragment可见与否变化时，调用
     * 但调用onVisibilityChanged()方法的时机，是在onViewCreated()之后
     * 这样可以保证onVisibilityChanged()里操作的View是可用的
     * 默认fragment是不可见的
     *
     * @param isVisible true，不可见 -> 可见
     *                  false，可见  -> 不可见
     */
    protected void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * 懒加载
     * 每次创建后第一次可见时调用一次
     */
    protected void lazyLoad() {
    }

    /**
     * Defaults to false; return true to receive refreshForLogin events.
     */
    protected boolean useEventBus() {
        return false;
    }

    //------------后台音乐---------------

    protected void onPrepare(Intent intent) {
    }

    protected void onBufferUpdate(Intent intent) {
    }

    protected void onCompletion(Intent intent) {
    }

    protected void onLrcUpdate(Intent intent) {
    }

    protected void onPlayStart(Intent intent) {
    }

    protected void onPlayError(Intent intent) {
    }

    protected void onPreNext() {
    }

    protected void onLoading() {
    }

    protected void onPlayPaused() {
    }

    protected void updatePlayButton() {
    }

}
