/*
 * Lets the user type a redeem code or open a QR scanner, and sends typed codes to
 * RedeemCodePresenter, which answers through the RedeemCodeView callbacks, mainly showResult.
 * While the user types, updateInputState switches the input box between two looks. The empty look
 * has grey centred text, shows the scan icon and hides the clear icon; the filled look reverses
 * this. The scan icon first checks camera and storage permissions, and PermissionHelper calls
 * onPermissionGranted to open ScanActivity once they are granted. When a code-200 result dialog is
 * acted on, the input is cleared, any open OpenVIPActivity is finished, and Visibility and Result
 * events are posted on the default EventBus.
 */
package com.evlador.music.module.mine.redeem_code;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.data.Visibility;
import com.evlador.music.model.net.RedeemCodeListBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.vip_pay.OpenVIPActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.PermissionHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedeemCodeActivity extends BaseToolBarActivity implements RedeemCodeContract.RedeemCodeView, PermissionHelper.Callback {
    private RedeemCodePresenter presenter;
    private PermissionHelper permissionHelper;
    /**
     * Holds the last dialog created by showResult, so that onDestroy can dismiss it while this
     * activity still owns its window.
     */
    private Dialog resultDialog;
    @BindView(R.id.et_redeem_code)
    EditText et_redeem_code;
    @BindView(R.id.iv_clear_et)
    ImageView iv_clear_et;
    @BindView(R.id.ll_redeem_code)
    LinearLayout ll_redeem_code;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;

    @Override
    protected void initData() {
        // Turns on the debug setting of the QR code library through its static utility before the
        // scanner can be opened from this screen.
        BGAQRCodeUtil.setDebug(true);

        toolbar_title.setText(R.string.my_redeem_code);
        // Both helpers get this activity as context and as callback, so permission outcomes arrive
        // in onPermissionGranted and redeem outcomes in showResult.
        permissionHelper = new PermissionHelper(this, this);
        presenter = new RedeemCodePresenter(this, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        et_redeem_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // onTextChanged sees the text after the edit, so the first typed character gives
                // the filled look and deleting the last one gives the empty look again. For
                // example, "A" followed by a backspace ends with length 0 and calls
                // updateInputState(true).
                if (s.length() > 0) {
                    updateInputState(false);
                } else {
                    updateInputState(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * One handler serves all five bound views and picks its action by view id.
     */
    @OnClick({R.id.iv_clear_et, R.id.tv_redeem_code_confirm, R.id.tv_redeem_code_list, R.id.et_redeem_code, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_redeem_code_list:
                startActivity(new Intent(this, RedeemCodeListActivity.class));
                break;
            case R.id.iv_clear_et:
                updateInputState(true);
                // setText("") also fires the watcher with empty text, so the empty look is applied
                // a second time; the direct call above already sets it in the same click.
                et_redeem_code.setText("");
                break;
            case R.id.et_redeem_code:
                // The empty look hides the cursor, and in this class only a tap on the field turns
                // it back on.
                et_redeem_code.setCursorVisible(true);
                break;
            case R.id.iv_scan:
                // The scanner opens only when both permissions are held. Otherwise the helper asks
                // for them, and onPermissionGranted opens the scanner after that.
                if (AndPermission.hasPermissions(this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                    startActivity(new Intent(this, ScanActivity.class));
                } else {
                    permissionHelper.requestCamera();
                }
                break;
            case R.id.tv_redeem_code_confirm:
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // toast without reaching the presenter.
                String redeemCode = et_redeem_code.getText().toString().trim();
                if (redeemCode.isEmpty()) {
                    ToastUtils.show("请输入兑换码");
                    return;
                }

                presenter.redeemCode(redeemCode);
                break;
            default:
                break;
        }
    }

    /**
     * With empty true, the box shows the gray background, centred hint-coloured text and the scan
     * icon, and the cursor is hidden. With false, it shows the red background, left-aligned text
     * in the important colour and the clear icon. The cursor is left as it is in the false case.
     */
    private void updateInputState(boolean empty) {
        int ivClearEtVisibility;
        int ivScanVisibility;
        int gravity;
        int textColor;
        int backgroundId;
        if (empty) {
            ivClearEtVisibility = View.GONE;
            ivScanVisibility = View.VISIBLE;
            gravity = Gravity.CENTER;
            textColor = getResources().getColor(R.color.colorInputBorder);
            backgroundId = R.mipmap.bg_redeem_code_et_gray;
            et_redeem_code.setCursorVisible(false);
        } else {
            ivClearEtVisibility = View.VISIBLE;
            ivScanVisibility = View.GONE;
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            textColor = getResources().getColor(R.color.colorImportantInformation);
            backgroundId = R.mipmap.bg_redeem_code_et_red;
        }

        iv_clear_et.setVisibility(ivClearEtVisibility);
        iv_scan.setVisibility(ivScanVisibility);
        et_redeem_code.setGravity(gravity);
        et_redeem_code.setTextColor(textColor);
        ll_redeem_code.setBackgroundResource(backgroundId);
    }

    /**
     * This screen only submits single codes, so the list callbacks of the contract (this one,
     * onNoData and showRedeemCodes) do nothing here.
     */
    @Override
    public void onLoadFailed(boolean requested) {

    }

    @Override
    public void onPermissionGranted() {
        // PermissionHelper calls this after the request from the scan icon is granted, and it
        // opens the same scanner as the direct path does.
        startActivity(new Intent(this, ScanActivity.class));
    }

    @Override
    public void onNoData(int position, boolean selected) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redeem_code;
    }

    @Override
    public void showRedeemCodes(List<RedeemCodeListBean> rccList, boolean more) {

    }

    @Override
    public void showResult(boolean success, final int code, String msg) {
        // With success true, the presenter's code and message go into a result dialog. Otherwise
        // only the code is shown, turned into text for CommonUiHelper; for example, code 500 is
        // passed as "500".
        if (success) {
            resultDialog = DialogUtils.showRedeemCodeResultDialog(this, code, msg, new DialogUtils.Callback() {
                @Override
                public void onAction() {
                    // The follow-up steps run only for code 200. Other codes that still arrive
                    // with success true leave the input and the other screens unchanged.
                    if (code == 200) {
                        et_redeem_code.setText("");

                        // OpenVIPActivity is finished only if App currently tracks an instance of
                        // it.
                        if (App.getActivityByClass(OpenVIPActivity.class) != null) {
                            App.finishActivityByClass(OpenVIPActivity.class);
                        }

                        // The events are posted after OpenVIPActivity is finished, so only screens
                        // still alive receive them.
                        EventBus.getDefault().post(new Visibility(true));
                        EventBus.getDefault().post(new Result(true, "vip"));
                    }
                }
            });
            resultDialog.show();
        } else {
            CommonUiHelper.showCodeToast(this, String.valueOf(code));
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resultDialog stays null until the first successful result, which is why it is checked
        // here.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }
}
