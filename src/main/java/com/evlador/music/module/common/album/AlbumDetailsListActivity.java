/*
 * Shows one album or listening list: a collapsing header with the cover, counts and
 * good/collect/comment buttons, and below it a paged list of songs. initData reads the album id,
 * type and first-launch flag from the Intent. initContent then requests the details, and
 * showDetails fills the header and requests page 1 of the list. The presenter answers through
 * appendList, showList, onNoData and onLoadFailed. Tapping a row either plays it (online, or
 * offline from the audio cache) or opens a pay or VIP dialog. EventBus events reload the details,
 * and onDestroy posts the final collect state.
 */
package com.evlador.music.module.common.album;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.data.ActiveFlag;
import com.evlador.music.model.data.ReadyFlag;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.module.adapter.AlbumDetailsAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.comment.CommentActivity;
import com.evlador.music.module.common.listening.ListeningListActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.vip_pay.VIPCardActivity;
import com.evlador.music.music_player.MusicPlayerManager;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.TextHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the details view for AlbumDetailsPresenter and the action view for OrderApi, and is also
 * the click listener for views in dialogs inflated at runtime.
 */
public class AlbumDetailsListActivity extends BaseActivity implements View.OnClickListener, AlbumDetailsContract.View2, ListContract.ActionView {
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_album_icon)
    RoundedImageView iv_album_icon;
    @BindView(R.id.tv_album_title)
    TextView tv_album_title;
    @BindView(R.id.tv_play_total)
    TextView tv_play_total;
    @BindView(R.id.tv_album_total)
    TextView tv_album_total;
    @BindView(R.id.tv_album_good)
    TextView tv_album_good;
    @BindView(R.id.tv_album_collect)
    TextView tv_album_collect;
    @BindView(R.id.tv_album_evaluate)
    TextView tv_album_evaluate;
    @BindView(R.id.ll_album_good)
    LinearLayout ll_album_good;
    @BindView(R.id.ll_album_collect)
    LinearLayout ll_album_collect;
    @BindView(R.id.ll_album_evaluate)
    LinearLayout ll_album_evaluate;
    @BindView(R.id.rv_album_details)
    RecyclerView rv_album_details;
    @BindView(R.id.iv_bg_appBar)
    ImageView iv_bg_appBar;
    @BindView(R.id.iv_album_good)
    ImageView iv_album_good;
    @BindView(R.id.iv_album_collect)
    ImageView iv_album_collect;
    @BindView(R.id.iv_music)
    GifImageView iv_music;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tv_title_toolbar)
    TextView tv_title_toolbar;


    @BindView(R.id.ll_try_listen_bottom)
    LinearLayout ll_try_listen_bottom;
    @BindView(R.id.btn_try_listen_pay)
    Button btn_try_listen_pay;
    @BindView(R.id.btn_try_listen_vip)
    Button btn_try_listen_vip;

    private AlbumDetailsAdapter adapter;
    private AlbumDetailsPresenter presenter;
    private OrderApi albumPresenter;
    /**
     * Read from the "album_id" extra, or 0 when it is absent; every presenter and OrderApi request
     * uses it.
     */
    private int albumId;
    private String title = "";
    private int pageNo = 1;

    /**
     * Expected to be "album", "listening" or "listening_mine". Many branches compare it to these
     * strings, and any other value skips them, leaving fields such as goodKeyPrefix and queryType
     * null.
     */
    private String type;
    /**
     * Album-wide permission taken from the details: 1 plays every song, and 0 allows only songs
     * marked for audition. For albums it overrides the permission of each song.
     */
    private int playPermission = 1;
    //收费类型：2特权课，3点击付费
    private int feeType = 1;
    /**
     * Assigned only in showList. This, not the adapter's data, is the list saved as the play queue
     * by playSong, play-all and try-listen.
     */
    private ArrayList<DetailsBean> songList;

    /**
     * Null until showDetails runs, which is why the share handler checks it and shows a wait
     * message otherwise.
     */
    private DetailsBean albumDetails;
    /**
     * Reported in onDestroy through SettingsModel. Only onCollectChanged with where "public"
     * changes it.
     */
    boolean collected = true;


    /**
     * Raw cover value from the details, possibly relative; coverPrefix holds the matching base URL
     * for the type, and the two are joined in showDetails and getCoverUrl.
     */
    private String coverUrl;
    private String coverPrefix;

    //click operation
    private int clickedPosition;
    /**
     * Dialogs are kept in fields so the callbacks can dismiss them and so onDestroy can close any
     * that are still open.
     */
    private Dialog deleteDialog;
    private Dialog moreDialog;
    private Dialog payDialog, orderDialog;
    /**
     * Used only when there is no network, to check whether a song's full URL is already cached
     * before trying to play it.
     */
    private HttpProxyCacheServer proxyCache;

    /**
     * Key of the stored string set that records a user's likes; goodTag is the entry for this
     * item. For user 7 and album 12 these are "7_sp_good_album" and "album_12".
     */
    private String goodKeyPrefix;
    private String goodTag;
    /**
     * Like state and count shown in the header. They change locally in onGoodChanged and are not
     * read back from the server.
     */
    private boolean isGood;
    private int goodCount;

    /**
     * Kind sent to the OrderApi like and collect calls: "album" for albums and "listen" for both
     * listening types.
     */
    private String queryType;
    /**
     * True when launched with "isFirst"; onFirstLoadDone clears it and posts ReadyFlag once.
     */
    private boolean firstLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_details_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        StatusBarUtils.setCollapsingMarginTop(toolbar, this);
        StatusBarUtils.setFrameMarginTop(headLayout, this);
        StatusBarUtils.increaseFrameHeight(iv_bg_appBar, this);
        StatusBarUtils.increaseAppBarHeight(collapsingToolbarLayout, this);
    }

    @Override
    protected void initData() {
        // Like, collect and comment stay disabled until showDetails succeeds, because their
        // handlers need the details and the like keys.
        setButtonsEnabled(false);
        StatusBarUtils.setFullscreenTransparent(this);
        albumId = getIntent().getIntExtra("album_id", 0);
        type = getIntent().getStringExtra("type");
        firstLoad = getIntent().getBooleanExtra("isFirst", false);
        // Sharing needs albumDetails, so it is enabled only in showDetails.
        iv_share.setEnabled(false);
        initToolbar();
        updatePlayButton();
        // Falls back to 0 when no user id is stored, so the like key is then built for user 0.
        int userId = SPUtils.getInstance().getInt("user_id", 0);
        if ("album".equals(type)) {
            goodKeyPrefix = userId + "_sp_good_album";
            goodTag = "album_" + albumId;
            queryType = type;
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            goodKeyPrefix = userId + "_sp_good_listening";
            goodTag = "listening_" + albumId;
            queryType = "listen";
        }
        // Starts with no data; rows arrive through appendList.
        adapter = new AlbumDetailsAdapter(null);
        rv_album_details.setLayoutManager(new LinearLayoutManager(this));
        rv_album_details.setAdapter(adapter);
        proxyCache = App.getAudioCacheProxy(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Both helpers report back to this activity: OrderApi through the ActionView callbacks,
        // and the presenter through View2.
        albumPresenter = new OrderApi(this, this);
        presenter = new AlbumDetailsPresenter(this, this);
        // Shows state view 0 while the details load. The list is not requested here; showDetails
        // asks for it only after the details arrive.
        CommonUiHelper.createStateView(this, 0, adapter, "");
        presenter.loadAlbumDetails(type, albumId);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is advanced before the request. A failed page is rolled back in onLoadFailed,
                // and the retry view there resets it to 1.
                pageNo++;
                // The true flag marks a paging request. The flag returned to appendList, onNoData
                // and onLoadFailed, when true, takes their append or rollback path instead of
                // replacing the list.
                presenter.loadList(type, albumId, pageNo, -1, true);
            }
        }, rv_album_details);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved for the dialog options handled later in onClick, which all act on the row
                // at this position.
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.iv_more:
                        View view1 = getLayoutInflater().inflate(R.layout.dialog_album_item_more, null);
                        view1.findViewById(R.id.ll_dialog_collect).setOnClickListener(AlbumDetailsListActivity.this);
                        view1.findViewById(R.id.ll_dialog_add_listening).setOnClickListener(AlbumDetailsListActivity.this);
                        view1.findViewById(R.id.ll_dialog_share).setOnClickListener(AlbumDetailsListActivity.this);
                        view1.findViewById(R.id.tv_cancel).setOnClickListener(AlbumDetailsListActivity.this);
                        // A delete option is offered only when the list belongs to the user; its
                        // click opens the confirm dialog in onClick.
                        if ("listening_mine".equals(type)) {
                            LinearLayout ll_add_listening = view1.findViewById(R.id.ll_dialog_delete);
                            ll_add_listening.setOnClickListener(AlbumDetailsListActivity.this);
                            ll_add_listening.setVisibility(View.VISIBLE);
                        }
                        moreDialog = DialogUtils.createBottomDialog(AlbumDetailsListActivity.this, view1);
                        moreDialog.show();
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The permission check comes first. For albums the album-wide playPermission
                // applies, and for listening lists each song's own permission applies. Either way
                // a song plays when its permission is 1, or 0 with is_audition 1. For example, an
                // album with permission 0 and a song whose is_audition is 0 falls through to the
                // pay dialog.
                DetailsBean bean = (DetailsBean) AlbumDetailsListActivity.this.adapter.getData().get(position);
                int isTryPlay = bean.getIs_audition();
                final int permission = bean.getPlay_permission();
                if ("album".equals(type) && (playPermission == 1 || (playPermission == 0 && isTryPlay == 1)) ||
                        !"album".equals(type) && (permission == 1 || (permission == 0 && isTryPlay == 1))) {
                    if (NetworkUtils.isConnected()) {
                        playSong(position);
                    } else {
                        // Offline, the cache is keyed by the full URL, so a relative path is first
                        // joined to the base for its book_type: 1 uses the main audio base and 2
                        // uses the records base.
                        String url = null;
                        if (bean.getUrl().startsWith("http://") || bean.getUrl().startsWith("https://")) {
                            url = bean.getUrl();
                        } else if (bean.getBook_type() == 1) {
                            url = ApiUrls.audioBaseUrl + bean.getUrl();
                        } else if (bean.getBook_type() == 2) {
                            url = ApiUrls.recordsAudioUrl + bean.getUrl();
                        }
                        if (proxyCache.isCached(url)) {
                            playSong(position);
                        } else {
                            ToastUtils.show(getString(R.string.net_no_connect_music_no_cache));
                        }
                    }
                } else {
                    // Builds what the pay dialog shows. Albums use the album's own details and
                    // feeType, with the cover resolved through coverPrefix (urlFlag false).
                    // Listening rows use the song's own album fields, with the album image base
                    // (urlFlag true).
                    int goodsId;
                    int album;
                    String goodsTitle;
                    String goodsPrice;
                    String goodsCover;
                    boolean urlFlag = true;
                    if ("album".equals(type)) {
                        goodsId = albumDetails.getId();
                        goodsTitle = albumDetails.getTitle();
                        goodsPrice = albumDetails.getPrice();
                        goodsCover = coverUrl;
                        urlFlag = false;
                        album = feeType;
                    } else {
                        goodsId = bean.getType_id();
                        goodsTitle = bean.getAlbum_title();
                        goodsPrice = bean.getPrice();
                        goodsCover = bean.getCover_big();
                        album = bean.getFee_type();
                    }
                    payDialog = DialogUtils.showVipOrPayDialog(AlbumDetailsListActivity.this, album, getCoverUrl(goodsCover, urlFlag),
                            goodsTitle, goodsPrice, new DialogUtils.Callback() {
                                @Override
                                public void onAction() {
                                    // The dialog is closed before purchasing, so a VIP screen or
                                    // an order dialog opens on its own.
                                    payDialog.dismiss();
                                    handlePurchase(goodsId, goodsTitle, goodsPrice, album);
                                }
                            });
                    payDialog.show();
                }
            }
        });
    }

    /**
     * Releases any current player and finishes a running MusicActivity, so that a fresh one starts
     * with origin "other". Unlike playSong, it does not change the stored play list.
     */
    private void openMusicPlayer() {
        if (MusicPlayerManager.getPlayer() != null) {
            MusicPlayerManager.release();
        }
        if (App.getActivityByClass(MusicActivity.class) != null) {
            App.finishActivityByClass(MusicActivity.class);
        }
        Intent intent = new Intent(this, MusicActivity.class);
        intent.putExtra("whereFromToMusic", "other");
        startActivity(intent);
    }

    /**
     * The permissions are synced before saving, so the stored queue carries the trial markers. The
     * sp_is_smoked flag is cleared, and the chosen song is identified by id, not by position.
     */
    private void playSong(int position) {
        Intent intent = new Intent(this, MusicActivity.class);
        syncPlayPermissions();
        SpStore.savePlayList(songList);
        SPUtils.getInstance().put("sp_is_smoked", false);
        intent.putExtra("music_id", adapter.getItem(position).getId());
        intent.putExtra("whereFromToMusic", "songList");
        startActivity(intent);
    }

    /**
     * For albums, every song is stamped with the album title and the album-wide permission.
     * Listening songs keep their own permission but still go through the trial mapping in
     * setPlayPermission.
     */
    private void syncPlayPermissions() {
        for (int i = 0; i < songList.size(); i++) {
            int permission;
            if ("album".equals(type)) {
                songList.get(i).setAlbum_title(title);
                permission = playPermission;
            } else {
                permission = songList.get(i).getPlay_permission();
            }
            setPlayPermission(i, permission);
        }
    }

    /**
     * Maps permission 0 together with is_audition 1 to 2, meaning playable as a trial; other
     * values are stored as they are. A song with permission 0 and is_audition 1 becomes 2 and is
     * picked by try-listen, while one with is_audition 0 stays 0.
     */
    private void setPlayPermission(int index, int permission) {
        if (permission == 0 && songList.get(index).getIs_audition() == 1) {
            songList.get(index).setPlay_permission(2);
        } else {
            songList.get(index).setPlay_permission(permission);
        }
    }

    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();
        // Refreshes the floating music icon in the same way as on pause.
        CommonUiHelper.updatePlayIcon(iv_music, true);
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        CommonUiHelper.updatePlayIcon(iv_music, true);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_album_good, R.id.ll_album_collect, R.id.ll_album_evaluate,
            R.id.btn_play_all, R.id.iv_share, R.id.btn_try_listen_pay, R.id.btn_try_listen_vip, R.id.iv_music,
            R.id.tv_try_listen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_music:
                // The player can open directly when sp_is_smoked is set; otherwise a non-empty
                // stored play list is needed first.
                if (SPUtils.getInstance().getBoolean("sp_is_smoked")) {
                    openMusicPlayer();
                } else {
                    List<DetailsBean> list = SpStore.getPlayList();
                    if (list != null && list.size() > 0) {
                        openMusicPlayer();
                    } else {
                        ToastUtils.show("没有播放列表");
                    }
                }
                break;
            case R.id.tv_try_listen:
                //试听全部
                if (songList == null) {
                    ToastUtils.show(getString(R.string.loading_later));
                    break;
                }
                Intent intent = new Intent(this, MusicActivity.class);
                // After syncing, only songs marked 2 are queued. For example, a list whose songs
                // are marked 0, 2, 2 queues the second and third songs and starts with the second.
                syncPlayPermissions();
                ArrayList<DetailsBean> tryPlayList = new ArrayList<>();
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getPlay_permission() == 2) {
                        tryPlayList.add(songList.get(i));
                    }
                }
                if (tryPlayList.size() > 0) {
                    SpStore.savePlayList(tryPlayList);
                    SPUtils.getInstance().put("sp_is_smoked", false);
                    intent.putExtra("music_id", tryPlayList.get(0).getId());
                    intent.putExtra("whereFromToMusic", "songList");
                    startActivity(intent);
                } else {
                    ToastUtils.show(R.string.tip_try_listening_no);
                }
                break;
            case R.id.btn_play_all:
                //播放全部
                Intent intent2 = new Intent(this, MusicActivity.class);
                syncPlayPermissions();
                SpStore.savePlayList(songList);
                SPUtils.getInstance().put("sp_is_smoked", false);
                intent2.putExtra("music_id", adapter.getItem(0).getId());
                intent2.putExtra("whereFromToMusic", "songList");
                startActivity(intent2);
                break;
            case R.id.ll_album_good:
                // Only sends the request. isGood, the icon and the count change in onGoodChanged
                // once the server answers.
                if (isGood) {
                    albumPresenter.selectModel(albumId, "dec", queryType);
                } else {
                    albumPresenter.selectModel(albumId, "inc", queryType);
                }
                break;
            case R.id.ll_album_collect:
                // The result comes back through onCollectChanged, which updates the icon and
                // count.
                albumPresenter.fetchModelData(albumId, queryType);
                break;
            case R.id.ll_album_evaluate:
                Intent intent3 = new Intent(this, CommentActivity.class);
                intent3.putExtra("albumBean", albumDetails);
                intent3.putExtra("type", type);
                startActivity(intent3);
                break;
            case R.id.iv_share:
                // The share text is the album brief for albums and the listening description
                // otherwise. Both share links are albumShareUrl followed by albumId, whatever the
                // type.
                if (albumDetails != null) {
                    ShareBean shareBean = new ShareBean();
                    String url = "";
                    String shareOnClickType = null;
                    shareBean.setType(type);
                    if ("album".equals(type)) {
                        url = albumDetails.getBrief();
                        shareOnClickType = type;
                    } else if ("listening".equals(type) || "listening_mine".equals(type)) {
                        url = albumDetails.getListening_description();
                        shareOnClickType = "listen";
                    }
                    shareBean.setTitle(title);
                    shareBean.setText(url);
                    shareBean.setImageUrl(getCoverUrl(coverUrl, false));
                    shareBean.setTitleUrl(ApiUrls.albumShareUrl + albumId);
                    shareBean.setUrl(ApiUrls.albumShareUrl + albumId);
                    new ShareHelper(this, this, shareBean, albumId, shareOnClickType).showShareDialog();
                } else {
                    ToastUtils.show(getString(R.string.loading_later));
                }
                break;
            case R.id.btn_try_listen_pay:
                // Fee codes are passed as fixed values here, 3 for pay and 2 for VIP, matching the
                // feeType values that decide which of these buttons showDetails shows.
                handlePurchase(albumDetails.getId(), title, albumDetails.getPrice(), 3);
                break;
            case R.id.btn_try_listen_vip:
                handlePurchase(albumDetails.getId(), title, albumDetails.getPrice(), 2);
                break;
            //more dialog
            case R.id.ll_dialog_collect:
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                // Acts on the row recorded in clickedPosition, and sends "book" as the kind.
                albumPresenter.collectItem(adapter.getItem(clickedPosition).getId(), "book");
                break;
            case R.id.ll_dialog_add_listening:
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                // Opens the user's own listening lists in "addListening" mode with this song's id,
                // so the song can be added to one of them.
                Intent intent1 = new Intent(this, ListeningListActivity.class);
                intent1.putExtra("type", "mine");
                intent1.putExtra("what_are_you_doing", "addListening");
                intent1.putExtra("user_id", -1);
                intent1.putExtra("song_id", adapter.getItem(clickedPosition).getId());
                startActivity(intent1);
                break;
            case R.id.ll_dialog_share: {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                ShareBean bean = new ShareBean();
                bean.setTitle(adapter.getItem(clickedPosition).getTitle());
                bean.setText(adapter.getItem(clickedPosition).getAuthor_name());
                // An empty cover falls back to the default cover, and a relative one gets the
                // album image base.
                String imgUrl = adapter.getItem(clickedPosition).getCover_big();
                if (imgUrl == null || "".equals(imgUrl)) {
                    imgUrl = ApiUrls.defaultCoverUrl;
                } else if (!imgUrl.contains("http") && !imgUrl.contains("https")) {
                    imgUrl = ApiUrls.albumImageUrl + imgUrl;
                }
                bean.setImageUrl(imgUrl);
                DetailsBean bean1 = adapter.getItem(clickedPosition);
                // An empty audio path falls back to photoImageUrl. A relative path gets the
                // records base when the song has a non-zero user_id and the main audio base
                // otherwise. For example, path "x.mp3" with user_id 5 becomes recordsAudioUrl +
                // "x.mp3".
                String url = bean1.getUrl();
                if ("".equals(url) || url == null) {
                    url = ApiUrls.photoImageUrl;
                } else if (!url.contains("http") && !url.contains("https")) {
                    if (bean1.getUser_id() != 0) {
                        url = ApiUrls.recordsAudioUrl + bean1.getUrl();
                    } else {
                        url = ApiUrls.audioBaseUrl + bean1.getUrl();
                    }
                }
                bean.setMusicUrl(url);
                bean.setTitleUrl(ApiUrls.songShareUrl + adapter.getItem(clickedPosition).getId());
                bean.setUrl(ApiUrls.songShareUrl + adapter.getItem(clickedPosition).getId());
                new ShareHelper(this, this, bean, adapter.getItem(clickedPosition).getId(), "book").showShareDialog();
                break;
            }
            case R.id.ll_dialog_delete: {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                // The confirm dialog cannot be cancelled, so it closes only through its cancel or
                // confirm text, both handled below in this switch.
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_follow, null);
                TextView tv_title = view1.findViewById(R.id.tv_dialog_title);
                TextView tv_cancel = view1.findViewById(R.id.tv_dialog_cancel);
                TextView tv_determine = view1.findViewById(R.id.tv_dialog_determine);
                tv_title.setText("确定要删除吗？");
                tv_cancel.setOnClickListener(this);
                tv_determine.setOnClickListener(this);
                deleteDialog = DialogUtils.createNonCancelableDialog(this, view1);
                deleteDialog.show();
                break;
            }
            case R.id.tv_cancel:
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                break;
            case R.id.tv_dialog_cancel:
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                break;
            case R.id.tv_dialog_determine:
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                // Removes the row at clickedPosition. After the server confirms, onActionSuccess
                // takes that row out of the adapter.
                presenter.deleteSong(adapter.getItem(clickedPosition).getId(), albumId);
                break;
            default:
                break;
        }
    }

    /**
     * Fee code 2 opens the VIP card screen. Code 3 creates an order and, once it is created, shows
     * the try-listen dialog with its order number and id. Any other code does nothing.
     */
    private void handlePurchase(final int goodsId, final String goodsTitle, final String goodsPrice, int album) {
        if (album == 2) {
            Intent intent = new Intent(this, VIPCardActivity.class);
            startActivity(intent);
        } else if (album == 3) {
            OrderApi.createOrder(this, goodsId, goodsTitle, goodsPrice, 1, "",
                    new ListContract.OrderCallback() {
                        @Override
                        public void onOrderCreated(OrderDetailBean bean) {
                            orderDialog = DialogUtils.showTryListenDialog(AlbumDetailsListActivity.this, -1,
                                    goodsTitle, goodsPrice, bean.getOrder_sn(), bean.getOrder_id());
                            orderDialog.show();
                        }
                    });
        }
    }

    /**
     * The collapsing layout's own title is turned off, and tv_title_toolbar shows the title only
     * once the bar has collapsed past a threshold.
     */
    private void initToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        collapsingToolbarLayout.setTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offset = Math.abs(verticalOffset);
                // The threshold is the scroll range minus 16/57 of it. With a range of 570 that is
                // 570 - 160 = 410: offsets above 410 show the title, offsets below clear it, and
                // exactly 410 leaves it unchanged. The same 16/57 ratio sizes the scrim in
                // loadCover.
                int distance = appBarLayout.getTotalScrollRange() - appBarLayout.getTotalScrollRange() * 16 / 57;
                // Clears the navigation icon on every offset change.
                toolbar.setNavigationIcon(null);
                if (offset < distance) {
                    tv_title_toolbar.setText("");
                } else if (offset > distance) {
                    tv_title_toolbar.setText(title);
                    tv_title_toolbar.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void showDetails(DetailsBean bean) {
        // Details fill every header field, with the type choosing the fields: album title, play
        // count and total, or listening name, play total and song total. The cover base URL is
        // chosen here too.
        onFirstLoadDone();
        albumDetails = bean;
        String play_total = "";
        String total_song = "";
        if ("album".equals(type)) {
            title = bean.getTitle();
            play_total = TextHelper.formatPlayCount(bean.getPlay_count()) + "次";
            total_song = bean.getTotal() + "";
            coverUrl = bean.getBig();
            coverPrefix = ApiUrls.albumImageUrl;
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            title = bean.getListening_name();
            play_total = TextHelper.formatPlayCount(bean.getPlay_total()) + "次";
            total_song = bean.getSong_total() + "";
            coverUrl = bean.getListening_cover();
            coverPrefix = ApiUrls.listeningImageUrl;
        }
        tv_album_title.setText(title);
        tv_play_total.setText(play_total);
        tv_album_total.setText(total_song);
        // Counts are shown as absolute values, so -3 from the server is displayed as 3.
        goodCount = Math.abs(bean.getGood_total());
        tv_album_good.setText(String.valueOf(goodCount));
        tv_album_collect.setText(String.valueOf(Math.abs(bean.getCollection_total())));
        tv_album_evaluate.setText(String.valueOf(Math.abs(bean.getComment_total())));
        // The like state is read only from the locally stored set. When logged out the icon is
        // gray, but isGood keeps its previous value.
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            if (SpStore.containsString(goodKeyPrefix, goodTag)) {
                isGood = true;
                iv_album_good.setImageResource(R.mipmap.good_red_small);
            } else {
                isGood = false;
                iv_album_good.setImageResource(R.mipmap.good_gray_small);
            }
        } else {
            iv_album_good.setImageResource(R.mipmap.good_gray_small);
        }

        if (bean.getIs_collection() == 0) {
            iv_album_collect.setImageResource(R.mipmap.collect_gray_small);
        } else if (bean.getIs_collection() == 1) {
            iv_album_collect.setImageResource(R.mipmap.collect_selected_small);
        }
        iv_share.setEnabled(true);
        // An empty cover loads the default image, a relative one gets coverPrefix, and a value
        // that already contains "http" is used as is.
        if (coverUrl == null || "".equals(coverUrl)) {
            loadCover(R.mipmap.music_default);
        } else if (!coverUrl.contains("http") && !coverUrl.contains("https")) {
            loadCover(coverPrefix + coverUrl);
        } else {
            loadCover(coverUrl);
        }
        playPermission = bean.getPlay_permission();
        feeType = bean.getFee_type();
        // With full permission the try-listen bar is hidden and the list padding removed.
        // Otherwise the bar shows, and feeType picks the VIP button (2) or the pay button with the
        // price (3).
        if (playPermission == 1) {
            ll_try_listen_bottom.setVisibility(View.GONE);
            rv_album_details.setPadding(0, 0, 0, 0);
        } else {
            ll_try_listen_bottom.setVisibility(View.VISIBLE);
            rv_album_details.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_20));
            if (feeType == 2) {
                btn_try_listen_pay.setVisibility(View.GONE);
                btn_try_listen_vip.setVisibility(View.VISIBLE);
            } else if (feeType == 3) {
                btn_try_listen_pay.setVisibility(View.VISIBLE);
                btn_try_listen_vip.setVisibility(View.GONE);
                btn_try_listen_pay.setText("需要支付" + bean.getPrice() + "元购买");
            }
        }
        setButtonsEnabled(true);
        // Every details load, including reloads from events or retry, resets paging and requests
        // page 1 as a fresh, non-paging load.
        pageNo = 1;
        presenter.loadList(type, albumId, pageNo, 1, false);
    }

    @Override
    public void onDetailsLoadFailed() {
        setButtonsEnabled(false);
    }

    /**
     * Used to keep the three header actions off until details are loaded, and again after a
     * details failure.
     */
    private void setButtonsEnabled(boolean flag) {
        ll_album_good.setEnabled(flag);
        ll_album_collect.setEnabled(flag);
        ll_album_evaluate.setEnabled(flag);
    }

    /**
     * Empty covers map to the default cover and absolute ones are kept. Relative ones get the
     * album image base when urlFlag is true, or the type's coverPrefix when it is false. For
     * example, "a.jpg" with urlFlag true becomes albumImageUrl + "a.jpg".
     */
    private String getCoverUrl(String cover, boolean urlFlag) {
        String url;
        if (cover == null || "".equals(cover)) {
            url = ApiUrls.defaultCoverUrl;
        } else if (!cover.contains("http") && !cover.contains("https")) {
            if (urlFlag) {
                url = ApiUrls.albumImageUrl + cover;
            } else {
                url = coverPrefix + cover;
            }
        } else {
            url = cover;
        }
        return url;
    }

    private void loadCover(Object cover) {
        // Loads the plain cover into the round icon, then loads the same source again as a blurred
        // bitmap (radius 25, sampling 4) for the header background.
        AppImageLoader.LoadImage(this, cover, R.mipmap.default_album, R.mipmap.music_default, iv_album_icon);
        Glide.with(App.appContext).asBitmap()
                .load(cover)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 4))
                        .placeholder(R.mipmap.default_album_list)
                        .error(R.mipmap.music_default_bg))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // On failure it starts over with the default music image for both the icon
                        // and the background.
                        loadCover(R.mipmap.music_default);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still deliver the bitmap to the target below.
                        return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean onBitmapReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        drawCollapsingBackground((Bitmap) resource, transition);
                    }

                    // The scrim is the top 16/57 of the blurred cover with bg_album_collapsing
                    // drawn over it, so the collapsed toolbar shows a strip matching the top of
                    // the header. The full blurred bitmap fills the app bar background.
                    public void drawCollapsingBackground(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_album_collapsing, null);
                        // For a blurred bitmap 570 pixels tall the scrim is 570 * 16 / 57 = 160
                        // pixels tall.
                        Bitmap result = Bitmap.createBitmap(resource.getWidth(), resource.getHeight() * 16 / 57, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(result);
                        canvas.drawBitmap(resource, 0, 0, null);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        collapsingToolbarLayout.setContentScrim(new BitmapDrawable(result));
                        iv_bg_appBar.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public void appendList(List<DetailsBean> list, boolean flag) {
        // For albums, each new row takes the album-wide permission before it is shown. When the
        // flag is true the page is appended and the load-more spinner ends; otherwise the list is
        // replaced and load-more is turned back on.
        onFirstLoadDone();
        if ("album".equals(type)) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPlay_permission(playPermission);
            }
        }
        if (flag) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setNewData(list);
        }
        // Pages hold up to 10 rows, so a shorter page means there is nothing more to load. For
        // example, 7 rows ends loading, while exactly 10 leaves load-more active for the next
        // request.
        if (list.size() < 10) {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void showList(List<DetailsBean> list) {
        onFirstLoadDone();
        // This list becomes the play queue source. The header, list and play buttons stay hidden
        // until it arrives.
        songList = (ArrayList<DetailsBean>) list;
        headLayout.setVisibility(View.VISIBLE);
        rv_album_details.setVisibility(View.VISIBLE);
        ll_button.setVisibility(View.VISIBLE);
        // After the queue arrives, a further non-paging list request is made with the current
        // pageNo and -1.
        presenter.loadList(type, albumId, pageNo, -1, false);
    }

    @Override
    public void onShareChanged() {

    }

    @Override
    public void onActionSuccess() {
        // Used after a confirmed delete; it removes the row the user picked from the more dialog,
        // and an emptied list switches to state view 1.
        adapter.remove(clickedPosition);
        if (adapter.getData().size() == 0) {
            CommonUiHelper.createStateView(this, 1, adapter, "");
        }
    }

    @Override
    public void onNoData(int state, boolean flag) {
        onFirstLoadDone();
        // An empty next page just ends load-more and keeps the rows already shown, while an empty
        // first load replaces the list with state view 1.
        if (flag) {
            adapter.loadMoreEnd();
        } else {
            CommonUiHelper.createStateView(this, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean flag) {
        onFirstLoadDone();
        // A failed page request undoes the increment made before it.
        if (flag) {
            adapter.loadMoreFail();
            pageNo--;
        }
        CommonUiHelper.createStateView(this, 2, adapter,
                "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows state view 0 and restarts from page 1, requesting the details and
                // the first page again.
                pageNo = 1;
                CommonUiHelper.createStateView(AlbumDetailsListActivity.this, 0, adapter, "");
                presenter.loadAlbumDetails(type, albumId);
                presenter.loadList(type, albumId, pageNo, 1, false);
            }
        });
    }

    @Override
    public void onGoodChanged(String type, String content) {
        // The parameter type hides the field of the same name; here it is the server's direction,
        // "inc" or "dec". The stored like set, the icon and the local count all follow it, so a
        // count of 5 becomes 6 on "inc".
        if ("inc".equals(type)) {
            isGood = true;
            SpStore.addUniqueString(goodKeyPrefix, goodTag);
            iv_album_good.setImageResource(R.mipmap.good_red_small);
            goodCount++;
        } else if ("dec".equals(type)) {
            isGood = false;
            SpStore.removeString(goodKeyPrefix, goodTag);
            iv_album_good.setImageResource(R.mipmap.good_gray_small);
            goodCount--;
        }
        tv_album_good.setText(String.valueOf(goodCount));
    }

    @Override
    public void onCollectChanged(String type, String where) {
        // Only "public" results touch the header. The new count is worked out from the text on
        // screen, with an empty text read as 0. For example, "3" with "dec" becomes 2, and with
        // "inc" becomes 4.
        if ("public".equals(where)) {
            String s_collections = "";
            if ("".equals(tv_album_collect.getText().toString())) {
                s_collections = "0";
            } else {
                s_collections = tv_album_collect.getText().toString();
            }
            int collectNum = 0;
            if ("inc".equals(type)) {
                collected = true;
                ToastUtils.show(getString(R.string.collect_success));
                iv_album_collect.setImageResource(R.mipmap.collect_selected_small);
                collectNum = Math.abs(Integer.parseInt(s_collections)) + 1;
            } else if ("dec".equals(type)) {
                collected = false;
                ToastUtils.show(getString(R.string.collect_cancel));
                iv_album_collect.setImageResource(R.mipmap.collect_gray_small);
                collectNum = Math.abs(Integer.parseInt(s_collections)) - 1;
            }
            tv_album_collect.setText(String.valueOf(collectNum));
        }
    }

    private void onFirstLoadDone() {
        // Any first callback, whether details, list, no-data or failure, posts a sticky ReadyFlag,
        // and only once per activity.
        if (firstLoad) {
            firstLoad = false;
            EventBus.getDefault().postSticky(new ReadyFlag(true));
        }
    }

    //好像此处的作用是收到别处的通知，然后重新加载此处的数据
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBus(ActiveFlag event) {
        // As a sticky subscriber it also gets the last ActiveFlag posted before it registered.
        // Reloading the details also reloads page 1 through showDetails.
        if (event.isActive()) {
            presenter.loadAlbumDetails(type, albumId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventVipPay(Result event) {
        Log.i("zhifu", "AlbumDetailsListActivity的接受的通知");
        // A successful payment shows state view 0 and reloads the details, which updates
        // permissions and then the list.
        if (event.isSuccess()) {
            CommonUiHelper.createStateView(this, 0, adapter, "");
            presenter.loadAlbumDetails(type, albumId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed as the activity is destroyed.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        // Reports the final collect state, titled "album" for albums and "listener" for both
        // listening types.
        SettingsModel model = new SettingsModel();
        model.setEnabled(collected);
        if ("album".equals(type)) {
            model.setTitle("album");
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            model.setTitle("listener");
        }
        EventBus.getDefault().post(model);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // In debug builds, or when MainActivity has exited, MainActivity is opened on tab 0 before
        // this screen finishes. The back arrow and the system back both come here.
        if (App.isDebug || MainActivity.isExited) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tab", 0);
            startActivity(intent);
        }
        App.finishActivity(this);
    }

}
