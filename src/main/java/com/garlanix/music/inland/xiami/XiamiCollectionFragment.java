/*
 * Shows a paged list of album collections from XiamiDataManager for a category tag chosen in
 * XiamiCategoryTagsActivity. Tapping the category view starts that activity for a result;
 * onActivityResult reads the chosen tag and, only when it differs from the current one, updates
 * the label, clears the rows and reloads page one. As delegate of SimpleRecyclerStateFragment it
 * supplies the adapter and the per-page Observable, and taps on rows open the collection's
 * playlist.
 */
package com.garlanix.music.inland.xiami;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Objects;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class XiamiCollectionFragment extends SimpleRecyclerStateFragment<HameAlbumInfo>
          implements SimpleRecyclerFragmentDelegate<HameAlbumInfo>, SimpleItemListener<HameAlbumInfo> {

    /**
     * Ties the category activity's result back to onActivityResult.
     */
    private static final int REQUEST_SELECT_CATEGORY_TAG = 1;

    public XiamiCollectionFragment() {
        //必须要public才行
    }

    @BindView(R.id.tag_text_view)
    TextView mTagTextView;

    private XiamiDataManager mXiamiDataManager;

    /**
     * Category tag sent with each request; null until a tag is chosen, and a null result from the
     * picker stores null again.
     */
    private String mCollectionType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDataManager = XiamiDataManager.getInstance(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiami_collection, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests and cancelled picks are ignored.
        if (requestCode == REQUEST_SELECT_CATEGORY_TAG && resultCode == Activity.RESULT_OK) {
            String tag = data.getStringExtra("resultDataTag");
            // Objects.equal treats two nulls as equal, so choosing the current tag again,
            // including no tag twice, does not reload.
            if (!Objects.equal(tag, mCollectionType)) {
                // A null tag is labelled with the xiami_all string.
                mTagTextView.setText(tag == null ? getString(R.string.xiami_all) : tag);
                mCollectionType = tag;
                // Rows for the old tag are dropped before reloading page 1 so they don't mix with
                // the new ones.
                cleanAllDataList();
                doRefreshData(RefreshDirection.New);
            }
        }
    }

    @OnClick(R.id.select_category_view)
    public void onSelectCategoryViewClick(View selectCategoryView) {
        // Launched from the fragment so the result comes back to this fragment's onActivityResult
        // with the code above.
        XiamiCategoryTagsActivity.launchForResult(this, REQUEST_SELECT_CATEGORY_TAG);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        return true;
    }


    @Override
    public BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int page;
        int pageSize = LTApplication.PAGE_SIZE;
        // Same paging as the album list: page 1 for a fresh load.
        if (direction == RefreshDirection.New) {
            page = 1;
        } else {
            // With a page size of 20, 60 rows give 60/20+1 = 4 and 61 rows give 61/20+1+1 = 5.
            int itemCount = adapter.getItemCount();
            page = (itemCount % pageSize == 0) ? itemCount / pageSize + 1 : itemCount / pageSize + 1
                    + 1;
        }
        // mCollectionType is passed as is, so it may be null here.
        return mXiamiDataManager
                  .getCollectionListByType(mCollectionType, page, LTApplication.PAGE_SIZE);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        // Opens the chosen collection's playlist in the hosting device activity.
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {}
}
