/*
 * The callbacks by which a password change tells its screen it started, succeeded, or failed with
 * a code and message.
 */
package com.garlanix.music.inland.account.views;

import com.garlanix.music.common.mvp.MvpView;

public interface ModifyAccountPasswordView extends MvpView {
    void onModifyAccountPasswordStart();

    void onModifyAccountPasswordSuccess();

    void onModifyAccountPasswordFailed(int code, String errorMessage);
}
