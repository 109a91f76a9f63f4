package app.network;

import a.a.a.f_2;
import a.a.a.o;
import a.a.a.q;
import a.a.a.w.k_2;
import a.a.a.w.n_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image request that uses VolleySingleton's queue, separate from the holder ParamsStringRequest
 * uses.
 */
public class CachedImageRequest extends n_2 {

	public CachedImageRequest(
		Context context,
		String url,
		q.b<Bitmap> listener,
		int maxWidth,
		int maxHeight,
		ImageView.ScaleType scaleType,
		Bitmap.Config decodeConfig,
		q.a_2 errorListener) {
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
		// Locking on the class lets concurrent constructors share one holder.
		synchronized (VolleySingleton.class) {
			if (VolleySingleton.instance == null) {
				VolleySingleton.instance = new VolleySingleton(context);
			}
			holder = VolleySingleton.instance;
		}
		j = true;
		n = new f_2(
			30000, // 30 sec timeout
			3,
			1.0F
		);
		// If the field was cleared, the queue is rebuilt from the application context.
		if (holder.requestQueue == null) {
			holder.requestQueue = k_2.c(holder.context.getApplicationContext());
		}
		holder.requestQueue.a(this);
	}

	@Override
	public o.c_2 d() {
		return o.c_2.IMMEDIATE;
	}

}
