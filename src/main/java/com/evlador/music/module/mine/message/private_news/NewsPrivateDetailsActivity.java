/*
 * Shows a private chat with one user. It reads the friend's id and nickname from the launching
 * intent and asks NewsPrivateDetailsPresenter for page 1 of messages. Results come back through
 * the View2 callbacks, which fill NewsPrivateDetailsAdapter. Pulling down fetches the next page and
 * prepends it, while the toolbar's right button reloads from page 1. Sending and deleting go
 * through the presenter, and copying goes to the clipboard. pageIndex, selectedPosition and the
 * last touch coordinates are shared between listeners and callbacks, so each must be set before
 * the step that reads it.
 */
package com.evlador.music.module.mine.message.private_news;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.ReadyFlag;
import com.evlador.music.model.net.NewsPrivateDetailsBean;
import com.evlador.music.module.adapter.NewsPrivateDetailsAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.KeyboardHeightObserver;
import com.evlador.music.utils.ThemeResources;
import com.evlador.music.views.ItemLongPressPopup;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsPrivateDetailsActivity extends BaseToolBarActivity implements View.OnClickListener, PrivateDetailsContract.View2, KeyboardHeightObserver.KeyboardListener {


    @BindView(R.id.rv_news_private_details)
    RecyclerView rv_news_private_details;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    @BindView(R.id.et_comment)
    EditText et_send_message;
    @BindView(R.id.btn_send)
    TextView btn_send;

    private NewsPrivateDetailsAdapter adapter;
    private NewsPrivateDetailsPresenter presenter;
    /**
     * Page number of the last request. It starts at 1, a pull increments it before requesting, and
     * right() and the error view reset it to 1.
     */
    private int pageIndex = 1;
    private int friendId;
    private String friendNickName;
    private List<String> menuItems;
    /**
     * Adapter index chosen for deletion from the popup. It is read when the dialog's confirm
     * button is clicked and again in onDeleteSuccess to remove the row.
     */
    private int selectedPosition;
    private Dialog deleteDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Taken from the "isFirst" extra, default true. While set, every successful page posts a
     * ReadyFlag event.
     */
    private boolean isFirstLoad;
    /**
     * Raw screen coordinates of the latest touch on the list, used to place the long-press popup
     * where the finger is.
     */
    private float touchRawX;
    private float touchRawY;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_private_details;
    }

    @Override
    protected void initData() {
        super.initData();
        KeyboardHeightObserver.attach(this, this);
        // A missing "friend_id" extra gives 0, which is then sent as user_id and compared against
        // the sender and receiver ids in showMessages.
        friendId = getIntent().getIntExtra("friend_id", 0);
        friendNickName = getIntent().getStringExtra("friend_nick_name");
        isFirstLoad = getIntent().getBooleanExtra("isFirst", true);
        toolbar_title.setText(friendNickName);
        toolbar_right.setVisibility(View.VISIBLE);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first or the refresh icon would not be drawn.
        Drawable drawable = ThemeResources.getThemeDrawable(R.attr.message_refresh, this);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolbar_right.setCompoundDrawables(null, null, drawable, null);
        et_send_message.setHint("");
        presenter = new NewsPrivateDetailsPresenter(this, this);
        adapter = new NewsPrivateDetailsAdapter(null);
        layoutManager = new LinearLayoutManager(this);
        rv_news_private_details.setLayoutManager(layoutManager);
        rv_news_private_details.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle data) {
        // Puts state view 0 in the adapter before the first request; the callbacks later replace
        // it with messages, state view 1 or state view 2.
        CommonUiHelper.createStateView(this, 0, adapter, "");
        presenter.loadMessages(pageIndex, friendId, false);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks for the next page, and isPull=true makes showMessages prepend it
                // instead of replacing the list.
                pageIndex++;
                presenter.loadMessages(pageIndex, friendId, true);
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
                R.color.colorPrimaryDark, R.color.colorMainInformation);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any existing HomePageActivity is finished first, so opening the sender's page
                // never stacks a second instance.
                if (App.getActivityByClass(HomePageActivity.class) != null) {
                    App.finishActivityByClass(HomePageActivity.class);
                }
                Intent intent = new Intent(NewsPrivateDetailsActivity.this, HomePageActivity.class);
                intent.putExtra("user_id", ((NewsPrivateDetailsBean) NewsPrivateDetailsActivity.this.adapter.getItem(position)).getSender_id());
                NewsPrivateDetailsActivity.this.startActivity(intent);
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two message-bubble ids open the menu. The method returns false for
                // every child, so the long click is reported as not consumed.
                switch (view.getId()) {
                    case R.id.tv_friend_content:
                    case R.id.tv_user_content:
                        showMessageMenu(view, position);
                        break;
                }
                return false;
            }
        });
        rv_news_private_details.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                // Returning false leaves the event to the RecyclerView, so scrolling and item
                // clicks still work while the coordinates are recorded.
                return false;
            }
        });
    }


    /**
     * Handles both the bound send button and the delete dialog's two buttons, which
     * showMessageMenu registers with this activity as their listener.
     */
    @OnClick({R.id.btn_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Only an exactly empty field is ignored, so text made of spaces is still sent.
                // The field is cleared in onMessageSent after the server accepts the
                // message, not here.
                if ("".equals(et_send_message.getText().toString()))
                    return;
                presenter.sendMessage(friendId, et_send_message.getText().toString());
                break;
            case R.id.tv_dialog_cancel:
                deleteDialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                deleteDialog.dismiss();
                // Uses the selectedPosition stored when the delete entry was chosen. The row
                // itself is removed only when onDeleteSuccess arrives.
                presenter.deleteMessage(adapter.getItem(selectedPosition).getMessage_id(), friendId);
                break;
        }
    }

    @Override
    public void right(View v) {
        // Restarts from page 1 and turns off pulling until showMessages re-enables it, so no pull
        // can run during the reload.
        pageIndex = 1;
        sl_pull.setEnabled(false);
        CommonUiHelper.createStateView(this, 0, adapter, "");
        presenter.loadMessages(pageIndex, friendId, false);
    }

    private void showMessageMenu(View view, final int position) {
        menuItems = new ArrayList<>();
        menuItems.add("复制");
        menuItems.add("删除");
        ItemLongPressPopup popup = new ItemLongPressPopup(view.getContext());
        popup.setOption(false);
        popup.show(view, position, touchRawX, touchRawY, menuItems, new ItemLongPressPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(View view, int position, int which) {
                // which is the index in menuItems: 0 copies the bubble's text to the clipboard,
                // and 1 opens a delete confirmation.
                if (which == 0) {
                    ClipboardManager clip = (ClipboardManager) NewsPrivateDetailsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    String content = adapter.getItem(position).getContent();
                    ClipData data = ClipData.newPlainText("Label", content);
                    clip.setPrimaryClip(data);
                    ToastUtils.show(getString(R.string.code_success));
                } else if (which == 1) {
                    selectedPosition = position;
                    View dialogView = LayoutInflater.from(NewsPrivateDetailsActivity.this).inflate(R.layout.dialog_follow, null);
                    TextView tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
                    TextView tv_dialog_cancel = dialogView.findViewById(R.id.tv_dialog_cancel);
                    TextView tv_dialog_determine = dialogView.findViewById(R.id.tv_dialog_determine);
                    tv_dialog_determine.setText(getString(R.string.delete));
                    tv_dialog_title.setText(getString(R.string.delete_confirm));
                    tv_dialog_cancel.setOnClickListener(NewsPrivateDetailsActivity.this);
                    tv_dialog_determine.setOnClickListener(NewsPrivateDetailsActivity.this);
                    // The dialog can't be dismissed from outside; only its two buttons, routed to
                    // onClick, close it.
                    deleteDialog = DialogUtils.createNonCancelableDialog(NewsPrivateDetailsActivity.this, dialogView);
                    deleteDialog.show();
                }
            }

            @Override
            public boolean onMenuShow(View view, View menuView, int position) {
                return true;
            }
        });
    }

    @Override
    public void showMessages(List<NewsPrivateDetailsBean> data, boolean isPull) {
        // Sets each message's row type by which side matches friendId: a message sent to the
        // friend gets 0 and one sent by the friend gets 1. A message matching neither keeps its
        // existing type.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getReceiver_id() == friendId) {
                data.get(i).setItemType(0);
            } else if (data.get(i).getSender_id() == friendId) {
                data.get(i).setItemType(1);
            }
        }
        // Reverses the page in place, so each page shows in the opposite order from the server.
        // Because pulled pages are prepended, older pages end up above the current list.
        Collections.reverse(data);
        if (isPull) {
            sl_pull.setRefreshing(false);
            // The pulled page goes before the current items. With 10 new messages and 20 already
            // shown, the list has 30 rows and the new ones sit at indices 0 to 9.
            List<NewsPrivateDetailsBean> messageBeans = new ArrayList<>();
            messageBeans.addAll(data);
            messageBeans.addAll(adapter.getData());
            adapter.setNewData(messageBeans);
            // Scrolls to the last row of the pulled page; with 10 new messages that is row 9.
            rv_news_private_details.scrollToPosition(data.size() - 1);
            ((LinearLayoutManager) rv_news_private_details.getLayoutManager()).scrollToPositionWithOffset(data.size() - 1, 0);
        } else {
            // A full load re-enables pulling, replaces the list and scrolls to its last row.
            sl_pull.setEnabled(true);
            adapter.setNewData(data);
            rv_news_private_details.scrollToPosition(data.size() - 1);
        }
        // isFirstLoad is never cleared in this class, so while the extra was true the ReadyFlag is
        // posted after every page.
        if (isFirstLoad) {
            EventBus.getDefault().post(new ReadyFlag(true));
        }
        // A page shorter than 10 turns off pulling, so no further page is requested. This runs
        // after the branches above and overrides the re-enable in the full-load branch.
        if (data.size() < 10) {
            sl_pull.setEnabled(false);
        }
    }

    @Override
    public void onMessageSent() {
        // Called after the server accepts a send. The message is added locally with the current
        // field text and the stored nickname, and it gets type 0, the type showMessages gives to
        // messages sent to the friend.
        NewsPrivateDetailsBean newsPrivateDetailsBean = new NewsPrivateDetailsBean();
        newsPrivateDetailsBean.setItemType(0);
        newsPrivateDetailsBean.setContent(et_send_message.getText().toString());
        newsPrivateDetailsBean.setSender_name(SPUtils.getInstance().getString("nick_name"));
        adapter.addData(newsPrivateDetailsBean);
        et_send_message.setText("");
        rv_news_private_details.scrollToPosition(adapter.getData().size() - 1);
    }

    @Override
    public void onDeleteSuccess() {
        // Removes the row chosen in the menu, which relies on selectedPosition still pointing at
        // it.
        adapter.remove(selectedPosition);
    }

    @Override
    public void onNoData(int which, boolean isPull) {
        // Reached when the server's data is not an array. On a pull this turns pulling off; on a
        // full load, state view 1 shows a start-chatting prompt with its icon hidden.
        if (isPull) {
            sl_pull.setEnabled(false);
            sl_pull.setRefreshing(false);
        } else {
            CommonUiHelper.createStateView(this, 1, adapter, "现在可以开始聊天了。").findViewById(R.id.iv_icon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(boolean isPull) {
        // The request failed: this stops the pull spinner or marks load-more as failed, disables
        // pulling and shows state view 2, whose click restarts from page 1.
        if (isPull) {
            sl_pull.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
        sl_pull.setEnabled(false);
        CommonUiHelper.createStateView(this, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                CommonUiHelper.createStateView(NewsPrivateDetailsActivity.this, 0, adapter, "");
                presenter.loadMessages(pageIndex, friendId, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a spinner left running by a pull whose response hasn't arrived when the screen is
        // paused.
        sl_pull.setRefreshing(false);
    }

    @Override
    public void onKeyboardChanged(boolean isKeyboardShow) {
        // When the keyboard hides, jumps to the last row so the end of the conversation stays in
        // view.
        if (!isKeyboardShow) {
            rv_news_private_details.scrollToPosition(adapter.getData().size() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
