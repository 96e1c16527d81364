package com.garlanix.music.common.controller.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;

/**
 * Base fragment: title and back button on the fragment's own toolbar (set with setToolbar; back
 * goes to the activity's back handling) and a loading dialog.
 */
public class AbsFragment extends Fragment {
    private Toolbar mToolbar;
    private ProgressDialog mLoadingDialog;

    protected void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
    }

    protected void setTitle(int resId) {
        mToolbar.setTitle(resId);
    }

    protected void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    protected void setTitleColor(int colorRes) {
        mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    protected void showBackButton(boolean show) {
        DrawerArrowDrawable arrow = new DrawerArrowDrawable(mToolbar.getContext());
        arrow.setProgress(1f);
        setNavigation(show, arrow);
    }

    protected void showBackButton(boolean show, int iconRes) {
        setNavigation(show, ContextCompat.getDrawable(getContext(), iconRes));
    }

    private void setNavigation(boolean show, android.graphics.drawable.Drawable icon) {
        mToolbar.setNavigationIcon(show ? icon : null);
        mToolbar.setNavigationOnClickListener(show ? v -> getActivity().onBackPressed() : null);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        mLoadingDialog = null;
        super.onDestroyView();
    }
}
