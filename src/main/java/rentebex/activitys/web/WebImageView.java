/*
 * Shows a remote image in an ImageView, fetching it with a Volley ImageRequest on the queue from
 * ApiHandler and caching each decoded bitmap by URL in a static map shared by all instances. Both
 * constructors create that map if it is absent, so it exists before setUrl reads it.
 */
package rentebex.activitys.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.Map;

import rentebex.handler.ApiHandler;
import rentebex.utils.ZLog;

/**
 * 基于ImageView的网络图片加载，含内存缓存
 */
public class WebImageView extends ImageView
{
	private static Map<String, Bitmap> _cacheIamge;

	public WebImageView(Context context)
	{
		super(context);

		if (_cacheIamge == null)
			_cacheIamge = new HashMap<String, Bitmap>();
	}

	public WebImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (_cacheIamge == null)
			_cacheIamge = new HashMap<String, Bitmap>();
	}

	/**
	 * 按地址加载图片，已缓存的直接显示
	 * @param url
	 */
	public void setUrl(final String url)
	{
		// The tag records the latest requested URL. A late response for an older URL is still
		// cached, but it is not shown because the tag check in onResponse fails.
		setTag(url);
		if (_cacheIamge.containsKey(url)) {
			setImageBitmap(_cacheIamge.get(url));
			return;
		}

		ZLog.log("setUrl:" + url);

		ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>()
		{
			public void onResponse(Bitmap response)
			{
				if (url.equals(getTag()))
					setImageBitmap(response);
				_cacheIamge.put(url, response);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener()
		{
			public void onErrorResponse(VolleyError error)
			{
			}
		});

		ApiHandler.getQueue().add(imageRequest);
	}
}
