/*
 * Loads an item's comments one page at a time and posts new comments through RxApiService. The
 * page counter mPage is shared across calls and changes only when a page passes
 * OperatorCheckResult, so a failed load makes the next Old request ask for the same page again.
 * Posting first gets the account token and then sends the comment with it.
 */
package com.garlanix.music.inland.album;

import android.content.Context;

import com.garlanix.music.common.model.CommentInfo;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

import rx.Observable;

/** The comments on an album, a page at a time, and posting one as the signed-in user. */
public class CommentProvider {
    private static final int PAGE_SIZE = 20;
    private final Context mContext;
    private final ItemDataInfo mItem;
    private final RxApiService mApiService;
    /**
     * The last page loaded. It starts at 0, so an Old load before any New asks for page 1.
     */
    private int mPage;

    public CommentProvider(Context context, ItemDataInfo item) {
        mContext = context.getApplicationContext();
        mItem = item;
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();
    }

    /** New: the first page, Old: the next one; runs when subscribed. */
    public Observable<List<CommentInfo>> getCommentList(RefreshDirection direction) {
        // e.g. after pages 1 and 2 have loaded, Old asks for page 3, while New asks for page 1 and
        // sets mPage back to 1 once that page arrives.
        int page = direction == RefreshDirection.New ? 1 : mPage + 1;
        return mApiService.getCommentList(mItem.getId(), page, PAGE_SIZE)
                .lift(OperatorCheckResult.<HameNativeResponse<List<CommentInfo>>>instance())
                .doOnNext(response -> mPage = page)
                .map(HameNativeResponse::getData);
    }

    public void submitComment(String content, CommonCallback<RestfulResult<DefaultCode>> callback) {
        // The add call waits for the token observable, so no comment is sent if getting the token
        // fails.
        CommonCallbackHelper.handler(mContext, LTAccountManager.getManager(mContext).getTokenObservable()
                .flatMap(token -> mApiService.addComment(token, mItem.getId(), content))
                .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance()), callback);
    }
}
