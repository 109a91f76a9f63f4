/*
 * Reads the policy value from the app's private preferences file, named after the package.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

public class PolicyPrefs {
    public SharedPreferences prefs;
    
    public PolicyPrefs(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
    
    public String getPolicyDateAccepted() {
        // Empty when nothing is stored under policy_date.
        return prefs.getString("policy_date", "");
    }
}
