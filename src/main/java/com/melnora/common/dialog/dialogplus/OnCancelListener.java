package com.melnora.common.dialog.dialogplus;

/**
 * Interface definition for a callback to be invoked when the dialog is canceled.
 */
public interface OnCancelListener {
  public void onCancel(DialogPlus dialogPlus);
}
