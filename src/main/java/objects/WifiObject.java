/*
 * Holds six strings that describe a scanned network, and writes them to and reads them from a
 * Parcel so a whole network can pass between screens.
 */
package objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A network of the scan list. It travels to the password screen as the "wifi_object" extra.
 */
public class WifiObject implements Parcelable {

	public String ssid;
	public String bssid;
	public String security;
	public String frequency;
	public String level;
	public String channel;

	public WifiObject(String ssid, String bssid, String security, String frequency, String level, String channel) {
		this.ssid = ssid;
		this.bssid = bssid;
		this.security = security;
		this.frequency = frequency;
		this.level = level;
		this.channel = channel;
	}

	public static final Creator<WifiObject> CREATOR = new Creator<WifiObject>() {
		@Override
		public WifiObject createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the six reads fill the constructor in the
			// order writeToParcel wrote them; reordering either side swaps fields.
			return new WifiObject(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
		}

		@Override
		public WifiObject[] newArray(int size) {
			return new WifiObject[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ssid);
		dest.writeString(bssid);
		dest.writeString(security);
		dest.writeString(frequency);
		dest.writeString(level);
		dest.writeString(channel);
	}
}
