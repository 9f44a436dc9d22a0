/*
 * Activity lifecycle events that ActivityManager relays to registered components, named after the
 * Activity callbacks, plus onActivityResult.
 */
package com.quarimex.aal.context;

import android.content.Intent;
import android.os.Bundle;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.BETA)
public interface CoreLifecycleListener {
	void onNewIntent(Intent intent);
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	void onStart();
	void onCreate(Bundle saved);
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
