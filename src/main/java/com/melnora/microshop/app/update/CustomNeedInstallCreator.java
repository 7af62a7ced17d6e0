/*
 * Builds the dialog that offers to install a downloaded update file at the given path. It returns
 * the dialog without showing it. The install buttons pass the path to the inherited sendToInstall.
 * For a forced update, the button row and a prompt are shown, the close icon is hidden, and the
 * dialog cannot be cancelled. The exit button reports a cancel, sends the user to the home screen,
 * may clear the login, finishes the activity and ends the process.
 */
package com.melnora.microshop.app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnora.common.cache.ACache;
import com.melnora.microshop.Constants;
import com.melnora.microshop.R;
import com.melnora.microshop.main.app.SpringApplication;

import spring.update.creator.InstallCreator;
import spring.update.model.Update;
import spring.update.util.SafeDialogOper;

public class CustomNeedInstallCreator extends InstallCreator {
	private Dialog installDialog;
	@Override
	public Dialog create(final Update update, final String path, final Activity activity) { 
		View mContentView = LayoutInflater.from(activity).inflate( R.layout.update_app_dialog, null);
		installDialog = new Dialog(activity);
		TextView text_version = (TextView) mContentView.findViewById(R.id.text_version);
		TextView text_prompt = (TextView) mContentView.findViewById(R.id.text_prompt);
		TextView text_update_context = (TextView) mContentView.findViewById(R.id.text_update_context);
		TextView btn_update = (TextView) mContentView.findViewById(R.id.btn_update);
		TextView btn_update_go = (TextView) mContentView.findViewById(R.id.btn_update_go);
		TextView btn_exit = (TextView) mContentView.findViewById(R.id.btn_exit);
		LinearLayout layout_btn = (LinearLayout) mContentView.findViewById(R.id.layout_btn);
		ImageView btn_close = (ImageView) mContentView.findViewById(R.id.btn_close);

		text_update_context.setText("更新内容:\n" + update.getUpdateContent());
		text_version.setText("V" + update.getVersionName());
		text_prompt.setVisibility(update.isForced() ? View.VISIBLE : View.GONE);
		// The button row, holding install and exit, is visible only for forced updates. A
		// non-forced update is left with the close icon.
		layout_btn.setVisibility(update.isForced() ? View.VISIBLE : View.GONE);
		btn_close.setVisibility(!update.isForced() ? View.VISIBLE : View.GONE);
		btn_update.setText("立即安装");
		btn_update_go.setText("立即安装");

		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a forced update, the dialog stays open after install is requested, so the
				// user cannot return to the app without installing.
				if(!update.isForced()){
					SafeDialogOper.safeDismissDialog(installDialog);
				} 
				sendToInstall(path);
			}
		});

		btn_update_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!update.isForced()){
					SafeDialogOper.safeDismissDialog(installDialog);
				} 
				sendToInstall(path);
			}
		});

		// Ordering matters here. The cancel is reported and the home screen is started before the
		// activity is finished and System.exit(0) stops the process.
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendUserCancel();
				Intent home = new Intent(Intent.ACTION_MAIN);
		        home.addCategory(Intent.CATEGORY_HOME); 
		        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(home);
				String autoLogin=ACache.get(activity).getAsString(Constants.Login.AUTO_LOGIN);
				// Any other value, including a missing entry, leaves the login as it is.
				if("false".equals(autoLogin)){
					SpringApplication.setExitLogIn();
				}
				activity.finish();
				System.exit(0); 
				SafeDialogOper.safeDismissDialog(installDialog);
			}
		});

		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SafeDialogOper.safeDismissDialog(installDialog);
			}
		});
		// This must precede setContentView, as Android rejects feature requests once content is
		// set.
		installDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		installDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		installDialog.setCancelable(!update.isForced());
		installDialog.setCanceledOnTouchOutside(!update.isForced());
		installDialog.setContentView(mContentView);
		return installDialog;
	}
}
