/*
 * Ad source that builds an ad view in a container and later destroys it.
 */
package com.jalbetor.managers.admanager;

import android.view.View;
import android.view.ViewGroup;

public interface AdProvider {
	

	View initAd(ViewGroup container);
	
	void destroyAd(View adView);
}
