/*
 * Service events that ServiceManager relays to registered components: each start command, then
 * destruction.
 */
package com.quarimex.aal.context;

import android.content.Intent;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.BETA)
public interface CoreServiceLifecycleListener {
	void onStartCommand(Intent intent, int flags, int startId);
	void onDestroy();
}
