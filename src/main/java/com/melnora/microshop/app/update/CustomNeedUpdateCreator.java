/*
 * Builds the first update prompt, which shows the version and change text from the Update. It
 * returns the dialog for the caller to show. Either update button calls the inherited
 * sendDownloadRequest and then dismisses the prompt, so the download flow takes over. A forced
 * update shows the prompt text and button row, hides the close icon, and blocks back-key and
 * outside-touch dismissal. Exit reports a cancel, goes to the home screen, may clear the login and
 * finishes the activity.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnora.common.cache.ACache;
import com.melnora.microshop.Constants;
import com.melnora.microshop.R;
import com.melnora.microshop.main.app.SpringApplication;

import spring.update.creator.DialogCreator;
import spring.update.model.Update;
import spring.update.util.SafeDialogOper;

public class CustomNeedUpdateCreator extends DialogCreator {
    /**
     * Stored as a field so each listener dismisses the same instance. It is replaced on every call
     * to create.
     */
    private Dialog mDialog;

    @Override
    public Dialog create(final Update update, final Activity context) {
        View mContentView = LayoutInflater.from(context).inflate(R.layout.update_app_dialog, null);
        mDialog = new Dialog(context);
      
        TextView text_version = (TextView) mContentView.findViewById(R.id.text_version);
        TextView text_prompt = (TextView) mContentView.findViewById(R.id.text_prompt);
        TextView text_update_context = (TextView) mContentView.findViewById(R.id.text_update_context);
        TextView btn_update = (TextView) mContentView.findViewById(R.id.btn_update);
        TextView btn_update_go = (TextView) mContentView.findViewById(R.id.btn_update_go);
        TextView btn_exit = (TextView) mContentView.findViewById(R.id.btn_exit);
        LinearLayout layout_btn = (LinearLayout) mContentView.findViewById(R.id.layout_btn);
        ProgressBar progressbar = (ProgressBar) mContentView.findViewById(R.id.progressbar);//进度条
        ImageView btn_close = (ImageView) mContentView.findViewById(R.id.btn_close);

        text_update_context.setText("更新内容:\n" + update.getUpdateContent());
        text_version.setText("V" + update.getVersionName());
        text_prompt.setVisibility(update.isForced() ? View.VISIBLE : View.GONE);
        // The update and exit buttons are shown only for forced updates. A non-forced prompt
        // offers just the close icon and normal cancelling.
        layout_btn.setVisibility(update.isForced() ? View.VISIBLE : View.GONE);
        btn_close.setVisibility(!update.isForced() ? View.VISIBLE : View.GONE);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { 
            	// The download request is sent before the dismiss, so the request goes out while
            	// the prompt's activity context is still in use by the dialog.
            	CustomNeedUpdateCreator.this.sendDownloadRequest(update, context); 
            	SafeDialogOper.safeDismissDialog(mDialog);
            }
        });

        btn_update_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            	CustomNeedUpdateCreator.this.sendDownloadRequest(update, context); 
            	SafeDialogOper.safeDismissDialog(mDialog);
            }
        });

        // This exit finishes only the given activity and does not call System.exit, so other parts
        // of the process may keep running.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	sendUserCancel();
            	Intent home = new Intent(Intent.ACTION_MAIN);
    	        home.addCategory(Intent.CATEGORY_HOME); 
    	        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(home);
            	 String autoLogin=ACache.get(context).getAsString(Constants.Login.AUTO_LOGIN);
            	 // Only the exact cached string "false" clears the login. A null entry or any
            	 // other value leaves it untouched.
            	 if("false".equals(autoLogin)){
     				SpringApplication.setExitLogIn();
            	 }
                context.finish();
                SafeDialogOper.safeDismissDialog(mDialog); 
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	SafeDialogOper.safeDismissDialog(mDialog);
            }
        });
        // requestFeature is called before setContentView, as Android requires.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 	
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A non-forced update can be cancelled by the back key or by tapping outside. A forced one
        // can only be left through update or exit.
        mDialog.setCancelable(!update.isForced());
        mDialog.setCanceledOnTouchOutside(!update.isForced());
        mDialog.setContentView(mContentView);

        return mDialog;
    }
}
