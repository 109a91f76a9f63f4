/*
 * Asks the user to rate the app in a custom-layout dialog. OK calls AppUtils.rateApp and Cancel
 * does not, but both set the "vote" flag to true in the package-named preferences before
 * dismissing, so either answer records that the prompt was handled. The dialog is built by
 * inflating the layout, wiring the two buttons, trying show() with create() as fallback, and
 * setting the window to 330 dp wide. With no activity or a failed inflate, the framework's default
 * dialog is returned.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.lorreza.wifipassgen.app.R;

import androidx.fragment.app.DialogFragment;

import app.utils.AppUtils;

import java.util.Objects;

public class VoteDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (getActivity() != null) {
			View dialogView = null;
			try {
				ViewGroup parent = getActivity().findViewById(android.R.id.content);
				// If this throws, dismiss is attempted and dialogView stays null, which leads to
				// the super.onCreateDialog fallback.
				dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_vote, parent, false);
			} catch (Throwable t) {
				try {
					dismiss();
				} catch (Throwable t1) {
					// Ignore
				}
			}
			if (dialogView != null) {
				Button btnOk = dialogView.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(this::onOkClicked);
				Button btnCancel = dialogView.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(this::onCancelClicked);

				AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(Objects.requireNonNull(this.getActivity()));
				// Use the inflated layout as the dialog's content
				dlgBuilder.setView(dialogView);

				Dialog dlg = null;
				try {
					// If show() throws, create() builds the same dialog without showing it, and it
					// gets the same styling.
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
	 * rateApp runs outside any try and before the flag write, so a throw from it skips both the
	 * write and dismiss.
	 */
	public void onOkClicked(View view) {
		// With no activity, neither rateApp nor the flag write happens, but dismiss() still
		// runs.
		if (getActivity() != null) {
			AppUtils.rateApp(this.getActivity());
			SharedPreferences prefs = getActivity()
				.getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
			prefs.edit().putBoolean("vote", true).apply();
		}
		try {
			this.dismiss();
		} catch (Throwable t) {
			// Ignore
		}
	}

	/**
	 * Writes the same vote=true as OK, so declining also stops the prompt from being treated as
	 * unanswered.
	 */
	public void onCancelClicked(View view) {
		if (getActivity() != null) {
			SharedPreferences prefs = getActivity()
				.getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
			prefs.edit().putBoolean("vote", true).apply();
		}
		try {
			this.dismiss();
		} catch (Throwable t) {
			// Ignore
		}
	}

}
