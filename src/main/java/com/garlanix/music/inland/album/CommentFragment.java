/*
 * Shows a list of comments for an album and offers a text field for posting a new one. The album
 * is read from the hosting activity's intent. onCreate builds the provider and registers this
 * fragment as its own delegate, and onActivityCreated loads the newest comments. From then on, the
 * base fragment pulls pages through getRefreshObserver. After a successful submit, the input is
 * cleared, the newest page is reloaded and an AddCommentEvent is posted.
 */
package com.garlanix.music.inland.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.CommentInfo;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.utils.StringUtil;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.event.AddCommentEvent;
import com.garlanix.music.inland.adapter.CommentAdapter;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class CommentFragment extends SimpleRecyclerFragment<CommentInfo> implements SimpleRecyclerFragmentDelegate<CommentInfo> {

    /**
     * Created in onCreate; both submitting and refreshing use it, so neither may run before then.
     */
    CommentProvider mCommentProvider;

    @BindView(R.id.comment_text)
    ValidateEditText mValidateEditText;


    @OnClick(R.id.submit)
    public void onSubmit() {
        // Nothing is sent unless the field's own validation passes.
        if (mValidateEditText.validate()) {
            String text = mValidateEditText.getText().toString();
            String comment = StringUtil.filterEmoString(text);
            // If filtering leaves no text, the user gets a toast, the field is cleared and no
            // request is made.
            if ("".equals(comment)) {
                ToastUtils.show(getContext(), R.string.emoji_string);
                mValidateEditText.setText("");
            } else {
                try {
                    // This encode-and-decode round trip turns any lone surrogate character into
                    // '?'. UTF-8 is a charset every Java runtime must support, so the catch exists
                    // only because this overload declares a checked exception.
                    comment = new String(comment.getBytes("UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mCommentProvider.submitComment(comment, new CommonCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onFailed(int errorcode, String message) {
                        // On failure only the dialog is dismissed, and the typed text stays in the
                        // field.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The newest page is reloaded so that the posted comment appears, and the
                        // event then tells other listeners that a comment was added.
                        IMEUtils.closeKeyboard(mValidateEditText);
                        dismissLoadingDialog();
                        mValidateEditText.setText("");
                        doRefreshData(RefreshDirection.New);
                        EventBus.getDefault().post(new AddCommentEvent());
                    }
                });
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, so mValidateEditText is null until the view is created.
        ButterKnife.bind(this, view);
        setTitle(R.string.comment);
        showBackButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_fragment_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity's intent must carry an "album" parcelable extra that is an
        // ItemDataInfo.
        mCommentProvider = new CommentProvider(getContext(), (ItemDataInfo) getParentContainerActivity().getIntent().getParcelableExtra("album"));
        // Registering as delegate is how the base fragment reaches onCreateAdapter and
        // getRefreshObserver in this class.
        setDelegate(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This first load runs once the activity exists, after mCommentProvider was built in
        // onCreate.
        doRefreshData(RefreshDirection.New);
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }


    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        // Returning true lets the base fragment ask for more pages, using a different
        // RefreshDirection from New.
        return true;
    }

    @Override
    public BaseRecyclerAdapter<CommentInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new CommentAdapter(getContext());
    }

    @Override
    public Observable<List<CommentInfo>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<CommentInfo, ? extends RecyclerView.ViewHolder> baseRecyclerAdapter) {
        // Only the refresh direction is passed to the provider.
        return mCommentProvider.getCommentList(refreshDirection);
    }
}
