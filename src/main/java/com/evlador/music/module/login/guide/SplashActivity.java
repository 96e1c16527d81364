/*
 * Splash screen that decides when to leave for the main screen, optionally showing a start-up
 * advert on the way. Once a location callback fires, startFlow requests the advert data when
 * online and starts a handler that calls onTick about once a second. Offline the screen leaves at
 * tick 3; online, tick 2 either shows the advert image with a skip button or leaves if there is no
 * usable advert, and tick 5 leaves after that. Tapping the advert pauses the ticks and opens the
 * advertised content, onResume restarts them, and goToMain stops them and finishes.
 */
package com.evlador.music.module.login.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.WebUrls;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.StartAdBean;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.webview.WebView2Activity;
import com.evlador.music.module.common.webview.WebViewActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.ConnectivityUtils;
import com.evlador.music.utils.LocationHelper;
import com.evlador.music.utils.NotchUtils;
import com.evlador.music.utils.SpStore;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, LocationHelper.LocationCallback {
	ImageView logoView;
	ImageView adView;
	TextView skipView;

	private StartAdBean adBean;
	private LocationHelper locationHelper;

	/**
	 * Counts ticks since startFlow; onResume continues rather than resets it, so time spent on the
	 * advert's page does not restart the countdown.
	 */
	int tickCount = 0;
	/**
	 * Cleared when the advert is tapped or goToMain runs; while false, the handler stops
	 * rescheduling itself.
	 */
	boolean running = true;
	// Ticks once per second until the flow moves on to the main screen
	Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onTick();

			if (running) {
				// Each tick schedules the next, so stopping the chain needs both running set false
				// and pending messages removed.
				tickHandler.sendMessageDelayed(tickHandler.obtainMessage(-1), 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstance) {
		// Full screen is set before super.onCreate and before the layout is inflated.
		NotchUtils.setFullScreen(getWindow());
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_splash);
		// ButterKnife.bind hooks up the @OnClick handler below, while the views themselves are
		// looked up by hand afterwards.
		ButterKnife.bind(this);
		logoView = (ImageView) findViewById(R.id.iv_splash_logo);
		adView = (ImageView) findViewById(R.id.iv_splash_ad);
		skipView = (TextView) findViewById(R.id.tv_skip);

		logoView.setVisibility(View.VISIBLE);

		locationHelper = new LocationHelper(this, this);
		// Ticking does not start here; it waits for one of the location callbacks that call
		// startFlow.
		locationHelper.checkLocationPermission();
	}

	private void onTick() {
		tickCount++;
		Log.e("timeCount", "timeCount == " + tickCount);
		// Offline, only tick 3 leads to the main screen and the advert checks below are skipped.
		if (!ConnectivityUtils.isConnected(this)) {
			if (tickCount == 3) {
				goToMain();
			}
			return;
		}

		// By tick 2 the advert request from startFlow has had about two seconds; if it has not set
		// adBean by then, the screen leaves at once.
		if (tickCount == 2) {
			if (adBean != null) {
				if (!"".equals(adBean.getImg()) && adBean.getImg() != null) {
					String img;
					// A path containing http is used as a full URL; any other is taken as relative
					// and prefixed, e.g. "a.jpg" becomes bannerImageUrl + "a.jpg".
					if (adBean.getImg().contains("http") || adBean.getImg().contains("https")) {
						img = adBean.getImg();
					} else {
						img = ApiUrls.bannerImageUrl + adBean.getImg();
					}
					// splash2 serves as both the placeholder and the error image.
					AppImageLoader.LoadImage(this, img, R.mipmap.splash2, R.mipmap.splash2, adView);
					skipView.setVisibility(View.VISIBLE);
				} else {
					goToMain();
				}
			} else {
				goToMain();
			}
		} else if (tickCount == 5) {
			goToMain();
		}
	}

	@OnClick({2131296619, 2131296618, 2131297298})
	@Override
	public void onClick(View v) {
		// Clicks are dispatched on the view id; only the advert image and the skip text have
		// cases.
		switch (v.getId()) {
			case R.id.iv_splash_ad:
				if (adBean != null) {
					// The countdown waits while the advert's page is open and goes on in onResume
					running = false;
					tickHandler.removeCallbacksAndMessages(null);
					String type = adBean.getType();
					// The type string selects the target: 1 and 5 open the content as a URL in two
					// different web views, 2 plays a song, 3 and 4 open an album list as album or
					// listening, 6 opens a video and 7 an article; for 2 to 7 the content holds a
					// numeric id.
					if ("1".equals(type)) {
						Intent webIntent = new Intent(this, WebView2Activity.class);
						String adUrl = adBean.getContent();
						// The extra query string is joined with the right separator: a URL already
						// holding "?" gets ampQueryParams, and one without gets queryParams.
						if (adUrl.contains("?"))
							adUrl = adUrl + WebUrls.ampQueryParams;
						else
							adUrl = adUrl + WebUrls.queryParams;
						webIntent.putExtra("url", adUrl);
						startActivity(webIntent);
					} else if ("2".equals(type)) {
						if (NetworkUtils.isConnected()) {
							// parseInt throws on content that is not a whole number; the same
							// holds for every id-based type below.
							int songId = Integer.parseInt(adBean.getContent());
							DetailsBean detailsBean = new DetailsBean();
							detailsBean.setId(songId);
							detailsBean.setTitle("");
							detailsBean.setAuthor_name("");
							// The song is put into the stored play list with a blank title and
							// author before MusicActivity opens it.
							SpStore.addToPlayList(songId, detailsBean);
							SPUtils.getInstance().put("sp_is_smoked", false);
							Intent musicIntent = new Intent(this, MusicActivity.class);
							musicIntent.putExtra("music_id", songId);
							musicIntent.putExtra("whereFromToMusic", "song");
							startActivity(musicIntent);
						} else {
							ToastUtils.show(getString(R.string.music_list_empty_tip));
						}
					} else if ("3".equals(type)) {
						Intent intent = new Intent(this, AlbumDetailsListActivity.class);
						intent.putExtra("album_id", Integer.parseInt(adBean.getContent()));
						intent.putExtra("type", "album");
						startActivity(intent);
					} else if ("4".equals(type)) {
						Intent intent = new Intent(this, AlbumDetailsListActivity.class);
						intent.putExtra("album_id", Integer.parseInt(adBean.getContent()));
						intent.putExtra("type", "listening");
						startActivity(intent);
					} else if ("5".equals(type)) {
						Intent webIntent = new Intent(this, WebViewActivity.class);
						String adUrl = adBean.getContent();
						if (adUrl.contains("?"))
							adUrl = adUrl + WebUrls.ampQueryParams;
						else
							adUrl = adUrl + WebUrls.queryParams;
						webIntent.putExtra("url", adUrl);
						startActivity(webIntent);
					} else if ("6".equals(type)) {
						// Audio that is already playing is paused so it does not play over the
						// video.
						if (AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
							AudioPlayService.binder.pausePlayback();
						}
						Intent videoIntent = new Intent(this, VideoDetailsActivity.class);
						videoIntent.putExtra("video_id", Integer.parseInt(adBean.getContent()));
						startActivity(videoIntent);
					} else if ("7".equals(type)) {
						Intent articleIntent = new Intent(this, SmallClassroomDetailsActivity.class);
						articleIntent.putExtra("article_id", Integer.parseInt(adBean.getContent()));
						startActivity(articleIntent);
					}
				}
				break;

			case R.id.tv_skip:
				tickHandler.removeCallbacksAndMessages(null);
				goToMain();
				break;
		}
	}

	public void loadStartAd() {
		HttpUtils.get(SplashActivity.this, ApiUrls.startAdUrl, true, null, new ActivityCallback(SplashActivity.this, false, false) {
			@Override
			public void onSuccess(Response<String> response) {
				JSONObject jsonObject = JSON.parseObject(response.body());
				int status = jsonObject.getInteger("status");
				if (status == 200) {
					if (jsonObject.get("data") instanceof JSONObject) {
						// adBean is set only here, on success, and is read by onTick at tick 2.
						adBean = jsonObject.getObject("data", StartAdBean.class);
						SPUtils.getInstance().put("is_show_video", adBean.getAttach().getVideo() != 0);
						SPUtils.getInstance().put("is_show_article", adBean.getAttach().getArticle() != 0);
						SPUtils.getInstance().put("is_share_music", adBean.getAttach().getShare() != 0);
						SPUtils.getInstance().put("is_share_music_song", adBean.getAttach().getShare_song() != 0);
						// The latest slog timestamp is stored as well, which the guide screen's
						// version of this request does not do.
						int timestamp = adBean.getSlog().getLatest_timestamp();
						SPUtils.getInstance().put("sp_slog_latest_timestamp", timestamp);
						if (!SPUtils.getInstance().getBoolean("user_change_theme", false)) {
							SPUtils.getInstance().put("app_theme", adBean.getAttach().getTheme());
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

	private void goToMain() {
		// Clearing running and the pending messages before finish keeps a queued tick from calling
		// goToMain a second time.
		running = false;
		tickHandler.removeCallbacksAndMessages(null);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private void startFlow() {
		locationHelper.stopLocating();
		// Offline the request is skipped and adBean stays null, but the tick chain starts either
		// way.
		if (ConnectivityUtils.isConnected(this)) {
			loadStartAd();
		}

		tickHandler.sendMessageDelayed(tickHandler.obtainMessage(-1), 1000);
	}

	@Override
	public void onLocationSuccess() {
		startFlow();
	}

	@Override
	public void onLocationFailure() {
		startFlow();
	}

	@Override
	public void onPermissionDenied() {
		startFlow();
	}

	@Override
	public void onDialogCancel() {
		startFlow();
	}

	@Override
	public void onOpenSettings() {
		// Request code 888888 ties this launch to the check in onActivityResult.
		startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 888888);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 888888) {
			locationHelper.initLocationClient();
			locationHelper.startLocating();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// running is false only after an advert tap or goToMain, so this resumes the countdown on
		// return from the advert's page; the first onResume does nothing because running starts
		// true.
		if (!running) {
			running = true;
			tickHandler.sendMessageDelayed(tickHandler.obtainMessage(-1), 1000);
		}
		//统计页面
		MobclickAgent.onPageStart(getString(R.string.splash));
		MobclickAgent.onResume(this);  //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		//统计页面
		MobclickAgent.onPageEnd(getString(R.string.splash));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending ticks are dropped so the handler does not run onTick for a destroyed activity.
		tickHandler.removeCallbacksAndMessages(null);
	}
}
