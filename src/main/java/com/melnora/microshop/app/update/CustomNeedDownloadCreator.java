/*
 * Builds and immediately shows a progress dialog while an update downloads. It returns a callback
 * that the update library drives. The shared update_app_dialog layout is reused, but every action
 * button and the button row are hidden, leaving the version, the change text and a ProgressBar.
 * Only non-forced updates get a close icon. The callbacks move the bar on progress and dismiss the
 * dialog on completion or error.
 */
package com.melnora.microshop.app.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnora.microshop.R;

import java.io.File;

import spring.update.callback.UpdateDownloadCB;
import spring.update.creator.DownloadCreator;
import spring.update.model.Update;
import spring.update.util.SafeDialogOper;

public class CustomNeedDownloadCreator implements DownloadCreator {
	/**
	 * Kept as a field so the close listener and the returned callback can dismiss the same dialog.
	 * A second call to create replaces it.
	 */
	private Dialog dialog;

	@Override
	public UpdateDownloadCB create(Update update, Activity context) {
		View mContentView = LayoutInflater.from(context).inflate( R.layout.update_app_dialog, null);
		dialog = new Dialog(context);

		TextView text_version = (TextView) mContentView.findViewById(R.id.text_version);
		TextView text_prompt = (TextView) mContentView.findViewById(R.id.text_prompt);
		TextView text_update_context = (TextView) mContentView.findViewById(R.id.text_update_context);
		TextView btn_update = (TextView) mContentView.findViewById(R.id.btn_update);
		TextView btn_update_go = (TextView) mContentView.findViewById(R.id.btn_update_go);
		TextView btn_exit = (TextView) mContentView.findViewById(R.id.btn_exit);
		ImageView btn_close = (ImageView) mContentView.findViewById(R.id.btn_close);
		LinearLayout layout_btn = (LinearLayout) mContentView.findViewById(R.id.layout_btn);
		final ProgressBar progressbar = (ProgressBar)  mContentView.findViewById(R.id.progressbar);
	
		text_update_context.setText("更新内容:\n" + update.getUpdateContent());
		text_version.setText("V" + update.getVersionName());
		text_prompt.setVisibility(update.isForced() ? View.VISIBLE : View.GONE);
		btn_close.setVisibility(!update.isForced() ? View.VISIBLE : View.GONE);
		 
		// Hidden because this dialog only reports progress and offers no choices.
		btn_update.setVisibility(View.GONE);
		btn_update_go.setVisibility(View.GONE);
		btn_exit.setVisibility(View.GONE);
		layout_btn.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE); // 显示ProgressBar
		// requestFeature must come before setContentView below, or Android throws when content is
		// already set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// A forced update cannot be dismissed by the back key or by tapping outside, so the dialog
		// stays until the download completes or fails.
		dialog.setCancelable(!update.isForced());
		dialog.setCanceledOnTouchOutside(!update.isForced());
		dialog.setContentView(mContentView);
		SafeDialogOper.safeShowDialog(dialog);

		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SafeDialogOper.safeDismissDialog(dialog);
			}
		});

		// 返回一个带回调的对象
		return new UpdateDownloadCB() {
			
			@Override
			public void onUpdateStart() {
				 
				
			}

			@Override
			public void onUpdateComplete(File file) {
				SafeDialogOper.safeDismissDialog(dialog);
			}

			@Override
			public void onUpdateProgress(long current, long total) {
				// The float division avoids truncating to zero. For example, current 512 and total
				// 2048 give 0.25 × 100 = 25.
				int progress = (int) ((current * 1.0f / total) * 100);
				progressbar.setProgress(progress); 
			}

			@Override
			public void onUpdateError(int code, String msg) {
				SafeDialogOper.safeDismissDialog(dialog);
			}
		};
	}
}
