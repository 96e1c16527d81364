/*
 * Drives the home recommend tab: a pull-to-refresh grid list whose header holds a banner, a class
 * grid and a blessing entry, followed by content floors. initViews builds the adapter, the
 * six-span layout, the span lookup, the spacing decoration and the header. lazyLoad creates the
 * presenter and starts four loads (classes, banner, pages, blessing), whose results come back
 * through the show and failure callbacks. showRecommendPages flattens each floor into a title row
 * followed by its items, and both the span lookup and the decoration read that flattened list.
 * recommendPresenter is only created in lazyLoad, so pull refresh and retry depend on lazyLoad
 * having run first.
 */
package com.evlador.music.module.home.recommend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.net.BlessingBean;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.RecommendClassBean;
import com.evlador.music.model.net.RecommendPageBean;
import com.evlador.music.module.adapter.RecommendClassAdapter;
import com.evlador.music.module.adapter.RecommendPageAdapter;
import com.evlador.music.module.common.BannerPresenter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.home.HomeFragment;
import com.evlador.music.module.home.recommend.blessing.BlessingActivity;
import com.evlador.music.module.home.recommend.chinese_ancient.ChineseAncientActivity;
import com.evlador.music.module.home.recommend.shopping_mall.ShoppingMallActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomActivity;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.SpStore;
import com.evlador.music.views.ScrollGridLayoutManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class RecommendFragment extends BaseFragment
        implements View.OnClickListener, BannerPresenter.BannerView, RecommendContract.RecommendView {

    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    /**
     * Found in the inflated header view in initViews rather than bound through ButterKnife.
     */
    Banner banner;
    RecyclerView gridRecyclerView;
    private RecommendPresenter recommendPresenter;
    private RecommendPageAdapter adapter;
    /**
     * The flattened rows, holding one title row per floor and then that floor's items. The same
     * list is handed to the adapter, so the span lookup reads it at i - 1 to skip the header at
     * adapter position 0.
     */
    List<RecommendPageBean.ContentBean> floorContents;
    private ScrollGridLayoutManager layoutManager;
    /**
     * Read from SharedPreferences once in initViews. It picks 4 or 3 columns for the class grid
     * and is passed to every loadRecommendClasses call.
     */
    private boolean showArticle;
    /**
     * Stays null when no HomeFragment is among the fragments of this fragment's manager, and every
     * use checks for that.
     */
    private HomeFragment homeFragment;
    //祝福语模块
    private LinearLayout blessingLayout;
    private ImageView blessingImage;
    //设置图标
    private String indexTitleIcon;

    private BannerPresenter bannerPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.home_tab_commend);
    }

    @Override
    protected void initViews() {
        bannerPresenter = new BannerPresenter(this, getContext());

        // Looks only among the fragments of the manager this fragment is attached to, so the
        // HomeFragment must be a sibling there, and the first match wins.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment != null){
                if (fragment instanceof HomeFragment) {
                    homeFragment = (HomeFragment) fragment;
                    break;
                }
            }
        }

        showArticle = SPUtils.getInstance().getBoolean("is_show_article",false);

        adapter = new RecommendPageAdapter(null);
        // Six spans divide evenly for the block floors. A 2-column floor gives each cell 6/2 = 3
        // spans, and a 3-column floor gives 6/3 = 2 spans.
        layoutManager = new ScrollGridLayoutManager(context,6);
        layoutManager.setMeasurementCacheEnabled(true);
        rv_recommend.setLayoutManager(layoutManager);
        rv_recommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams)view.getLayoutParams();
                int spanIndex = lp.getSpanIndex();

                // Type 2 rows (2-column video blocks) get a double dp_8 outer margin on each side
                // and a dp_12 gap before the right cell. Type 3 rows with 2-span cells start at
                // span indices 0, 2 and 4. Index 0 gets the left edge, 4 gets the right edge, and
                // 2 gets dp_8 on both sides. Other types get no offsets.
                int offset8 = getResources().getDimensionPixelSize(R.dimen.dp_8);
                int offset12 = getResources().getDimensionPixelSize(R.dimen.dp_12);

                // The item types 2 and 3 here are the ones assigned in showRecommendPages.
                if(adapter.getItemViewType(parent.getChildAdapterPosition(view)) == 2){
                    if (spanIndex == 0){
                        outRect.left = offset8*2;
                    }else {
                        outRect.left = offset12;
                        outRect.right = offset8*2;
                    }

                }else if(adapter.getItemViewType(parent.getChildAdapterPosition(view)) == 3){
                    if (spanIndex == 0){
                        outRect.left = offset8*2;
                    }else if (spanIndex == 4){
                        outRect.right = offset8*2;
                    }else{
                        outRect.left = offset8;
                        outRect.right = offset8;
                    }
                }
            }
        });
        rv_recommend.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int spanCount;

                // Before any pages arrive, the header and the state view each take the full six
                // spans.
                if(floorContents == null || floorContents.size() <= 0){
                    return 6;
                }else{
                    // position 0 is the header view
                    if (i == 0){
                        return 6;
                    }else {
                        // Item type 0 marks a floor title row, which always fills the row.
                        if(floorContents.get(i-1).getItemType() == 0){
                            spanCount = 6;
                        }else {
                            // Block items share the row by floor_column through integer division,
                            // so floor_column must be nonzero. List items and any other floor type
                            // take the whole row.
                            if(floorContents.get(i-1).getFloor_type().equals("block")){
                                spanCount = 6/floorContents.get(i-1).getFloor_column();
                            }else {
                                spanCount = 6;
                            }
                        }
                        return spanCount;
                    }
                }
            }
        });

        // Inflated without a parent and added as the adapter header, so it sits at adapter
        // position 0 ahead of floorContents.
        View headView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_header,null);
        banner = headView.findViewById(R.id.banner);

        gridRecyclerView = headView.findViewById(R.id.rv_grid);

        blessingLayout = headView.findViewById(R.id.ll_blessing);
        blessingImage = headView.findViewById(R.id.iv_blessing);
        blessingImage.setOnClickListener(this);

        adapter.addHeaderView(headView);
        // Keeps the header shown together with the loading, empty or error state view, so the
        // banner and class grid stay visible while floors are missing.
        adapter.setHeaderAndEmpty(true);
        adapter.setHeaderFooterEmpty(true,true);
    }

    @Override
    protected void initData(Bundle bundle) {
        bannerPresenter.loadBanner(getActivity(), "index", banner);

        // Repeats lazyLoad's four loads but does not show the loading state view, because the
        // swipe spinner already shows progress.
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recommendPresenter.loadRecommendClasses(showArticle);

                bannerPresenter.loadBanner(getActivity(), "index", banner);

                recommendPresenter.loadRecommendPages(false);

                recommendPresenter.loadBlessing();
            }
        });

        sl_pull.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorMainInformation,
                R.color.colorPrimaryDark,
                R.color.colorMainInformation);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List data = RecommendFragment.this.adapter.getData();

                switch (view.getId()){
                    // Only title rows carry the "more" button. The floor fields it reads were
                    // copied onto the title row in showRecommendPages.
                    case R.id.tv_item_recommend_more:
                        Intent intent = new Intent(context, RecommendMoreActivity.class);
                        intent.putExtra("floor_title", ((RecommendPageBean.ContentBean)data.get(position)).getFloor_name());
                        intent.putExtra("floor_id", ((RecommendPageBean.ContentBean)data.get(position)).getFloor_id());
                        intent.putExtra("floor_type", ((RecommendPageBean.ContentBean)data.get(position)).getFloor_type());
                        intent.putExtra("floor_column", ((RecommendPageBean.ContentBean)data.get(position)).getFloor_column());
                        intent.putExtra("content_type", ((RecommendPageBean.ContentBean)data.get(position)).getContent_type());
                        startActivity(intent);

                        break;
                    case R.id.ll_item_block_2:
                        //视频
                        if(AudioPlayService.binder!=null && AudioPlayService.binder.isPlaying()){
                            AudioPlayService.binder.pausePlayback();
                        }
                        Intent videoIntent = new Intent(context, VideoDetailsActivity.class);
                        videoIntent.putExtra("video_id", ((RecommendPageBean.ContentBean)RecommendFragment.this.adapter.getItem(position)).getId());
                        startActivity(videoIntent);
                        break;
                    case R.id.ll_item_block_3:
                        // 专辑/听力园地
                        Intent albumIntent = new Intent(context, AlbumDetailsListActivity.class);
                        albumIntent.putExtra("album_id", ((RecommendPageBean.ContentBean)data.get(position)).getId());
                        // A content_type other than "album" or "listening" leaves the "type" extra
                        // unset.
                        if("album".equals(((RecommendPageBean.ContentBean)data.get(position)).getContent_type())){
                            albumIntent.putExtra("type","album");
                        }else if("listening".equals(((RecommendPageBean.ContentBean)data.get(position)).getContent_type())){
                            albumIntent.putExtra("type","listening");
                        }
                        startActivity(albumIntent);
                        break;
                    case R.id.ll_item_list:
                        // Without a connection no item is queued and only a toast is shown.
                        if(NetworkUtils.isConnected()){
                            DetailsBean bean = new DetailsBean();
                            int id = ((RecommendPageBean.ContentBean)data.get(position)).getId();
                            bean.setId(id);
                            bean.setTitle(((RecommendPageBean.ContentBean)data.get(position)).getTitle());
                            bean.setAuthor_name(((RecommendPageBean.ContentBean)data.get(position)).getAuthor_name());
                            // Queues the song in the stored play list before the player opens with
                            // its id and the "song" source, and clears the "sp_is_smoked" flag.
                            SpStore.addToPlayList(id, bean);

                            SPUtils.getInstance().put("sp_is_smoked",false);
                            Intent intent1 = new Intent(context,MusicActivity.class);
                            intent1.putExtra("music_id",id);
                            intent1.putExtra("whereFromToMusic", "song");
                            startActivity(intent1);
                        }else{
                            ToastUtils.show(getString(R.string.music_list_empty_tip));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //刷新访问接口
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The presenter is created here and not in initViews, so the refresh listener and the
        // retry click need lazyLoad to have run first.
        recommendPresenter = new RecommendPresenter(this, getActivity());
        // Shows state view 0 before loading. Types 1 and 2 are used later by onNoData and
        // onLoadFailed.
        CommonUiHelper.createStateView(context, 0, adapter, "");
        recommendPresenter.loadRecommendClasses(showArticle);
        bannerPresenter.loadBanner(getActivity(), "index", banner);
        recommendPresenter.loadRecommendPages(false);

        recommendPresenter.loadBlessing();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_blessing:
                startActivity(new Intent(getContext(), BlessingActivity.class));

                break;
        }
    }

    /**
     * Maps each floor to an item type: "list" gives 1, "block" with 2 columns gives 2, any other
     * "block" gives 3, and anything else gives 0. Each floor adds a type 0 title row, and then its
     * items are tagged in place with the type and floor fields. For example, a 2-column block of 4
     * videos followed by a list of 3 songs gives 9 rows: a title, four type 2 rows, a title and
     * three type 1 rows.
     */
    @Override
    public void showRecommendPages(List<RecommendPageBean> bean) {
        int itemType;
        floorContents = new ArrayList<>();
        for(int i = 0;i < bean.size();i++){
            String floor_type = bean.get(i).getFloor_type();
            int floor_column = bean.get(i).getFloor_column();
            if("list".equals(floor_type)){
                itemType = 1;
            }else if("block".equals(floor_type)){
                if(floor_column == 2){
                    itemType = 2;//视频
                }else {
                    itemType = 3;// 专辑/听力园地
                }
            }else {
                itemType = 0;
            }

            RecommendPageBean.ContentBean bean1 = new RecommendPageBean.ContentBean();
            // A title row's id is its floor id.
            bean1.setId(bean.get(i).getFloor_id());
            bean1.setTitle(bean.get(i).getFloor_name());
            bean1.setItemType(0);
            bean1.setFloor_id(bean.get(i).getFloor_id());
            bean1.setFloor_name(bean.get(i).getFloor_name());
            bean1.setIndex_title_icon(indexTitleIcon);
            bean1.setFloor_type(bean.get(i).getFloor_type());
            bean1.setFloor_column(bean.get(i).getFloor_column());
            bean1.setContent_type(bean.get(i).getContent_type());
            floorContents.add(bean1);
            // The presenter's content beans are changed in place and then added to the flattened
            // list itself.
            for(int j = 0;j < bean.get(i).getContent().size();j++) {
                bean.get(i).getContent().get(j).setItemType(itemType);
                bean.get(i).getContent().get(j).setIndex_title_icon(indexTitleIcon);
                bean.get(i).getContent().get(j).setFloor_id(bean.get(i).getFloor_id());
                bean.get(i).getContent().get(j).setFloor_name(bean.get(i).getFloor_name());
                bean.get(i).getContent().get(j).setFloor_type(bean.get(i).getFloor_type());
                bean.get(i).getContent().get(j).setFloor_column(bean.get(i).getFloor_column());
                bean.get(i).getContent().get(j).setContent_type(bean.get(i).getContent_type());
                floorContents.add(bean.get(i).getContent().get(j));
            }
        }
        // Replaces all rows. Pull refresh is turned back on because onLoadFailed may have disabled
        // it.
        adapter.setNewData(floorContents);
        if (sl_pull != null) {
            if(!sl_pull.isEnabled()){
                sl_pull.setEnabled(true);
            }
            sl_pull.setRefreshing(false);
        }
    }

    @Override
    public void showContent(List<RecommendPageBean.ContentBean> bean, boolean firstLoad) {


    }

    /**
     * Builds a new grid adapter on every call. Clicks are routed by position alone: 0 to 3 open
     * fixed screens whatever the beans hold, and any further positions do nothing.
     */
    @Override
    public void showClasses(List<RecommendClassBean> bean) {
        if(showArticle){
            gridRecyclerView.setLayoutManager(new GridLayoutManager(context,4));
        }else {
            gridRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        }

        RecommendClassAdapter classAdapter = new RecommendClassAdapter(bean);
        gridRecyclerView.setAdapter(classAdapter);

        classAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(context, ChineseAncientActivity.class));
                        break;
                    case 1:
                        // Opens the player with the "smoked" source only when connected. Otherwise
                        // it shows the same toast as the song rows.
                        if(NetworkUtils.isConnected()){
                            Intent intent = new Intent(context,MusicActivity.class);
                            intent.putExtra("whereFromToMusic", "smoked");
                            startActivity(intent);
                        }else {
                            ToastUtils.show(getString(R.string.music_list_empty_tip));
                        }

                        break;
                    case 2:
                        startActivity(new Intent(context, ShoppingMallActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(context, SmallClassroomActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showBlessing(BlessingBean bean) {

        // Stores the blessing settings under SharedPreferences keys before any view work.
        SPUtils.getInstance().put("is_blessing_slog_public",bean.getIs_blessing_slog_public());
        SPUtils.getInstance().put("blessing_config_id",bean.getConfig_id());
        SPUtils.getInstance().put("blessing_album_id",bean.getAlbum_id());
        Log.i("blessing","config_id == "+bean.getConfig_id());

        //设置icon值
        indexTitleIcon = bean.getIndex_title_icon();

        // A null or empty entrance cover hides the blessing entrance.
        if(bean.getEntrance_cover() == null || "".equals(bean.getEntrance_cover())){
            blessingLayout.setVisibility(View.GONE);
        }else {
            blessingLayout.setVisibility(View.VISIBLE);
            if(bean.getEntrance_cover() != null && !"".equals(bean.getEntrance_cover())){
                // A cover without "http" in it is treated as a relative path and prefixed with
                // ApiUrls.imageBaseUrl. Otherwise it is loaded as given.
                if (!bean.getEntrance_cover().contains("http") && !bean.getEntrance_cover().contains("https")){
                    AppImageLoader.LoadImage(context,ApiUrls.imageBaseUrl+bean.getEntrance_cover(),  R.mipmap.default_banner, R.mipmap.default_banner, blessingImage);
                }else{
                    AppImageLoader.LoadImage(context,bean.getEntrance_cover(),  R.mipmap.default_banner, R.mipmap.default_banner, blessingImage);
                }
            }else{
                AppImageLoader.LoadImage(context,Integer.valueOf(R.mipmap.default_banner), R.mipmap.default_banner, blessingImage);
            }
        }

        // With no interaction cover the floating button is shown. Otherwise it is hidden and the
        // content and covers are passed to the home screen.
        if(homeFragment != null){
            homeFragment.openMenu();

            if(bean.getInteract_cover() == null || "".equals(bean.getInteract_cover())){
                homeFragment.setFloatingVisible(true);
            }else {
                homeFragment.setFloatingVisible(false);
                homeFragment.setHomeData(bean.getContent(),bean.getInteract_cover(),bean.getTxt_box_cover());
            }
        }
    }

    @Override
    public void showEmptyBlessing() {
        blessingLayout.setVisibility(View.GONE);
        SPUtils.getInstance().put("is_blessing_slog_public",0);
        if(homeFragment != null){
            homeFragment.setFloatingVisible(true);
            homeFragment.openMenu();
        }
    }

    @Override
    public void showBlessingFailure() {
        blessingLayout.setVisibility(View.GONE);
        if(homeFragment != null){
            homeFragment.setFloatingVisible(true);
        }
    }

    @Override
    public void onNoData(int page, boolean hasNext) {
        if(!sl_pull.isEnabled()){
            sl_pull.setEnabled(true);
        }
        sl_pull.setRefreshing(false);
        CommonUiHelper.createStateView(context, 1, adapter, "");
    }

    /**
     * Shows the error state and disables pull refresh unless floors are shown. Tapping the state
     * view reloads all sections the same way as lazyLoad.
     */
    @Override
    public void onLoadFailed(boolean isNightMode) {
        if(sl_pull != null){
            sl_pull.setRefreshing(false);
            // A failed refresh over shown floors keeps pulling on, since the error view is hidden.
            sl_pull.setEnabled(!adapter.getData().isEmpty());
        }
        CommonUiHelper.createStateView(context, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUiHelper.createStateView(context, 0, adapter, "");
                recommendPresenter.loadRecommendClasses(showArticle);
                bannerPresenter.loadBanner(getActivity(), "index", banner);
                recommendPresenter.loadRecommendPages(false);

                recommendPresenter.loadBlessing();
            }
        });
    }

    @Override
    public void notifyFragmentChange(int firstPosition, int secondPosition) {
        // Hands the tab and position switch to CommonUiHelper through this fragment's manager.
        CommonUiHelper.selectTabAndPosition(getFragmentManager(), firstPosition, secondPosition);
    }

    @Override
    public void onPause() {
        // Stops the spinner on leaving. Loads still in flight stop it later through
        // showRecommendPages, onNoData or onLoadFailed.
        super.onPause();
        if(sl_pull != null){
            sl_pull.setRefreshing(false);
        }
    }
}
