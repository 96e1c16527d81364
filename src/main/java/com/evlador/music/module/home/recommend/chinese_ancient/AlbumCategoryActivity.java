/*
 * Shows the sinology-hall category screen: a header with recent searches and hot-category chips,
 * above a six-span grid of category groups. initContent asks ChineseAncientPresenter for hot
 * categories, which come back through showList or onNoData. It also asks for the full category
 * list, which comes back through showCategories and is regrouped into top-level items followed by
 * their children. The span lookup sizes cells from the regrouped list kept in categories, so that
 * field must match the adapter data. A failure shows a retry view; tapping a hot chip or a grid
 * child opens the album detail list.
 */
package com.evlador.music.module.home.recommend.chinese_ancient;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.AlbumCategoryBean;
import com.evlador.music.model.net.ChineseAncientBean;
import com.evlador.music.model.net.HistorySearchBean;
import com.evlador.music.module.adapter.ChineseAncientAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.search.SearchActivity;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.ThemeResources;
import com.evlador.music.views.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 专辑分类
 */
public class AlbumCategoryActivity extends BaseToolBarActivity implements ChineseAncientContract.ChineseAncientView {
    @BindView(R.id.rv_chinese_ancient)
    RecyclerView rv_chinese_ancient;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    private LinearLayout latelyLayout;
    private FlexboxLayout latelyFlexbox;
    private FlexboxLayout hotFlexbox;
    private TextView itemTitle;
    private ChineseAncientAdapter adapter;
    private ChineseAncientPresenter presenter;
    /**
     * Holds the regrouped list last given to the adapter; the header takes grid position 0, so
     * grid position p maps to categories.get(p - 1).
     */
    private List<ChineseAncientBean> categories;

    @Override
    protected void initData() {
        super.initData();
        toolbar_right_image.setVisibility(View.VISIBLE);
        toolbar_title.setText(getString(R.string.home_tab_commend_sinology_hall));
        toolbar_right.setVisibility(View.VISIBLE);
        Drawable searchIcon = ThemeResources.getThemeDrawable(R.attr.search_icon, this);
        // setCompoundDrawables draws only within explicit bounds, so the icon gets its minimum
        // size first.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        toolbar_right.setCompoundDrawables(searchIcon, null, null, null);
        // The adapter starts with no data; showCategories supplies it later.
        adapter = new ChineseAncientAdapter(null, this);
        // Six spans let a row hold one full-width cell (6), two halves (3) or three thirds (2).
        GridLayoutManager manager = new ScrollGridLayoutManager(this, 6);
        manager.setMeasurementCacheEnabled(true);
        rv_chinese_ancient.setLayoutManager(manager);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_chinese_ancient, null);
        latelyLayout = (LinearLayout) headerView.findViewById(R.id.ll_lately);
        latelyFlexbox = (FlexboxLayout) headerView.findViewById(R.id.fl_evaluate_lately);
        itemTitle = (TextView) headerView.findViewById(R.id.tv_item_title);
        hotFlexbox = (FlexboxLayout) headerView.findViewById(R.id.fl_evaluate_hot);
        // Fills the recent-search header; it must run after the header views are found above.
        showSearchHistory();
        adapter.addHeaderView(headerView);
        // Keeps the header on screen while the state view stands in for content.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.openLoadAnimation(2);
        rv_chinese_ancient.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A span index of 0 means the cell starts a row.
                int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int resourceSize = getResources().getDimensionPixelSize(R.dimen.dp_8);
                // Item types 2 and 3 are child cells set in showCategories. The first cell of such
                // a row is indented by twice dp_8; if dp_8 is 16 px, left becomes 32 px.
                if ((adapter.getItemViewType(parent.getChildAdapterPosition(view)) == 2
                        || adapter.getItemViewType(parent.getChildAdapterPosition(view)) == 3)
                        && spanIndex == 0) {
                    outRect.left = resourceSize * 2;
                }
            }
        });
        rv_chinese_ancient.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before categories arrive, every position, including the state view, spans the
                // full width.
                if (categories == null || categories.size() <= 0) {
                    return 6;
                }
                // Position 0 is the header view.
                if (position == 0) {
                    return 6;
                }
                // Top-level entries (p_id 0) act as section titles and take the whole row.
                if (categories.get(position - 1).getP_id() == 0) {
                    return 6;
                }
                // Type 2 children take half a row and all other children a third. For example,
                // position 4 reads categories.get(3), and if that is a type 2 child it returns 3.
                int itemType = categories.get(position - 1).getItemType();
                if (itemType == 2) {
                    return 3;
                }
                return 2;
            }
        });
        // The recent-search section is hidden here, even when showSearchHistory has just
        // filled and shown it.
        latelyLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_category;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new ChineseAncientPresenter(AlbumCategoryActivity.this, this);
        // State 0 is shown while loading; onLoadFailed switches to state 2 on failure.
        CommonUiHelper.createStateView(this, 0, adapter, "");
        presenter.loadHotCategories();
        // Paired with loadHotCategories on first load and on each pull-to-refresh; the empty
        // view's retry calls only this one.
        presenter.loadCategories();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadHotCategories();
                presenter.loadCategories();
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's id is sent as album_id with type "album", the same extras a
                // hot chip sends.
                Intent intent = new Intent(AlbumCategoryActivity.this, AlbumDetailsListActivity.class);
                intent.putExtra("album_id", ((ChineseAncientBean) AlbumCategoryActivity.this.adapter.getItem(position)).getId());
                intent.putExtra("type", "album");
                startActivity(intent);
            }
        });
    }

    /**
     * 最近搜索记录
     */
    private void showSearchHistory() {
        latelyLayout.setVisibility(View.VISIBLE);
        latelyFlexbox.removeAllViews();
        List<HistorySearchBean> list = SpStore.getHistoryByType("sinology");
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each entry's type is checked again, even though the store was queried by type.
                if ("sinology".equals(list.get(i).getType()))
                    latelyFlexbox.addView(createHistoryItem(list.get(i).getText(), i));
            }
        } else {
            latelyLayout.setVisibility(View.GONE);
        }
    }

    private View createHistoryItem(String text, int index) {
        View item = LayoutInflater.from(this).inflate(R.layout.item_flexbox_hot_search, null);
        TextView flexItemView = (TextView) item.findViewById(R.id.tv_flex_box);
        flexItemView.setText(text);
        flexItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return item;
    }

    /**
     * Builds one hot-category chip; tapping it opens the album detail list for that category's id.
     */
    private View createHotItem(final AlbumCategoryBean album) {
        View item = LayoutInflater.from(this).inflate(R.layout.item_flexbox_chinese_ancient, null);
        TextView flexItemView = (TextView) item.findViewById(R.id.tv_flex_box);
        flexItemView.setText(album.getName());
        flexItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlbumCategoryActivity.this, AlbumDetailsListActivity.class);
                intent.putExtra("album_id", album.getId());
                intent.putExtra("type", "album");
                startActivity(intent);
            }
        });
        return item;
    }

    /**
     * Regroups the flat list. Each top-level entry (p_id 0) is added in server order, followed by
     * its children according to its colum value. With colum 0, the parent gets type 1 and its
     * children are folded into its data list. With colum 2 or 3, the parent gets type 0 and each
     * child becomes its own item of type 2 or 3. Children under any other colum value are left
     * out. For example, A(colum 2) with a1, a2 and B(colum 0) with b1 gives [A, a1, a2, B], with
     * B.data = [b1].
     */
    @Override
    public void showCategories(List<ChineseAncientBean> lists) {
        List<ChineseAncientBean> listsP0 = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getP_id() == 0) {
                listsP0.add(lists.get(i));
            }
        }
        List<ChineseAncientBean> list = new ArrayList<>();
        for (int j = 0; j < listsP0.size(); j++) {
            if (listsP0.get(j).getColum() == 0) {
                listsP0.get(j).setItemType(1);
            } else {
                listsP0.get(j).setItemType(0);
            }
            list.add(listsP0.get(j));
            // beans fills only for colum 0 parents; other parents still get it as an empty list.
            List<ChineseAncientBean.DataBean> beans = new ArrayList<>();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getP_id() == listsP0.get(j).getId()) {
                    // The parent's colum decides where this child goes.
                    int index = list.indexOf(listsP0.get(j));
                    if (list.get(index).getColum() == 0) {
                        ChineseAncientBean.DataBean data = new ChineseAncientBean.DataBean();
                        data.setId(lists.get(i).getId());
                        data.setName(lists.get(i).getName());
                        data.setP_id(lists.get(i).getP_id());
                        data.setSort(lists.get(i).getSort());
                        beans.add(data);
                    } else if (list.get(index).getColum() == 2) {
                        lists.get(i).setItemType(2);
                        list.add(lists.get(i));
                    } else if (list.get(index).getColum() == 3) {
                        lists.get(i).setItemType(3);
                        list.add(lists.get(i));
                    }
                }
            }
            int index = list.indexOf(listsP0.get(j));
            list.get(index).setData(beans);

        }
        // The spinner stops, and categories is stored before the adapter gets the list, so the
        // span lookup sees the new data on the next layout.
        sl_pull.setRefreshing(false);
        categories = list;

        adapter.setNewData(list);
    }

    @Override
    public void onNoData(int position, boolean selected) {
        // Hides only the hot-category title and chips; the grid is untouched, and both parameters
        // are ignored.
        itemTitle.setVisibility(View.GONE);
        hotFlexbox.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(boolean show) {
        // Stops the spinner and turns off pulling, then shows state view 2 as the adapter's
        // content.
        sl_pull.setRefreshing(false);
        sl_pull.setEnabled(false);
        View emptyView = CommonUiHelper.createStateView(this, 2, adapter, "");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the loading state before retrying.
                CommonUiHelper.createStateView(AlbumCategoryActivity.this, 0, adapter, "");
                presenter.loadCategories();
            }
        });
    }

    @Override
    public void showList(List<AlbumCategoryBean> albumCategory, boolean isRefresh) {
        // The hot section is shown only when a list arrives; onNoData hides it.
        itemTitle.setVisibility(View.VISIBLE);
        hotFlexbox.setVisibility(View.VISIBLE);
        // Old chips are removed first, so repeated loads do not add duplicates.
        hotFlexbox.removeAllViews();
        for (int i = 0; i < albumCategory.size(); i++) {
            hotFlexbox.addView(createHotItem(albumCategory.get(i)));
        }
    }

    /**
     * The search icon opens SearchActivity in sinology mode, and btn_all closes this screen.
     */
    @OnClick({R.id.toolbar_right, R.id.btn_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type", "sinology");
                startActivity(intent);
                break;
            case R.id.btn_all:
                App.finishActivity(this);
                break;
            default:
                break;
        }
    }
}
