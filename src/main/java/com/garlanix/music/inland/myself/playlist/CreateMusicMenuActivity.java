/*
 * Shows a name field and a confirm button, then creates a music menu of the type given in the
 * extra. A Cloud menu is made by a server call with the user's token, and any other type inserts a
 * LocalMusicMenu row. CommonCallbackHelper runs the request, with a loading dialog while it runs.
 * Success closes the screen, and failure shows the error message.
 */
package com.garlanix.music.inland.myself.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.model.MusicMenuType;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import rx.Observable;

/** Makes a new music menu, on the user's cloud account or on the phone, named as the user types. */
public class CreateMusicMenuActivity extends AbsActivity {
    /**
     * Holds the MusicMenuType, read back with getSerializableExtra in the confirm handler.
     */
    private static final String EXTRA_TYPE = "musicMenuType";

    /**
     * Takes an Activity because the new screen is started from it.
     */
    public static void launchAsCreate(Activity activity, MusicMenuType type) {
        activity.startActivity(new Intent(activity, CreateMusicMenuActivity.class).putExtra(EXTRA_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = setToolbarContentView();
        EditText titleView = new EditText(this);
        titleView.setHint(R.string.listener_name);
        root.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        root.addView(confirm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle(R.string.my_listening_new);
        confirm.setOnClickListener(v -> {
            // trim makes a name of only spaces count as empty.
            String title = titleView.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                // With no name, the hint text is shown as a toast and nothing is created.
                ToastUtils.show(this, R.string.listener_name);
            } else {
                create((MusicMenuType) getIntent().getSerializableExtra(EXTRA_TYPE), title);
            }
        });
    }

    /**
     * Both branches are typed as Observable<Object> so one callback handles either result.
     */
    private void create(MusicMenuType type, String title) {
        // Cloud: get the token, call the API, then let OperatorCheckResult decide success from the
        // response.
        Observable<Object> request = type == MusicMenuType.Cloud
                ? LTAccountManager.getManager(this).getTokenObservable()
                .flatMap(token -> ApiServiceFactory.getInstance(this).getRxApiService().createCloudMusicMenu(token, title))
                .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance()).map(result -> (Object) result)
                : Observable.fromCallable(() -> {
                    new LocalMusicMenu(title).insert();
                    return (Object) title;
                });
        // onStart shows the dialog, and onSuccess or onFailed dismisses it.
        CommonCallbackHelper.handler(this, request, new CommonCallback<Object>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                // Closing returns to the screen that launched this one, which reloads its list on
                // resume.
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                // The screen stays open after a failure, so the user can change the name and
                // confirm again.
                ToastUtils.show(CreateMusicMenuActivity.this, errorMessage);
            }
        });
    }
}
