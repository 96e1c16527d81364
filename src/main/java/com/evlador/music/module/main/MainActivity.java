package com.evlador.music.module.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.net.VersionBean;
import com.evlador.music.module.find.FindFragment;
import com.evlador.music.module.home.HomeFragment;
import com.evlador.music.module.mine.MineFragment;
import com.evlador.music.module.recitation.RecitationFragment;
import com.evlador.music.module.trends.TrendsFragment;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayer;
import com.evlador.music.receiver.HomeWatcherReceiver;
import com.evlador.music.utils.ApkInstaller;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.PermissionHelper;
import com.evlador.music.utils.PushManager;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.ThemeResources;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.views.FragmentTabHost;
import com.evlador.music.views.InstallPermissionDialog;
import com.lzy.okgo.model.Progress;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import q.rorbin.badgeview.DisplayUtil;

public class MainActivity extends BaseActivity implements MainContract.MainContractView {

    @BindView(R.id.main_content)
    FrameLayout mMainContent;
    @BindView(android.R.id.tabcontent)
    FrameLayout mTabcontent;
    @BindView(android.R.id.tabhost)
    FragmentTabHost mFragmentTabHost;
    @BindView(R.id.view_index_trends)
    View view_index_trends;
    private Context mContext;

    private String[] mTabTitles = new String[]{"", "", "", "", ""};

    private Class[] mTabFragments = new Class[]{HomeFragment.class, TrendsFragment.class, RecitationFragment.class, FindFragment.class, MineFragment.class};

    private int mCurrentTab = 0;
    private MainPresenter mPresenter;

    public static boolean isExited;
    private HomeWatcherReceiver homeWatcher = null;

    private PermissionHelper mActivityHelper;//权限

    private Dialog mDownloadDialog;
    private ProgressBar mDownloadProgress;
    private TextView mDownloadPercent;
    private TextView mDownloadText;
    private String mVersionNo;
    private String mApkPath; //apk路径
    private Dialog mBlessingDialog;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mCurrentTab = intent.getIntExtra("tab", 0);
        TextView text = (TextView) mFragmentTabHost.getTabWidget().getChildTabViewAt(mCurrentTab).findViewById(R.id.text);
        text.setTextColor(ThemeResources.getThemeColor(R.attr.tab_text_selected, this));
        mFragmentTabHost.setCurrentTab(mCurrentTab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mActivityHelper = new PermissionHelper(this);
        mActivityHelper.requestNotification();
        mActivityHelper.requestNotificationAccess();
        mActivityHelper.requestStorage();

        mContext = this;
        mPresenter = new MainPresenter(this, this);
        // 版本更新
        mPresenter.loadVersion();

        mFragmentTabHost.setup(mContext, getSupportFragmentManager(), R.id.main_content);
        for (int i = 0; i < mTabTitles.length; i++) {
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(String.valueOf(i)).setIndicator(createTabView(i));
            mFragmentTabHost.addTab(tabSpec, mTabFragments[i], null);
            //去掉tab的分割线
            mFragmentTabHost.getTabWidget().setDividerDrawable(null);
        }
        mCurrentTab = getIntent().getIntExtra("tab", 0);
        // 默认选中
        TextView text = (TextView) mFragmentTabHost.getTabWidget().getChildTabViewAt(mCurrentTab).findViewById(R.id.text);
        text.setTextColor(ThemeResources.getThemeColor(R.attr.tab_text_selected, this));
        mFragmentTabHost.setCurrentTab(mCurrentTab);

        mFragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                updateTabColors(mFragmentTabHost);
            }
        });
        if (TimeUtils.isSlogNewer()) {
            view_index_trends.setVisibility(View.VISIBLE);
        } else {
            view_index_trends.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", mFragmentTabHost.getCurrentTab());
    }

    @Override
    protected void initContent(Bundle savedState) {
        mPresenter.loadContent();
    }


    private void updateTabColors(FragmentTabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            TextView text = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.text);
            if (tabHost.getCurrentTab() == i) {
                text.setTextColor(ThemeResources.getThemeColor(R.attr.tab_text_selected, this));
            } else {
                text.setTextColor(ThemeResources.getThemeColor(R.attr.tab_text, this));
            }
        }
    }

    private View createTabView(int i) {
        View view = View.inflate(this, R.layout.tabcontent, null);
        ImageView mTabImage = view.findViewById(R.id.image);
        TextView mTabText = view.findViewById(R.id.text);
        if (i == 2) {
            mTabText.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = mTabImage.getLayoutParams();
            lp.height = DisplayUtil.dp2px(this, 42.0F);
            lp.width = DisplayUtil.dp2px(this, 42.0F);
            mTabImage.setLayoutParams(lp);
        } else {
            if (mTabTitles[i].equals("")) {
                mTabText.setVisibility(View.GONE);
            } else {
                mTabText.setVisibility(View.VISIBLE);
                mTabText.setText(mTabTitles[i]);
            }
        }
        switch (i) {
            case 0:
                mTabImage.setImageDrawable(ThemeResources.createStateDrawable(R.attr.tab_1, R.attr.tab_1_selected, this));
                break;
            case 1:
                mTabImage.setImageDrawable(ThemeResources.createStateDrawable(R.attr.tab_2, R.attr.tab_2_selected, this));
                break;
            case 2:
                mTabImage.setImageDrawable(ThemeResources.createStateDrawable(R.attr.tab_3, R.attr.tab_3, this));
                break;
            case 3:
                mTabImage.setImageDrawable(ThemeResources.createStateDrawable(R.attr.tab_4, R.attr.tab_4_selected, this));
                break;
            case 4:
                mTabImage.setImageDrawable(ThemeResources.createStateDrawable(R.attr.tab_5, R.attr.tab_5_selected, this));
                break;
        }
        return view;
    }


    public void showBlessingTips() {
        if (SPUtils.getInstance().getInt("is_blessing_slog_public", 1) != 1 || !SPUtils.getInstance().getBoolean("is_show_blessing_tips", true)) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_blessing_tips, null);
        final FrameLayout blessingTipLayout = view.findViewById(R.id.fl_blessing_tip);
        final ImageView recitationImage = view.findViewById(R.id.iv_recitation);
        final Button trendButton = view.findViewById(R.id.btn_trend);
        final Button sendBlessingButton = view.findViewById(R.id.btn_send_blessing);
        trendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentTabHost.setCurrentTab(1);
                blessingTipLayout.setBackgroundResource(R.mipmap.send_blessing_tip_2);
                trendButton.setVisibility(View.INVISIBLE);
                sendBlessingButton.setVisibility(View.VISIBLE);
                recitationImage.setVisibility(View.VISIBLE);
            }
        });

        sendBlessingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null) {
                        if (fragment instanceof TrendsFragment) {
                            ((TrendsFragment) fragment).showRecitationMenu();
                            break;
                        }
                    }
                }
                if (mBlessingDialog != null) {
                    mBlessingDialog.dismiss();
                }
                SPUtils.getInstance().put("is_show_blessing_tips", false);
            }
        });
        mBlessingDialog = DialogUtils.createFullScreenDialog(this, view);
        mBlessingDialog.show();
    }

    @Override
    public void onNoData(int itemId, boolean selected) {

    }

    @Override
    public void onLoadFailed(boolean opened) {

    }


    @Override
    public void onVersionChecked(VersionBean versionBean) {
        if (versionBean != null) {
            mVersionNo = versionBean.getVersion_no();
            if (versionBean.getVersion_no() != null && AppUtils.getAppVersionName() != null) {
                switch (TextHelper.compareVersions(versionBean.getVersion_no(), AppUtils.getAppVersionName())) {
                    case 0:
                        Log.e("version", "当前已是最新版本");
                        break;
                    case 1:
                        showUpdateDialog(versionBean.getIs_necessary(), versionBean.getDescription(), versionBean.getDownload_url());
                        break;
                    case -1:
                        break;
                }
            }
        }
    }

    protected void showUpdateDialog(final int isNecessary, String description, final String downloadUrl) {
        String negative = null;
        switch (isNecessary) {
            case 0:
                negative = "";
                break;
            case 1:
                negative = "";
                break;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle("");
        if (description == null || "".endsWith(description)) {
            dialog.setMessage(getString(R.string.update_version_tip));
        } else {
            dialog.setMessage(description);
        }
        dialog.setPositiveButton("", null);
        dialog.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNecessary == 1) {
                    App.exitApp((Context) MainActivity.this);
                }
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQqDownloaderInstalled()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("market://details?id=" + AppUtils.getAppPackageName());
                    try {
                        intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mDownloadDialog = createDownloadDialog();
                    mDownloadDialog.show();
                    mPresenter.downloadApk(downloadUrl);
                }
                if (isNecessary == 0) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    public boolean isQqDownloaderInstalled() {
        PackageManager manager = getPackageManager();
        List<PackageInfo> infoList = manager.getInstalledPackages(0);
        boolean isInstalled = false;
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i).packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    private Dialog createDownloadDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_download_loading, null);
        mDownloadProgress = (ProgressBar) view.findViewById(R.id.pb_download);
        mDownloadPercent = (TextView) view.findViewById(R.id.tv_download_percent);
        mDownloadText = (TextView) view.findViewById(R.id.tv_download);
        Dialog mDownloadDialog = new Dialog(this, R.style.MyDialog);
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mDownloadDialog;
    }

    @Override
    public void onDownloadFailed() {
        mDownloadDialog.dismiss();
        PushManager.getInstance().trackVersionUpdate(this, mVersionNo, false);
    }

    @Override
    public void onDownloadProgress(Progress progress) {
        mDownloadProgress.setProgress((int) (progress.fraction * 100));
        mDownloadPercent.setText(Math.round(progress.fraction * 100) + "%");
        mDownloadText.setText(Math.round(progress.fraction * 100) + "/100");
        if (progress.fraction == 1) {
            mDownloadDialog.dismiss();
            if (!hasMatchingSignature(this, progress.filePath)) {
                Log.e("DWLOAD_PATH", "package or signature mismatch: " + progress.filePath);
                if (progress.filePath != null) {
                    new File(progress.filePath).delete();
                }
                PushManager.getInstance().trackVersionUpdate(this, mVersionNo, false);
                return;
            }
            PushManager.getInstance().trackVersionUpdate(this, mVersionNo, true);
            mApkPath = progress.filePath;
            Log.e("DWLOAD_PATH", "filePath == " + progress.filePath);
            installApk();
        }
    }

    public static boolean hasMatchingSignature(Context context, String apkPath) {
        if (apkPath == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo ownInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (ownInfo.signatures == null || ownInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(ownInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk() {
        //兼容8.0安装权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = this.getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                Log.i("installApk", "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                ApkInstaller.install(this, mApkPath);
            } else {
                requestInstallPermission();
            }
        } else {
            ApkInstaller.install(this, mApkPath);
        }
    }

    private void requestInstallPermission() {
        File file = new File(mApkPath);
        AndPermission.with(mContext)
                .install()
                .file(file)
                .rationale(new Rationale<File>() {
                    @Override
                    public void showRationale(Context context, File file, RequestExecutor executor) {
                        new InstallPermissionDialog(context, new InstallPermissionDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Uri packageUri = Uri.parse("package:" + AppUtils.getAppPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                startActivityForResult(intent, 10086);
                            }
                        }, new InstallPermissionDialog.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ApkInstaller.install(MainActivity.this, mApkPath);
                            }
                        }).show();
                    }
                })
                .onGranted(new Action<File>() {
                    @Override
                    public void onAction(File apk) {
                        Log.i("installApk", "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                        ApkInstaller.install(MainActivity.this, mApkPath);
                    }
                }).onDenied(new Action<File>() {
            @Override
            public void onAction(File apk) {
                Uri packageUri = Uri.parse("package:" + AppUtils.getAppPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                Log.i("installApk", "设置了安装未知应用后的回调。。。");
                installApk();
                break;
        }
    }


    @Override
    protected void onResume() {
        isExited = false; //页面开启后将此值改为false
        super.onResume();
        // Registered once by each main screen and released in onDestroy, so that it also hears the
        // Home key while another screen of the app is on top.
        if (homeWatcher == null) {
            homeWatcher = new HomeWatcherReceiver();
            final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeWatcher, homeFilter);
        }
        MobclickAgent.onPageStart("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeWatcher != null) {
            unregisterReceiver(homeWatcher);
        }
        isExited = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post("stop");
        MusicPlayer.release();
        if (AudioPlayService.binder == null) {
            App.exitApp((Context) this);
        }
    }
}
