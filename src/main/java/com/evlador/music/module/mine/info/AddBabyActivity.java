/*
 * Lets the user add a baby by choosing its sex from a bottom popup and a birthday from a date
 * picker, then posts both to the baby endpoint. The single onClick handles the bound views and
 * also the popup items. showDialogView keeps the popup in `dialog` so that the sex options and
 * cancel can close it. The picker is built once in initData. submit runs only after both values
 * are filled in, and a 200 status returns RESULT_OK and finishes the screen.
 */
package com.evlador.music.module.mine.info;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.lzy.okgo.model.Response;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.views.DatePickerDialog;
import com.lzy.okgo.model.HttpParams;

/**
 * 描述：添加宝宝信息
 */

public class AddBabyActivity extends BaseToolBarActivity implements View.OnClickListener{

    @BindView(R.id.tv_baby_sex)
    TextView tv_baby_sex;

    @BindView(R.id.tv_baby_birthday)
    TextView tv_baby_birthday;

    private AlertDialog dialog;

    /**
     * 0 means no sex chosen yet, and submission is blocked while it stays 0; the two popup options
     * set 1 or 2.
     */
    private int sex = 0;

    private DatePickerDialog birthdayPicker;

    /**
     * Stays empty until the picker reports a date; the submit check compares it with "".
     */
    private String birthday = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_baby;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.add_baby);
        initDatePicker();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_baby_sex, R.id.tv_baby_birthday, R.id.btn_submission})
    @Override
    public void onClick(View v) {
        View dialogView;
        switch (v.getId()){
            case R.id.tv_baby_sex:  //选择性别
                dialogView = showDialogView(R.layout.dialog_select_sex);
                // The popup items are routed back into this same onClick, which is why tv_men,
                // tv_women and cancel appear as cases here even though @OnClick does not bind
                // them.
                dialogView.findViewById(R.id.tv_men).setOnClickListener(this);
                dialogView.findViewById(R.id.tv_women).setOnClickListener(this);
                dialogView.findViewById(R.id.cancel).setOnClickListener(this);
                break;
            case R.id.tv_men:
                sex = 1;
                tv_baby_sex.setText("男 \u003E");
                dialog.dismiss();
                break;
            case R.id.tv_women:
                sex = 2;
                tv_baby_sex.setText("女 \u003E");
                dialog.dismiss();
                break;
            case R.id.tv_baby_birthday:
                // The picker opens on today's date.
                birthdayPicker.show(TimeUtils.formatDate(System.currentTimeMillis()));
                break;
            case R.id.btn_submission:
                if(sex==0){
                    ToastUtils.show("请填写宝宝的性别！");
                    return;
                }
                if("".equals(birthday)){
                    ToastUtils.show("请填写宝宝的生日！");
                    return;
                }

                submit();
                break;
            case R.id.cancel:
                dialog.dismiss();
            default:
                break;
        }
    }

    /**
     * Inflates with no parent and stores the shown dialog in the field so later cases can dismiss
     * it; each call replaces the previous reference.
     */
    public View showDialogView(int resId){
        View dialogView= getLayoutInflater().inflate(resId, null);
        dialog= DialogUtils.showBottomPopupDialog(this,dialogView);
        return dialogView;
    }

    private void initDatePicker() {
        // Selectable dates run from 1980-01-01 up to the moment the picker is built.
        final long beginDate = TimeUtils.parseTimestamp("1980-01-01", false);
        final long currentTime = System.currentTimeMillis();
        birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // 更新UI显示
                birthday = TimeUtils.formatTimestamp(timestamp, false);

                // The " >" suffix matches the arrow style of the sex label.
                tv_baby_birthday.setText(birthday + " \u003E");

            }
        }, beginDate, currentTime);

        // These options are applied after construction and before any show call from onClick.
        birthdayPicker.setTimeVisible(false);
        birthdayPicker.setLoopEnabled(false);
        birthdayPicker.setAnimEnabled(false);
        birthdayPicker.setCancelable(false);
    }

    /**
     * 提交宝宝信息
     */
    private void submit() {
        HttpParams params = new HttpParams();

        params.put("sex", sex);
        params.put("birth", birthday);

        // The body is parsed as JSON; only status 200 closes the screen, and any other status
        // leaves it open with nothing shown here.
        HttpUtils.post(this, ApiUrls.babyUrl, true , params, new ActivityDialogCallback(this,true,true,false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if(jsonObject.getInteger("status")==200){
                    // The caller started this screen with startActivityForResult, and RESULT_OK
                    // tells it to reload; UserInfoActivity reloads the user info on request 3.
                    setResult(RESULT_OK,null);
                    App.finishActivity(AddBabyActivity.this);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base callback runs first, then the exception message is shown through the
                // code toast helper.
                super.onError(response);
                CommonUiHelper.showCodeToast(AddBabyActivity.this,
                        response.getException().getMessage());
            }
        });

    }

}
