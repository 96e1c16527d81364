/*
 * Builds the app's dialogs: loading spinners, plain centred dialogs, bottom sheets, full-screen
 * and full-width dialogs, and feature dialogs for VIP or paid content, payment choice and
 * redeem-code results. The create methods only configure a Dialog's style, cancel rules, gravity,
 * animation and size around a caller-supplied view. The feature methods inflate a layout, fill it,
 * then pass it to one of those create methods. Only showBottomPopupDialog calls show(). Every
 * other method that returns a dialog returns it unshown, so the caller must show it and later
 * dismiss it. Button listeners close over the returned dialog and, where one is given, run a
 * Callback after dismissing.
 */
package com.evlador.music.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlador.music.R;
import com.evlador.music.model.net.PaymentsBean;
import com.evlador.music.module.adapter.PaymentWayAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DialogUtils {

  //loading - 转圈
  public static Dialog showLoadingDialogWithMessage(Context actContext,
      String message) {
    // The layout is inflated with a null parent, so its root layout params are dropped;
    // createNonCancelableDialog supplies WRAP_CONTENT params instead.
    View contentView = LayoutInflater.from(actContext).inflate(
        R.layout.toast_loading, null);
    ImageView loadingIv = (ImageView) contentView
        .findViewById(R.id.iv_dialog_anim);
    TextView textView = (TextView) contentView
        .findViewById(R.id.toast_message);
    textView.setText(message);
    Animation anim = AnimationUtils.loadAnimation(actContext,
        R.anim.dialog_anim);
    LinearInterpolator lin = new LinearInterpolator();
    // A linear interpolator keeps the spinner turning at a constant rate through each cycle.
    anim.setInterpolator(lin);
    // The animation starts before the dialog is shown, so the icon is already rotating when the
    // caller calls show().
    loadingIv.startAnimation(anim);
    // Back presses and outside taps are ignored, so the caller must dismiss this dialog itself
    // when the work ends.
    return createNonCancelableDialog(actContext, contentView);
  }
  
  /**
   * Uses the same view and spinner as showLoadingDialogWithMessage, but the returned dialog closes
   * on back or an outside tap, so callers must expect it to disappear while work continues.
   */
  public static Dialog showCancelableLoadingDialog(Context actContext,
			String message) {
		View contentView = LayoutInflater.from(actContext).inflate(
				R.layout.toast_loading, null);
		ImageView loadingIv = (ImageView) contentView
				.findViewById(R.id.iv_dialog_anim);
		TextView textView = (TextView) contentView
				.findViewById(R.id.toast_message);
		textView.setText(message);

		Animation anim = AnimationUtils.loadAnimation(actContext,
				R.anim.dialog_anim);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		loadingIv.startAnimation(anim);
		
		return createCancelableDialog(actContext, contentView);
	}

  /**
   * Uses layout toast_loading_2 and sets no message text; otherwise it matches
   * showLoadingDialogWithMessage.
   */
  public static Dialog showLoadingDialog(Context actContext) {
    View contentView = LayoutInflater.from(actContext).inflate(
        R.layout.toast_loading_2, null);
    ImageView loadingIv = (ImageView) contentView
        .findViewById(R.id.iv_dialog_anim);
    Animation anim = AnimationUtils.loadAnimation(actContext,
        R.anim.dialog_anim);
    LinearInterpolator lin = new LinearInterpolator();
    anim.setInterpolator(lin);
    loadingIv.startAnimation(anim);
    return createNonCancelableDialog(actContext, contentView);
  }

  /**
   * 无标题，无头像，无按钮的弹出框,点外面无法取消，点返回也无法取消
   */
  public static Dialog createNonCancelableDialog(Context context, View contentView) {
    Dialog dialog = new Dialog(context, R.style.MyDialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    // The content view is sized to its own contents rather than to the window.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.setContentView(contentView, params);
    return dialog;
  }
  
  /**
	 * 无标题，无头像，无按钮的弹出框,点外面可以取消，点击返回可以取消
	 */
	public static Dialog createCancelableDialog(Context context,
			View contentView) {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(contentView, params);
		return dialog;
	}

  /**
   * Has the same cancel rules and sizing as createNonCancelableDialog; only the window style
   * differs.
   */
  public static Dialog createTransparentDialog(Context context,
                                               View contentView) {
    //透明样式
    Dialog dialog = new Dialog(context, R.style.dialog_transparent);
    //点击外面不能取消
    dialog.setCanceledOnTouchOutside(false);
    //点击返回不能取消
    dialog.setCancelable(false);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.setContentView(contentView, params);
    return dialog;
  }

    /**
     * 底部弹出框
     */
    public static AlertDialog showBottomPopupDialog(Activity activity, View contentView) {
        // Builds an AlertDialog around contentView, pins it to the bottom with the popup
        // animation, stretches it to the display width and shows it before returning.
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setView(contentView);
        final AlertDialog dlg = ad.create();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口弹出动画
        window.getAttributes().windowAnimations = R.style.mypopwindow_anim_style;
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();// 获取屏幕宽度
        // 设置窗口的大小及透明度
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // The width is written into the window's own attributes object; for example, a display
        // 1080 pixels wide gives a dialog 1080 pixels wide.
        lp.width = (int) (d.getWidth());// 窗口的宽度为屏幕宽度
        // A transparent background removes the AlertDialog frame, so only contentView's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.setCanceledOnTouchOutside(true);// 点击窗口外面，关闭弹出窗口
        dlg.setCancelable(true);// 点击返回也关闭弹出窗口
        dlg.show();

      return dlg;
    }

  public static Dialog createBottomDialog(Activity activity, View contentView) {
    Dialog dialog = new Dialog(activity, R.style.dialog_bottom_full);
    //点击外面可以取消
    dialog.setCanceledOnTouchOutside(true);
    //点击返回可以取消
    dialog.setCancelable(true);
    Window window = dialog.getWindow();
    //设置在底部
    window.setGravity(Gravity.BOTTOM);
    //设置窗口弹出动画
    window.setWindowAnimations(R.style.mypopwindow_anim_style);
    // The content is set on the Window rather than the Dialog, and setLayout comes after it so the
    // width is forced to MATCH_PARENT while the height follows the content.
    window.setContentView(contentView);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }
  /**
   * Matches createBottomDialog except that back presses and outside taps are ignored, so the
   * dialog can only be closed from code.
   */
  public static Dialog createNonCancelableBottomDialog(Activity activity, View contentView) {
    Dialog dialog = new Dialog(activity, R.style.dialog_bottom_full);
    //点击外面不可以取消
    dialog.setCanceledOnTouchOutside(false);
    //点击返回也不可以取消
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    //设置在底部
    window.setGravity(Gravity.BOTTOM);
    //设置窗口弹出动画
    window.setWindowAnimations(R.style.mypopwindow_anim_style);
    window.setContentView(contentView);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }

  /**
   * Shares the bottom style but sets no gravity or animation, and it fills the window in both
   * directions; it can only be dismissed from code.
   */
  public static Dialog createFullScreenDialog(Activity activity, View contentView) {
    Dialog dialog = new Dialog(activity, R.style.dialog_bottom_full);
    //点击外面不可以取消
    dialog.setCanceledOnTouchOutside(false);
    //点击返回也不可以取消
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    window.setContentView(contentView);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  /**
   * 宽度铺满、高度为wrap_content的对话框，点外面和点返回都能取消
   */
  public static Dialog createWrapContentDialog(Activity activity, View contentView){
    Dialog dialog = new Dialog(activity, R.style.dialog_bottom_full);
    //点击外面可以取消
    dialog.setCanceledOnTouchOutside(true);
    //点击返回可以取消
    dialog.setCancelable(true);
    // Has the same window setup as createBottomDialog, without the bottom gravity and popup
    // animation.
    Window window = dialog.getWindow();
    window.setContentView(contentView);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }
  
  /**
   * A single no-argument action that a dialog button runs after dismissing its dialog.
   */
  public interface Callback {
		void onAction();
	}
  
  //图标，图片，标题：type=2，vip；type=3，付费
  public static Dialog showVipOrPayDialog(Activity actContext,int type,String image,String title,String price,final Callback callback) {
		// Fills the VIP-or-pay layout. The image URL loads into the rounded view with two
		// placeholder resources, and the title is set. The type picks the icon, tip and button
		// text; any type other than 2 or 3 leaves those three at their layout defaults.
		View contentView = LayoutInflater.from(actContext).inflate(
				R.layout.dialog_vip_or_pay, null);
		ImageView icon= (ImageView) contentView
				.findViewById(R.id.iv_dialog_type);
		RoundedImageView iv= (RoundedImageView) contentView
				.findViewById(R.id.iv_dialog_icon);
		TextView tvTitle =contentView
				.findViewById(R.id.tv_title);
		TextView tvContent =contentView
				.findViewById(R.id.tv_tip);
		Button skip = contentView.findViewById(R.id.btn_skip);
		AppImageLoader.LoadImage(actContext, image, R.mipmap.default_album, R.mipmap.music_default, iv);
		tvTitle.setText(title);
		if (type==2){
			icon.setImageResource(R.mipmap.icon_vip);
			tvContent.setText(R.string.vip_tip);
			skip.setText(R.string.btn_vip);
		}else if (type==3){
			icon.setImageResource(R.mipmap.icon_pay);
			tvContent.setText(R.string.pay_tip);
			// The button puts the price inside a purchase sentence; for example, price "9.9" gives
			// 支付9.9元单独购买.
			String content="支付"+price+"元单独购买";
			skip.setText(content);
		}
		
		final Dialog dialog = createNonCancelableDialog(actContext,
				contentView);
		// The action button dismisses first and then runs the callback; callback must be non-null
		// because it is called unconditionally.
		skip.setOnClickListener(new   View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onAction();
			}
		});
		// The close icon only dismisses, so closing never triggers the callback action.
		contentView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

  /**
   * Builds a bottom payment sheet showing content and price, and loads payment methods into a list
   * asynchronously. On confirm it starts prepayment for order_no with the chosen payment code and
   * orderType. The type argument is used only for the payment-list request.
   */
  public static Dialog showTryListenDialog(Activity act, int type, String content,
                                              String price, String order_no,int orderType) {
    View dlgView = LayoutInflater.from(act).inflate(R.layout.layout_bottom_try_listen, null);
    Dialog dlg = createBottomDialog(act, dlgView);

    TextView title = dlgView.findViewById(R.id.tv_try_listen_title);
    TextView priceValue = dlgView.findViewById(R.id.tv_try_listen_value);


    title.setText(content);
    // The price follows a yuan sign and a space; for example, "12.00" becomes "¥ 12.00".
    priceValue.setText("¥ " + price);

    //支付方式
    RecyclerView rv_payment =  dlgView.findViewById(R.id.rv_pay_way);

    // The adapter starts with no data; rows arrive only when fetchPaymentList calls back.
    PaymentWayAdapter adapter = new PaymentWayAdapter(null, act);

    rv_payment.setLayoutManager(new LinearLayoutManager(act));
    rv_payment.setAdapter(adapter);

    //支付方式
    OrderApi.fetchPaymentList(act,type, new ListContract.PaymentListCallback() {
      @Override
      public void onPaymentsLoaded(List<PaymentsBean.ListBean> list, String last_payment) {
        // Runs when the list arrives. last_payment is handed to the adapter and the first entry is
        // marked selected, so the list must hold at least one item.
        adapter.setBalance(last_payment);

        //默认选中第一个支付方式
        list.get(0).setSelect(true);

        // Every row gets item type 1 before the data is handed over, so the adapter renders all
        // rows as the same kind.
        for (PaymentsBean.ListBean bean: list){
          bean.setItemType(1);
        }

        adapter.setNewData(list);
      }
    });

    //确认支付
    dlgView.findViewById(R.id.btn_try_listen_confirm_payment).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the adapter's selected position. If this is clicked before the list has loaded,
        // there is no item to read, so the dialog stays open.
        PaymentsBean.ListBean item = adapter.getItem(adapter.getSelectedPosition());
        if (item == null) {
          return;
        }
        dlg.dismiss();
        OrderApi.prePay(act, order_no, item.getPayment_code(),
                orderType);
      }
    });


    return dlg;
  }
  
  


  
  

  //============兑换码结果
  
  public static Dialog showRedeemCodeResultDialog(Activity act, int redeemCodeResult, String msg, Callback callback) {
  	// The result code chooses the icon, tip text, tip colour and info background: 200 is success,
  	// 11201 to 11205 is a warning, and 11206 or 11207 is a failure.
  	View dlgView = LayoutInflater.from(act).inflate(R.layout.dialog_redeem_code_result, null);
   
  	ImageView ivIcon = dlgView.findViewById(R.id.iv_redeem_result_icon);
  	TextView tvTip = dlgView.findViewById(R.id.tv_redeem_result_tip);
  	TextView tvInfo = dlgView.findViewById(R.id.tv_redeem_result_info);
  	
  	if (redeemCodeResult == 200) {
  		ivIcon.setImageResource(R.mipmap.icon_redeem_code_dialog_success);
  		tvTip.setText(R.string.redeem_success);
  		tvTip.setTextColor(act.getResources().getColor(R.color.yellow_ffca00));
  		tvInfo.setBackgroundResource(R.mipmap.bg_redeem_code_dialog_success);
  	}else if (redeemCodeResult >= 11201 && redeemCodeResult <= 11205) {
  		ivIcon.setImageResource(R.mipmap.icon_redeem_code_dialog_warning);
  		tvTip.setText(R.string.redeem_waring);
  		tvTip.setTextColor(act.getResources().getColor(R.color.colorSecondaryInformation));
  		tvInfo.setBackgroundResource(R.mipmap.bg_redeem_code_dialog_waring);
		}else if (redeemCodeResult == 11206 || redeemCodeResult == 11207) {
  		ivIcon.setImageResource(R.mipmap.icon_redeem_code_dialog_fail);
  		tvTip.setText(R.string.redeem_fail);
  		tvTip.setTextColor(act.getResources().getColor(R.color.red_f56c6c));
  		tvInfo.setBackgroundResource(R.mipmap.bg_redeem_code_dialog_fail);
		}else{
    	// Any other code, for example 500, is passed as text to showCodeToast, and the dialog is
    	// still built with the layout's default icon and tip.
    	CommonUiHelper.showCodeToast(act, String.valueOf(redeemCodeResult));
    }
  	// The message text is set for every code, after the branch.
  	tvInfo.setText(msg);
  	Dialog dlg = createNonCancelableDialog(act, dlgView);
  	
  	// Because the dialog is non-cancelable, this close icon is the only exit wired here; it
  	// dismisses and then always runs callback, so the caller hears of every close.
  	dlgView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
  		
  		@Override
  		public void onClick(View v) {
  			if (dlg != null) {
  				dlg.dismiss();
  			}
  			callback.onAction();
  		}
  	});
  	
  	return dlg;
  }
  
}
