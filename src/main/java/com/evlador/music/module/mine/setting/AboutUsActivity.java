/*
 * Builds its own content in code inside the base layout's fl_content frame: the app name with its
 * version, and a tappable "check update" line. A tap asks SettingPresenter for the version, and
 * the presenter answers through the UpdateView callbacks. When the server reports a newer version,
 * a dialog offers the download. Progress reports are then ignored until the fraction reaches 1,
 * when the file's signature is checked through MainActivity before ApkInstaller opens it. A file
 * that fails the check is deleted and reported as failed.
 */
package com.evlador.music.module.mine.setting;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.VersionBean;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.utils.ApkInstaller;
import com.evlador.music.utils.ScreenUtils;
import com.evlador.music.utils.TextHelper;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * About screen: app name and version, and a manual update check that downloads the new APK and
 * opens the installer when it is signed like this app.
 */
public class AboutUsActivity extends BaseToolBarActivity implements SettingContract.UpdateView {
    private TextView versionText;
    private TextView checkText;
    private SettingPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * The two text views are created here rather than inflated. initData and initListeners write
     * to them, so they must exist before those run.
     */
    @Override
    protected void setupContentView() {
        setContentView(getLayoutId());
        contentFrame = findViewById(R.id.fl_content);
        // 16 dp is converted to pixels once and used both around the column and around the check
        // line.
        int padding = ScreenUtils.dp2px(this, 16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        versionText = new TextView(this);
        versionText.setGravity(Gravity.CENTER);
        content.addView(versionText);
        checkText = new TextView(this);
        checkText.setPadding(padding, padding, padding, padding);
        content.addView(checkText);
        contentFrame.addView(content);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("关于我们");
        versionText.setText(getString(R.string.app_name) + "\nV" + AppUtils.getAppVersionName());
        checkText.setText("检查更新");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new SettingPresenter(this, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks a manual check. Only then does onVersionLoaded show the "already
                // latest" toast when there is no update.
                presenter.checkVersion(true);
            }
        });
    }

    @Override
    public void onVersionLoaded(final VersionBean bean, boolean showDialog) {
        // Only a comparison result of exactly 1 opens the dialog. A missing server version number,
        // or any other result, counts as no update.
        if (bean.getVersion_no() != null && TextHelper.compareVersions(bean.getVersion_no(), AppUtils.getAppVersionName()) == 1) {
            String description = bean.getDescription();
            new AlertDialog.Builder(this)
                    .setMessage(description == null || "".equals(description) ? getString(R.string.update_version_tip) : description)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        ToastUtils.show(getString(R.string.downloading_app_for_local));
                        presenter.downloadApk(bean.getDownload_url());
                    })
                    .show();
        } else if (showDialog) {
            ToastUtils.show("当前已是最新版本");
        }
    }

    /**
     * SettingPresenter reports a failed download here.
     */
    @Override
    public void onDownloadFinished() {
        ToastUtils.show(getString(R.string.download_faield));
    }

    @Override
    public void onDownloadProgress(Progress progress) {
        // Earlier progress reports, with a fraction below 1, do nothing here.
        if (progress.fraction == 1) {
            if (MainActivity.hasMatchingSignature(this, progress.filePath)) {
                ApkInstaller.install(this, progress.filePath);
            } else {
                // With no file path there is nothing to delete, but the failure toast is still
                // shown.
                if (progress.filePath != null) {
                    new File(progress.filePath).delete();
                }
                ToastUtils.show(getString(R.string.download_faield));
            }
        }
    }

    @Override
    public void onLoadFailed(boolean selectionMode) {
    }

    @Override
    public void onNoData(int selectedCount, boolean selectAll) {
    }
}
