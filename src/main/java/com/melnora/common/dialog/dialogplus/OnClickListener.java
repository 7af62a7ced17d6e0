package com.melnora.common.dialog.dialogplus;

import android.view.View;

/**
 * Interface used to allow the creator of a dialog to run some code when an item is clicked
 */

public interface OnClickListener {
  public void onClick(DialogPlus dialog, View view);
}
