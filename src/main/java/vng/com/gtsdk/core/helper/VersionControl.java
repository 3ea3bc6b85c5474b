/*
 * Runs one-time data migrations when the SDK starts. START stores the context, clears some saved
 * login keys once for one game ID, then compares the last saved SDK version with each entry of a
 * table and reflectively calls the migration method paired with it. Finally it saves the current
 * SDK version. Both private helpers read the context that START sets, so they work only after
 * START has run.
 */
package vng.com.gtsdk.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Method;

import vng.com.gtsdk.GTSDK;

public class VersionControl {

    private static final String LAST_VERSION = "mto_latest_version";

    /**
     * Parallel arrays: entry i of SUPPORTED_VERSIONS triggers the method named by entry i of
     * SUPPORTED_FUNCTIONS, which is why START checks that their lengths match.
     */
    private static final String[] SUPPORTED_VERSIONS = {"1.0.0",};
    private static final String[] SUPPORTED_FUNCTIONS = {"update_1_0_0"};

    private static Context mContext;

    public static final void START(Context context) {
        mContext = context;
        removeGNMData();
        String last_version = Utils.loadString(LAST_VERSION);
        // On a first install nothing is saved, so "0.0.0" makes every listed migration run.
        if (last_version == null || last_version.length() == 0) {
            last_version = "0.0.0";
        }

        int count = SUPPORTED_VERSIONS.length;
        if (count != SUPPORTED_FUNCTIONS.length) {
            throw new RuntimeException("s_version and s_function are not same");
        }

        for (int i = 0; i < count; i++) {
            // This is a character-by-character string comparison, not a numeric one: "0.0.0"
            // against "1.0.0" gives a negative result and runs the method, "1.0.0" gives 0 and
            // also runs it, and "1.0.1" gives a positive result and skips it.
            if (last_version.compareTo(SUPPORTED_VERSIONS[i]) < 1) {
                //last_version <= SUPPORTED_VERSIONS[i]
                String function_name = SUPPORTED_FUNCTIONS[i];
                try {
                    // Looks up the private no-argument method by name, and invokes it with a null
                    // receiver because it is static.
                    Method method = VersionControl.class.getDeclaredMethod(function_name);
                    method.invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage());
                }
            }
        }
        Utils.saveString(GTSDK.getVersion(), LAST_VERSION);
    }

    private static final void update_1_0_0() {
        String className = "vng.com.gtsdk.VersionControl.VersionControlAdapter";
        BaseVersionControl adapter = BaseVersionControl.create(className);
        adapter.update_1_0_0(mContext);
    }

    private static void removeGNMData() {
        // The cleanup applies only when the game ID equals "gnm", ignoring case.
        if(GTSDK.shared.gameInfo.gameID.equalsIgnoreCase("gnm")){
            SharedPreferences prefs = mContext.getSharedPreferences(".315f915464392a8c35b8a59b84166667", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = prefs.edit();

            SharedPreferences prefs_ = mContext.getSharedPreferences(".338273", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor_ = prefs_.edit();
            String isRemoved = Utils.loadString("CLEAR_ZALO_FORM_DATA");
            // The CLEAR_ZALO_FORM_DATA flag is saved only after both files commit, so the same
            // keys are removed from both preference files exactly once.
            if(TextUtils.isEmpty(isRemoved)){
                String[] dataRemove = {"Unknown", "FB", "ZL", "GG",
                        "ZM", "GU_ZL",
                        "NEWEST_LOGIN_DATA_CHANNEL","counter"};
                for(String key: dataRemove){
                    prefEditor.remove(key);
                    prefEditor_.remove(key);
                }
                prefEditor.commit();
                prefEditor_.commit();
                Utils.saveString("true", "CLEAR_ZALO_FORM_DATA");
            }
        }
    }

}
