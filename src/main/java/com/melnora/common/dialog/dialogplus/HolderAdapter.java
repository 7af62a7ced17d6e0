package com.melnora.common.dialog.dialogplus;

import android.support.v7.widget.RecyclerView;

/**
 * Class used to get the view of DialogPlus created from a {@link RecyclerView.Adapter}
 */
public interface HolderAdapter extends Holder {
  void setAdapter(RecyclerView.Adapter adapter);

  void setOnItemClickListener(OnHolderListener onItemClickListener);
}
