/*
 * Shows or dismisses a dialog only when it is not already in that state and the activity behind it
 * is not finishing. This avoids window errors when a dialog is touched after its activity has
 * gone.
 */
package spring.update.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 只在所属 Activity 存活时显示或关闭对话框
 */
public class SafeDialogOper {

    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive(dialog)) {
            dialog.show();
        }
    }

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && isAlive(dialog)) {
            dialog.dismiss();
        }
    }

    private static boolean isAlive(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps context wrappers until it reaches an Activity or a context that is not a
        // wrapper; a dialog's context is often a theme wrapper around its activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context that is not an activity counts as alive.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
