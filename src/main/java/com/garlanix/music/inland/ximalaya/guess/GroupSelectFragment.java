/*
 * Shows a group choice screen with four options and reports the chosen label to the host. onAttach
 * requires the host to implement OnGroupSelectFragmentListener. onViewCreated binds the layout and
 * sets the styled tips text. Every option click lands in onWorkSelected, which maps the clicked
 * view's id to a fixed label string and passes it to onGroupSelect.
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

public class GroupSelectFragment extends Fragment {

    /**
     * Assigned in onAttach from the host context and read by onWorkSelected on every option click.
     */
    private OnGroupSelectFragmentListener mListener;
    @BindView(R.id.tips_text_view)
    TextView mTipsTextView;

    public GroupSelectFragment() {
    }

    public static GroupSelectFragment newInstance() {
        GroupSelectFragment fragment = new GroupSelectFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_select, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding assigns mTipsTextView, so it must come before the setText call below.
        ButterKnife.bind(this, view);
        mTipsTextView.setText(Html.fromHtml(getString(R.string.xiaoxigentie)));
    }

    /**
     * One handler serves all four option views, and the id of the clicked view picks the label.
     * For example, a click on retire_text_view reaches the second case and passes that case's
     * label to onGroupSelect.
     */
    @OnClick({R.id.career_text_view, R.id.retire_text_view,
            R.id.student_text_view, R.id.child_text_view})
    public void onWorkSelected(View v) {
        switch (v.getId()) {
            case R.id.career_text_view:
                mListener.onGroupSelect("上班族");
                break;
            case R.id.retire_text_view:
                mListener.onGroupSelect("退休啦");
                break;
            case R.id.student_text_view:
                mListener.onGroupSelect("学生党");
                break;
            case R.id.child_text_view:
                mListener.onGroupSelect("小朋友");
                break;
            // Any other id reports nothing to the listener.
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time when the host does not implement the callback, so a missing
        // implementation shows up before any click.
        if (context instanceof OnGroupSelectFragmentListener) {
            mListener = (OnGroupSelectFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnGroupSelectFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnGroupSelectFragmentListener {
        void onGroupSelect(String group);
    }
}
