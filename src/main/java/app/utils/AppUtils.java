/*
 * Static helpers that the screens call for colors, sizes, the location permission flow, and the
 * settings or store pages. The location helpers feed MainActivity's flow: the permission request
 * uses code 1. Opening the location settings sets MainActivity.restartPending so the list restarts
 * when the person returns.
 */
package app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorreza.wifipassgen.app.MainActivity;
import com.lorvera.LorveRa;

import app.dialog.LocationDialogFragment;
import app.prefs.PreferenceStore;

/**
 * Helpers shared by the screens and the dialogs.
 */
public class AppUtils {

	/**
	 * Starts the LorveRa ad platform for a screen. The app's id is its package.
	 *
	 * @param activity The screen that shows the ads.
	 */
	public static void load(Activity activity) {
		LorveRa.init(activity, activity.getPackageName());
	}

	public static int getColor(Context context, int colorId) {
		// ContextCompat chooses the call that suits the running API level.
		return ContextCompat.getColor(context, colorId);
	}

	public static Drawable getDrawable(Context context, int drawableId) {
		return ContextCompat.getDrawable(context, drawableId);
	}

	public static int dpToPx(int dp) {
		// Uses the system display density, not the context's, and rounds to the nearest pixel: 10
		// dp at density 2.625 is 26.25 and becomes 26.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Shows the location dialog, or, once the user asked not to see it again, requests the fine
	 * location permission straight away with request code 1, as the dialog's OK does.
	 */
	public static void showLocationPermission(AppCompatActivity activity) {
		// The key defaults to true, so the dialog keeps showing until its box has been unticked.
		if (new PreferenceStore(activity).preferences.getBoolean("location_message", true)) {
			new LocationDialogFragment().show(activity.getSupportFragmentManager(), "");
		} else {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		}
	}

	/**
	 * Opens the location settings when the GPS provider is off. MainActivity restarts when the
	 * user comes back from them.
	 */
	public static void showLocationDialog(AppCompatActivity activity) {
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// A null manager or a GPS provider that is already on leaves everything as it is.
		// restartPending is set before the settings open, so it is already true when MainActivity
		// resumes after them.
		if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			MainActivity.restartPending = true;
			activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
		}
	}

	/**
	 * Opens this app's page of the system settings.
	 */
	public static void goToPrivacySetting(Activity activity) {
		// The package: URI points the settings app at this app's own details page.
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null)));
	}

	/**
	 * Opens this app's page of the store.
	 */
	public static void rateApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
