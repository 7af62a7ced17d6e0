package com.melnora.common.dialog.dialogplus;

import android.view.View;

/**
 * Interface used to allow the creator of a dialog to run some code when an item 
 * from the adapter is clicked
 */
public interface OnItemClickListener {

  /**
   * @param dialog the dialog..
   * @param item   the item object.
   * @param view   the view.
   * @param position  the item view position.
   */
  public void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
