/*
 * Shows a custom-layout dialog about Wi-Fi. Its checkbox stores an inverted "wifi_message" flag in
 * the package-named preferences. OK sets MainActivity.locationPermissionPending and opens the
 * system Wi-Fi settings in a new task kept out of recents, but only when an activity resolves the
 * intent. Cancel only dismisses. Building the dialog follows the same inflate, wire,
 * show-or-create and 330 dp window steps as the other dialog fragments, with the framework's
 * default dialog as fallback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.lorreza.wifipassgen.app.MainActivity;
import com.lorreza.wifipassgen.app.R;

import androidx.fragment.app.DialogFragment;

import app.utils.AppUtils;

import java.util.Objects;

public class WifiDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (getActivity() != null) {
			View dialogView = null;
			try {
				ViewGroup parent = getActivity().findViewById(android.R.id.content);
				dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_wifi_enabled, parent, false);
			} catch (Throwable t) {
				try {
					dismiss();
				} catch (Throwable t1) {
					// Ignore
				}
			}
			if (dialogView != null) {
				// This layout's checkbox is looked up by the id cbLocationMessage, but its
				// listener writes wifi_message.
				CheckBox cbWifiMessage = dialogView.findViewById(R.id.cbLocationMessage);
				cbWifiMessage.setOnCheckedChangeListener(this::onWifiMessageChecked);
				Button btnOk = dialogView.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(this::onOkClicked);
				Button btnCancel = dialogView.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(this::onCancelClicked);

				AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(Objects.requireNonNull(this.getActivity()));
				// Use the inflated layout as the dialog's content
				dlgBuilder.setView(dialogView);

				Dialog dlg = null;
				try {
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
	 * Checked stores wifi_message false and unchecked stores true, so a checked box means the
	 * message is turned off.
	 */
	public void onWifiMessageChecked(CompoundButton buttonView, boolean isChecked) {
		if (getActivity() != null) {
			SharedPreferences prefs = getActivity().getSharedPreferences(
				getActivity().getPackageName(), Context.MODE_PRIVATE
			);
			if (isChecked) {
				prefs.edit().putBoolean("wifi_message", false).apply();
			} else {
				prefs.edit().putBoolean("wifi_message", true).apply();
			}
		}
	}

	public void onOkClicked(View view) {
		// This is null when the fragment is detached. Then context.getPackageManager() throws, the
		// catch swallows it, and settings are not opened.
		Context context = this.getActivity();
		try {
			// This is set before the intent is built, so it stays true even when the settings
			// screen cannot be opened.
			MainActivity.locationPermissionPending = true;
			Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			// The resolve check skips startActivity when no settings screen handles the action,
			// instead of letting it throw.
			if (i.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(i);
			}
		} catch (Throwable t) {
			// Ignore
		}
		// This is outside the try, so unlike Cancel a throw from dismiss() propagates.
		this.dismiss();
	}

	public void onCancelClicked(View view) {
		try {
			this.dismiss();
		} catch (Throwable t) {
			// Ignore
		}
	}

}
