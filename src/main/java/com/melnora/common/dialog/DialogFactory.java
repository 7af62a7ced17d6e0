/*
 * Builds and shows the app's custom dialogs: a call prompt, ListView and RecyclerView lists, a
 * plain info box, and window-typed dialogs built from a ready view or from a title, text and two
 * buttons. All methods are static and share no state. The call prompt is delegated to the
 * DialogPlusUtils builder. Each of the other builders makes a fresh Dialog, removes its title bar,
 * gives it a transparent or drawable background, inflates a layout and wires handlers that dismiss
 * it. Every returned dialog has already been shown, though several call show() before setting or
 * filling their content.
 */
package com.melnora.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnora.common.dialog.dialogplus.DialogPlus;
import com.melnora.common.utils.phone.IntentUtil;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.common.utils.sys.SystemUtil;

import melnora.com.common.R;

public class DialogFactory {

    /**
     * Normalises the number first, then opens a DialogPlus prompt whose confirm button dials it
     * through IntentUtil. Nothing is returned, so the caller holds no handle to dismiss the
     * prompt.
     */
    public static void newCallPhoneDialog (final Context mContext, String phoneNumber ) {
        String titleName = "联系我们";
        // An empty number falls back to a fixed one. A value holding several numbers joined by '|'
        // keeps only the first, e.g. "400-111-2222|021-333" becomes "400-111-2222".
        if (StringUtil.isEmpty(phoneNumber)){
            phoneNumber = "400-000-0000";
        }else if (phoneNumber.contains("|")){
            phoneNumber = phoneNumber.split("\\|")[0];
        }
        // drop an extension part ("转" = transfer to)
        if (phoneNumber.contains("转")) {
            phoneNumber = phoneNumber.split("转")[0];
        }
        String warnText = "春秋客服热线：" + phoneNumber;
        // The shown text keeps the hyphens but the dialled string drops them, so "400-111-2222" is
        // displayed as is and dialled as "4001112222".
        final String callPhone = phoneNumber.replace("-", "");
        DialogPlusUtils.Builder(mContext)
                .setTitleName(titleName)
                .setConfirmName("拨打")
                .basisDialogPlus(warnText)
                .setOnConfirmListener(new DialogPlusUtils.OnConfirmListener() {
                    @Override
                    public void confirmListener(DialogPlus dialog, View view) {
                        IntentUtil.callPhone(mContext, callPhone);
                    }
                }).showCompleteDialog();
    }

    /**
     * Nothing here dismisses the dialog on an item click, so the caller must keep the returned
     * reference to close it from its listener.
     */
    public static Dialog showListDialog(Context mContext, String titleName, ListAdapter listAdapter,
                                 AdapterView.OnItemClickListener onItemClickListener) {
        Dialog dialog = new Dialog(mContext);
        // requestFeature has to run before any content is added to the window, which Android
        // enforces by throwing. That is why it comes ahead of setContentView here and in every
        // other builder.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
        // The dialog is shown before its content view is set, so it appears and the inflated list
        // is attached straight after.
        dialog.show();
        View common = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_common, null);
        TextView titleNameText = (TextView) common.findViewById(R.id.dialog_title);
        titleNameText.setText(titleName);
        ListView listview = (ListView) common.findViewById(R.id.ListView);
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(onItemClickListener);
        dialog.setContentView(common);
        return dialog;
    }

    /**
     * Sets the content before show(), unlike the list builders. Back presses and touches outside
     * the box also cancel it.
     */
    public static Dialog showSimpleInfoDialog (Context mContext,
                                         String titleString,
                                         String showString) {
        View common = LayoutInflater.from(mContext).inflate(R.layout.airticket_list_content_rule_dialog_layout, null);
        final Dialog mRuleDialog = new Dialog(mContext);
        TextView textTitle = (TextView) common.findViewById(R.id.dialog_title);
        textTitle.setText(titleString);
        TextView text = (TextView) common.findViewById(R.id.air_ticket_common_rule_text);
        text.setText(showString);
        ImageButton closeButton = (ImageButton) common.findViewById(R.id.air_ticket_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRuleDialog.dismiss();
            }
        });
        // Must stay ahead of setContentView below.
        mRuleDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mRuleDialog.setCanceledOnTouchOutside(true);
        mRuleDialog.setCancelable(true);
        mRuleDialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
        mRuleDialog.setContentView(common);
        mRuleDialog.show();
        return mRuleDialog;
    }

    /**
     * Shows a RecyclerView under a title with a close button, in a window sized after it is shown.
     */
    public static Dialog showRecyclerListDialog(Context mContext, String titleName,
                                         RecyclerView.Adapter listAdapter) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // Width is 80% of the display width, truncated to int, so a 1080-pixel display gives 864.
        // Height wraps the content. The attributes are read and written back after show().
        lp.width = (int) (SystemUtil.getDisplayWidth(mContext) * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        View common = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_view, null);
        TextView titleNameText = (TextView) common.findViewById(R.id.dialog_title);
        titleNameText.setText(titleName);
        RecyclerView listview = (RecyclerView) common.findViewById(R.id.list_view);
        ImageButton closeButton = (ImageButton) common.findViewById(R.id.air_ticket_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The vertical layout manager is set before the adapter is attached.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(linearLayoutManager);
        listview.setAdapter(listAdapter);
        dialog.setContentView(common);
        return dialog;
    }


    /**
     * Passes true so the divider decoration is always added.
     */
    public static Dialog showRecyclerDialog(Context mContext, String titleName, String number, RecyclerView.Adapter listAdapter) {
        return showRecyclerDialog(mContext,titleName,number,listAdapter,true);
    }
    /**
     * Passes an empty number so the number label stays hidden, and keeps the divider.
     */
    public static Dialog showRecyclerDialog(Context mContext, String titleName,RecyclerView.Adapter listAdapter) {
        return showRecyclerDialog(mContext,titleName,"",listAdapter,true);
    }

    /**
     * Lays out a header with a title, an optional number and a close icon above a vertical
     * RecyclerView.
     */
    public static Dialog showRecyclerDialog(Context mContext, String titleName, String number,
                                            RecyclerView.Adapter listAdapter, boolean isDecoration) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
        dialog.show();
        View common = LayoutInflater.from(mContext).inflate(R.layout.dialog_recycler_view, null);
        TextView titleNameText = (TextView) common.findViewById(R.id.name);
        TextView titleNumberText = (TextView) common.findViewById(R.id.number);

        ImageView btnClose = (ImageView) common.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The number label starts hidden and is shown only for a non-empty number, so null or ""
        // leaves just the title.
        titleNumberText.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(number)){
            titleNumberText.setText(number);
            titleNumberText.setVisibility(View.VISIBLE);
        }
        titleNameText.setText(titleName);
        RecyclerView dialogContent = (RecyclerView) common.findViewById(R.id.dialog_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialogContent.setLayoutManager(layoutManager);

        // The divider decoration is added only when isDecoration is true. Once per call, because
        // each call inflates a fresh RecyclerView.
        if (isDecoration) {
            dialogContent.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        }
        dialogContent.setAdapter(listAdapter);
        dialog.setContentView(common);

        return dialog;
    }


    /**
     * Hosts a caller-supplied view in a dialog with a chosen window type. It is shown only after
     * the view, cancel flag and key listener are all in place.
     */
    public static Dialog showSystemDialog(Context mContext,View view,boolean isCancelable,DialogInterface.OnKeyListener onKeyListener){
        Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        // From KITKAT (API 19) on the window type is TYPE_TOAST. Older releases get TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }

        dialog.setContentView(view);
        // Runs after setCanceledOnTouchOutside(true), so passing false also stops the dialog
        // closing on an outside touch.
        dialog.setCancelable(isCancelable);

        // A null listener is skipped, leaving the dialog's default key handling.
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        dialog.show();
        return  dialog;
    }


    /**
     * Builds an AlertDialog with a TYPE_SYSTEM_ALERT window from a shared layout. A title, body
     * text and up to two buttons are filled in after it is shown.
     */
    public static AlertDialog showSystemDialog(Context mContext, String titleName, String contentText,
                                               String confirmText,String canceltext, final View.OnClickListener confirmOnClicklistener,
                                               final View.OnClickListener cancelOnClicklistener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The dialog is created before any window setup, because requestFeature and setView must
        // both happen before show().
        final AlertDialog dialog = builder.create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);


        View common = LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null);
        dialog.setView(common);

        // Follows setCanceledOnTouchOutside(true), so the dialog ignores both back presses and
        // outside touches. It closes only through its buttons.
        dialog.setCancelable(false);
        // swallow the search key so it cannot dismiss the dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode==KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }});
        // The buttons, title and content slot are looked up in common, the view passed to setView,
        // so they can be filled in after show().
        dialog.show();

        LinearLayout contentLayout = (LinearLayout) common.findViewById(R.id.content);

        Button confirmbutton = (Button) common.findViewById(R.id.button1);
        Button cancelbutton = (Button) common.findViewById(R.id.button2);
        // A null label hides the button, while "" would show an empty one. Passing null for both
        // leaves no way to close the dialog.
        if (confirmText != null) {
            confirmbutton.setText(confirmText);
        } else {
            confirmbutton.setVisibility(View.GONE);
        }

        if (canceltext != null) {
            cancelbutton.setText(canceltext);
        } else {
            cancelbutton.setVisibility(View.GONE);
        }

        confirmbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The caller's listener runs first with the clicked button, and the dialog is
                // dismissed afterwards. A null listener just dismisses.
                if (confirmOnClicklistener != null) {
                    confirmOnClicklistener.onClick(v);
                }
                dialog.dismiss();


            }
        });
        cancelbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (cancelOnClicklistener != null) {
                    cancelOnClicklistener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // The body is inflated from its own layout and added to the content slot at full size. A
        // null contentText leaves the layout's own text in place.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.simple_warn_dialog_layout, null);
        TextView contenttext = (TextView) contentView.findViewById(R.id.text_content);
        if (contentText != null) {
            contenttext.setText(contentText);
        }
        TextView titleNameText = (TextView) common.findViewById(R.id.dialog_title);
        titleNameText.setText(titleName);
        contentLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

}
