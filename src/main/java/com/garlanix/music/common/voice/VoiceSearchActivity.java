package com.garlanix.music.common.voice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

/**
 * Voice search: asks the system speech recognizer for one phrase and returns the best match as
 * "resultText" with RESULT_OK; cancelled when nothing was heard or there is no recognizer.
 */
public class VoiceSearchActivity extends Activity {
    private static final int REQUEST_RECOGNIZE = 1;

    public static Intent createIntent(Context context) {
        return new Intent(context, VoiceSearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        try {
            startActivityForResult(intent, REQUEST_RECOGNIZE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> results = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (resultCode == RESULT_OK && results != null && !results.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("resultText", results.get(0)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
