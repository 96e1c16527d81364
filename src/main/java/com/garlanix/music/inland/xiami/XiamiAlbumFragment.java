/*
 * Shows a paged list of recommended albums from XiamiDataManager, filtered by a type string the
 * user picks from a popup menu. The base SimpleRecyclerFragment calls back into this class as its
 * delegate: onCreateAdapter supplies the list adapter, getRefreshObserver supplies the Observable
 * for each page, and the SimpleItemListener methods handle taps on rows. The data manager is
 * fetched in onAttach and must exist before the first load in onActivityCreated. Picking a new
 * type clears the rows and reloads from page one with the new mAlbumType.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class XiamiAlbumFragment extends SimpleRecyclerFragment<HameAlbumInfo>
          implements SimpleRecyclerFragmentDelegate<HameAlbumInfo>, SimpleItemListener<HameAlbumInfo> {

    public static XiamiAlbumFragment newInstance() {
        return new XiamiAlbumFragment();
    }

    @BindView(R.id.tag_text_view)
    TextView mTagTextView;

    /**
     * Set in onAttach; every page request goes through it.
     */
    private XiamiDataManager mXiamiDataManager;
    /**
     * Type string sent with each request; it starts as the same value the "all" menu item sets, so
     * the first load matches that item.
     */
    private String mAlbumType="all";

    public XiamiAlbumFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDataManager = XiamiDataManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the delegate so the base class asks it for the adapter and
        // the refresh Observable.
        setDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiami_album, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the tag text view and the language click handler; this must run before
        // mTagTextView is touched.
        ButterKnife.bind(this, view);
        setTitle(R.string.album);
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onAttach has already set mXiamiDataManager.
        doRefreshData(RefreshDirection.New);
    }

    @OnClick(R.id.select_language_view)
    public void onSelectLanguageClick(View selectCategoryView) {
        PopupMenu popupMenu = new PopupMenu(getContext(), selectCategoryView);
        popupMenu.inflate(R.menu.xiami_language_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            // Stays null for any menu id not listed below, and the empty check then ignores the
            // click.
            String language = null;
            switch (item.getItemId()) {
                case R.id.language_all:
                    language = "all";
                    break;
                case R.id.language_chinese:
                    language = "huayu";
                    break;
                case R.id.language_japanese:
                    language = "ri";
                    break;
                case R.id.language_english:
                    language = "oumei";
                    break;
                case  R.id.language_korean:
                    language = "han";
                    break;
            }
            // Only a recognised item changes state: it stores the type, shows the item's title as
            // the tag, drops the current rows and reloads page 1, so rows of the old and new types
            // never mix.
            if (!TextUtils.isEmpty(language)) {
                mAlbumType = language;
                mTagTextView.setText(item.getTitle());
                cleanAllDataList();
                doRefreshData(RefreshDirection.New);
            }
            // Returning true marks the click as handled even when no case matched.
            return true;
        });
        popupMenu.show();
    }

    @Override
    public boolean hasToolbar() {
        return true;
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
        // This fragment is passed as the item listener, so taps on rows reach onSimpleItemClick.
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameAlbumInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameAlbumInfo, ? extends RecyclerView.ViewHolder> adapter) {
        int page;
        int pageSize = LTApplication.PAGE_SIZE;
        // Pages are 1-based; a fresh load asks for page 1.
        if (direction == RefreshDirection.New) {
            page = 1;
        } else {
            // The next page is worked out from the rows already shown. With a page size of 20, 40
            // rows divide evenly and give 40/20+1 = 3; 45 rows do not and give 45/20+1+1 = 4.
            int itemCount = adapter.getItemCount();
            page = (itemCount % pageSize == 0) ? itemCount / pageSize + 1 : itemCount / pageSize + 1
                    + 1;
        }
        return mXiamiDataManager
                  .getRecommendAlbumListByType(mAlbumType, page, LTApplication.PAGE_SIZE);
    }

    @Override
    public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
        // Opens the tapped album's playlist in the hosting device activity.
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {}
}
