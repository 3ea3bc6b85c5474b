/*
 * Gates every log call behind one flag that is read once, when the class loads, from the manifest
 * metadata key vng.gtsdk.VNGLog, so changing the metadata needs an app restart to take effect. The
 * metadata is read through the activity returned by Utils.getActivity(), so that activity must
 * exist before Log is first touched. Each overload either names the tag itself or takes it from
 * the runtime class of the given object, falling back to TAG when that is null, and then forwards
 * to android.util.Log.
 */
package vng.com.gtsdk.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Log {
    public static final String TAG = "GTSDK_LOG";
    /**
     * Computed once during static initialisation, so every call below sees the same value for the
     * life of the process.
     */
    public static final boolean IS_LOG_ENABLE = getConfigRelease();

    public static boolean getConfigRelease() {
        String logEnable = getMetadata(Utils.getActivity(), "vng.gtsdk.VNGLog");
        if (logEnable != null && !logEnable.isEmpty()) {
            // The value is parsed as an integer: 1 gives true, while 0 or any other number, such
            // as 2, gives false, as does a missing or empty value.
            switch (Integer.parseInt(logEnable)) {
                case 1:
                    return true;
                case 0:
                    return false;
            }
        }
        return false;
    }

    /**
     * Returns "" when the package has no metadata bundle or is not found, and null when the bundle
     * lacks the key or holds another type than a string or an integer (a numeric value such as 1
     * is kept as an Integer, and is returned as "1").
     */
    public static String getMetadata(Context ctx, String key) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // A numeric manifest value reaches here as an Integer, so both types are turned
                // into the same text form for the parser above.
                return value instanceof String || value instanceof Integer ? String.valueOf(value) : null;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return "";
    }

    /**
     * The Exception overloads log the exception's message together with its stack trace, under the
     * caller's class name; for example, passing this from a class named a.B gives the tag "a.B".
     */
    public static void e(Object obj, Exception ex) {
        if (IS_LOG_ENABLE) {
            android.util.Log.e(obj == null ? TAG : obj.getClass().getName(), ex.getMessage(), ex);
        }
    }

    public static void w(Object obj, Exception ex) {
        if (IS_LOG_ENABLE) {
            android.util.Log.w(obj == null ? TAG : obj.getClass().getName(), ex.getMessage(), ex);
        }
    }

    public static void d(Object obj, Exception ex) {
        if (IS_LOG_ENABLE) {
            android.util.Log.d(obj == null ? TAG : obj.getClass().getName(), ex.getMessage(), ex);
        }
    }

    public static void i(Object obj, Exception ex) {
        if (IS_LOG_ENABLE) {
            android.util.Log.i(obj == null ? TAG : obj.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * A String first argument never reaches this overload, because the compiler picks the more
     * specific (String, String) form and uses the string itself as the tag.
     */
    public static void e(Object obj, String message) {
        if (IS_LOG_ENABLE) {
            android.util.Log.e(obj == null ? TAG : obj.getClass().getName(), message);
        }
    }

    public static void w(Object obj, String message) {
        if (IS_LOG_ENABLE) {
            android.util.Log.w(obj == null ? TAG : obj.getClass().getName(), message);
        }
    }

    public static void d(Object obj, String message) {
        if (IS_LOG_ENABLE) {
            android.util.Log.d(obj == null ? TAG : obj.getClass().getName(), message);
        }
    }

    public static void i(Object obj, String message) {
        if (IS_LOG_ENABLE) {
            android.util.Log.i(obj == null ? TAG : obj.getClass().getName(), message);
        }
    }

    /**
     * A null tag is replaced with TAG, because android.util.Log needs a tag.
     */
    public static void e(String tag, String message) {
        if (IS_LOG_ENABLE) {
            android.util.Log.e(tag == null ? TAG : tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (IS_LOG_ENABLE) {
            android.util.Log.w(tag == null ? TAG : tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (IS_LOG_ENABLE) {
            android.util.Log.d(tag == null ? TAG : tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (IS_LOG_ENABLE) {
            android.util.Log.i(tag == null ? TAG : tag, message);
        }
    }
}
