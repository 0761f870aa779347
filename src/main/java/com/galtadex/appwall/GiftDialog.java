/*
 * Shows one gift in a dialog built by GiftDialogBuilder and runs the caller's callback when the
 * dialog closes. A static field tracks the last shown dialog so dismissCurrent can close it, and
 * onDismiss clears that field. showDialog swallows any failure but still runs the callback, so the
 * caller carries on either way.
 */
package com.galtadex.appwall;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.galtadex.appwall.data.dialog.GiftDialogBuilder;
import com.lb.library.ScreenUtils;

public class GiftDialog extends Dialog implements DialogInterface.OnDismissListener {
	private Runnable dismissCallback;
	/**
	 * The last dialog shown through showDialog; null once dismissed.
	 */
	private static GiftDialog current;
	
	public GiftDialog(Context context, GiftEntity gift, Runnable dismissCallback) {
		super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
		this.dismissCallback = dismissCallback;
		setContentView(
				GiftDialogBuilder.create(context, gift).getView());
		setOnDismissListener(this);
	}
	
	public static void dismissCurrent(){
		if(current != null){
			try {
				current.dismiss();
				current = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void showDialog(Context context, GiftEntity gift, Runnable dismissCallback){
		if(context != null){
			try {
				current = new GiftDialog(context, gift, dismissCallback);
				// If construction or show throws, the callback runs here so the caller is not left
				// waiting.
				current.show();
			} catch (Exception e) {
				e.printStackTrace();
				if(dismissCallback != null){
					dismissCallback.run();
				}
			}
		}
	}
	
	private void applyWindowStyle(Window window) {
		LayoutParams lp = window.getAttributes();
		// The width comes from ScreenUtils with a 0.9 factor; a dim of 0.5 darkens what lies
		// behind the dialog.
		lp.width = ScreenUtils.getScreenWidth(getContext(),0.9f);
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.horizontalMargin = 0;
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.drawable.appwall_dialog_bg);
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		GiftDialog.current = null;
		if (dismissCallback != null) {
			dismissCallback.run();
		}
	}

	@Override
	public void show() {
		super.show();
		// Styling runs after super.show(), on each show, and only when a window exists.
		if (getWindow() != null) {
			applyWindowStyle(getWindow());
		}
	}
}
