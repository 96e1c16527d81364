/*
 * The layout is built in code in onCreate, and pages reach the container through pushFragment.
 * Callbacks from the tabs, the Mine and recording pages and the sidebar each either push a screen
 * or launch another activity. The device service is connected in onCreate and disconnected in
 * onDestroy, and scanning starts once onMusicServiceConnected reports the service. The observer
 * from onCreateMusicPlayerManagerObserver reacts only to the current device.
 */
package com.garlanix.music.inland.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.DeviceActivity;
import com.garlanix.music.common.guide.AddDeviceActivity2;
import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.LoginActivity;
import com.garlanix.music.inland.account.UserDetailActivity;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;
import com.garlanix.music.inland.audio.MyDraftFragment;
import com.garlanix.music.inland.audio.provider.MyProductionInfoTemp;
import com.garlanix.music.inland.dynamic.DynamicLayoutMoreFragment;
import com.garlanix.music.inland.event.CurrentPlaybackStatusEvent;
import com.garlanix.music.inland.lygd.LygdItemFragment;
import com.garlanix.music.sdk.playback.SimpleMusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The main screen: its pages (Mine and Recording, switched by the tabs at the bottom) and the
 * screens they open stack up in the content area; the sidebar slides in from the left. It keeps the
 * device service connected, scans for speakers, posts the current device's playback as a sticky
 * CurrentPlaybackStatusEvent and keeps the phone's songs played as recent plays. Started with
 * EXTRA_SHOW_DRAFTS, it opens the drafts.
 */
public class MainActivity extends DeviceActivity implements DynamicLayoutAdapter.DynamicLayoutListener,
        SidebarFragment.OnSidebarFragmentListener, AudioRecordFragment.OnAudioFragmentItemClickListener {
    /**
     * A boolean extra, read on first creation and in onNewIntent, so it works both for a fresh
     * start and through launch.
     */
    public static final String EXTRA_SHOW_DRAFTS = "showDrafts";

    private DrawerLayout mDrawerLayout;

    /** Back to the main screen, closing the screens above it. */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes the activities above a running main screen. SINGLE_TOP then hands the
        // intent to that instance through onNewIntent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDrawerLayout = new DrawerLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        // Height 0 with weight 1 gives the container all the height that the tab bar below leaves.
        content.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TabLayout tabLayout = new TabLayout(this);
        tabLayout.setId(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mine));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.recitation));
        content.addView(tabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDrawerLayout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout sidebar = new FrameLayout(this);
        sidebar.setId(R.id.fl_content);
        sidebar.setBackgroundColor(0xffffffff);
        // The START gravity makes this frame the drawer. Its width of 280 dp is, e.g., 840 px at
        // density 3.0.
        mDrawerLayout.addView(sidebar, new DrawerLayout.LayoutParams(
                (int) (280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        setContentView(mDrawerLayout);
        // The listener is registered after the tabs are added, so the first tab's selection during
        // addTab does not fire it. That is why the first page is pushed explicitly below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The whole back stack is popped at once first, which drops the screens opened
                // from the previous tab before the new page is pushed.
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                pushFragment(tab.getPosition() == 0 ? MineFragment.newInstance() : new AudioRecordFragment());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getMusicDeviceManagerDelegate().doConnect();
        // After recreation the fragment manager restores the sidebar and pages itself, so they are
        // added only on a fresh start. Adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, SidebarFragment.newInstance()).commit();
            pushFragment(MineFragment.newInstance());
            showDraftsIfAsked(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showDraftsIfAsked(intent);
    }

    private void showDraftsIfAsked(Intent intent) {
        // Shared by onCreate and onNewIntent; an intent without the extra opens nothing.
        if (intent.getBooleanExtra(EXTRA_SHOW_DRAFTS, false)) {
            onMyDraftClick();
        }
    }

    @Override
    protected int containerLayoutId() {
        // The id given to the content FrameLayout in onCreate.
        return R.id.container;
    }

    @Override
    protected MusicDeviceManagerObserver onCreateMusicPlayerManagerObserver() {
        return new SimpleMusicDeviceManagerObserver() {
            @Override
            public void onDeviceStatusChanged(MusicDeviceManager manager, MusicDevice device) {
                // Status changes of other found devices are ignored.
                if (!device.equals(manager.getCurrentMusicDevice())) {
                    return;
                }
                PlaybackInfo playbackInfo = device.getPlaybackInfo();
                MusicInfo musicInfo = playbackInfo.getMusicInfo();
                // d() posts sticky
                EventBus.getDefault().postSticky(new CurrentPlaybackStatusEvent(musicInfo == null ? null : musicInfo.getPlaybackId(),
                        musicInfo == null ? null : musicInfo.getPlaybackUrl(), playbackInfo.getPlayStatus()));
                // Only a track that is playing with a URL that does not start with http, such as a
                // local file path, is kept as a recent play. Both http and https streams are
                // skipped.
                String url = musicInfo == null ? null : musicInfo.getPlaybackUrl();
                if (playbackInfo.getPlayStatus() == PlayStatus.Playing && url != null && !url.startsWith("http")) {
                    RecentPlayModel recent = new RecentPlayModel(musicInfo);
                    // The save runs on an I/O thread; its result is dropped and an error is only
                    // printed.
                    Observable.fromCallable(() -> {
                        recent.save();
                        return recent;
                    }).subscribeOn(Schedulers.io()).subscribe(saved -> {
                    }, Throwable::printStackTrace);
                }
            }
        };
    }

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        // Scanning has to wait for the service, so it starts here rather than in onCreate.
        musicDeviceManager.startScan();
    }

    @Override
    public void showPlaylistFragment(HameAlbumInfo albumInfo) {
        pushFragment(MusicListFragment.newInstance(albumInfo));
    }

    @Override
    public void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Other item kinds open nothing. The flag passed is true only for the MyMusicMenu section.
        if (dynamicData instanceof MusicMenuData) {
            pushFragment(MusicListFragment.newInstance(((MusicMenuData) dynamicData).transformToHameAlbumInfo(),
                    layoutInfo.getLayoutKey() == LayoutKey.MyMusicMenu));
        }
    }

    /** The Mine page's items have no operate button. */
    @Override
    public void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
    }

    @Override
    public void onLayoutMoreClick(LayoutInfo layoutInfo) {
        pushFragment(DynamicLayoutMoreFragment.newInstance(layoutInfo));
    }

    @Override
    public void onSidebarMenuItemClick(LayoutInfo layoutInfo) {
        // The drawer closes before the section opens, so the new screen is visible.
        mDrawerLayout.closeDrawers();
        pushFragment(DynamicLayoutMoreFragment.newInstance(layoutInfo));
    }

    /** The account's settings, after signing in when no one is. */
    @Override
    public void onSidebarSettingClick() {
        mDrawerLayout.closeDrawers();
        if (LTAccountManager.getManager(this).isLogin()) {
            UserDetailActivity.launch(this);
        } else {
            LoginActivity.launch(this);
        }
    }

    @Override
    public void onSidebarAddBoxClick() {
        mDrawerLayout.closeDrawers();
        AddDeviceActivity2.launchAddBox(this);
    }

    @Override
    public void onMyProdutionClick() {
        HameAlbumInfo works = MyProductionInfoTemp.getInstance().getHameAlbumInfo();
        // When MyProductionInfoTemp holds no works, a toast is shown instead of the list.
        if (works == null) {
            ToastUtils.show(this, R.string.data_empty_01);
        } else {
            pushFragment(MusicListFragment.newInstance(works, true));
        }
    }

    @Override
    public void onMyDraftClick() {
        pushFragment(MyDraftFragment.newInstance());
    }

    @Override
    public void onLangsongbangClik() {
        pushFragment(LygdItemFragment.newInstance(""));
    }

    @Override
    public void onBackPressed() {
        // An open sidebar takes the back press first. Only with it closed does back go on to the
        // base handling.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnects the service connected in onCreate before the base teardown runs.
        getMusicDeviceManagerDelegate().doDisconnect();
        super.onDestroy();
    }
}
