/*
 * Sets up the process on start and offers static helpers used app-wide. onCreate records the
 * instance and, only when CommonUtils reports a non-empty process name, stores the context and a
 * main-thread Handler, then starts the SDKs, OkGo, the album loader, push and WeChat. Callers push
 * each Activity onto a shared static stack that the find, finish and exit helpers read. Video and
 * audio proxy cache servers are built lazily on the App object, in folders under
 * StoragePaths.externalCacheDir, which reads App.appContext when it loads and so needs onCreate to
 * have set it first.
 */
package com.evlador.music.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;
import com.hjq.toast.ToastUtils;
import com.evlador.music.common.CommonUtils;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.utils.GlideImageLoader;
import com.evlador.music.utils.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Stack;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class App extends Application {

  public static boolean isDebug = true;
  /**
   * Created in onCreate, which runs on the main thread, so the no-argument Handler posts to the
   * main looper; it stays null if onCreate returned early.
   */
  public static Handler mainHandler;
  /**
   * Null until the first pushActivity call; the getters and finish helpers read it without a
   * check, so they throw if nothing was ever pushed.
   */
  public static Stack<Activity> activityStack;
  public static Context appContext;

  private boolean isInitialized;
  private boolean isCacheReady;
  /**
   * Built on the first getVideoCacheProxy call and reused afterwards; audioProxyCache follows the
   * same rule through getAudioCacheProxy.
   */
  private HttpProxyCacheServer proxyCache;
  private HttpProxyCacheServer audioProxyCache;

  private Toast toast;
  private static App instance;

  @Override public void onCreate() {
    super.onCreate();
    // Set before the process-name check, so getInstance returns this object even when the rest of
    // the setup is skipped.
    instance = this;

    // With an empty process name every later step is skipped, leaving appContext and mainHandler
    // null.
    if (CommonUtils.isEmpty(CommonUtils.getProcessName())) {
      return;
    }
    isInitialized = false;
    isCacheReady = false;
    appContext = this;
    mainHandler = new Handler();

    MobSDK.init(this);

    Utils.init(this); // 初始化Utils.
    ToastUtils.init(this);
    initOkGo();

    // With the switch off, LogUtils output, such as the class names logged in finishAllActivities,
    // is not printed.
    LogUtils.getConfig().setLogSwitch(false); // 是否打印日志

    // init album
    Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new GlideImageLoader())
        .setLocale(Locale.getDefault()).build());

    PushManager.getInstance().init(this);

    // 注册appId到微信
    IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
  }

  public static App getInstance() {
    return instance;
  }

  /**
   * Reuses a single Toast so a new message replaces the shown text instead of queueing another
   * toast; a message CommonUtils.isEmpty reports as empty shows nothing.
   */
  public void showToast(String msg, String msgFlag, boolean showIcon) {
    if (CommonUtils.isEmpty(msg)) {
      return;
    }
    if (toast == null) {
      toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }
    toast.setText(msg);
    toast.show();
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  /**
   * 配置OkGo网络请求
   */
  private void initOkGo() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
    //log打印级别，决定了log显示的详细程度
    loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
    //log颜色级别，决定了log在控制台显示的颜色
    loggingInterceptor.setColorLevel(Level.INFO);
    // The body-level logging interceptor is added only when the installed build is debuggable, so
    // other builds log no requests.
    if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      builder.addInterceptor(loggingInterceptor);
    }
    // Responses are not cached, and a retry count of zero means a failed request is reported at
    // once rather than repeated.
    OkGo.getInstance().init(this)
        .setOkHttpClient(builder.build())
        .setCacheMode(CacheMode.NO_CACHE)
        .setCacheTime(-1L)
        .setRetryCount(0);
  }

  /**
   * 添加Activity到堆栈
   */
  public static void pushActivity(Activity activity) {
    if (activityStack == null) {
      activityStack = new Stack();
    }
    activityStack.add(activity);
  }

  /**
   * 获取当前Activity（堆栈中最后一个压入的）
   */
  public static Activity getTopActivity() {
    // lastElement is the most recently pushed Activity; it throws NoSuchElementException when the
    // stack is empty.
    return activityStack.lastElement();
  }

  /**
   * 结束当前Activity（堆栈中最后一个压入的）
   */
  public static void finishTopActivity() {
    finishActivity(activityStack.lastElement());
  }

  /**
   * 结束指定的Activity
   */
  public static void finishActivity(Activity activity) {
    // A null argument is ignored, which covers finishActivityByClass finding no match.
    if (activity != null) {
      activityStack.remove(activity);
      activity.finish();
    }
  }

  /**
   * 根据class结束指定的Activity
   */
  public static void finishActivityByClass(Class<?> cls) {
    Activity activity = null;
    // The loop keeps the last match, so with several instances of the class on the stack only the
    // most recently pushed one is finished; the match is on the exact class, not subclasses.
    for (Activity aty : activityStack) {
      if (aty.getClass().equals(cls)) {
        activity = aty;
      }
    }
    finishActivity(activity);
  }

  /**
   * 结束所有的Activity
   */
  public static void finishAllActivities() {
    // Pending HttpUtils requests are cancelled before any screen closes.
    HttpUtils.cancelAll();
    // Reversing makes the top Activity finish first; the reversed order does not persist because
    // the stack is cleared right after.
    Collections.reverse(activityStack); //逆序
    for (Activity activity : activityStack) {
      LogUtils.e(activity.getClass().getName());
      activity.finish();
    }
    activityStack.clear();
  }

  /**
   * 根据class获取Activity
   */
  public static Activity getActivityByClass(Class<?> cls) {
    // Returns the first match, the earliest pushed, while finishActivityByClass picks the latest.
    for (Activity aty : activityStack) {
      if (aty.getClass().equals(cls)) {
        return aty;
      }
    }
    return null;
  }

  /**
   * 应用程序退出
   */
  public static void exitApp(Context context) {
    // Activities are finished and requests cancelled first, then this package's background
    // processes are killed and the VM exits.
    try {
      finishAllActivities();

      ActivityManager mActivityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (mActivityManager != null) {
        mActivityManager.killBackgroundProcesses(context.getPackageName());
      }
      System.exit(0);
      android.os.Process.killProcess(android.os.Process.myPid());
    } catch (Exception e) {
    }
  }

  // 返回缓存管理对象
  public static HttpProxyCacheServer getVideoCacheProxy(Context context) {
    // The cast requires the application context to be this App; keeping the server on it makes
    // every caller share one video server.
    App app = (App) context.getApplicationContext();
    if (app.proxyCache == null) {
      app.proxyCache = app.buildVideoCache();
    }

    return app.proxyCache;
  }

  public static HttpProxyCacheServer getAudioCacheProxy(Context context) {
    App app = (App) context.getApplicationContext();
    if (app.audioProxyCache == null) {
      app.audioProxyCache = app.buildAudioCache();
    }

    return app.audioProxyCache;
  }

  // 构建缓存对象.
  private HttpProxyCacheServer buildVideoCache() {

    // 最多缓存(n)个文件
    int tempCount = 50;
    // Video limits are 500 MiB (524,288,000 bytes) and 50 files.
    return new HttpProxyCacheServer.Builder(this)
        .maxCacheSize(500 * 1024 * 1024)
        .maxCacheFilesCount(tempCount)
        .cacheDirectory(getVideoCacheDir())
        .fileNameGenerator(new CacheFileNameGenerator())
        .build();
  }

  // 构建缓存对象.
  private HttpProxyCacheServer buildAudioCache() {

    // 最多缓存(n)个文件
    int tempCount = 100;
    // 1 * 1024 * 1024 * 1024 is 1,073,741,824, below the int maximum of 2,147,483,647, so the
    // product does not overflow.
    return new HttpProxyCacheServer.Builder(this)
        .maxCacheSize(1 * 1024 * 1024 * 1024)
        .maxCacheFilesCount(tempCount)
        .cacheDirectory(getAudioCacheDir())
        .fileNameGenerator(new CacheFileNameGenerator())
        .build();
  }

  // video cache dir.
  private File getVideoCacheDir() {
    // First use of StoragePaths here runs its static setup, which reads App.appContext.
    File cacheDir = new File(StoragePaths.externalCacheDir, ".video-cache");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    return cacheDir;
  }

  // 缓存音频文件专用目录.
  private File getAudioCacheDir() {
    File cacheDir = new File(StoragePaths.externalCacheDir, ".audio-cache");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    return cacheDir;
  }

  // 自定义文件名生成类
  public class CacheFileNameGenerator implements FileNameGenerator {

    // 生成缓存文件名
    @Override public String generate(String imageUrl) {
      // 获取文件后缀
      String suffix = extractExtension(imageUrl);
      // The name is the MD5 of the whole URL, so the same URL always maps to the same cache file.
      String md5Name = ProxyCacheUtils.computeMD5(imageUrl);

      // 有后缀时统一使用.cache后缀
      if (!TextUtils.isEmpty(suffix)) {
        // Any detected suffix is replaced by .cache, e.g. song.mp3 becomes the MD5 plus .cache,
        // while a URL with no suffix keeps the bare MD5 name.
        md5Name += ".cache";
      }

      return md5Name;
    }

    // 获取文件的后缀
    private String extractExtension(String url) {
      // Only a dot after the last slash counts, so a dot in the host, as in a.com/song, gives no
      // suffix.
      int dotPos = url.lastIndexOf('.');
      int slashPos = url.lastIndexOf('/');

      String suffix = "";
      if (dotPos != -1 && dotPos > slashPos) {
        // 后缀长度不超过4个字符
        if ((dotPos + 2 + 4 > url.length())) {
          suffix = url.substring(dotPos + 1, url.length());
        }
      }

      return suffix;
    }
  }
}
