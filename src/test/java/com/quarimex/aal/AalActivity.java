/*
 * Stands in for an app's activity in tests: each lifecycle call goes to its ActivityManager, and
 * what the manager calls back is kept in events and bound for the tests to check.
 */
package com.quarimex.aal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quarimex.aal.context.AalService;
import com.quarimex.aal.context.ActivityManager;
import com.quarimex.aal.context.IAalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's activity as the library expects it: it owns an ActivityManager and hands it every
 * lifecycle call. It records the calls that the manager makes back.
 */
public class AalActivity extends Activity implements IAalActivity {

	private final ActivityManager manager = new ActivityManager(this);
	public final List<String> events = new ArrayList<String>();
	public AalService bound;

	/**
	 * On the way up super runs before the manager, and on the way down, from onPause, the manager
	 * runs first, so the manager sees the activity already started and not yet torn down.
	 */
	@Override protected void onCreate(Bundle saved) { super.onCreate(saved); manager.onCreate(saved); }
	@Override protected void onStart() { super.onStart(); manager.onStart(); }
	@Override protected void onResume() { super.onResume(); manager.onResume(); }
	@Override protected void onPause() { manager.onPause(); super.onPause(); }
	@Override protected void onStop() { manager.onStop(); super.onStop(); }
	@Override protected void onDestroy() { manager.onDestroy(); super.onDestroy(); }
	@Override protected void onNewIntent(Intent intent) { super.onNewIntent(intent); manager.onNewIntent(intent); }
	@Override protected void onActivityResult(int request, int result, Intent data) { manager.onActivityResult(request, result, data); }

	@Override public ActivityManager getManager() { return manager; }
	@Override public void onCreateActivity(Bundle saved) {
		events.add("createActivity");
		// Gives the activity an empty FrameLayout as its content, so it has a view to work with.
		setContentView(new FrameLayout(this));
	}
	@Override public void onScreenInitialized() { events.add("screen"); }
	/**
	 * bound holds the service while it is connected and goes back to null on disconnect.
	 */
	@Override public void onServiceBound(AalService service) { bound = service; }
	@Override public void onServiceDisconnected() { bound = null; }
}
