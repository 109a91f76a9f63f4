package app.network;

import a.a.a.p;
import a.a.a.w.k_2;

import android.annotation.SuppressLint;
import android.content.Context;

public class VolleyQueueHolder {

	@SuppressLint("StaticFieldLeak")
	public static VolleyQueueHolder instance;
	public p requestQueue;
	public Context context;

	/**
	 * The queue is built from the application context. The context field keeps whatever was passed
	 * in.
	 */
	public VolleyQueueHolder(Context context) {
		this.context = context;
		if (this.requestQueue == null) {
			this.requestQueue = k_2.c(context.getApplicationContext());
		}
		this.requestQueue = this.requestQueue;
	}

}
