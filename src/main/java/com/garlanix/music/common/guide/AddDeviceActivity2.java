package com.garlanix.music.common.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerActivity;

/**
 * Holds the steps of setting up a box, connected to the device service meanwhile. launch() sets up
 * a box that joins the network the phone is on (phone Wi-Fi, then the box restarts onto it);
 * launchAddBox() starts from choosing the kind of box.
 */
public class AddDeviceActivity2 extends ContainerActivity {
    private static final String EXTRA_CHOOSE_TYPE = "chooseType";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddDeviceActivity2.class));
    }

    public static void launchAddBox(Context context) {
        context.startActivity(new Intent(context, AddDeviceActivity2.class).putExtra(EXTRA_CHOOSE_TYPE, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.guide_container_layout);
        setContentView(container);
        getMusicDeviceManagerDelegate().doConnect();
        if (savedInstanceState == null) {
            pushFragment(getIntent().getBooleanExtra(EXTRA_CHOOSE_TYPE, false)
                    ? SelectDeviceTypeFragment.newInstance() : MobilePhoneWifiSetFragment.newInstance());
        }
    }

    @Override
    protected int containerLayoutId() {
        return R.id.guide_container_layout;
    }

    @Override
    protected void onDestroy() {
        getMusicDeviceManagerDelegate().doDisconnect();
        super.onDestroy();
    }
}
