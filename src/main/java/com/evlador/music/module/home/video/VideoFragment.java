/*
 * Shows a two-column grid of videos under a banner header, with pull-to-refresh to reload and
 * scroll-to-end to fetch more pages. lazyLoad, refresh and the error view's retry each start from
 * page 1, while load-more increments the shared pageIndex and appends. Every request goes through
 * loadVideos, which parses the JSON reply and hands off to showVideos, showEmpty or showError; the
 * isLoadMore flag decides whether results are appended or replace the list. Refresh and load-more
 * switch each other off while one is running, and the result handlers switch them back on. Tapping
 * an item child pauses background audio and opens the details screen for that video.
 */
package com.evlador.music.module.home.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.net.VideoBean;
import com.evlador.music.module.adapter.VideoListAdapter;
import com.evlador.music.module.common.BannerPresenter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;

import java.util.List;

public class VideoFragment extends BaseFragment implements BannerPresenter.BannerView {
    @BindView(R.id.rv_audio)
    RecyclerView rv_audio;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    private Banner banner;
    private BannerPresenter bannerPresenter;
    private VideoListAdapter adapter;
    /**
     * Page number of the latest request, starting at 1; load-more increments it before sending,
     * and showError steps it back on failure so a footer retry asks for the same page.
     */
    private int pageIndex=1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio;
    }

    @Override
    protected void initViews() {
        this.bannerPresenter=new BannerPresenter(this,getContext());
        // Starts with no items; the first successful page arrives through setNewData.
        this.adapter = new VideoListAdapter(null,context);
        rv_audio.setLayoutManager(new GridLayoutManager(context,2));
        View viewBanner=LayoutInflater.from(context).inflate(R.layout.layout_banner,null);
        banner=(Banner)viewBanner.findViewById(R.id.banner);
        adapter.addHeaderView(viewBanner);
        // Keeps the banner header and the footer on screen while a state view is shown, so the
        // banner stays visible with zero videos.
        adapter.setHeaderFooterEmpty(true,true);
        rv_audio.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bannerPresenter.loadBanner(getActivity(),"index",banner);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // 0: 加载中
        CommonUiHelper.createStateView(context,0,adapter,"");
        bannerPresenter.loadBanner(getActivity(),"index",banner);
        loadVideos(pageIndex,false);
    }

    private void initListeners(){
        //上拉加载监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(sl_pull!=null){
                    // Blocks a pull-to-refresh from resetting pageIndex while a page is being
                    // appended; showVideos and showEmpty turn refresh back on.
                    sl_pull.setEnabled(false);
                }
                pageIndex=pageIndex+1;
                loadVideos(pageIndex,true);
            }
        },rv_audio);
        //下拉刷新监听
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex=1;
                // Stops the footer from requesting the next page until page 1 is back; showVideos
                // turns load-more on again.
                adapter.setEnableLoadMore(false);
                bannerPresenter.loadBanner(getActivity(),"index",banner);
                loadVideos(pageIndex,false);
            }
        });
        //进度条颜色
        sl_pull.setColorSchemeResources(R.color.colorPrimary,R.color.colorMainInformation,R.color.colorPrimaryDark,R.color.colorMainInformation);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 判断是否正在播放,停止
                if ((AudioPlayService.binder != null) && (AudioPlayService.binder.isPlaying())) {
                    // Pausing the shared audio player keeps it from playing over the video that is
                    // about to open.
                    AudioPlayService.binder.pausePlayback();
                }
                Intent intent=new Intent(context, VideoDetailsActivity.class);
                // The item's video_id travels to the details screen as the "video_id" extra.
                intent.putExtra("video_id",((VideoBean)VideoFragment.this.adapter.getItem(position)).getVideo_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取视频列表
     * @param pageIndex
     * @param isLoadMore
     */
    public void loadVideos(int pageIndex,final boolean isLoadMore){
        // The page number is sent as the string parameter "p"; pageIndex 3 sends p=3.
        HttpParams params = new HttpParams("p",""+pageIndex);
        HttpUtils.get(context, ApiUrls.videoUrl, true, params, new ActivityDialogCallback(getActivity(),false,false,false) {
            @Override
            public void onSuccess(Response<String> response) {
                // A status other than 200 is shown as an error, like a failed request.
                JSONObject jsonObject= JSON.parseObject(response.body());
                int status=jsonObject.getInteger("status");
                if(status==200){
                    // Only a JSON array under "data" counts as results; a missing value, null or
                    // object is handled as an empty page.
                    if(jsonObject.get("data") instanceof JSONArray){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        List<VideoBean> videos= JSON.parseArray(jsonArray.toJSONString(),VideoBean.class);
                        showVideos(videos,isLoadMore);
                    }else{
                        showEmpty(isLoadMore);
                    }

                }else{
                    showError(isLoadMore);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A transport failure takes the same path as a non-200 status and also shows the
                // exception message as a toast.
                showError(isLoadMore);
                CommonUiHelper.showCodeToast(context,response.getException().getMessage());
            }
        });
    }

    /**
     * 展示更新视频列表内容
     * @param videos
     * @param isLoadMore
     */
    public void showVideos(List<VideoBean> videos,boolean isLoadMore) {
        // Turns refresh back on after a load-more switched it off.
        if(sl_pull!=null&&!sl_pull.isEnabled()){
            sl_pull.setEnabled(true);
        }
        // An appended page extends the list and clears the footer's loading state; a first page
        // replaces all items and stops the refresh spinner.
        if(isLoadMore){
            adapter.addData(videos);
            adapter.loadMoreComplete();
        }else{
            if(sl_pull!=null){
                sl_pull.setRefreshing(false);
            }
            adapter.setEnableLoadMore(true);
            adapter.setNewData(videos);
        }
        // A page of fewer than 10 items is taken as the last one, for a first page too: 7 items
        // show the end footer and stop load-more, while exactly 10 allow another request.
        if(videos.size()<10){
            adapter.loadMoreEnd();
        }
    }
    /**
     * 数据为空显示
     * @param isLoadMore
     */
    public void showEmpty(boolean isLoadMore){
        if(sl_pull!=null&&!sl_pull.isEnabled()){
            sl_pull.setEnabled(true);
        }
        // An empty appended page only ends load-more and keeps the current items; an empty first
        // page shows the no-data state.
        if(isLoadMore){
            adapter.loadMoreEnd();
        }else{
            if(sl_pull!=null){
                sl_pull.setRefreshing(false);
            }
            // 1: 无数据
            CommonUiHelper.createStateView(context,1,adapter,"");
        }
    }

    /**
     * 网络连接失败显示
     * @param isLoadMore
     */
    public void showError(boolean isLoadMore){
        // A failed append steps the page back and marks load-more as failed so the footer can
        // retry; a failed first page just stops the spinner.
        if(isLoadMore){
            pageIndex=pageIndex-1;
            adapter.loadMoreFail();
        }else{
            if(sl_pull!=null){
                sl_pull.setRefreshing(false);
            }
        }
        // Refresh stays disabled after an error, and the error view's click handler reloads;
        // a failed refresh over existing items turns it back on, as the error view is hidden.
        if(sl_pull!=null){
            // Load-more failure gives false; first-page failure with no items gives false; a
            // failed refresh over 20 loaded items gives true.
            sl_pull.setEnabled(!isLoadMore&&!adapter.getData().isEmpty());
        }
        // 2: 网络错误
        View view=CommonUiHelper.createStateView(context,2,adapter,"");
        //点击重新加载
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always starts over at page 1 with the loading state and a banner reload,
                // the same sequence as lazyLoad.
                pageIndex=1;
                CommonUiHelper.createStateView(context,0,adapter,"");
                bannerPresenter.loadBanner(getActivity(),"index",banner);
                loadVideos(pageIndex,false);
            }
        });
    }

    @Override
    protected String getPageName() {
        return getString(R.string.home_tab_audio);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(sl_pull!=null) {
            // Stops a spinner left running if the fragment pauses before a reply arrives.
            sl_pull.setRefreshing(false);
        }
    }

    @Override
    public void notifyFragmentChange(int selectTab, int selectPosition) {
        // Passes the requested tab and position on to CommonUiHelper along with this fragment's
        // manager.
        CommonUiHelper.selectTabAndPosition(getFragmentManager(),selectTab,selectPosition);
    }
}
