/*
 * Wraps two framework calls, creating a notification channel and setting a window's display-cutout
 * layout mode, as static helpers for other classes to call.
 */
package com.peldenia.ddtank.vn;

import android.app.NotificationChannel;
import android.view.WindowManager;

public final class ApiModelHelper {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
