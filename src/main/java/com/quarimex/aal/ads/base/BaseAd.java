package com.quarimex.aal.ads.base;

import android.app.Activity;
import android.content.Context;

import com.quarimex.aal.internal.NonDisplayComponent;

/**
 * Base class for ad components. Please look at the documentation on each method for more
 * information.
 */
public abstract class BaseAd extends NonDisplayComponent{

	/**
	 * Only passes the context on to NonDisplayComponent; no ad state is set up here. Subclasses
	 * are expected to be driven as onCreate, then loadAd, then showAd once isAdLoaded returns
	 * true, with onDestroy last.
	 */
	public BaseAd (Context context) {
		super(context);
	}
	
	
	/**
	 * This method adds a test device to be used when requesting ads.
	 * @param deviceId
	 */
	public abstract void addTestDevice (String deviceId);
	
	/**
	 * This method loads an ad.
	 * Once loaded, the ad can be displayed with the {@link #showAd()} method.
	 */
	public abstract void loadAd();
	
	/**
	 * This method sets up the ad.
	 * @param activity The main activity that this was instantiated by.
	 * @param appKey The key or ID for the ad used.
	 */
	public abstract void onCreate(Activity activity, String appKey);
	
	/**
	 * This method ensures that the ad has had the correct lifecycle managed.
	 */
	public abstract void onDestroy();
	
	/**
	 * This method allows you to try to show an ad that has successfully loaded.
	 */
	public abstract void showAd();
	
	/**
	 * Returns if the ad has been loaded or not.
	 * @return true if an ad is loaded successfully.
	 */
	public abstract boolean isAdLoaded();

}
