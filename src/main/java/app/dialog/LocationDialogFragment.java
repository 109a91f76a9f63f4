/*
 * Shows a custom-layout dialog about location and acts on its answer. The checkbox stores an
 * inverted "location_message" flag in the preferences file named after the package. OK checks
 * fine-location permission on API 23 and later: if it is denied it requests it with code 1, and if
 * it is granted it calls AppUtils.showLocationDialog, then dismisses. Cancel only dismisses.
 * onActivityResult dismisses the dialog when request code 1 comes back and the GPS provider is on.
 * If there is no activity or inflation fails, onCreateDialog falls back to the framework's default
 * dialog.
 */
package app.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.lorreza.wifipassgen.app.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import app.utils.AppUtils;

import java.util.Objects;

public class LocationDialogFragment extends DialogFragment {

	/**
	 * Reacts only to request code 1, and dismisses only when the GPS provider reports enabled. A
	 * detached or finishing activity, a null LocationManager or any throw leaves the dialog as it
	 * is.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (getActivity() != null && !getActivity().isFinishing()) {
				LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
				if (requestCode == 1) {
					if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						dismiss();
					}
				}
			}
		} catch (Throwable t) {
			// Ignore
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (getActivity() != null) {
			View dialogView = null;
			try {
				// The content view is passed as parent so the layout params resolve, but
				// attachToRoot is false, so the view is not added to it.
				ViewGroup parent = getActivity().findViewById(android.R.id.content);
				dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_gps_enabled, parent, false);
			} catch (Throwable t) {
				// After a failed inflate, dialogView stays null, so control skips the build and
				// returns super.onCreateDialog.
				try {
					dismiss();
				} catch (Throwable t1) {
					// Ignore
				}
			}
			if (dialogView != null) {
				CheckBox cbLocation = dialogView.findViewById(R.id.cbLocationMessage);
				cbLocation.setOnCheckedChangeListener(this::onLocationMessageChecked);
				Button btnOk = dialogView.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(this::onOkClicked);
				Button btnCancel = dialogView.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(this::onCancelClicked);
				
				AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(Objects.requireNonNull(this.getActivity()));
				// Use the inflated layout as the dialog's content
				dlgBuilder.setView(dialogView);

				Dialog dlg = null;
				try {
					// show() is tried first, and create() is the fallback if it throws. Both paths
					// apply the same background and a 330 dp width with wrap-content height.
					dlg = dlgBuilder.show();
					if (dlg.getWindow() != null) {
						dlg.getWindow().setBackgroundDrawable(AppUtils.getDrawable(getActivity(), R.drawable.dialog_bg));
						dlg.getWindow().setLayout(AppUtils.dpToPx(330), ViewGroup.LayoutParams.WRAP_CONTENT);
					}
				} catch (Throwable t) {
					dlg = dlgBuilder.create();
					if (dlg.getWindow() != null) {
						dlg.getWindow().setBackgroundDrawable(AppUtils.getDrawable(getActivity(), R.drawable.dialog_bg));
						dlg.getWindow().setLayout(AppUtils.dpToPx(330), ViewGroup.LayoutParams.WRAP_CONTENT);
					}
				}
				return dlg;
			}
		}
		return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * Checking means "don't show again": checked stores location_message false, unchecked stores
	 * true.
	 */
	public void onLocationMessageChecked(CompoundButton buttonView, boolean isChecked) {
		if (getActivity() != null) {
			SharedPreferences prefs = getActivity().getSharedPreferences(
				getActivity().getPackageName(), Context.MODE_PRIVATE
			);
			if (isChecked) {
				prefs.edit().putBoolean("location_message", false).apply();
			} else {
				prefs.edit().putBoolean("location_message", true).apply();
			}
		}
	}

	public void onOkClicked(View view) {
		try {
			// This stays false below API 23 and whenever a request is made. So showLocationDialog
			// runs only on API 23 or later with the permission already held, and dismiss still
			// runs either way.
			boolean locationPermissionGranted = false;

			AppCompatActivity act = (AppCompatActivity) getActivity();
			if (act != null) {
				try {
					if (Build.VERSION.SDK_INT >= 23) {
						if (act
							.checkSelfPermission(
								Manifest.permission.ACCESS_FINE_LOCATION
							) == PackageManager.PERMISSION_DENIED) {
							// The request result is not awaited here; the dialog is dismissed
							// straight after.
							ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
						} else {
							locationPermissionGranted = true;
						}
					}
				} catch (Throwable t) {
					// Ignore
				}
			}
			if (locationPermissionGranted) {
				AppUtils.showLocationDialog(act);
			}
			this.dismiss();
		} catch (Throwable t) {
			// Ignore
		}
	}

	/**
	 * Cancel changes no preferences.
	 */
	public void onCancelClicked(View view) {
		try {
			this.dismiss();
		} catch (Throwable t) {
			// Ignore
		}
	}

}
