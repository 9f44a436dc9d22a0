/*
 * Implements the eight lifecycle callbacks as empty bodies and keeps no state, so a subclass
 * inherits no-ops for every event it leaves alone, and the class can be created and registered as
 * it is.
 */
package com.quarimex.aal.context;

import android.content.Intent;
import android.os.Bundle;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A CoreLifecycleListener with empty bodies: override only the events you need.
 */
@State(DevelopmentState.BETA)
public class LifecycleListener implements CoreLifecycleListener {
	@Override
	public void onNewIntent(Intent intent) { }
	@Override
	public void onResume() { }
	@Override
	public void onPause() { }
	@Override
	public void onStop() { }
	@Override
	public void onDestroy() { }
	@Override
	public void onStart() { }
	@Override
	public void onCreate(Bundle saved) { }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
