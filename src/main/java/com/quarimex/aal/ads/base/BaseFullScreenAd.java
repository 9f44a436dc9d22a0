package com.quarimex.aal.ads.base;

import android.app.Activity;
import android.os.Bundle;

import com.quarimex.aal.ads.AdInterface;
import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.LifeCycle;
import com.quarimex.aal.annotations.LifeCycleMethod;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.context.LifecycleListener;

/**
 * This class should be used when you are adding a full screen ad to your project.
 * 
 * You can find out more information in the methods below about how they're used.
 */
@LifeCycle(value = {LifeCycleMethod.ON_CREATE, LifeCycleMethod.ON_DESTROY})
@State(value = DevelopmentState.PRODUCTION, note = "Don't directly use this class. Instead, use FullScreenAd instead.")
public abstract class BaseFullScreenAd extends BaseAd{
	
	private final Activity context;
	private final AdInterface adHandler;
	// Kept only so LifeListener can hand it to onCreate later; it is not checked for null or
	// empty.
	private final String appKey;
	
	
	/**
	 * Please be aware, that this is a non-visual component!
	 * @param context
	 * @param appKey This is the publisher key, or ID, for the ads.
	 */
	public BaseFullScreenAd(Activity context, String appKey, AdInterface adHandler) {
		super(context);
		
		this.context = context;
		this.adHandler = adHandler;
		this.appKey = appKey;
	}
	
	/**
	 * This method returns the context that this was instantiated by.
	 * @return A Context
	 */
	@Override
	public Activity getContext() {
		return context;
	}
	
	// The constructor does not check this for null, so callers should guard before using it.
	public AdInterface getAdHandler() {
		return adHandler;
	}
	
	/**
	 *  Returns a lifecycle listener when running in an AAL app, so that
	 *  {@link #onCreate(Activity, String)} and {@link #onDestroy()} get called;
	 *  otherwise null.
	 *  @return CoreLifecycleListener
	 */
	@Override
	protected CoreLifecycleListener getLifecycleListener() {
		// Outside an AAL app no listener is returned, so nothing here calls onCreate or loadAd;
		// the caller must do so.
		if (isIAal()) {
			return new LifeListener();
		}
		return null;
	}
	
	/**
	 * Don't use this class for a service lifecycle.
	 * @return null
	 */
	@Override
	protected CoreServiceLifecycleListener getServiceLifecycleListener() {
		// This component has no service lifecycle hooks.
		return null;
	}
	
	/**
	 * This method adds a test device to be used when requesting ads.
	 * @param deviceId
	 */
	@Override
	public abstract void addTestDevice (String deviceId);
	
	/**
	 * This method allows you to try to show an ad that has successfully loaded.
	 */
	@Override
	public abstract void showAd();
	
	/**
	 * Forwards the internal lifecycle to the ad: sets it up and loads it on create,
	 * and destroys it on destroy.
	 */
	private class LifeListener extends LifecycleListener {
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Order matters: onCreate gets the activity and key before loadAd runs, so the ad is
			// set up before it is requested.
			BaseFullScreenAd.this.onCreate(context, appKey);
			BaseFullScreenAd.this.loadAd();
		}
		
		@Override
		public void onDestroy() {
			BaseFullScreenAd.this.onDestroy();
		}
	}

}
