package com.quarimex.aal.context;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A Service that owns a ServiceManager and hands its start, bind and destroy calls to it, so
 * that components created with it follow its lifecycle. ActivityManager.bindToService binds to it.
 */
public class AalService extends Service implements IAalService {

	private final ServiceManager manager = new ServiceManager(this);

	@Override
	public ServiceManager getManager() {
		return manager;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return manager.onStartCommand(intent, flags, startId, super.onStartCommand(intent, flags, startId));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return manager.onBind(intent);
	}

	@Override
	public void onDestroy() {
		manager.onDestroy();
		super.onDestroy();
	}
}
