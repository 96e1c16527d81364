/*
 * onViewCreated looks up its views by id, sets up a divided vertical list backed by TypeAdapter
 * and starts one request for the styles. A reply hides the progress bar and fills the adapter; a
 * failure hides it and shows a load-failure text. The subscription is kept so onDestroyView can
 * cancel it. Tapping a row hands that row's style id to a new SelectMusicItemFragment through
 * showFragment.
 */
package com.garlanix.music.inland.audio;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.model.LrcTypeInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The first screen of choosing background music: its styles, loaded once; a tap lists the music of
 * that style. Back leaves the choosing.
 */
public class SelectMusicTypeFragment extends ContainerChildFragment implements InterceptBackPressed {
    /**
     * Set in onViewCreated and cancelled in onDestroyView, so a reply that arrives after the view
     * is gone no longer touches its progress bar, error text or adapter.
     */
    private Subscription mSubscription;

    public static SelectMusicTypeFragment newInstance() {
        return new SelectMusicTypeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_music_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off, so the styles load only once each time the view is
        // created.
        view.findViewById(R.id.refresh_layout).setEnabled(false);
        TextView errorView = (TextView) view.findViewById(R.id.error_view);
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress_bar);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        TypeAdapter adapter = new TypeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        progressBar.show();
        // The request runs on an I/O thread and its handlers run on the main thread, since both of
        // them change views.
        mSubscription = ApiServiceFactory.getInstance(getContext()).getKmzdApiService().getKmzdMusicTypeList()
                .lift(OperatorCheckResult.<HameNativeResponse<List<LrcTypeInfo>>>instance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    progressBar.hide();
                    adapter.setDataList(response.getData());
                }, throwable -> {
                    progressBar.hide();
                    // On failure the adapter never gets data, so the list stays empty and only the
                    // error text is set.
                    errorView.setText(R.string.load_fail);
                });
    }

    @Override
    public void onDestroyView() {
        mSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

    private class TypeAdapter extends BaseRecyclerAdapter<LrcTypeInfo, RecyclerView.ViewHolder> {
        TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_lrc_type, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LrcTypeInfo type = getData(position);
            ((TextView) holder.itemView.findViewById(R.id.lrc_name_tv)).setText(type.getName());
            // The listener captures the item bound at this position, so a recycled row opens the
            // style it currently shows.
            holder.itemView.setOnClickListener(v -> showFragment(SelectMusicItemFragment.newInstance(type.getType_id())));
        }
    }
}
