package com.melnora.common.dialog.dialogplus;

/**
 * Interface definition for a callback to be invoked when the dialog is dismissed.
 */
public interface OnDismissListener {

  public void onDismiss(DialogPlus dialogPlus);
}
