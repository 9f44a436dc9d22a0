/*
 * Contract for activities driven by ActivityManager: exposes the manager and receives creation,
 * screen-ready and service callbacks.
 */
package com.quarimex.aal.context;

import android.os.Bundle;

public interface IAalActivity {
	ActivityManager getManager();
	void onScreenInitialized();
	void onCreateActivity(Bundle saved);
	void onServiceBound(AalService service);
	void onServiceDisconnected();
}
