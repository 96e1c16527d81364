package com.evlador.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the app the way the host does. Robolectric creates the manifest's application, StartSupport starts
 * the backend stand-in in-process and resolves the manifest's launcher intent. First launch: guide (terms ticked,
 * start) to the main screen; later launch: splash with the advert to the main screen. Writes a screenshot of each
 * screen to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends StartSupport {

    @Test
    public void run() throws IOException {
        Activity guide = start(launcher());
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        ((CheckBox) guide.findViewById(R.id.cb_service)).setChecked(true);
        shot(guide, "1-guide");
        guide.findViewById(R.id.guide_ib_start).performClick();
        Activity main = start(started(guide));
        await("home page", () -> shows(main.getWindow().getDecorView(), "Albums"));
        shot(main, "2-main");

        Activity splash = start(started(start(launcher())));
        await("start advert", () -> SPUtils.getInstance().getInt("sp_slog_latest_timestamp") > 0);
        tick(2);
        ImageView advert = splash.findViewById(R.id.iv_splash_ad);
        await("advert image", () -> advert.getDrawable() != null && shadowOf(advert.getDrawable()).getCreatedFromResId() != R.mipmap.splash2);
        shot(splash, "3-splash");
        tick(3);
        Activity later = start(started(splash));
        await("home page", () -> shows(later.getWindow().getDecorView(), "Albums"));
        shot(later, "4-main");
    }

    private static void shot(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
