/*
 * Shows a bottom chooser that asks where to save: to drafts, to the user's productions, or
 * nowhere. Every choice finishes the activity with a result. Cancel returns RESULT_CANCELED with
 * no data. The two save choices return RESULT_OK with an Intent whose action is "save_to_draft" or
 * "save_to_prodution", so the caller can tell them apart.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;

public class SaveOptionActivity extends Activity {

    @BindView(R.id.save_to_draft)
    TextView mSaveToDraft;
    @BindView(R.id.save_to_my_prodution_tv)
    TextView mSaveToMyProdutionTv;
    @BindView(R.id.cancel_view)
    TextView mCancelView;

    @OnClick(R.id.cancel_view)
    public void cancel(){
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.save_to_my_prodution_tv)
    public void saveToMyProduction() {
        Intent intent = new Intent();
        // The choice travels as the Intent action string, not as an extra.
        intent.setAction("save_to_prodution");
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.save_to_draft)
    public void saveToDraft() {
        Intent intent = new Intent();
        intent.setAction("save_to_draft");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Bottom gravity together with the full width set below makes the window sit along the
        // bottom edge, across the whole screen.
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_save_option);
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The edited attributes take effect only once they are written back with setAttributes.
        window.setAttributes(lp);
        ButterKnife.bind(this);
    }

    public static void launchForResult(Activity context,int requestCode){
        Intent intent = new Intent(context,SaveOptionActivity.class);
        context.startActivityForResult(intent,requestCode);
    }
}
