/*
 * Singleton over the private "dmv_preference" preferences file, storing the paid flag and the
 * chosen state name. The first Context passed to getInstance opens the file, and later contexts
 * are ignored.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtil {
    private static SharePreferencesUtil mInstance;
    private SharedPreferences sharedPreferences;
    private final String KEY_PREF_NAME = "dmv_preference";
    /**
     * This constant is the preference key for the paid flag, whatever its text reads.
     */
    private final String KEY_PAID = "no";
    private final String KEY_SELECTED_STATE = "state";

    private SharePreferencesUtil(Context ctx) {
        if (sharedPreferences == null)
            sharedPreferences = ctx.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
    }

    // Returning instance of SharePreferencesUtil Class
    public static synchronized SharePreferencesUtil getInstance(Context ctx) {
        try {
            if (mInstance == null) {
                mInstance = new SharePreferencesUtil(ctx);
            }
        } catch (Exception e) {
            DebugLog.console(e, "[SharePreferencesUtil]:Exception inside " + "getInstance");
        }
        // mInstance stays null if the constructor threw, and null is then returned.
        return mInstance;
    }

    //-------To get, status of App------
    public boolean getAppPaidStatus() {
        // Defaults to false, so ads show until a purchase or restore saves true.
        return sharedPreferences.getBoolean(KEY_PAID, false);
    }

    //----Save the paid status----
    public void saveAppPaidStatus(boolean value) {
        // commit() writes synchronously before returning, unlike apply().
        sharedPreferences.edit().putBoolean(KEY_PAID, value).commit();
    }

    //-------To get, selected state------
    public String getSelectedState() {
        // "California" is returned until saveState stores another value.
        return sharedPreferences.getString(KEY_SELECTED_STATE, "California");
    }

    //----Save the selected state----
    public void saveState(String state) {
        sharedPreferences.edit().putString(KEY_SELECTED_STATE, state).commit();
    }
}
