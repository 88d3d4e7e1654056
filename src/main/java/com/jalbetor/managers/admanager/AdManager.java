/*
 * Hands an ad container to the registered providers in the order they were added and returns the
 * first view one delivers, or null when none does or ads are disabled. Each returned view is kept
 * weakly and tagged with its provider, so disable() can hide it and pass it back to that provider
 * to be destroyed.
 */
package com.jalbetor.managers.admanager;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

public class AdManager {

	private static AdManager sInstance;

	// Weak, so the views of closed screens, and their activities, are not kept.
	private Set<View> adViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

	private Vector<AdProvider> adProviders = new Vector<AdProvider>();

	private boolean isEnabled = true;

	private AdManager() {
	}

	public static AdManager getInstance() {
		if (sInstance == null) {
			sInstance = new AdManager();
		}
		return sInstance;
	}

	public void addProvider(AdProvider provider) {
		adProviders.add(provider);
	}

	/**
	 * Nothing sets isEnabled back to true, so after this every initAd call returns null.
	 */
	public void disable() {
		isEnabled = false;
		for(View adView:adViews){
			adView.setVisibility(View.GONE);
			if(adView.getTag() instanceof AdProvider){
				AdProvider provider = (AdProvider) adView.getTag();
				provider.destroyAd(adView);
			}
		}
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public View initAd(ViewGroup adContainer) {
		if (isEnabled) {
			// the first provider that delivers a view wins
			for (AdProvider provider : adProviders) {
				View adView = provider.initAd(adContainer);
				if (adView != null) {
					adViews.add(adView);
					adView.setTag(provider);
					return adView;
				}
			}
		}
		return null;
	}
}
