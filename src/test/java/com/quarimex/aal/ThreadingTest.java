/*
 * Tests ThreadManager, which runs work on a pool and posts a follow-up to the main thread, and
 * Loop, which repeats an action on a pool thread. The static await helper, also used by the other
 * test classes, polls a condition while idling the Robolectric main looper, because UI-posted
 * callbacks only run when that looper is drained. Tests that reconfigure the shared ThreadManager
 * call getInstance(true) in a finally block. The Loop tests cover the start delay, following the
 * activity's stop and start, a manual stop overriding the automatic start, disposal on destroy,
 * the end of a loop by interrupt, and actions posted to run when the loop stops.
 */
package com.quarimex.aal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarimex.aal.util.Loop;
import com.quarimex.aal.util.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadingTest {

	/** Runs the main looper until the condition holds, for at most five seconds. */
	static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time, because the awaited work runs on real threads and not
		// on the looper's simulated clock.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			// Fails with "timed out" once five seconds have passed without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The short sleep lets worker threads make progress between polls instead of spinning.
			Thread.sleep(10);
		}
	}

	@Test
	public void threadManagerRunsWorkAndPostsTheFinishedAction() throws Exception {
		ThreadManager manager = ThreadManager.getInstance(true);
		final AtomicReference<Thread> worker = new AtomicReference<Thread>(), ui = new AtomicReference<Thread>();
		// The first Runnable runs on a pool thread. The second is posted to the main handler once
		// the first has finished.
		manager.execute(new Runnable() { public void run() { worker.set(Thread.currentThread()); } },
				new Runnable() { public void run() { ui.set(Thread.currentThread()); } });
		await(() -> ui.get() != null);
		assertNotSame(Looper.getMainLooper().getThread(), worker.get());
		assertSame(Looper.getMainLooper().getThread(), ui.get());
		assertSame(Looper.getMainLooper(), ThreadManager.getHandler().getLooper());
		// The wrapper that was kept for remove() is dropped once it has run.
		Field wrapped = ThreadManager.class.getDeclaredField("wrappedRunners");
		wrapped.setAccessible(true);
		// The field is static, so it is read with a null instance.
		assertTrue(((Set<?>) wrapped.get(null)).isEmpty());

		final AtomicInteger background = new AtomicInteger(), after = new AtomicInteger();
		// The static shortcut runs the same background-then-main pattern without holding a manager
		// reference.
		ThreadManager.async(background::incrementAndGet, after::incrementAndGet);
		await(() -> after.get() == 1);
		assertEquals(1, background.get());
	}

	@Test
	public void removeDropsAQueuedWrappedAction() throws Exception {
		// One pool thread, so the blocking task below holds it and the next action has to wait in
		// the queue.
		ThreadManager manager = ThreadManager.getInstance(1, 1, false);
		try {
			final CountDownLatch release = new CountDownLatch(1), started = new CountDownLatch(1);
			manager.execute(() -> { started.countDown(); try { release.await(); } catch (InterruptedException e) { } });
			// Waits until the blocker actually occupies the thread, so the action queued next
			// cannot start early.
			started.await(5, TimeUnit.SECONDS);
			final AtomicInteger ran = new AtomicInteger(), finished = new AtomicInteger();
			Runnable action = ran::incrementAndGet;
			manager.execute(action, finished::incrementAndGet);
			// remove is given the original action, yet it must drop the queued wrapper. Neither
			// the action nor its finished callback may run.
			manager.remove(action);
			release.countDown();
			final CountDownLatch last = new CountDownLatch(1);
			manager.execute(last::countDown);
			// Waiting for a later task gives the removed action its chance to run had it stayed
			// queued. Idling the looper then flushes any finished callback.
			assertTrue(last.await(5, TimeUnit.SECONDS));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, ran.get());
			assertEquals(0, finished.get());
		} finally {
			ThreadManager.getInstance(true);
		}
	}

	@Test
	public void loopRunsAfterItsDelayAndFollowsTheActivity() throws Exception {
		ActivityController<AalActivity> controller = Robolectric.buildActivity(AalActivity.class);
		final AtomicInteger runs = new AtomicInteger();
		Loop loop = new Loop(controller.get(), runs::incrementAndGet);
		loop.setInterval(20);
		// Runs every 20 ms, with the first run after 300 ms, so the 100 ms sleep after start must
		// see none.
		loop.setDelayTime(300);
		controller.setup();
		loop.start();
		Thread.sleep(100);
		assertEquals(0, runs.get());
		await(() -> runs.get() >= 3);

		controller.pause().stop();
		// With auto-stop left at its default, the activity's stop halts the loop.
		assertFalse(loop.isRunning());
		Thread.sleep(100);
		// The first sleep lets any run already in progress finish. The count must then stay fixed
		// for the next 400 ms.
		int paused = runs.get();
		Thread.sleep(400);
		assertEquals(paused, runs.get());
		controller.start();
		// The activity's start restarts a loop that the activity had stopped.
		assertTrue(loop.isRunning());
		await(() -> runs.get() >= paused + 3);

		// Stopped by its caller, the loop stays stopped through the next stop and start.
		loop.stop();
		controller.stop().start();
		// A loop its caller stopped is not restarted by the activity's start.
		assertFalse(loop.isRunning());
		loop.start();
		int restarted = runs.get();
		await(() -> runs.get() >= restarted + 3);

		loop.setAutoStop(false);
		controller.stop();
		// With auto-stop off, the activity's stop leaves the loop running.
		assertTrue(loop.isRunning());
		controller.destroy();
		// Destroy stops and disposes the loop even with auto-stop off.
		assertFalse(loop.isRunning());
		assertTrue(loop.isDisposed());
		Thread.sleep(100);
		int disposed = runs.get();
		Thread.sleep(100);
		// After disposal the count no longer moves.
		assertEquals(disposed, runs.get());
	}

	@Test
	public void anInterruptEndsTheLoopUntilItIsStartedAgain() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		// The action interrupts its own thread, as the pool's shutdownNow would, before the sleep.
		final Loop loop = new Loop(() -> { runs.incrementAndGet(); Thread.currentThread().interrupt(); });
		loop.setInterval(10);
		// Two rounds show that a loop ended by an interrupt can be started again, and that each
		// start runs the action exactly once.
		for (int run = 1; run <= 2; run++) {
			loop.start();
			// The interrupt ends the loop after its first run, so isRunning turns false without a
			// stop call.
			await(() -> !loop.isRunning());
			Thread.sleep(50);
			assertEquals(run, runs.get());
		}
	}

	@Test
	public void postedActionsRunOnTheLoopThreadAfterEachStop() throws Exception {
		final AtomicReference<Thread> looping = new AtomicReference<Thread>(), ran = new AtomicReference<Thread>();
		Loop loop = new Loop(() -> looping.set(Thread.currentThread()));
		loop.setInterval(10);
		// One pool thread, so the second run gets the thread that the first one handed back.
		loop.updateThreadCounts(1, 1);
		try {
			for (int run = 0; run < 2; run++) {
				looping.set(null);
				ran.set(null);
				loop.start();
				await(() -> looping.get() != null);
				// A posted action waits for the loop to stop: 50 ms at a 10 ms interval still
				// leaves it unrun.
				loop.post(() -> ran.set(Thread.currentThread()));
				Thread.sleep(50);
				assertNull(ran.get());
				loop.stop();
				await(() -> ran.get() != null);
				// The posted action runs on the same thread that ran the looping action.
				assertSame(looping.get(), ran.get());
			}
		} finally {
			ThreadManager.getInstance(true);
		}
	}
}
