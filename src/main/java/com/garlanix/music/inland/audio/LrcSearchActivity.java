/*
 * Lets the user search lyrics and pick one, then returns the pick to the calling activity. Each
 * change to the search text is stored in key and sent to the presenter as a fresh search
 * (RefreshDirection.New). Scrolling down near the end of the list asks for the next page
 * (RefreshDirection.Old) with the same key. The presenter reports back through onSearchSuccess,
 * which replaces the adapter list for New and appends for Old. Tapping a row reads the LrcItemInfo
 * stored as that row's view tag and finishes with RESULT_OK, carrying the item under the extra
 * "lrcInfo".
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.inland.audio.listener.OnItemClickListener;
import com.garlanix.music.inland.audio.presenters.LrcSearchPresenter;
import com.garlanix.music.inland.audio.views.LrcSearchView;

import java.util.List;

public class LrcSearchActivity extends AbsMvpActivity<LrcSearchView, LrcSearchPresenter> implements LrcSearchView,OnItemClickListener{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    private LrcItemAdapter mAdapter;
    /**
     * Last query typed, reused by the scroll listener so that later pages continue the same
     * search; it stays null until the first text change.
     */
    private String key;

    @OnClick(R.id.cancel_btn)
    public void clickCancelBtn(){
        onBackPressed();
    }

    /**
     * Starts this screen for a result, so the caller receives the chosen item in onActivityResult
     * with the given request code.
     */
    public static void launchforResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity,LrcSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lrc_search);
        // Binding must come right after setContentView, because every line below uses the bound
        // views.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter = new LrcItemAdapter(this);
        // Row taps from the adapter are routed back to this activity's onItemClick.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();

                //lastVisibleItem >= totalItemCount - 3 表示剩下3个item自动加载
                // dy>0 表示向下滑动
                if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
                    // Example: with 20 items loaded, a downward scroll whose last visible position
                    // is 17 or more (17 >= 20 - 3) requests the next page. Upward or zero scrolls
                    // (dy <= 0) never request one. The check runs on every scroll callback that
                    // meets it.
                    getPresenter().startSearchLrc(key,RefreshDirection.Old);
                }
            }
        });
        // Shows the search field expanded and ready for typing, not collapsed to an icon.
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling, since
                // searching already follows text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                    // Every keystroke starts a new search and becomes the key used for paging.
                    key = s;
                    getPresenter().startSearchLrc(key,RefreshDirection.New);
                return false;
            }
        });
    }

    @Override
    protected LrcSearchPresenter onCreatePresenter(Context context) {
        return new LrcSearchPresenter(context);
    }

    @Override
    protected LrcSearchView onCreateMvpView() {
        return this;
    }

    @Override
    public void onSearchStart() {

    }

    @Override
    public void onSearchSuccess(List<LrcItemInfo> lrcInfos, RefreshDirection refreshDirection) {
        // New replaces the list for a fresh query, and any other direction appends a further page.
        if(refreshDirection == RefreshDirection.New){
            mAdapter.setDataList(lrcInfos);
        }else {
            mAdapter.addDataList(lrcInfos);
        }
    }

    @Override
    public void onSearchFail(int errorCode, String message) {

    }

    @Override
    public void onItemClick(View view, int positon) {
        // The item comes from the tag set in onBindViewHolder, not from the position argument.
        LrcItemInfo info = (LrcItemInfo) view.getTag();

        Intent intent = new Intent();
        // The caller reads the picked item under this key; putExtra with it requires LrcItemInfo
        // to be Parcelable or Serializable.
        intent.putExtra("lrcInfo",info);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Shows each search hit as a title line and body text, and stores the LrcItemInfo on the row
     * view for the click handler.
     */
    private class LrcItemAdapter extends BaseRecyclerAdapter<LrcItemInfo,LrcItemViewHolder>{
        OnItemClickListener onItemClickListener;
        public LrcItemAdapter(Context context) {
            super(context);
        }

        @Override
        public LrcItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_kmzd_lrc,parent,false);
            return new LrcItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LrcItemViewHolder holder, final int position) {

            LrcItemInfo musicInfo = getData(position);
            // Example: a title "A" with name "B" displays as "A(B)".
            holder.titleTv.setText(musicInfo.getTitle() + "("+musicInfo.getName()+")");
            holder.contentTv.setText(musicInfo.getBody());
            holder.itemView.setTag(musicInfo);
            holder.itemView.setOnClickListener(v -> {
                // There is no null check here, so setOnItemClickListener must be called before
                // rows are bound, as onCreate does.
                onItemClickListener.onItemClick(v,position);
            });
        }

        public void setOnItemClickListener(OnItemClickListener l){
            onItemClickListener = l;
        }
    }

    /**
     * Holds the two text views of an item_kmzd_lrc row so that binding does not look them up
     * again.
     */
    private class LrcItemViewHolder extends RecyclerView.ViewHolder{

        TextView titleTv;
        TextView contentTv;
        public LrcItemViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }

}
