/*
 * Sends Wi-Fi credentials to a device over Bluetooth LE. The BLE device is found from the address
 * in the arguments. On submit it is connected, then the SSID and then the password are written as
 * two framed long writes, with a two-second wait after each. A loading dialog shows while this
 * runs. Success opens GuideBleProgressFragment with the Wi-Fi MAC cut to twelve characters, and
 * failure shows a toast. mSubscription holds the running chain, so the result callbacks and
 * onDestroy can cancel it.
 */
package com.garlanix.music.common.guide;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.util.ActivityUtils;
import com.garlanix.music.inland.widget.view.ClearEditText;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.utils.ConnectionSharingAdapter;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InputSsidAndPassFragment2 extends AbsFragment {
    /**
     * TYPE_ADD and TYPE_MODIFY select the branch in initView. Any other value, including the 0
     * read when the argument is absent, leaves the fields as the layout defines them.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MODIFY = 2;
    public static final String EXTRA_MODEL = "model";
    public static final String EXTRA_WIFI_ADDRESS = "wifi_address";
    public static final String EXTRA_BLE_ADDRESS = "ble_address";
    public static final String EXTRA_TYPE = "type";
    public static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 2;
    public static final int REQUEST_CODE_RECORD_AUDIO = 1;

    public static final int REQUEST_CODE_BLE = 4;
    @BindView(com.garlanix.music.common.R.id.spacer)
    Spinner mSpinner;
    @BindView(R.id.input_ssid)
    protected EditText mInputSsid;
    @BindView(R.id.input_pass)
    protected ClearEditText mInputPass;
    @BindView(R.id.wifi_ssid)
    TextView findSsid;
    protected String mModel;
    protected String mWifiAddress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int mType;
    private String mBleAddress;
    private RxBleDevice mRxBleDevice;
    private Subscription mSubscription;
    public static InputSsidAndPassFragment2 newInstance(String model, String wifiAddress, String bleAddress, int type) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MODEL, model);
        args.putString(EXTRA_WIFI_ADDRESS, wifiAddress);
        args.putString(EXTRA_BLE_ADDRESS, bleAddress);
        args.putInt(EXTRA_TYPE, type);
        InputSsidAndPassFragment2 fragment = new InputSsidAndPassFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.input_wifi_pass_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing ends any connection or write still running when the fragment is destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = getArguments().getString(EXTRA_MODEL);
        mWifiAddress = getArguments().getString(EXTRA_WIFI_ADDRESS);
        mBleAddress = getArguments().getString(EXTRA_BLE_ADDRESS);
        mType = getArguments().getInt(EXTRA_TYPE);
        // The device object is resolved once here from the BLE address, and submit connects
        // through it.
        mRxBleDevice = LTApplication.getRxBleClient(getContext()).getBleDevice(mBleAddress);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    protected void initView() {
        mSpinner.setVisibility(View.GONE);
        setToolbar(toolbar);
        setTitle(R.string.input_pass_fragment_title);
        setTitleColor(R.color.white);
        showBackButton(true);
        //显示wifi名称
        if (mType == TYPE_ADD) {
            //先获取wifi名称
            String ssid = AppUtils.getWifiSsid(getContext());
            StringBuilder stringBuilder = new StringBuilder(getString(R.string.find_the_router));
            // With no SSID available, the router hint is hidden and the SSID field stays editable
            // so the user can type it.
            if (!TextUtils.isEmpty(ssid)) {
                stringBuilder.append(" ").append(ssid);
                findSsid.setText(stringBuilder);
                mInputSsid.setText(ssid);
                mInputSsid.setEnabled(false);
                // The SSID is already filled and locked, so focus goes straight to the password.
                mInputPass.setFocusable(true);
                mInputPass.requestFocus();
            } else {
                findSsid.setVisibility(View.INVISIBLE);
                mInputSsid.setEnabled(true);
                mInputSsid.setFocusable(true);
                mInputSsid.requestFocus();
            }
        } else if (mType == TYPE_MODIFY) {
            findSsid.setVisibility(View.INVISIBLE);
            mInputSsid.setFocusable(true);
            mInputSsid.requestFocus();
        }
    }

    // 配网
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @OnClick(R.id.submit)
    public synchronized void submit() {
        // An empty SSID stops here with a toast, before any BLE connection is made.
        if (mInputSsid.getText().toString().equals("")){
            ToastUtils.show(getContext(),"");
            return;
        }
        // retry(3) resubscribes up to three more times when connecting fails. Each long write
        // splits its frame into chunks of at most 16 bytes. getSendData runs inside the flatMap
        // lambdas, so the text is read once the connection is up.
        mSubscription =
                mRxBleDevice.establishConnection(false)
                        .retry(3)
                        .compose(new ConnectionSharingAdapter())
                        .flatMap(rxBleConnection ->
                                rxBleConnection.createNewLongWriteBuilder()
                                        .setCharacteristicUuid(HMUUID.sWriteCharacteristicUUID)
                                        .setMaxBatchSize(16)
                                        .setBytes(getSendData(1, mInputSsid.getText().toString().getBytes()))
                                        .build()
                                        .delay(2000, TimeUnit.MILLISECONDS)
                                        .map(data -> {
                                            Log.i("morn", "send ssid->" + Arrays.toString(data));
                                            // Passing the connection on lets the next flatMap
                                            // write the password over the same link. This happens
                                            // only after the SSID write finishes and its 2000 ms
                                            // delay passes.
                                            return rxBleConnection;
                                        })
                                        .doOnSubscribe(() -> Log.i("morn", "start send ssid")))
                        .flatMap(rxBleConnection ->
                                rxBleConnection.createNewLongWriteBuilder()
                                        .setCharacteristicUuid(HMUUID.sWriteCharacteristicUUID)
                                        .setMaxBatchSize(16)
                                        .setBytes(getSendData(2, mInputPass.getText().toString().getBytes()))
                                        .build()
                                        .delay(2000, TimeUnit.MILLISECONDS)
                                        .doOnSubscribe(() -> Log.i("morn", "start send password")))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoadingDialog)
                        .subscribe(
                                bytes -> {
                                    // Receives the bytes of the password write, which is the only
                                    // item that reaches here once both writes succeed.
                                    Log.i("morn", "success----" + bytes.length);
                                    // The field is cleared inside the callback, so onDestroy does
                                    // not act on a chain that has already ended.
                                    mSubscription.unsubscribe();
                                    mSubscription = null;
                                    dismissLoadingDialog();
                                    onSendByBleSuccess();
                                },
                                throwable -> {
                                    // Any error ends here, including a connection that still fails
                                    // after the retries or a failed write.
                                    Log.i("morn", throwable.getMessage(), throwable);
                                    mSubscription.unsubscribe();
                                    mSubscription = null;
                                    dismissLoadingDialog();
                                    onSendByBleFailed();
                                },
                                () -> Log.i("morn", "finished"));
        // Runs right after subscribing, while the connection is still being made.
        IMEUtils.closeKeyboard(mInputPass);
    }
    private boolean save_or_not;
    /**
     * Builds one frame of a 16-byte header followed by the payload. For SSID "abc" with cmd 1, the
     * frame is 19 bytes long. Bytes 8 to 13 are 0, 19, 0, 1, 0, 0, and the checksum is 0x5678 + 20
     * = 0x568C, so bytes 14 and 15 are 0x56 and 0x8C.
     */
    private byte[] getSendData(int cmd, byte[] datas) {
        byte[] sendDatas = new byte[datas.length + 16];
        // Bytes 0 to 7 are a fixed prefix, the same in every frame.
        sendDatas[0] = (byte) 0x95;
        sendDatas[1] = 0x26;
        sendDatas[2] = 0x73;
        sendDatas[3] = (byte) 0x84;
        sendDatas[4] = 0x6a;
        sendDatas[5] = (byte) 0xd9;
        sendDatas[6] = (byte) 0x8c;
        sendDatas[7] = 0x7b;

        // Bytes 8 and 9 hold the total frame length, header included, high byte first.
        sendDatas[8] = (byte) ((sendDatas.length >> 8) & 0xFF);
        sendDatas[9] = (byte) (sendDatas.length & 0xFF);

        // Bytes 10 and 11 hold cmd, high byte first; submit passes 1 for the SSID frame and 2 for
        // the password frame.
        sendDatas[10] = (byte) ((cmd >> 8) & 0xFF);
        sendDatas[11] = (byte) (cmd & 0xFF);

        sendDatas[12] = 0x00;

        // Byte 13 is 0 while save_or_not keeps its default of false.
        if (save_or_not == true) {
            sendDatas[13] = 0x01;
        } else {
            sendDatas[13] = 0x00;
        }

        // The checksum adds bytes 8 to 13, as signed Java bytes, to 0x5678 and keeps the low 16
        // bits, high byte first.
        int sum = 0x5678;
        for (int i = 0x08; i < 0x0E; i++) {
            sum += (int) sendDatas[i];
        }
        sendDatas[14] = (byte) ((sum >> 8) & 0xFF);
        sendDatas[15] = (byte) (sum & 0xFF);
        // An empty payload gives a 16-byte frame that is only a header.
        if (datas.length > 0) {
            System.arraycopy(datas, 0, sendDatas, 16, datas.length);
        }
        Log.i("morn", cmd + " " + sendDatas.length);
        return sendDatas;
    }

    public void onSendByBleSuccess() {

        String mBoxWifiMac = mWifiAddress;
        // For example, "AABBCCDDEEFF01" becomes "aabbccddeeff". A string of twelve characters or
        // fewer passes unchanged, with its case kept.
        if (mBoxWifiMac.length() > 12) {
            mBoxWifiMac = mBoxWifiMac.substring(0, 12);
            mBoxWifiMac = mBoxWifiMac.toLowerCase();
        }
        ActivityUtils.addFragmentToActivity(getFragmentManager(),
                GuideBleProgressFragment.newInstance(mInputSsid.getText().toString(),
                        mBoxWifiMac),
                R.id.guide_container_layout, true, true);
    }

    public void onSendByBleFailed() {
        // Shown for every failure, including a connection that never opened.
        ToastUtils.show(getContext(),"设置失败,请重启蓝牙后重试");
    }
}
