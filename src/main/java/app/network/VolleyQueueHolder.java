/*
 * Holds a Volley request queue and the context that made it in a public static instance.
 * ParamsStringRequest creates it lazily. The queue is built from the application context.
 */
package app.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.annotation.SuppressLint;
import android.content.Context;

public class VolleyQueueHolder {

	@SuppressLint("StaticFieldLeak")
	public static VolleyQueueHolder instance;
	public RequestQueue requestQueue;
	public Context context;

	public VolleyQueueHolder(Context context) {
		this.context = context;
		// A new object starts with a null field, so the queue is created on each construction.
		if (this.requestQueue == null) {
			this.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

}
