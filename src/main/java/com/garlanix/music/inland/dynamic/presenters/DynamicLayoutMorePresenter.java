/*
 * startLoadLayout picks the page and fetches it with the user's token, or with an empty key when
 * signed out. It then reports start, items or failure to the attached view. mPage and mNoMore
 * change only when a reply arrives. init must be called first, because the request reads the
 * section's key.
 */
package com.garlanix.music.inland.dynamic.presenters;

import android.content.Context;

import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.account.LTAccountManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the items of a laid-out section page by page (New: the first page, Old: the next one, while
 * the last page was full); one load at a time.
 */
public class DynamicLayoutMorePresenter extends AbsMvpPresenter<DynamicLayoutMoreView> {
    private static final int PAGE_SIZE = 20;
    private LayoutInfo mLayoutInfo;
    private int mPage;
    private boolean mLoading;
    private boolean mNoMore;

    public DynamicLayoutMorePresenter(Context context) {
        super(context);
    }

    public void init(LayoutInfo layoutInfo) {
        mLayoutInfo = layoutInfo;
    }

    public void startLoadLayout(RefreshDirection direction) {
        // && binds tighter than ||, so any call is dropped while a load runs, and Old is also
        // dropped after a short page. Otherwise New always goes through.
        if (mLoading || direction == RefreshDirection.Old && mNoMore) {
            return;
        }
        // E.g. after page 3 has loaded, Old asks for page 4. A failed load leaves mPage alone, so
        // the next Old retries the same page.
        int page = direction == RefreshDirection.New ? 1 : mPage + 1;
        mLoading = true;
        LTAccountManager account = LTAccountManager.getManager(getContext());
        Observable<String> token = account.isLogin() ? account.getTokenObservable() : Observable.just("");
        token.flatMap(key -> ApiServiceFactory.getInstance(getContext()).getRxApiService()
                .getLayoutMore(key, mLayoutInfo.getLayoutKey().name(), page, PAGE_SIZE))
                .lift(OperatorCheckResult.<HameNativeResponse<List<MusicMenuData>>>instance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The view may detach before the request starts or replies, so every callback
                    // checks for it first.
                    if (getView() != null) {
                        getView().onLoadingStart(page);
                    }
                })
                .subscribe(response -> {
                    mLoading = false;
                    mPage = page;
                    List<DynamicData> dataList = response.getData() == null ? new ArrayList<>() : new ArrayList<>(response.getData());
                    // With 20 per page, a reply of 20 items keeps paging open. A reply of 7, or a
                    // missing list read as empty, ends it.
                    mNoMore = dataList.size() < PAGE_SIZE;
                    if (getView() != null) {
                        getView().onLoadingSuccess(page, dataList);
                    }
                }, throwable -> {
                    // The flag is cleared on failure too, so a later call can retry.
                    mLoading = false;
                    if (getView() != null) {
                        RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        getView().onLoadingFailed(page, result.getResultCodeInt(), getContext().getString(result.getResultMessageRes()));
                    }
                });
    }
}
