/*
 * Couples an Activity to lifecycle listeners and an optional bound service. The host activity,
 * which must implement IAalActivity, forwards its own lifecycle calls here, and each call is
 * passed on to every registered CoreLifecycleListener. onCreate also calls back into the activity,
 * then polls until its layout has a size. bindToService binds with auto-create through a private
 * ServiceConnection that records the service and notifies the activity and an optional
 * AalServiceListener; onDestroy undoes the binding.
 */
package com.quarimex.aal.context;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.ViewGroup;

import com.quarimex.aal.util.ThreadManager;

import java.util.HashSet;
import java.util.Set;

public class ActivityManager {

	private Handler uiHandler;
	protected AalService boundService;
	private Class<?> boundServiceClass;
	private Activity context;
	private IAalActivity activity;
	/**
	 * A HashSet, so the order in which listeners are notified is unspecified; a listener must not
	 * register or unregister itself from inside a callback while this set is being iterated.
	 */
	private Set<CoreLifecycleListener> lifeCycleListeners = new HashSet<CoreLifecycleListener>();
	private ServiceListener serviceListener = new ServiceListener();
	private AalServiceListener aalServiceListener;
	private boolean stopOnUnbind = false;
	
	protected float density;
	
	/**
	 * Throws IllegalAccessError unless the activity implements IAalActivity; context and activity
	 * then refer to the same object.
	 */
	public ActivityManager(Activity activity) {
		context = activity;
		if (!(activity instanceof IAalActivity)) {
			throw new IllegalAccessError("The context instantiating ActivityManager MUST implement the IAalActivity interface!");
		}
		this.activity = (IAalActivity)activity;
	}
	
	public void onCreate(Bundle saved) {
		// The handler is fetched before waitForScreenInit, which posts to it; getHandler returns
		// null until onCreate has run.
		uiHandler = ThreadManager.getHandler();
		density = context.getResources().getDisplayMetrics().density;
		// The activity's own setup runs first so a content view exists by the time
		// waitForScreenInit reads its first child.
		activity.onCreateActivity(saved);
		for(CoreLifecycleListener listener : lifeCycleListeners) {
			listener.onCreate(saved);
		}
		waitForScreenInit();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for(CoreLifecycleListener listener : lifeCycleListeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onNewIntent(Intent intent) {
		for(CoreLifecycleListener listener : lifeCycleListeners) {
			listener.onNewIntent(intent);
		}
	}
	
	public void onResume() {
		for(CoreLifecycleListener listener : lifeCycleListeners) {
			listener.onResume();
		}
	}
	
	public void onPause() {
		for(CoreLifecycleListener listener : lifeCycleListeners) {
			listener.onPause();
		}
	}
	
	public void onStop() {
		for(CoreLifecycleListener listener : lifeCycleListeners) {
			listener.onStop();
		}
	}
	
	public void onStart() {
		for (CoreLifecycleListener listener : lifeCycleListeners) {
			listener.onStart();
		}
	}
	
	/**
	 * Listeners are dropped after being notified, so later lifecycle calls reach no one. A bound
	 * service is unbound, and stopped too when stopOnUnbind is set.
	 */
	public void onDestroy() {
		for(CoreLifecycleListener listener : lifeCycleListeners) {
			listener.onDestroy();
		}
		lifeCycleListeners.clear();
		if (boundServiceClass != null) {
			context.unbindService(serviceListener);
			if (stopOnUnbind) context.stopService(new Intent(context, boundServiceClass));
		}
	}
	
	public void setServiceListener(AalServiceListener listener) {
		aalServiceListener = listener;
	}
	
	public void registerLifecycleListener(CoreLifecycleListener listener) {
		// Set-backed, so adding the same listener twice still delivers each event once. A
		// component with no listener for activities hands in null, which is not kept.
		if (listener != null) lifeCycleListeners.add(listener);
	}
	
	public void unregisterLifecycleListener(CoreLifecycleListener listener) {
		lifeCycleListeners.remove(listener);
	}
	
	/**
	 * When true, the service is also stopped once the connection drops or the activity unbinds.
	 */
	public void stopOnUnbind(boolean stop) {
		stopOnUnbind = stop;
	}
	
	public Handler getHandler() {
		return uiHandler;
	}
	
	public void bindToService(Class<?> clazz) {
		// The class is kept so onDestroy knows a binding exists and can build the Intent used to
		// stop the service.
		boundServiceClass = clazz;
		context.bindService(new Intent(context, boundServiceClass), serviceListener, Context.BIND_AUTO_CREATE);
	}
	
	// Polls until the root layout has been measured, then notifies the activity.
	private void waitForScreenInit() {
		// Requires a content view set during onCreateActivity, because child 0 of the content
		// frame is read; the same Runnable reposts itself every 25 ms, so a view that stays at
		// zero size keeps it polling.
		final ViewGroup decor = (ViewGroup) context.findViewById(android.R.id.content);
		final ViewGroup view = (ViewGroup) decor.getChildAt(0);
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if ((view.getWidth() == 0) || (view.getHeight() == 0)) {
					getHandler().postDelayed(this, 25);
					return;
				}
				activity.onScreenInitialized();
			}
			
		}, 25);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends AalService> T getService() {
		// Unchecked cast: the caller's T must match the bound service's class or a
		// ClassCastException surfaces at the call site. Null until onServiceConnected runs and
		// again after a disconnect.
		return boundService != null ? (T) boundService : null;
	}
			
	private class ServiceListener implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The service's onBind must return ServiceManager's AalBinder or this cast throws; the
			// activity and listener are told only when the binder yields a non-null service.
			boundService = ((ServiceManager.AalBinder)service).getService();
			if (boundService != null) {
				activity.onServiceBound(boundService);
				if (aalServiceListener != null) aalServiceListener.onServiceBound(boundService);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Cleared before the callbacks run, so getService already returns null inside them.
			boundService = null;
			activity.onServiceDisconnected();
			if (aalServiceListener != null) {
				aalServiceListener.onServiceDisconnected(name);
			}
			if (stopOnUnbind) {
				context.stopService(new Intent(context, boundServiceClass));
			}
		}
		
	}
}
