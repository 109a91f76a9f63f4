package app.network;

import a.a.a.f_2;
import a.a.a.o;
import a.a.a.q;
import a.a.a.w.k_2;
import a.a.a.w.p;

import android.content.Context;

import java.util.Map;

/**
 * String request that returns the given map from c(). It uses VolleyQueueHolder, not
 * VolleySingleton.
 */
public class ParamsStringRequest extends p {

	public Map<String, String> params;

	public ParamsStringRequest(Context context, int method, String url, Map<String, String> params, q.b<String> listener, q.a_2 errorListener) {
		super(method, url, listener, errorListener);
		// Kept by reference, so later changes to the map show in c().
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
		j = false;
		n = new f_2(
			30000, // 30 sec timeout
			3,
			1.0F
		);
		if (holder.requestQueue == null) {
			holder.requestQueue = k_2.c(holder.context.getApplicationContext());
		}
		holder.requestQueue.a(this);
	}

	@Override
	public Map<String, String> c() {
		return params;
	}

	@Override
	public o.c_2 d() {
		return o.c_2.IMMEDIATE;
	}

}
