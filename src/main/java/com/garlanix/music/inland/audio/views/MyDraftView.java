/*
 * A load is reported first by its start, then either by the drafts together with the direction
 * they were loaded for, or by an error code and message. A delete is reported by the removed draft
 * or by an error.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/** The drafts screen: loading the saved recordings and deleting one. */
public interface MyDraftView extends MvpView {
    void onLoadStart();

    void onLoadSuccess(List<DraftModel> draftModels, RefreshDirection direction);

    void onLoadFail(int errorCode, String message);

    void onDeleteSuccss(DraftModel draftModel);

    void onDeleteFail(int errorCode, String message);
}
