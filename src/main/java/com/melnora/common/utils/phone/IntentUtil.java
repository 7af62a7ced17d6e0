/*
 * Opens the phone dialer with a number filled in, without placing the call.
 */
package com.melnora.common.utils.phone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统跳转
 */
public class IntentUtil {

    /** opens the dialer with the number; takes "tel:4001112222" or a bare "4001112222" */
    public static void callPhone(Context context, String phone) {
        // Example: " 4001112222 " becomes tel:4001112222. phone must not be null.
        String uri = phone.trim().startsWith("tel:") ? phone.trim() : "tel:" + phone.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        // Needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles dialing, nothing happens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
