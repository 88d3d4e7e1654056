/*
 * Callbacks for a feature becoming owned and for its store details arriving.
 */
package com.jalbetor.managers.features;

public interface FeatureListener {
	
	void onGetFuture(Feature feature, boolean isFirstTime);
	void onGetInfo(Feature feature);
}
