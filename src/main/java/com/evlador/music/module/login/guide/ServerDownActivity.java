/*
 * Full-screen notice shown when the service is unavailable, with a message and a phone number
 * taken from the launching intent. The screen offers one action, a button that calls App.exitApp,
 * and the back key is consumed so it cannot be dismissed that way.
 */
package com.evlador.music.module.login.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.utils.NotchUtils;
import com.umeng.analytics.MobclickAgent;

public class ServerDownActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_down);

		NotchUtils.setFullScreen(getWindow());
		// Either extra may be missing; a null tips falls back to the default opening-time message,
		// while phoneNo is shown as given.
		String tips = getIntent().getStringExtra("tips");
		String phoneNo = getIntent().getStringExtra("phone_no");

		TextView tipsText = findViewById(R.id.tv_tips);
		TextView phoneNoText = findViewById(R.id.tv_phone_no);
		if (tips == null || "".endsWith(tips)) {
			tipsText.setText(getString(R.string.service_down_open_time));
		} else {
			tipsText.setText(tips);
		}

		// A missing phone_no extra passes null, which TextView shows as empty text.
		phoneNoText.setText(phoneNo);
		findViewById(R.id.btn_service_down).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				App.exitApp((Context) ServerDownActivity.this);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is swallowed so this screen cannot be left
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Returning true marks the key as handled, so the default back behaviour of finishing
			// the activity never runs.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//统计页面
		MobclickAgent.onPageStart(getString(R.string.serverDown));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//统计页面
		MobclickAgent.onPageEnd(getString(R.string.serverDown));
		MobclickAgent.onPause(this);
	}
}
