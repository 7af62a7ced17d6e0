package com.melnora.common.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager for a wrap_content list in a dialog; LinearLayoutManager already
 * auto-measures, so the list is as tall as all its rows together.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
