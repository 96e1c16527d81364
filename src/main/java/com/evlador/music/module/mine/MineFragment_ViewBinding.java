/*
 * Wires the views of MineFragment's layout into the fragment's fields and routes clicks on twenty
 * views to its single onClick(View), which tells them apart by the view passed in. The constructor
 * looks every id up under the source root, failing at once when an id is absent or of the wrong
 * class, and keeps each clickable view in its own field. unbind then nulls the fragment's fields,
 * detaches those listeners, and may run only once per binding.
 */
package com.evlador.music.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Each view* field keeps the one view a click listener was set on, so unbind can remove exactly
   * that listener, even for views the fragment holds no field for.
   */
  private View viewLlPersonalCenterFalse;

  private View viewIvMusic;

  private View viewIvRecitation;

  private View viewLlVipTip;

  private View viewLlWorks;

  private View viewLlFollow;

  private View viewLlFans;

  private View viewLlCredit;

  private View viewLlUserMessage;

  private View viewTvMineNews;

  private View viewTvMineListeningList;

  private View viewTvMineHistorical;

  private View viewTvMineSignIn;

  private View viewTvMineOrder;

  private View viewTvMineAccount;

  private View viewTvMineLevel;

  private View viewTvMineSafety;

  private View viewTvMineCollection;

  private View viewTvMineHelp;

  private View viewTvMineRedeemCode;

  /**
   * Must run on the main thread with the inflated fragment layout as source. target is final so
   * the anonymous click listeners below can call back into it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method when the id
    // is not in the layout. A renamed or removed id therefore fails at bind time, not later as a
    // null field.
    view = Utils.findRequiredView(source, R.id.ll_personal_center_false, "field 'll_personal_center_false' and method 'onClick'");
    // castView checks the class and throws if the layout declares a different widget type for this
    // id.
    target.ll_personal_center_false = Utils.castView(view, R.id.ll_personal_center_false, "field 'll_personal_center_false'", LinearLayout.class);
    viewLlPersonalCenterFalse = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, and this state is shared by all such listeners. A quick double tap therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click lands in the same target.onClick, with the clicked view as its argument.
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step. The view is not kept,
    // because there is no listener to remove later.
    target.ll_personal_center_true = Utils.findRequiredViewAsType(source, R.id.ll_personal_center_true, "field 'll_personal_center_true'", LinearLayout.class);
    // iv_music is cast to GifImageView, so the layout must declare that class for this id or
    // binding fails.
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'onClick'");
    target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", GifImageView.class);
    viewIvMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id iv_recitation fills the field iv_setting, and the fragment's onClick sees this view
    // under R.id.iv_recitation.
    view = Utils.findRequiredView(source, R.id.iv_recitation, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_recitation, "field 'iv_setting'", ImageView.class);
    viewIvRecitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_line stays a plain View, so no cast is done.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // The avatar must be a CircleImageView from the hdodenhof library.
    target.iv_mine_icon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'iv_mine_icon'", CircleImageView.class);
    target.tv_vip_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tv_vip_tip'", TextView.class);
    target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
    target.tv_mine_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_nick_name, "field 'tv_mine_nick_name'", TextView.class);
    target.tv_mine_introduction = Utils.findRequiredViewAsType(source, R.id.tv_mine_introduction, "field 'tv_mine_introduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip_tip, "field 'll_vip_tip' and method 'onClick'");
    target.ll_vip_tip = Utils.castView(view, R.id.ll_vip_tip, "field 'll_vip_tip'", LinearLayout.class);
    viewLlVipTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_follow_list = Utils.findRequiredViewAsType(source, R.id.tv_follow_list, "field 'tv_follow_list'", TextView.class);
    target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
    target.tv_works = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tv_works'", TextView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
    // sl_pull is only bound here; this class attaches no refresh listener to it.
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    // From here on the ids are click targets only. The fragment gets no field, and only the local
    // variable carries the view to its listener and to unbind.
    view = Utils.findRequiredView(source, R.id.ll_works, "method 'onClick'");
    viewLlWorks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
    viewLlFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_credit, "method 'onClick'");
    viewLlCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_message, "method 'onClick'");
    viewLlUserMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_news, "method 'onClick'");
    viewTvMineNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_listening_list, "method 'onClick'");
    viewTvMineListeningList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_historical, "method 'onClick'");
    viewTvMineHistorical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_sign_in, "method 'onClick'");
    viewTvMineSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_order, "method 'onClick'");
    viewTvMineOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_account, "method 'onClick'");
    viewTvMineAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_level, "method 'onClick'");
    viewTvMineLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_safety, "method 'onClick'");
    viewTvMineSafety = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_collection, "method 'onClick'");
    viewTvMineCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_help, "method 'onClick'");
    viewTvMineHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The redeem-code row is the last click target. Adding another one needs a matching view
    // field, a block here and a detach line in unbind.
    view = Utils.findRequiredView(source, R.id.tv_mine_redeem_code, "method 'onClick'");
    viewTvMineRedeemCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the fragment's view fields, then the listeners.
   * Subclasses overriding it must call this one (CallSuper).
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind on the same binding stops here with an exception and does not touch the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the binding no longer references the fragment even though
    // the local copy is still used.
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the views. Any code that
    // reads these fields after unbind gets null.
    target.ll_personal_center_false = null;
    target.ll_personal_center_true = null;
    target.iv_music = null;
    target.iv_setting = null;
    target.view_line = null;
    target.iv_mine_icon = null;
    target.tv_vip_tip = null;
    target.tv_vip_time = null;
    target.tv_mine_nick_name = null;
    target.tv_mine_introduction = null;
    target.ll_vip_tip = null;
    target.tv_fans = null;
    target.tv_follow_list = null;
    target.tv_credit = null;
    target.tv_works = null;
    target.ll_loading = null;
    target.tv_index = null;
    target.ll_toolbar = null;
    target.sl_pull = null;

    // Each listener is an anonymous class that holds the fragment, so removing it breaks the link
    // from the views back to the fragment. The twenty pairs below follow the constructor's order.
    viewLlPersonalCenterFalse.setOnClickListener(null);
    viewLlPersonalCenterFalse = null;
    viewIvMusic.setOnClickListener(null);
    viewIvMusic = null;
    viewIvRecitation.setOnClickListener(null);
    viewIvRecitation = null;
    viewLlVipTip.setOnClickListener(null);
    viewLlVipTip = null;
    viewLlWorks.setOnClickListener(null);
    viewLlWorks = null;
    viewLlFollow.setOnClickListener(null);
    viewLlFollow = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlCredit.setOnClickListener(null);
    viewLlCredit = null;
    viewLlUserMessage.setOnClickListener(null);
    viewLlUserMessage = null;
    viewTvMineNews.setOnClickListener(null);
    viewTvMineNews = null;
    viewTvMineListeningList.setOnClickListener(null);
    viewTvMineListeningList = null;
    viewTvMineHistorical.setOnClickListener(null);
    viewTvMineHistorical = null;
    viewTvMineSignIn.setOnClickListener(null);
    viewTvMineSignIn = null;
    viewTvMineOrder.setOnClickListener(null);
    viewTvMineOrder = null;
    viewTvMineAccount.setOnClickListener(null);
    viewTvMineAccount = null;
    viewTvMineLevel.setOnClickListener(null);
    viewTvMineLevel = null;
    viewTvMineSafety.setOnClickListener(null);
    viewTvMineSafety = null;
    viewTvMineCollection.setOnClickListener(null);
    viewTvMineCollection = null;
    viewTvMineHelp.setOnClickListener(null);
    viewTvMineHelp = null;
    // Last of the twenty; after this the binding holds no view and no fragment.
    viewTvMineRedeemCode.setOnClickListener(null);
    viewTvMineRedeemCode = null;
  }
}
