/*
 * Side menu screen: a header image, the app name with its version, a list of menu entries from
 * DynamicLayoutLoader, and setting and add-box items. Menu, setting and add-box clicks go to an
 * OnSidebarFragmentListener found on the parent fragment, else on the activity. Ten quick taps on
 * the icon turn developer mode off, or offer to turn it on. While it is on, tapping the version
 * label fetches the ODM list on an io thread and stores the chosen entry through
 * DynamicLayoutManager. The tap counter is shared with a delayed reset runnable; onDestroy removes
 * that runnable and unsubscribes the request.
 */
package com.garlanix.music.inland.main;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.AbsFragment;
import com.garlanix.music.common.helper.DevelopModelManager;
import com.garlanix.music.common.model.GetODMListResult;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutText;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.provider.DynamicLayoutLoader;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.widget.DynamicTextView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SidebarFragment extends AbsFragment {
    private static final int LOADER_ID_SIDEBAR_LAYOUT = SidebarFragment.class.hashCode();

    @BindView(R.id.menu_recycler_view)
    RecyclerView mMenuRecyclerView;
    @BindView(R.id.app_version_text_view)
    TextView mAppVersionTextView;
    @BindView(R.id.develop_text_view)
    View mDevelopTextView;
    @BindView(R.id.add_box_text_view)
    TextView mAddBoxTextView;
    @BindView(R.id.sidebar_top_bg_imageview)
    ImageView mSidebarTopImageView;
    /**
     * Taps on the icon since the last pause; set back to 0 by mCleaIconClickTask or on reaching
     * 10.
     */
    private int mIconClickCount = 0;
    private MenuAdapter mMenuAdapter;
    private DevelopModelManager mDevelopModelManager;
    private OnSidebarFragmentListener mListener;
    /**
     * Holds only the latest ODM list request; each new tap on the version label replaces it.
     */
    private Subscription mOdmListSubscription;

    private Runnable mCleaIconClickTask = () -> mIconClickCount = 0;
    /**
     * Main-looper handler, so the delayed reset runs on the same thread as the click handlers and
     * needs no locking.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static SidebarFragment newInstance() {
        return new SidebarFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDevelopModelManager = DevelopModelManager.getInstance(context);
        Fragment parentFragment = getParentFragment();
        // The parent fragment is checked first, so a nesting fragment receives the callbacks even
        // when the activity also implements the interface.
        if (parentFragment != null && parentFragment instanceof OnSidebarFragmentListener) {
            mListener = (OnSidebarFragmentListener) parentFragment;
        } else if (context instanceof OnSidebarFragmentListener) {
            mListener = (OnSidebarFragmentListener) context;
        } else {
            throw new RuntimeException("Parent Fragment or Activity must implements OnSidebarFragmentListener!!!!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sidebar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The app name comes from a theme attribute, so the label follows the current theme.
        String appName =ThemeHelper.getString(getActivity(),R.attr.app_name_reference);
        mAppVersionTextView.setText(appName + " V1.005");
        if("com.evlador.music".equals("com.evlador.music")){
            String addBoxStr =ThemeHelper.getString(getActivity(),R.attr.app_add_box_reference);
            mAddBoxTextView.setText(addBoxStr);
            mSidebarTopImageView.setImageResource(R.drawable.side_bar_top_kmzd);
            mAppVersionTextView.setTextColor(getResources().getColor(R.color.black));
        }else {
            mSidebarTopImageView.setImageResource(R.drawable.bg_sidebar_top);
        }
        mMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMenuRecyclerView.setHasFixedSize(true);
        mMenuAdapter = new MenuAdapter(getContext());
        mMenuRecyclerView.setAdapter(mMenuAdapter);
        // Matches the developer-mode flag each time the view is created; icon taps keep it in step
        // afterwards.
        mDevelopTextView.setVisibility(mDevelopModelManager.isDevelopMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(LOADER_ID_SIDEBAR_LAYOUT, null, new LoaderManager.LoaderCallbacks<List<LayoutInfo>>() {
            @Override
            public Loader<List<LayoutInfo>> onCreateLoader(int id, Bundle args) {
                return new DynamicLayoutLoader(getContext(), LayoutType.Sidebar);
            }

            @Override
            public void onLoadFinished(Loader<List<LayoutInfo>> loader, List<LayoutInfo> data) {
                // Unlike the mine screen, the result goes to the adapter unchecked, null or empty
                // included.
                mMenuAdapter.setDataList(data);
            }

            @Override
            public void onLoaderReset(Loader<List<LayoutInfo>> loader) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending counter reset and stops an in-flight ODM request so neither runs after
        // the fragment is destroyed.
        mMainHandler.removeCallbacks(mCleaIconClickTask);
        if (mOdmListSubscription != null) {
            mOdmListSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.setting_view)
    public void onSettingClick(View v) {
        // The listener is null after onDetach, so clicks arriving later are ignored.
        if (mListener != null) {
            mListener.onSidebarSettingClick();
        }
    }
    @OnClick(R.id.add_box_view)
    public void onAddBoxClick(View v){
        if (mListener != null) {
            mListener.onSidebarAddBoxClick();
        }
    }

    @OnClick(R.id.app_version_text_view)
    public void onAppVersionClick(View v) {
        if (mDevelopModelManager.isDevelopMode()) {
            // Each ODM entry becomes a line "name->odm", e.g. name "Alpha" and odm "A1" give
            // "Alpha->A1", and the whole list is collected before the dialog opens. Because
            // doOnSubscribe sits below subscribeOn, the loading dialog is shown on the clicking
            // thread, not on the io thread.
            mOdmListSubscription = ApiServiceFactory.getInstance(getContext())
                    .getRxApiService().getOdmList()
                    .lift(OperatorCheckResult.instance())
                    .map(GetODMListResult::getOdmInfoList)
                    .flatMap(Observable::from)
                    .map(odmInfo -> odmInfo.getName() + "->" + odmInfo.getOdm())
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoadingDialog)
                    .subscribe(odmList -> {
                        // The loading dialog is closed on success and on error alike; an empty
                        // list opens a dialog with no items.
                        dismissLoadingDialog();
                        CharSequence[] array = odmList.toArray(new CharSequence[odmList.size()]);
                        new AlertDialog.Builder(getContext())
                                .setItems(array, (dialog1, which) -> {
                                    // Picking "Alpha->A1" stores "A1" as the developer ODM.
                                    String text = array[which].toString();
                                    // The ODM is taken after the last '>', so a name that
                                    // itself contains '>' is skipped whole.
                                    String odm = text.substring(text.lastIndexOf(">") + 1);
                                    DynamicLayoutManager.getInstance(getContext()).setDevelopODM(odm);
                                })
                                .show();
                    }, throwable -> {
                        // Any error in the chain ends here: the loading dialog closes and a short
                        // failure toast is shown.
                        dismissLoadingDialog();
                        ToastUtils.show(getContext(), "获取失败！");
                    });
        }
    }

    @OnClick(R.id.icon_view)
    public void onIconViewClick(View v) {
        // Each tap cancels the pending reset, so the count only survives while taps come less than
        // 900 ms apart; e.g. ten taps 500 ms apart toggle the mode, while a one-second pause sets
        // the count back to 0.
        mIconClickCount++;
        mMainHandler.removeCallbacks(mCleaIconClickTask);
        if (mIconClickCount >= 10) {
            // Reset before acting, so the next toggle again needs ten taps.
            mIconClickCount = 0;
            // Leaving developer mode takes effect at once; entering it needs confirmation in a
            // dialog that back or an outside touch cannot cancel.
            if (mDevelopModelManager.isDevelopMode()) {
                mDevelopModelManager.setDevelopMode(false);
                mDevelopTextView.setVisibility(View.GONE);
            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle("注意")
                        .setCancelable(false)
                        .setMessage("App进入开发模式可能会影响您的正常使用!" +
                                "退出开发者模式请再次点击10次!")
                        .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                        .setPositiveButton("进入开发模式", (dialog1, which) -> {
                            mDevelopModelManager.setDevelopMode(true);
                            mDevelopTextView.setVisibility(View.VISIBLE);
                            dialog1.dismiss();
                        })
                        .show();
            }
        } else {
            // Below ten taps, the reset is scheduled; another tap within 900 ms cancels it again.
            mMainHandler.postDelayed(mCleaIconClickTask, 900);
        }

    }

    /**
     * Called by the menu rows to forward the tapped entry to the listener.
     */
    public void onItemClick(LayoutInfo layoutInfo){
        if (mListener != null) {
            mListener.onSidebarMenuItemClick(layoutInfo);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Each row shows the entry's title, styled by its LayoutText, and an optional icon.
     */
    class MenuAdapter extends BaseRecyclerAdapter<LayoutInfo, MenuAdapter.ItemHolder> {

        public MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(getLayoutInflater().inflate(R.layout.item_sidebar_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            LayoutInfo layoutInfo = getData(position);
            LayoutText title = layoutInfo.getLayoutTitle();
            Uri iconUri = title.getIconUri();
            // Visibility is set in both branches because holders are recycled: a row without an
            // icon must not show the icon of an earlier row, and a row with one must be made
            // visible again.
            if (iconUri == null){
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageURI(title.getIconUri());
            }
            holder.titleTextView.setupStyleAndText(title);
            // Set on every bind so the click carries the entry now at this position, not the one
            // bound before recycling.
            holder.itemView.setOnClickListener(view -> onItemClick(layoutInfo));
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title_text_view)
            DynamicTextView titleTextView;
            @BindView(R.id.icon_view)
            SimpleDraweeView iconView;
            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Implemented by the parent fragment or the activity; onAttach throws if neither does.
     */
    public interface OnSidebarFragmentListener {
        void onSidebarMenuItemClick(LayoutInfo layoutInfo);
        void onSidebarSettingClick();
        void onSidebarAddBoxClick();
    }
}
