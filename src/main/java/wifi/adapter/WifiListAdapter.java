package wifi.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreza.wifipassgen.app.PasswordActivity;
import com.lorreza.wifipassgen.app.R;

import java.util.ArrayList;
import java.util.List;

import objects.WifiObject;

/**
 * Adapter that lists nearby Wi-Fi networks from the latest scan and opens the password screen when
 * a secured row is tapped.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiViewHolder> {

	// Reference to the activity that owns the list.
	public AppCompatActivity activity;
	// Reference to the wi-fi list.
	public ArrayList<WifiObject> wifiList;

	/**
	 * Open the password screen for a secured Wi-Fi.
	 *
	 * @param wifiObject The Wi-Fi to be clicked.
	 * @param view       The view clicked.
	 */
	public void openPasswordScreen(WifiObject wifiObject, View view) {
		// Open networks do nothing on tap. The "OPEN" literal must match the value refreshData
		// assigns.
		if (!wifiObject.security.equals("OPEN")) {
			try {
				Intent intent = new Intent(activity, PasswordActivity.class);
				// The "wifi_object" key must match the key PasswordActivity reads back with
				// getParcelable.
				intent.putExtra("wifi_object", wifiObject);
				// Starts the activity only if it resolves; any exception is swallowed, so a failed
				// tap is silent.
				if (intent.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(intent);
				}
			} catch (Throwable ignored) { }
		}
	}

	/**
	 * Refresh the data source and notify the Recycler View
	 * adapter that may need to refresh the whole screen.
	 * This method should be executed on the UI thread.
	 */
	public void refreshData() {
		// Without an activity there is no context to reach the Wi-Fi service, so the list is left
		// as it is.
		if (activity != null) {
			WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Rows are collected here first and then swapped into the field list. If the scan
			// throws partway, the rows gathered before the failure still replace the list.
			ArrayList<WifiObject> items = new ArrayList<>();
			if (wifiManager != null) {
				try {
					// Get Wi-Fi system list.
					List<ScanResult> scanResults = wifiManager.getScanResults();

					if (scanResults != null && scanResults.size() > 0) {
						String security;
						String frequency;
						String level;
						String channel;
						int channelNumber;
						for (ScanResult scanResult : scanResults) {
							// Get SSID name.
							String sid = scanResult.SSID;
							// Get BSSID value.
							String mac = scanResult.BSSID;
							// Get encription type.
							if (scanResult.capabilities.contains("WEP")) {
								security = "WEP";
							} else if (scanResult.capabilities.contains("WPA2")) {
								// WPA2 is tested before WPA because "WPA2" also contains "WPA".
								security = "WPA2";
							} else if (scanResult.capabilities.contains("WPA")) {
								security = "WPA";
							} else {
								security = "OPEN";
							}
							// Get frequency.
							frequency = String.valueOf(scanResult.frequency);
							// Get signal level.
							level = String.valueOf(scanResult.level);
							// Compute channel number and convert to String.
							channelNumber = ((scanResult.frequency - 2412) / 5) + 1;
							// Only 2.4 GHz channels 1 to 13 are kept. For example 2437 MHz gives
							// (25 / 5) + 1 = 6, while 2484 MHz gives 15 and any 5 GHz frequency
							// gives far more, so both show -1.
							if (channelNumber > 0 && channelNumber < 14) {
								channel = String.valueOf(channelNumber);
							} else {
								channel = String.valueOf(-1);
							}
							// Add to data source list.
							items.add(new WifiObject(sid, mac, security, frequency, level, channel));
						}
					}
				} catch (Throwable ignored) { }
			}
			// The list is cleared even when no manager was found or the scan failed, so stale rows
			// never stay shown.
			wifiList.clear();
			wifiList.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Constructor to initialize the Recycler View
	 * data source (Wi-Fi list).
	 *
	 * @param activity The activity that creates the adapter.
	 */
	public WifiListAdapter(AppCompatActivity activity) {
		// Save Activity.
		this.activity = activity;
		// The list must exist before refreshData, which calls clear() on it.
		wifiList = new ArrayList<>();
		refreshData();
	}

	/**
	 * Holds the views of a Recycler View item.
	 */
	public static class WifiViewHolder extends RecyclerView.ViewHolder {
		// RecyclerView view.
		public TextView ssidText;
		public TextView macText;

		public WifiViewHolder(View v) {
			super(v);
			ssidText = v.findViewById(R.id.textViewSsid);
			macText = v.findViewById(R.id.textViewMac);
		}
	}

	@Override
	public int getItemCount() {
		return wifiList == null ? 0 : wifiList.size();
	}

	@Override
	public void onBindViewHolder(@NonNull final WifiViewHolder holder, final int position) {
		// Skips binding when the activity is gone, so taps cannot open a screen without a context.
		if (activity != null && wifiList != null && position >= 0) {
			// Get the Wi-Fi object.
			final WifiObject wifiObject = wifiList.get(position);
			// An empty SSID drops its part, so a hidden WPA2 network on channel 6 shows "WPA2 | CH
			// 6", and a named one shows "Net | WPA2 | CH 6".
			if (wifiObject != null) {
				// Fill layout.
				String subTitle = (wifiObject.ssid.isEmpty() ? "" : wifiObject.ssid + " | ") + wifiObject.security + " | CH " + wifiObject.channel;
				holder.macText.setText(wifiObject.bssid.toUpperCase());
				holder.ssidText.setText(subTitle);
				// Bind click.
				holder.itemView.setOnClickListener((View v) -> openPasswordScreen(wifiObject, v));
			}
		}
	}

	@NonNull
	@Override
	public WifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_adapter, parent, false);
		return new WifiViewHolder(view);
	}

}
