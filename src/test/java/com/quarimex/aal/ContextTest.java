/*
 * Tests how the activity and service managers pass Android lifecycle calls on to registered
 * listeners and to components built on an activity or service. Activities are driven with
 * ActivityController. Each relayed call lands in AalActivity's events list next to entries the
 * activity adds itself, so one list shows the combined order. A full-screen ad subclass records
 * the create, load and destroy calls it receives. The service test drives AalService with
 * ServiceController, binds to it through the shadowed application and then breaks the connection
 * by hand.
 */
package com.quarimex.aal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Looper;

import com.quarimex.aal.ads.base.BaseFullScreenAd;
import com.quarimex.aal.context.AalService;
import com.quarimex.aal.context.AalServiceListener;
import com.quarimex.aal.context.LifecycleListener;
import com.quarimex.aal.context.ServiceLifecycleListener;
import com.quarimex.aal.media.SongPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContextTest {

	/**
	 * Advances the main looper's clock by 200 ms and runs everything due by then, so delayed posts
	 * fire as well as ready ones.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** Records every call it gets into the activity's event list. */
	private static class Recorder extends LifecycleListener {
		/**
		 * The activity's own list, so the recorder's entries interleave with the ones the activity
		 * writes itself.
		 */
		private final List<String> events;
		Recorder(List<String> events) { this.events = events; }
		@Override public void onCreate(Bundle saved) { events.add("create"); }
		@Override public void onStart() { events.add("start"); }
		@Override public void onResume() { events.add("resume"); }
		@Override public void onPause() { events.add("pause"); }
		@Override public void onStop() { events.add("stop"); }
		@Override public void onDestroy() { events.add("destroy"); }
		@Override public void onNewIntent(Intent intent) { events.add("newIntent"); }
		/**
		 * Only the request code is recorded, so the assertion can check that 5 comes through.
		 */
		@Override public void onActivityResult(int request, int result, Intent data) { events.add("result " + request); }
	}

	@Test
	public void activityManagerRelaysTheLifecycle() {
		ActivityController<AalActivity> controller = Robolectric.buildActivity(AalActivity.class);
		AalActivity activity = controller.get();
		// Registered before setup so that the creation calls reach it.
		activity.getManager().registerLifecycleListener(new Recorder(activity.events));
		SongPlayer component = new SongPlayer(activity);
		// A SongPlayer built on an AalActivity reports that it is in an activity. Built on the
		// plain Application, it is not IAal.
		assertTrue(component.isIAal() && component.inActivity() && !component.inService());
		assertFalse(new SongPlayer(RuntimeEnvironment.getApplication()).isIAal());

		controller.setup();
		idle();
		// createActivity and screen come from the activity itself, around the relayed create,
		// start and resume.
		assertEquals(Arrays.asList("createActivity", "create", "start", "resume", "screen"), activity.events);

		controller.newIntent(new Intent());
		Intent ask = new Intent("pick");
		activity.startActivityForResult(ask, 5);
		// The shadow matches the result to the recorded startActivityForResult intent and calls
		// onActivityResult with request code 5.
		shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		idle();
		assertEquals(Arrays.asList("createActivity", "create", "start", "resume", "screen",
				"newIntent", "result 5", "pause", "stop", "destroy"), activity.events);
		// A lifecycle call made on the manager after destroy reaches no listener, so the count
		// stays at the ten asserted above.
		activity.getManager().onResume();
		assertEquals(10, activity.events.size());
	}

	/** A caller's ad: records what the library's lifecycle asks of it. */
	public static class RecordedAd extends BaseFullScreenAd {
		final List<String> calls = new ArrayList<String>();
		/**
		 * Built before controller.setup(), so the ad exists when the activity's creation calls its
		 * onCreate with key-1.
		 */
		RecordedAd(Activity activity) { super(activity, "key-1", null); }
		/**
		 * Records whether the activity passed in is the one that getContext returns; the test
		 * expects true.
		 */
		@Override public void onCreate(Activity activity, String appKey) { calls.add("create " + appKey + " " + (activity == getContext())); }
		@Override public void loadAd() { calls.add("load"); }
		@Override public void onDestroy() { calls.add("destroy"); }
		@Override public void addTestDevice(String deviceId) { }
		@Override public void showAd() { }
		@Override public boolean isAdLoaded() { return false; }
	}

	@Test
	public void fullScreenAdIsCreatedLoadedAndDestroyedWithItsActivity() {
		ActivityController<AalActivity> controller = Robolectric.buildActivity(AalActivity.class);
		RecordedAd ad = new RecordedAd(controller.get());
		controller.setup();
		assertEquals(Arrays.asList("create key-1 true", "load"), ad.calls);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("create key-1 true", "load", "destroy"), ad.calls);
	}

	@Test
	public void serviceLifecycleAndBinding() {
		Application app = RuntimeEnvironment.getApplication();
		// create() runs only onCreate; start commands are sent separately below.
		ServiceController<AalService> services = Robolectric.buildService(AalService.class).create();
		AalService service = services.get();
		final List<String> serviceEvents = new ArrayList<String>();
		service.getManager().registerLifecycleListener(new ServiceLifecycleListener() {
			@Override public void onStartCommand(Intent intent, int flags, int startId) { serviceEvents.add("start " + startId); }
			@Override public void onDestroy() { serviceEvents.add("destroy"); }
		});
		SongPlayer component = new SongPlayer(service);
		assertTrue(component.inService() && !component.inActivity());
		// startCommand with flags 0 and startId 7 must reach the listener as "start 7".
		services.startCommand(0, 7);
		assertEquals(Arrays.asList("start 7"), serviceEvents);
		// Calling onStartCommand directly also relays its call, as "start 8", and returns
		// START_STICKY.
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 8));

		ComponentName name = new ComponentName(app, AalService.class);
		// Tells the shadow which binder to hand back when bindService targets this component, so
		// binding connects without a real system service.
		shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent()));
		AalActivity activity = Robolectric.buildActivity(AalActivity.class).setup().get();
		final List<Object> heard = new ArrayList<Object>();
		activity.getManager().setServiceListener(new AalServiceListener() {
			@Override public void onServiceBound(AalService bound) { heard.add(bound); }
			@Override public void onServiceDisconnected(ComponentName gone) { heard.add(gone); }
		});
		// With this set, losing the connection stops the service, which getNextStoppedService
		// confirms further down.
		activity.getManager().stopOnUnbind(true);
		activity.getManager().bindToService(AalService.class);
		idle();
		assertSame(service, activity.getManager().getService());
		assertSame(service, activity.bound);
		assertEquals(Arrays.<Object>asList(service), heard);

		// The connection the manager passed to bindService. Calling onServiceDisconnected on it
		// simulates the service going away.
		ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
		connection.onServiceDisconnected(name);
		assertNull(activity.getManager().getService());
		assertNull(activity.bound);
		assertEquals(Arrays.<Object>asList(service, name), heard);
		assertEquals(name, shadowOf(app).getNextStoppedService().getComponent());

		// The destroy is recorded after both start commands, completing the service listener's
		// sequence.
		services.destroy();
		assertEquals(Arrays.asList("start 7", "start 8", "destroy"), serviceEvents);
	}
}
