package com.melnora.common.dialog.dialogplus;

/**
 * Interface used to take action when the BACK key is pressed
 */
public interface OnBackPressListener {
  public void onBackPressed(DialogPlus dialogPlus);
}
