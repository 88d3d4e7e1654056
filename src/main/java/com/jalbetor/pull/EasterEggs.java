/*
 * Builds a fresh lookup from short numeric strings to actions that either open a web page or show
 * a long toast. Each action keeps the context it was created with and runs only when its run
 * method is called.
 */
package com.jalbetor.pull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.HashMap;

public class EasterEggs {

	public static HashMap<String, Runnable> getEasterEggMap(final Context context) {
		final HashMap<String, Runnable> map = new HashMap<String, Runnable>();

		map.put("42", new LinkEvent(context,
				"https://www.google.at/webhp?sourceid=chrome-instant&ion=1&espv=2&ie=UTF-8#q=the%20answer%20to%20life%20the%20universe%20and%20everything"));

		// Keys 6 and 69 show the same string.
		map.put("6", new ToastEvent(context, R.string.easteregg_69));
		map.put("69", new ToastEvent(context, R.string.easteregg_69));

		map.put("13", new ToastEvent(context, R.string.easteregg_13));
		map.put("32", new ToastEvent(context, R.string.easteregg_32));
		map.put("64", new ToastEvent(context, R.string.easteregg_64));
		map.put("128", new ToastEvent(context, R.string.easteregg_128));

		return map;
	}

	public static class LinkEvent implements Runnable {
		private String link;
		private Context context;

		public LinkEvent(final Context context, final String link) {
			this.link = link;
			this.context = context;
		}

		@Override
		public void run() {
			// The link string is parsed as it is and handed to whatever activity handles a view
			// intent.
			final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			context.startActivity(browserIntent);
		}
	}

	public static class ToastEvent implements Runnable {
		private int text;
		private Context context;

		public ToastEvent(final Context context, final int text) {
			this.text = text;
			this.context = context;
		}

		@Override
		public void run() {
			// The text field holds a string resource id, not literal text.
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}

	}

}
