package app.network;

import a.a.a.p;
import a.a.a.w.k_2;

import android.annotation.SuppressLint;
import android.content.Context;

public class VolleySingleton {

	@SuppressLint("StaticFieldLeak")
	public static VolleySingleton instance;
	public p requestQueue;
	public Context context;

	/**
	 * The queue is built from the application context. The context field keeps whatever was passed
	 * in.
	 */
	public VolleySingleton(Context context) {
		this.context = context;
		if (this.requestQueue == null) {
			this.requestQueue = k_2.c(context.getApplicationContext());
		}
		this.requestQueue = this.requestQueue;
	}

}
