/*
 * Optional observer told when ActivityManager's bound service connects or disconnects.
 */
package com.quarimex.aal.context;

import android.content.ComponentName;

public interface AalServiceListener {
	void onServiceBound(AalService service);
	void onServiceDisconnected(ComponentName name);
}
