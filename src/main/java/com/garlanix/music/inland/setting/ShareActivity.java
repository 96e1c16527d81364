/*
 * Has no screen of its own: it turns the ShareData in its intent into a plain-text send intent,
 * opens the system chooser and finishes at once.
 */
package com.garlanix.music.inland.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Hands what is shared to an app the user picks, as text. */
public class ShareActivity extends Activity {
    private static final String EXTRA_SHARE_DATA = "shareData";

    public static void launch(Context context, ShareData shareData) {
        // ShareData is Parcelable, so it travels as an extra that onCreate reads back.
        context.startActivity(new Intent(context, ShareActivity.class).putExtra(EXTRA_SHARE_DATA, shareData));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on launch having put the extra; the title serves as both the subject and the
        // chooser heading.
        ShareData shareData = getIntent().getParcelableExtra(EXTRA_SHARE_DATA);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle())
                .putExtra(Intent.EXTRA_TEXT, shareData.getShareText());
        startActivity(Intent.createChooser(send, shareData.getTitle()));
        // Finishing right away keeps this empty activity from staying behind the chooser.
        finish();
    }
}
