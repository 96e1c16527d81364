/*
 * Builds the recitation home screen as one scrolling list: today's recommendations fill the
 * adapter rows, and an inflated header above them holds a four-column category grid and a
 * horizontal strip of recommended users. initData creates the presenter and starts three
 * independent loads. Each result comes back through a RecitationView callback that fills or hides
 * its own section, and the same three loads run again on pull-to-refresh and on the error view's
 * retry. Follow clicks go through the presenter, and the new follow state is broadcast as an
 * Options event that eventBus() applies to matching rows. On setup it also asks whether to publish
 * or discard a leftover compose recording.
 */
package com.evlador.music.module.recitation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.data.Options;
import com.evlador.music.model.net.RecitationHeaderCategoryBean;
import com.evlador.music.model.net.RecitationRecommendBean;
import com.evlador.music.module.adapter.RecitationFollowRecommendAdapter;
import com.evlador.music.module.adapter.RecitationHeaderCategoryAdapter2;
import com.evlador.music.module.adapter.RecitationRecommendAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.module.common.search.SearchActivity;
import com.evlador.music.module.common.works.WorksActivity;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.module.recitation.mine_drafts.DraftsActivity;
import com.evlador.music.module.recitation.recitation_category.RecitationCategoryActivity;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.FileUtils2;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.ThemeResources;
import com.evlador.music.views.MyRecyclerView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * The fragment is its own View.OnClickListener, so the bottom dialog's buttons can be routed into
 * the same onClick as the toolbar buttons.
 */
public class RecitationFragment extends BaseFragment implements View.OnClickListener,RecitationContract.RecitationView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_menu;
    @BindView(R.id.iv_music)
    GifImageView iv_music;
    @BindView(R.id.rv_today_recommend)
    RecyclerView rv_today_recommend;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @BindView(R.id.iv_recitation)
    ImageView iv_search;

    /**
     * These header views have no binding annotations because they live in the inflated header.
     * initTodayList assigns them, and they stay null until it runs.
     */
    MyRecyclerView classRecyclerView;
    RecyclerView recommendRecyclerView;
    LinearLayout listContainer;
    TextView recommendTitle;
    View categoryDivider;
    View recommendDivider;
    private RecitationPresenter presenter;
    private Dialog bottomDialog;
    private RecitationHeaderCategoryAdapter2 categoryAdapter;
    private RecitationFollowRecommendAdapter recommendAdapter;
    private RecitationRecommendAdapter todayAdapter;
    /**
     * Holds the row of the last clicked child view in the user strip. showFollowResult applies the
     * follow reply to this row, so it must still point at the followed user when the reply
     * arrives.
     */
    private int currentPosition;
    /**
     * Set only in showComposeDialog, and only when a leftover recording exists. Otherwise it stays
     * null.
     */
    private Dialog composeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recitation;
    }

    @Override
    protected void initViews() {
        iv_menu.setVisibility(View.VISIBLE);
        iv_music.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.VISIBLE);
        iv_menu.setImageDrawable(ThemeResources.getThemeDrawable(R.attr.recitation_menu, context));
        iv_search.setImageDrawable(ThemeResources.getThemeDrawable(R.attr.search_icon, context));
        tv_title.setText(getString(R.string.recitation));
        StatusBarUtils.setViewPaddingTop(ll_toolbar, getActivity());
        updatePlayButton();
        // initTodayList must run before the next two calls. It inflates the header and assigns
        // classRecyclerView and recommendRecyclerView, which those methods configure.
        initTodayList();
        initCategoryList();
        initRecommendList();
        // Runs on every view setup, so the prompt comes back each time while the recording file
        // still exists.
        showComposeDialog();
        initRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This relies on initViews having already run, since the following lines touch
        // listContainer and todayAdapter.
        presenter = new RecitationPresenter(this, getActivity());
        // Header stays hidden until the first section arrives; each show* or onNoData(1|2)
        // makes it visible again.
        listContainer.setVisibility(View.GONE);
        // State type 0 is also what the retry handler in onLoadFailed sets before reloading.
        CommonUiHelper.createStateView(context, 0, todayAdapter, "");
        // presenter.loadCategories() requests the category list; the same three
        // calls are repeated on refresh and on retry.
        presenter.loadCategories();
        presenter.loadRecommends();
        presenter.loadTodayRecommends();
    }

    private void showComposeDialog() {
        // Only a file at composeDir + "compose.mp3" triggers the prompt. With no file there is no
        // dialog, and composeDialog stays null.
        if (FileUtils2.fileExists(StoragePaths.composeDir + "compose.mp3")) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
            TextView tv_dialog_title = inflate.findViewById(R.id.tv_dialog_title);
            TextView tv_dialog_cancel = inflate.findViewById(R.id.tv_dialog_cancel);
            TextView tv_dialog_determine = inflate.findViewById(R.id.tv_dialog_determine);
            // The title asks whether to publish the unpublished recording, with discard and
            // publish as the two choices.
            tv_dialog_title.setText("您有未发布的录音文件，是否发布");
            tv_dialog_cancel.setText("放弃");
            tv_dialog_determine.setText("发布");
            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    composeDialog.dismiss();
                    // Discarding deletes the recording, so the prompt does not return on the next
                    // setup.
                    FileUtils2.deleteFile(StoragePaths.composeDir + "compose.mp3", true);
                }
            });
            tv_dialog_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    composeDialog.dismiss();
                    // Publishing hands the file path, the saved recording time and the saved type
                    // to ReleaseActivity. This handler leaves the file in place.
                    Intent intent = new Intent(context, ReleaseActivity.class);
                    intent.putExtra("composeVoiceUrl", StoragePaths.composeDir + "compose.mp3");
                    intent.putExtra("time", SPUtils.getInstance().getString("sp_recitation_time"));
                    intent.putExtra("type", "recitation");
                    intent.putExtra("recitation_type", SPUtils.getInstance().getString("sp_recitation_type"));
                    // Only a recording whose saved type is "recitation" also carries the stored
                    // content bean and script id. Other types are sent without them.
                    if ("recitation".equals(SPUtils.getInstance().getString("sp_recitation_type"))) {
                        intent.putExtra("recitationContentBean", SpStore.getRecitationContent());
                        intent.putExtra("script_id", SPUtils.getInstance().getInt("sp_recitation_id"));
                    }
                    startActivity(intent);
                }
            });
            // The field is assigned before show(), so both button handlers find it set when they
            // dismiss it.
            composeDialog = DialogUtils.createNonCancelableDialog(context, inflate);
            composeDialog.show();
        }
    }

    private void initCategoryList() {
        categoryAdapter = new RecitationHeaderCategoryAdapter2(null);
        // With four columns, positions 0-3 fill the first row and 4-7 the second, so position 7 is
        // the last cell of the second row.
        classRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        classRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every category tap requires login. A logged-out user is sent to LoginActivity
                // with from="other" instead.
                if (SPUtils.getInstance().getBoolean("isLogin")) {
                    // Position 7 opens free reading rather than a category page, and it uses the
                    // category id of item 0. Any other position, including 8 and above, opens
                    // RecitationCategoryActivity with that item passed as a Serializable extra.
                    if (position != 7) {
                        Intent intent = new Intent(context, RecitationCategoryActivity.class);
                        intent.putExtra("category", (Serializable) categoryAdapter.getItem(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, RecitationActivity.class);
                        intent.putExtra("recitation_type", "free_reading");
                        intent.putExtra("category_id", categoryAdapter.getItem(0).getCategory_id());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "other");
                    startActivity(intent);
                }
            }
        });
    }

    private void initRecommendList() {
        recommendAdapter = new RecitationFollowRecommendAdapter(null, context, 3.5f);
        // A one-span grid laid out horizontally acts as a single row that scrolls sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded for every child click, the avatar included, so a pending follow reply
                // lands on whichever row was clicked last.
                currentPosition = position;
                switch (view.getId()) {
                    case R.id.iv_icon:
                        // Any HomePageActivity already open is finished first, so the new user
                        // page does not stack on top of an earlier one.
                        Activity activity = App.getActivityByClass(HomePageActivity.class);
                        if (activity != null) {
                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        Intent intent = new Intent(context, HomePageActivity.class);
                        intent.putExtra("user_id", recommendAdapter.getItem(position).getUser_id());
                        startActivity(intent);
                        break;
                    case R.id.tv_follow:
                        // The server's reply, handled in showFollowResult, decides whether this
                        // followed or unfollowed the user.
                        presenter.followUser(recommendAdapter.getItem(position).getUser_id());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initTodayList() {
        todayAdapter = new RecitationRecommendAdapter(null, context);
        rv_today_recommend.setLayoutManager(new LinearLayoutManager(context));
        rv_today_recommend.setAdapter(todayAdapter);
        todayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the start button reacts. Clicks on other child views in the row are
                // ignored.
                if (view.getId() == R.id.tv_recitation_start) {
                    if (SPUtils.getInstance().getBoolean("isLogin")) {
                        Intent intent = new Intent(context, RecitationActivity.class);
                        intent.putExtra("recitation_type", "recitation");
                        intent.putExtra("recitation_id", todayAdapter.getItem(position).getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("from", "other");
                        startActivity(intent);
                    }
                }
            }
        });
        // Attaching this layout as the adapter header makes the grid, the user strip and today's
        // rows scroll together as one list.
        View heardView = LayoutInflater.from(context).inflate(R.layout.heard_recitation, null);
        classRecyclerView = heardView.findViewById(R.id.rv_heard_class);
        recommendRecyclerView = heardView.findViewById(R.id.rv_heard_recommend);
        categoryDivider = heardView.findViewById(R.id.view1);
        recommendDivider = heardView.findViewById(R.id.view2);
        recommendTitle = heardView.findViewById(R.id.tv_heard_recommend);
        listContainer = heardView.findViewById(R.id.ll_list);
        todayAdapter.addHeaderView(heardView);
        // Keeps the header and footer on screen even while the adapter shows its empty view, so
        // the grid and strip stay reachable when today's list is empty.
        todayAdapter.setHeaderAndEmpty(true);
        todayAdapter.setHeaderFooterEmpty(true, true);
    }

    private void initRefresh() {
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // These are the same three independent loads as initData. Every show method,
                // onNoData and onLoadFailed clears the spinner, so the first of the three replies
                // to arrive ends it.
                presenter.loadCategories();
                presenter.loadRecommends();
                presenter.loadTodayRecommends();
            }
        });
        // The indicator scales in as it moves from 90 to 200 pixels from the top.
        sl_pull.setProgressViewOffset(true, 90, 200);
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
    }

    @Override
    @OnClick({R.id.iv_recitation, R.id.iv_back, R.id.iv_music})
    public void onClick(View view) {
        // Handles both the bound toolbar icons and the three dialog buttons wired in
        // showBottomDialog.
        switch (view.getId()) {
            case R.id.iv_recitation:
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", "recitation");
                startActivity(intent);
                break;
            // The view with id iv_back holds the menu icon here, and tapping it opens the bottom
            // dialog instead of navigating back.
            case R.id.iv_back:
                showBottomDialog();
                break;
            case R.id.iv_music:
                CommonUiHelper.openPlayerIfPlaylist(getActivity());
                break;
            // These dialog ids can only fire after showBottomDialog has assigned bottomDialog, so
            // dismiss() has a dialog to act on.
            case R.id.cancel:
                bottomDialog.dismiss();
                break;
            case R.id.tv_works:
                bottomDialog.dismiss();
                Intent intent1 = new Intent(context, WorksActivity.class);
                intent1.putExtra("type", "mine");
                startActivity(intent1);
                break;
            case R.id.tv_draft:
                bottomDialog.dismiss();
                startActivity(new Intent(context, DraftsActivity.class));
                break;
            default:
                break;
        }
    }

    public void showBottomDialog() {
        // Each call builds a new dialog, and the bottomDialog reference is replaced with it.
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_recitation, null);
        bottomDialog = DialogUtils.createBottomDialog(getActivity(), view);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_works).setOnClickListener(this);
        view.findViewById(R.id.tv_draft).setOnClickListener(this);
        bottomDialog.show();
    }

    @Override
    public void showCategories(List<RecitationHeaderCategoryBean> list) {
        sl_pull.setRefreshing(false);
        listContainer.setVisibility(View.VISIBLE);
        // Re-shows the grid and divider that an earlier onNoData(1) may have hidden.
        classRecyclerView.setVisibility(View.VISIBLE);
        categoryDivider.setVisibility(View.VISIBLE);
        categoryAdapter.setNewData(list);
    }

    @Override
    public void showRecommends(List<RecitationRecommendBean> list) {
        sl_pull.setRefreshing(false);
        listContainer.setVisibility(View.VISIBLE);
        recommendRecyclerView.setVisibility(View.VISIBLE);
        recommendTitle.setVisibility(View.VISIBLE);
        recommendDivider.setVisibility(View.VISIBLE);
        // Every recommended user is shown as unfollowed, whatever the server sent. Only follow
        // replies and follow events change this afterwards.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRelation(false);
        }
        recommendAdapter.setNewData(list);
    }

    @Override
    public void showTodayRecommends(List<RecitationRecommendBean> list) {
        sl_pull.setRefreshing(false);
        todayAdapter.setNewData(list);
        // Shows the header again after initData or onLoadFailed hid it.
        listContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFollowResult(String result) {
        // A reply other than "inc" or "dec" shows no toast but still marks the row unfollowed.
        boolean isFollow = false;
        if ("inc".equals(result)) {
            ToastUtils.show("关注成功");
            isFollow = true;
        } else if ("dec".equals(result)) {
            ToastUtils.show("取消关注");
            isFollow = false;
        }
        recommendAdapter.getItem(currentPosition).setRelation(isFollow);
        recommendAdapter.notifyItemChanged(currentPosition);
        // Options is reused as a follow-change message: repeat flags it as a follow event and
        // shuffle carries the new state. eventBus() matches users by getVolume(), which carries
        // the user id.
        Options options = new Options();
        options.setRepeat(true);
        options.setShuffle(isFollow);
        options.setVolume(recommendAdapter.getItem(currentPosition).getUser_id());
        // This is a plain post, not a sticky one. When registered, eventBus() below receives it
        // and updates every row with this user id, including any duplicate rows of the same user.
        EventBus.getDefault().post(options);
    }

    @Override
    public void onNoData(int flag, boolean flag1) {
        sl_pull.setRefreshing(false);
        // Flags 1 and 2 hide only their own header section and keep the container visible, so the
        // other section still shows. Flag 3 leaves the header alone and adds an empty footer under
        // it. Any other flag only stops the spinner, and flag1 is not read.
        if (flag == 1) {
            listContainer.setVisibility(View.VISIBLE);
            classRecyclerView.setVisibility(View.GONE);
            categoryDivider.setVisibility(View.GONE);
        } else if (flag == 2) {
            listContainer.setVisibility(View.VISIBLE);
            recommendTitle.setVisibility(View.GONE);
            recommendRecyclerView.setVisibility(View.GONE);
            recommendDivider.setVisibility(View.GONE);
        } else if (flag == 3) {
            CommonUiHelper.addEmptyFooter(context, "暂无推荐信息!", todayAdapter);
        }
    }

    @Override
    public void onLoadFailed(boolean enter) {
        sl_pull.setRefreshing(false);
        // A failure in any one of the three loads hides the whole header and shows state view type
        // 2, even if the other sections already loaded.
        listContainer.setVisibility(View.GONE);
        CommonUiHelper.createStateView(context, 2, todayAdapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the state view and repeats all three loads, not just the one that
                // failed.
                CommonUiHelper.createStateView(context, 0, todayAdapter, "");
                presenter.loadCategories();
                presenter.loadRecommends();
                presenter.loadTodayRecommends();
            }
        });
    }

    @Override
    protected String getPageName() {
        // Uses the same string resource as the toolbar title.
        return getString(R.string.recitation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBus(Options options) {
        // Only Options marked with repeat are follow events, and other Options are ignored.
        // Because the subscription is sticky, the handler also receives the last sticky Options as
        // soon as it is registered.
        if (options.isRepeat()) {
            for (int i = 0; i < recommendAdapter.getData().size(); i++) {
                // Every matching row is updated, not only the first one.
                if (recommendAdapter.getItem(i).getUser_id() == options.getVolume()) {
                    recommendAdapter.getItem(i).setRelation(options.isShuffle());
                    recommendAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();
        // Both this method and onPlayPaused pass false, so the icon is reset the same way after
        // the base class handles either event.
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }
}
