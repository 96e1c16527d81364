/*
 * Shows the blessing wall as a tag cloud and opens a popup with a blessing's text when its tag is
 * tapped. initContent creates a BlessingPresenter and requests the wall. showBlessings installs a
 * new adapter when the list is non-empty, and the change button requests the wall again. The
 * tapped tag's blessing fills a cancelable dialog, and tapping its content areas closes it through
 * onClick. The callbacks for lists, details, sending, failures and no-data have empty bodies here.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.net.BlessingDetailsBean;
import com.evlador.music.model.net.BlessingListBean;
import com.evlador.music.model.net.BlessingWallBean;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.TimeUtils;
import com.moxun.tagcloudlib.view.TagCloudView;

import java.util.List;

/**
 * @Description: 祝福墙
 */
public class BlessingWallActivity extends BaseActivity implements View.OnClickListener, BlessingContract.BlessingView {
    @BindView(R.id.tag_cloud)
    TagCloudView tagCloud;
    /**
     * Holds the latest popup; content clicks and onDestroy dismiss only this one.
     */
    private Dialog dialog;
    private BlessingPresenter presenter;
    /**
     * Null until the first non-empty wall arrives; tag clicks read blessings from it.
     */
    private BlessingTagAdapter adapter;

    @Override
    protected void initData() {
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blessing_wall;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The presenter is created before loadWall and reused by the change button.
        presenter = new BlessingPresenter(BlessingWallActivity.this, this);
        presenter.loadWall();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, final int position) {
                // The position indexes the adapter's current list, which is replaced as a whole on
                // each non-empty load.
                final BlessingWallBean blessingWall = adapter.getItem(position);
                View dialogView = LayoutInflater.from(BlessingWallActivity.this).inflate(R.layout.dialog_blessing_wall, null);
                TextView tv_receiver_name = (TextView) dialogView.findViewById(R.id.tv_receiver_name);
                TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                TextView tv_send_name = (TextView) dialogView.findViewById(R.id.tv_send_name);
                TextView tv_send_time = (TextView) dialogView.findViewById(R.id.tv_send_time);
                tv_receiver_name.setSelected(true);
                tv_send_name.setSelected(true);
                // Taps on the message block, the content text and the content block go to onClick,
                // which closes the dialog.
                dialogView.findViewById(R.id.ll_message).setOnClickListener(BlessingWallActivity.this);
                tv_content.setOnClickListener(BlessingWallActivity.this);
                dialogView.findViewById(R.id.ll_content).setOnClickListener(BlessingWallActivity.this);
                // A full-width colon is added after the receiver name.
                tv_receiver_name.setText(blessingWall.getReceiver_name() + "：");
                tv_content.setText(blessingWall.getContent());
                tv_send_name.setText(blessingWall.getNick_name());
                tv_send_time.setText(TimeUtils.formatDate(blessingWall.getCreate_date()));
                // Each tap creates a new dialog and overwrites the field, so only the newest one
                // can be dismissed through it.
                dialog = DialogUtils.createCancelableDialog((Context) BlessingWallActivity.this, dialogView);
                dialog.show();
            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_change})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                App.finishActivity(this);
                break;
            case R.id.tv_change:
                // Reloads the wall; a non-empty result gives the cloud a fresh adapter.
                presenter.loadWall();
                break;
            case R.id.tv_content:
            case R.id.ll_content:
            case R.id.ll_message:
                // These ids exist only inside the popup, so dialog has been assigned before any of
                // them can be tapped.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFailed(boolean show) {

    }

    @Override
    public void showList(List<BlessingListBean> blessingList, boolean refresh) {

    }

    @Override
    public void showDetails(BlessingDetailsBean blessingDetails) {

    }

    @Override
    public void onBlessingSent(int blessingId) {

    }

    @Override
    public void onSendFailed() {

    }

    @Override
    public void showBlessings(List<BlessingWallBean> blessings) {
        // A null or empty result leaves the current adapter and cloud unchanged.
        if (blessings != null && blessings.size() > 0) {
            adapter = new BlessingTagAdapter(blessings);
            tagCloud.setAdapter(adapter);
        }
    }

    @Override
    public void onNoData(int position, boolean selected) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an open popup when the activity is destroyed.
        if (dialog != null)
            dialog.dismiss();
    }
}
