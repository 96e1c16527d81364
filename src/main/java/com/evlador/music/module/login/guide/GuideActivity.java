/*
 * First-run guide that shows three swipeable full-screen images and lets the user continue to the
 * main screen only after ticking the terms-of-service box. On later launches the isFirst
 * preference is false, so onCreate forwards to the splash or main screen and finishes. A location
 * permission check runs alongside the pages. Four of the location callbacks call loadStartAd,
 * which fetches start-up settings and stores feature flags and the theme in preferences. Opening
 * location settings instead restarts locating on return, so a later callback can still reach
 * loadStartAd.
 */
package com.evlador.music.module.login.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.app.WebUrls;
import com.evlador.music.model.net.StartAdBean;
import com.evlador.music.module.adapter.ViewPagerAdapter;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.utils.LocationHelper;
import com.evlador.music.utils.NotchUtils;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, LocationHelper.LocationCallback {
	ViewPager viewPager;
	Button startButton;
	private List<View> guideViews;
	private int[] guideImages;

	private LinearLayout registerDocLayout;
	private CheckBox serviceCheckBox;
	private TextView registerDocText;

	private boolean firstLaunch;
	private LocationHelper locationHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Defaults to true, so a fresh install with no stored value counts as a first launch.
		firstLaunch = SPUtils.getInstance().getBoolean("isFirst", true);
		if (firstLaunch) {
			// Full screen is set before super.onCreate and only on the first-launch path.
			NotchUtils.setFullScreen(getWindow());//设置全屏幕显示
		} else {
			// App.isDebug is cleared before leaving, so only the first such launch in this process
			// goes through SplashActivity and later ones go straight to MainActivity.
			if (App.isDebug) {
				App.isDebug = false;
				startActivity(new Intent(this, SplashActivity.class));
			} else {
				startActivity(new Intent(this, MainActivity.class));
			}
			// finish() only schedules the close; execution continues through the rest of onCreate
			// below, including the layout, pages and location check.
			finish();
		}
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_guide);
		locationHelper = new LocationHelper(this, this);
		// The result comes back through the LocationCallback methods at the end of this class.
		locationHelper.checkLocationPermission();
		
		viewPager = findViewById(R.id.guide_vp);
		registerDocLayout = findViewById(R.id.ll_register_doc);
		serviceCheckBox = findViewById(R.id.cb_service);
		registerDocText = findViewById(R.id.tv_register_doc);
		registerDocText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuideActivity.this, WebViewActivity.class);
				intent.putExtra("url", WebUrls.termsConditionsUrl);
				intent.putExtra("title", getString(R.string.setting_terms_of_service));
				intent.putExtra("isShowMain", false);
				startActivity(intent);
			}
		});
		startButton = findViewById(R.id.guide_ib_start);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The terms of service must be accepted before continuing
				if (serviceCheckBox.isChecked()) {
					// The flag is cleared only after acceptance, so leaving the guide without
					// pressing start shows it again on the next launch.
					SPUtils.getInstance().put("isFirst", false);
					startActivity(new Intent(GuideActivity.this, MainActivity.class));
					finish();
				} else {
					ToastUtils.show(getString(R.string.register_check_service_terms));
				}
			}
		});
		initPages();
	}

	private void initPages() {
		// The page count comes from this array; onPageSelected uses its length to find the last
		// page.
		guideImages = new int[]{
				R.mipmap.guide1,
				R.mipmap.guide2,
				R.mipmap.guide3};
		guideViews = new ArrayList<>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		for (int guideImage : guideImages) {
			ImageView iv = new ImageView(this);
			// One LayoutParams instance is shared by all three image views.
			iv.setLayoutParams(params);
			iv.setBackgroundResource(guideImage);
			guideViews.add(iv);
		}
		viewPager.setAdapter(new ViewPagerAdapter(guideViews));
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int position) {
		// With three images, position 2 is the last page and the only one that shows the start
		// button and the terms row.
		if (position == guideImages.length - 1) {
			startButton.setVisibility(View.VISIBLE);
			registerDocLayout.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.INVISIBLE);
			registerDocLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	public void loadStartAd() {
		// Locating is stopped first because, once a location callback has fired, its result is no
		// longer needed.
		locationHelper.stopLocating();
		HttpUtils.get(GuideActivity.this, ApiUrls.startAdUrl, true, null, new ActivityCallback(GuideActivity.this, false, false) {
			@Override
			public void onSuccess(Response<String> response) {
				JSONObject jsonObject = JSON.parseObject(response.body());
				int status = jsonObject.getInteger("status");
				if (status == 200) {
					if (jsonObject.get("data") instanceof JSONObject) {
						StartAdBean startAdBean = jsonObject.getObject("data", StartAdBean.class);
						// Each flag is stored true for any non-zero server value, e.g. a video
						// value of 1 turns is_show_video on and 0 turns it off.
						SPUtils.getInstance().put("is_show_video", startAdBean.getAttach().getVideo() != 0);
						SPUtils.getInstance().put("is_show_article", startAdBean.getAttach().getArticle() != 0);
						SPUtils.getInstance().put("is_share_music", startAdBean.getAttach().getShare() != 0);
						SPUtils.getInstance().put("is_share_music_song", startAdBean.getAttach().getShare_song() != 0);
						// The server theme is applied only if the user has not picked a theme
						// themselves.
						if (!SPUtils.getInstance().getBoolean("user_change_theme", false)) {
							SPUtils.getInstance().put("app_theme", startAdBean.getAttach().getTheme());
						}
					}
				}
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		//统计页面
		MobclickAgent.onPageStart(getString(R.string.guide));
		MobclickAgent.onResume(this);  //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		//统计页面
		MobclickAgent.onPageEnd(getString(R.string.guide));
		MobclickAgent.onPause(this);
	}

	@Override
	public void onLocationSuccess() {
		loadStartAd();
	}

	@Override
	public void onLocationFailure() {
		loadStartAd();
	}

	@Override
	public void onPermissionDenied() {
		loadStartAd();
	}

	@Override
	public void onDialogCancel() {
		loadStartAd();
	}

	@Override
	public void onOpenSettings() {
		// Request code 887 ties this launch to the check in onActivityResult.
		startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 887);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 887) {
			// The client is set up again before locating, whatever resultCode the settings screen
			// returns.
			locationHelper.initLocationClient();
			locationHelper.startLocating();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
