/*
 * Shows a list whose first row is "all" and whose other rows are collection tags loaded from
 * XiamiDataManager, then returns the tapped choice to the calling fragment. The adapter and mTags
 * grow in step, so a row's position is also its index in mTags.
 */
package com.garlanix.music.inland.xiami;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Picks a collection tag, or "all" (answered as a null "resultDataTag"), with RESULT_OK. */
public class XiamiCategoryTagsActivity extends AbsActivity {
    private final List<String> mTags = new ArrayList<>();
    private Subscription mSubscription;

    public static void launchForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), XiamiCategoryTagsActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = setToolbarContentView();
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add(getString(R.string.xiami_all));
        // The null at index 0 pairs with the "all" row, so every tag added later lines up with its
        // adapter row.
        mTags.add(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // For tags ["rock", "jazz"], mTags is [null, "rock", "jazz"]: tapping position 2
            // returns "jazz", and position 0 returns null.
            setResult(RESULT_OK, new Intent().putExtra("resultDataTag", mTags.get(position)));
            finish();
        });
        root.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The tags load on an io thread and arrive on the main thread, where the adapter may be
        // changed. On failure only a toast shows, and the list keeps just the "all" row.
        mSubscription = XiamiDataManager.getInstance(this).getCollectionTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> {
                    mTags.addAll(tags);
                    adapter.addAll(tags);
                }, throwable -> ToastUtils.show(this, R.string.load_fail));
    }

    @Override
    protected void onDestroy() {
        // Dropping the subscription stops a late answer from filling the adapter of a finished
        // activity.
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
