/*
 * Exposes the private SharedPreferences file named after the package, the same file the dialog
 * fragments write their flags into.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	public SharedPreferences preferences;

	public PreferenceStore(Context context) {
		this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

}
