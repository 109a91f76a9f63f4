/*
 * Image request that enqueues itself as soon as it is constructed. It uses the queue of the lazily
 * created VolleySingleton, turns caching on, sets a 30 s timeout with 3 retries, and runs at
 * IMMEDIATE priority.
 */
package app.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.ImageRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class CachedImageRequest extends ImageRequest {

	public CachedImageRequest(
		Context context,
		String url,
		Response.Listener<Bitmap> listener,
		int maxWidth,
		int maxHeight,
		ImageView.ScaleType scaleType,
		Bitmap.Config decodeConfig,
		Response.ErrorListener errorListener) {
		super(
			url,
			listener,
			maxWidth,
			maxHeight,
			scaleType,
			decodeConfig,
			errorListener
		);
		// Lazily create the shared holder of the request queue
		VolleySingleton holder;
		// Locking on the class means concurrent constructors create only one VolleySingleton.
		synchronized (VolleySingleton.class) {
			if (VolleySingleton.instance == null) {
				VolleySingleton.instance = new VolleySingleton(context);
			}
			holder = VolleySingleton.instance;
		}
		setShouldCache(true);
		// Volley grows the timeout by timeout times multiplier on each retry, so 1.0 doubles it:
		// 30, 60, 120, 240 s over up to four attempts.
		setRetryPolicy(new DefaultRetryPolicy(
			30000, // 30 sec timeout
			3,
			1.0F
		));
		// The queue field is public, so it is rebuilt here if it was cleared.
		if (holder.requestQueue == null) {
			holder.requestQueue = Volley.newRequestQueue(holder.context.getApplicationContext());
		}
		// Constructing the object is enough to send it; callers must not add it to a queue again.
		holder.requestQueue.add(this);
	}

	@Override
	public Request.Priority getPriority() {
		return Request.Priority.IMMEDIATE;
	}

}
