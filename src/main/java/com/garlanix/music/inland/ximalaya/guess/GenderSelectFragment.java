/*
 * Shows a gender choice screen and forwards the user's pick to its host. onAttach stores the host
 * as an OnGenderSelectFragmentListener and onDetach clears it. Binding in onViewCreated routes
 * three clicks to onMaleSelected, onFemaleSelected and onSkipSelected. Each of these calls
 * straight into that listener, either with a fixed label or as a skip signal.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;

public class GenderSelectFragment extends Fragment {
    /**
     * Host callback, non-null only between onAttach and onDetach, so the click handlers assume the
     * fragment is attached.
     */
    private OnGenderSelectFragmentListener mListener;
    @BindView(R.id.tips_text_view)
    TextView mTipsTextView;

    public GenderSelectFragment() {
    }

    /**
     * Takes no arguments, so nothing needs restoring from a Bundle when the system recreates the
     * fragment.
     */
    public static GenderSelectFragment newInstance() {
        GenderSelectFragment fragment = new GenderSelectFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gender_select, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding assigns mTipsTextView, so it must run before the text is set on the next line.
        ButterKnife.bind(this, view);
        // Html.fromHtml renders the markup in the string resource as styled text instead of
        // showing the tags literally.
        mTipsTextView.setText(Html.fromHtml(getString(R.string.xiaoxigengdong)));
    }

    @OnClick(R.id.male_text_view)
    public void onMaleSelected(View v) {
        mListener.onGenderSelected("帅哥");
    }

    @OnClick(R.id.female_text_view)
    public void onFemaleSelected(View v) {
        mListener.onGenderSelected("美女");
    }

    @OnClick(R.id.skip)
    public void onSkipSelected() {
        mListener.onSkipSelected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement the callback, rather than on the
        // first click.
        if (context instanceof OnGenderSelectFragmentListener) {
            mListener = (OnGenderSelectFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnGenderSelectFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnGenderSelectFragmentListener {
        void onGenderSelected(String gender);

        void onSkipSelected();
    }
}
