package app.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;

import java.util.Map;

/**
 * String request that returns the given map from getParams(). It uses VolleyQueueHolder, not
 * VolleySingleton.
 */
public class ParamsStringRequest extends StringRequest {

	public Map<String, String> params;

	public ParamsStringRequest(Context context, int method, String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		// Kept by reference, so later changes to the map show in getParams().
		this.params = params;
		// Lazily create the shared holder of the request queue
		VolleyQueueHolder holder;
		// Locking on the class lets concurrent constructors share one holder.
		synchronized (VolleyQueueHolder.class) {
			if (VolleyQueueHolder.instance == null) {
				VolleyQueueHolder.instance = new VolleyQueueHolder(context);
			}
			holder = VolleyQueueHolder.instance;
		}
		setShouldCache(false);
		setRetryPolicy(new DefaultRetryPolicy(
			30000, // 30 sec timeout
			3,
			1.0F
		));
		if (holder.requestQueue == null) {
			holder.requestQueue = Volley.newRequestQueue(holder.context.getApplicationContext());
		}
		holder.requestQueue.add(this);
	}

	@Override
	public Map<String, String> getParams() {
		return params;
	}

	@Override
	public Request.Priority getPriority() {
		return Request.Priority.IMMEDIATE;
	}

}
