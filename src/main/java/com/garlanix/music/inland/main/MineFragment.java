/*
 * Builds the "mine" tab: a header with the signed-in user's name, avatar and background image, and
 * a list of dynamic layout sections. The list is first filled from DefaultDataProvider in
 * onViewCreated. It is then replaced when the loader started in onActivityCreated delivers a
 * non-empty result, and that result is also scanned for an LYGD section whose first entry is
 * stored in MyProductionInfoTemp. The header is refreshed from LTAccountManager on every onStart,
 * and the host activity's DynamicLayoutListener is handed to the adapter for item events.
 */
package com.garlanix.music.inland.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.garlanix.music.R;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.provider.DefaultDataProvider;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.UserDetailActivity;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;
import com.garlanix.music.inland.audio.provider.MyProductionInfoTemp;
import com.garlanix.music.provider.DynamicLayoutLoader;

import java.util.List;

public class MineFragment extends Fragment {
    /**
     * Loader id taken from the class object's hash code; initLoader looks an existing loader up by
     * it, so it only needs to stay the same while the process lives.
     */
    private static final int LOADER_ID_MINE_LAYOUT = MineFragment.class.hashCode();
    @BindView(R.id.recycler_view)
    RecyclerView mDynamicRecyclerView;
    @BindView(R.id.user_name_text_view)
    TextView mUserNameTextView;
    @BindView(R.id.header_image_view)
    SimpleDraweeView mHeaderImageView;
    @BindView(R.id.background_image_view)
    SimpleDraweeView mBackgroundImageView;
    @BindView(R.id.mine_tip_textivew)
    TextView mTipTextView;

    private DynamicLayoutAdapter mMineAdapter;
    private DynamicLayoutAdapter.DynamicLayoutListener mDynamicLayoutListener;
    private DefaultDataProvider mDefaultDataProvider;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time because onViewCreated passes this listener to the adapter; the
        // exception carries no message.
        if (!(context instanceof DynamicLayoutAdapter.DynamicLayoutListener)) {
            throw new RuntimeException();
        }
        mDynamicLayoutListener = (DynamicLayoutAdapter.DynamicLayoutListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the default layout is ready as soon as the view exists, before the
        // loader has returned anything.
        mDefaultDataProvider = new DefaultDataProvider(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mDynamicRecyclerView.setFocusable(false);
        mMineAdapter = new DynamicLayoutAdapter(getContext());
        mMineAdapter.setDynamicItemListener(mDynamicLayoutListener);
        mDynamicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list's size may change with its contents, since the default layout is later swapped
        // for the loaded one.
        mDynamicRecyclerView.setHasFixedSize(false);
        mDynamicRecyclerView.setAdapter(mMineAdapter);
        // Shows the built-in layout at once, so the screen has content while the loader runs and
        // stays filled if it returns nothing.
        mMineAdapter.setDataList(mDefaultDataProvider.getDefaultMineLayoutInfo());

        // Only this app type gets its own tip text; for any other type the text from the layout
        // file stays.
        if(AppType.isKongMengZhiDao(getContext())){
            mTipTextView.setText(R.string.mine_fragment_tip_kmzd);
        }
    }

    /**
     * Runs from onStart, so the header picks up login or profile changes each time the fragment
     * starts, for example on return from UserDetailActivity.
     */
    private void initDate() {
        LTAccountManager accountManager = LTAccountManager.getManager(getContext());
        UserInfo userInfo = accountManager.getUserInfo();
        // Both the login flag and a non-null UserInfo are needed; if either fails, the views keep
        // whatever they already show.
        if (!accountManager.isLogin() || userInfo == null) {
            //如果未登录， 保持缺省的界面显示
            return;
        }
        String accountName = accountManager.getAccountName();
        String nickName = userInfo.getNickname();
        // A non-empty nickname wins; with a null or empty nickname the account name is shown, e.g.
        // nickname null and account "user01" gives "user01".
        mUserNameTextView.setText(TextUtils.isEmpty(nickName) ? accountName : nickName);
        // Images are decoded at bounded sizes, 128x128 for the avatar and 256x256 for the
        // background, instead of at the source size.
        ImageViewUtils.showImage(mHeaderImageView, userInfo.getHeadPicUrl(), new ResizeOptions(128, 128));
        ImageViewUtils.showImage(mBackgroundImageView, userInfo.getBackgroundPicUrl(), new ResizeOptions(256, 256));
    }

    public void getLayoutData() {
        // If a loader with this id already exists, initLoader reuses it and redelivers its last
        // result instead of starting a new load.
        getLoaderManager().initLoader(LOADER_ID_MINE_LAYOUT, null, new LoaderManager.LoaderCallbacks<List<LayoutInfo>>() {
            @Override
            public Loader<List<LayoutInfo>> onCreateLoader(int id, Bundle args) {
                return new DynamicLayoutLoader(getContext(), LayoutType.Mine);
            }

            @Override
            public void onLoadFinished(Loader<List<LayoutInfo>> loader, List<LayoutInfo> data) {
                // A null or empty result keeps the default layout and skips the LYGD scan, so
                // MyProductionInfoTemp keeps its previous value.
                if(data == null || data.isEmpty()) {
                    return;
                }
                mMineAdapter.setDataList(data);
                getMyProductionInfo(data);
            }

            @Override
            public void onLoaderReset(Loader<List<LayoutInfo>> loader) {
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, which matters because onLoadFinished uses mMineAdapter created
        // there.
        getLayoutData();
    }

    @Override
    public void onStart() {
        super.onStart();
        initDate();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mDynamicLayoutListener = null;
    }

    @OnClick(R.id.top_layout)
    public void onTopLayoutClick(View v) {
        UserDetailActivity.launch(getContext());
    }

    /**
     * Walks every section; for each LYGD section with at least one menu entry it copies the first
     * entry's cover URL, id, title and subtitle into a new HameAlbumInfo and stores it in the
     * MyProductionInfoTemp singleton. When several sections match, the last one processed is what
     * stays stored.
     */
    private void getMyProductionInfo(List<LayoutInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            LayoutInfo layoutInfo = data.get(i);
            if (layoutInfo.getLayoutKey() == LayoutKey.LYGD) {
                if (layoutInfo.getMusicMenuDataList() != null
                        && layoutInfo.getMusicMenuDataList().size() > 0) {
                    MusicMenuData musicMenuData = layoutInfo.getMusicMenuDataList().get(0);
                    String url = musicMenuData.getPicUrl();
                    String id = musicMenuData.getId();
                    HameAlbumInfo lygd = new HameAlbumInfo();
                    lygd.setCoverUrl(url);
                    lygd.setId(id);
                    lygd.setTitle(musicMenuData.getTitle());
                    lygd.setSubTitle(musicMenuData.getSubTitle());
                    MyProductionInfoTemp.getInstance().setHameAlbumInfo(lygd);
                }
            }
        }
    }
}
