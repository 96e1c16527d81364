// Stand-in for android-gif-drawable: an ImageView that shows a GIF resource set by setImageResource as a
// GifDrawable (other resources as usual); written from this app's calls.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable gif = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            byte[] buf = new byte[8192];
            int n = in.read(buf, 0, 3);
            if (n == 3 && buf[0] == 'G' && buf[1] == 'I' && buf[2] == 'F') {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                do {
                    out.write(buf, 0, n);
                } while ((n = in.read(buf)) > 0);
                gif = new GifDrawable(out.toByteArray());
            }
        } catch (IOException | Resources.NotFoundException e) {
            // not a file resource: shown as usual below
        }
        if (gif != null) {
            setImageDrawable(gif);
        } else {
            super.setImageResource(resId);
        }
    }
}
