/*
 * Service-side counterpart of ActivityManager: the host Service, which must implement IAalService,
 * forwards onStartCommand, onBind and onDestroy here. Start commands and destruction are passed to
 * every registered CoreServiceLifecycleListener. onBind hands out a single AalBinder, through
 * which a bound ActivityManager reaches the service object.
 */
package com.quarimex.aal.context;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.quarimex.aal.util.ThreadManager;

import java.util.HashSet;
import java.util.Set;

public class ServiceManager {

	private Handler handler;
	private Service context;
	private IAalService service;
	private final AalBinder binder = new AalBinder();
	
	private Set<CoreServiceLifecycleListener> lifeListeners = new HashSet<CoreServiceLifecycleListener>();
	
	public ServiceManager(Service service) {
		context = service;
		if (!(service instanceof IAalService)) {
			throw new IllegalAccessError("ServiceManager can only be initialized with a Service which implements the IAalService interface!");
		}
		this.service = (IAalService)service;
	}
	
	public int onStartCommand(Intent intent, int flags, int startId, int retVar) {
		// The handler is refreshed on every start command, so getHandler returns null before the
		// first one; retVar comes back unchanged, leaving the service to choose its restart mode.
		handler = ThreadManager.getHandler();
		for (CoreServiceLifecycleListener listener : lifeListeners) {
			listener.onStartCommand(intent, flags, startId);
		}
		return retVar;
	}
	
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	public Handler getHandler() {
		return handler;
	}
	
	public void onDestroy() {
		for (CoreServiceLifecycleListener listener : lifeListeners) {
			listener.onDestroy();
		}
		lifeListeners.clear();
	}
	
	public void registerLifecycleListener(CoreServiceLifecycleListener listener) {
		// A component with no listener for services hands in null, which is not kept.
		if (listener != null) lifeListeners.add(listener);
	}
	
	public void unregisterLifecycleListener(CoreServiceLifecycleListener listener) {
		lifeListeners.remove(listener);
	}
	
	/**
	 * A non-static inner class, so it reads this manager's service field; the unchecked cast
	 * leaves the caller to pick a matching T.
	 */
	public class AalBinder extends Binder {
		@SuppressWarnings("unchecked")
		public <T extends Service> T getService() {
			return (T)service;
		}
		
	}
}
