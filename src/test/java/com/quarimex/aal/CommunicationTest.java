/*
 * Tests the library's communication classes against a local HTTP server and Robolectric's
 * telephony shadows. Net fetches text and bytes from an in-process HttpServer on a loopback port,
 * and every failed request comes back as a null response. SmsHelper sends through the shadowed
 * SmsManager and turns the sent intent's result code into a success or an SmsError. It also takes
 * SMS_RECEIVED broadcasts until receiving is switched off or its activity is destroyed. Callbacks
 * are written as strings into the shared events list, and asynchronous answers are waited for with
 * ThreadingTest.await.
 */
package com.quarimex.aal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.quarimex.aal.communication.Net;
import com.quarimex.aal.communication.NetByteListener;
import com.quarimex.aal.communication.NetListener;
import com.quarimex.aal.communication.NetRequest;
import com.quarimex.aal.communication.NetStringLister;
import com.quarimex.aal.communication.SmsError;
import com.quarimex.aal.communication.SmsHelper;
import com.quarimex.aal.communication.SmsListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

	/**
	 * Filled by the listener that sms() installs. JUnit creates a new test instance for each test
	 * method, so every test starts with an empty list.
	 */
	private final List<String> events = new ArrayList<String>();

	@Test
	public void netGetsTextAndBytesFromAServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back later through getAddress. A
		// backlog of 0 means the default backlog.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/text", exchange -> {
			// Echoes the X-Name request header, so a correct answer proves that Net sent the
			// headers put on the NetRequest.
			byte[] body = ("hello " + exchange.getRequestHeaders().getFirst("X-Name")).getBytes();
			// The declared length matches the body written next. Closing the exchange afterwards
			// completes the response.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/bytes", exchange -> {
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write(new byte[] { 1, 2, 3 });
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			ActivityController<AalActivity> controller = Robolectric.buildActivity(AalActivity.class).setup();
			Net net = new Net(controller.get());
			// AtomicReference because the callbacks run on other threads than the test's own.
			final AtomicReference<Object> text = new AtomicReference<Object>(), bytes = new AtomicReference<Object>();
			final AtomicReference<Thread> textThread = new AtomicReference<Thread>(), bytesThread = new AtomicReference<Thread>();

			NetRequest textRequest = new NetRequest(base + "/text", NetRequest.Type.STRING);
			textRequest.getHeaders().put("X-Name", "lab");
			net.get(textRequest, new NetStringLister() {
				@Override public void onResponse(String response) { textThread.set(Thread.currentThread()); text.set(response); }
				// False asks for delivery off the UI thread, which the assertNotSame against the
				// main looper's thread checks.
				@Override public boolean returnOnUI() { return false; }
			});
			net.get(new NetRequest(base + "/bytes", NetRequest.Type.BYTES), new NetByteListener() {
				@Override public void onResponse(byte[] response) { bytesThread.set(Thread.currentThread()); bytes.set(response); }
				@Override public void onResponse(String response) { }
				// True asks for delivery on the main thread. The callback can only run because
				// await keeps idling the main looper.
				@Override public boolean returnOnUI() { return true; }
			});
			// Both answers are polled together, since the two requests run concurrently and finish
			// in no fixed order.
			ThreadingTest.await(() -> text.get() != null && bytes.get() != null);
			assertEquals("hello lab", text.get());
			assertNotSame(Looper.getMainLooper().getThread(), textThread.get());
			assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) bytes.get());
			assertSame(Looper.getMainLooper().getThread(), bytesThread.get());
			// Net has no lifecycle listener; the activity's lifecycle goes on without one.
			controller.pause().stop().destroy();
		} finally {
			// A delay of 0 stops the server at once, even if exchanges are still open.
			server.stop(0);
		}
	}

	@Test
	public void failedRequestsGetANullResponse() throws Exception {
		// With no contexts registered, the server has nothing to serve, so the /missing path below
		// gets a 404.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		// Binding and then closing the socket straight away leaves a loopback port on which
		// nothing listens, so a connection to it is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		try {
			Net net = new Net(Robolectric.buildActivity(AalActivity.class).setup().get());
			// Synchronized because, with returnOnUI false, the three failures can be reported from
			// worker threads at the same time.
			final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
			NetListener listener = new NetListener() {
				@Override public void onResponse(String response) { answers.add("text " + response); }
				// Prints the null instead of dereferencing it, so a failed byte request is
				// recorded as "bytes null".
				@Override public void onResponse(byte[] response) { answers.add("bytes " + (response == null ? null : response.length)); }
				@Override public boolean returnOnUI() { return false; }
			};
			// The server answers 404 for a path it doesn't serve; nothing listens on the closed port.
			String missing = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing";
			net.get(new NetRequest(missing, NetRequest.Type.STRING), listener);
			net.get(new NetRequest(missing, NetRequest.Type.BYTES), listener);
			// The refused connection is requested as BYTES, which is why two "bytes null" entries
			// are expected.
			net.get(new NetRequest("http://127.0.0.1:" + closed.getLocalPort() + "/", NetRequest.Type.BYTES), listener);
			ThreadingTest.await(() -> answers.size() == 3);
			// Sorting removes the dependence on which worker finishes first. The two "bytes null"
			// entries then sort before "text null".
			Collections.sort(answers);
			assertEquals(Arrays.asList("bytes null", "bytes null", "text null"), answers);
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Wraps a new SmsHelper with a listener that records received, sent and failed events in
	 * events. Delivery reports are ignored.
	 */
	private SmsHelper sms(Activity activity) {
		SmsHelper sms = new SmsHelper(activity);
		sms.setSmsListener(new SmsListener() {
			@Override public void onSmsReceived(String from, String message) { events.add("received " + from + " " + message); }
			@Override public void onSmsSent(String number, String message, int id) { events.add("sent " + number + " " + message + " " + id); }
			@Override public void onSmsSendFail(String number, String message, int id, SmsError error) { events.add("failed " + id + " " + error); }
			@Override public void onSmsDelivered(String number, String message, int id) { }
		});
		return sms;
	}

	/** Sends a message and has the radio answer with the given result code. */
	private int send(SmsHelper sms, String text, int resultCode) throws Exception {
		int id = sms.sendSms("+15550001", text);
		// Robolectric's shadow keeps the parameters of the last text sent. Firing its sent
		// PendingIntent with resultCode plays the radio's report back to SmsHelper.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(sms.getContext(), resultCode, null);
		// Idling runs SmsHelper's receiver for the sent intent, so the outcome is in events when
		// the id is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}

	@Test
	public void smsIsSentAndItsOutcomeReported() throws Exception {
		SmsHelper sms = sms(Robolectric.buildActivity(AalActivity.class).setup().get());
		int sent = send(sms, "hello", Activity.RESULT_OK);
		assertEquals("+15550001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(Arrays.asList("sent +15550001 hello " + sent), events);

		// Paired by index with the errors array: each SmsManager code must be reported as the
		// SmsError at the same position.
		int[] codes = { SmsManager.RESULT_ERROR_RADIO_OFF, SmsManager.RESULT_ERROR_NO_SERVICE,
				SmsManager.RESULT_ERROR_NULL_PDU, SmsManager.RESULT_ERROR_GENERIC_FAILURE };
		SmsError[] errors = { SmsError.SEND_RADIO_OFF, SmsError.SEND_NO_SERVICE, SmsError.SEND_NULL_PDU, SmsError.SEND_GENERIC };
		for (int i = 0; i < codes.length; i++) {
			// Cleared every round so that only this send's single failure is compared.
			events.clear();
			int id = send(sms, "try", codes[i]);
			assertEquals(Arrays.asList("failed " + id + " " + errors[i]), events);
		}
	}

	@Test
	public void receivedSmsReachesTheListenerUntilTheActivityIsDestroyed() {
		ActivityController<AalActivity> controller = Robolectric.buildActivity(AalActivity.class).setup();
		SmsHelper sms = sms(controller.get());
		// The pdus extra carries raw PDU byte arrays, in the shape of the platform's SMS_RECEIVED
		// broadcast.
		Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu("E834") });

		controller.get().sendBroadcast(received);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("received +15551234567 hi"), events);

		// A long text comes in two parts, and a broadcast may carry none.
		controller.get().sendBroadcast(new Intent(received.getAction()).putExtra("pdus", new Object[] { pdu("E834"), pdu("E837") }));
		// The two-part broadcast must produce one joined message, and the empty one must produce
		// nothing.
		controller.get().sendBroadcast(new Intent(received.getAction()).putExtra("pdus", new Object[0]));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("received +15551234567 hi", "received +15551234567 hiho"), events);

		// While receiving is disabled, the same broadcast is dropped, so the count stays at two.
		sms.setReceivingEnabled(false);
		controller.get().sendBroadcast(received);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, events.size());

		sms.setReceivingEnabled(true);
		// Receiving is switched back on first, so the silence after destroy comes from the
		// activity's end rather than from the switch.
		controller.pause().stop().destroy();
		// Sent through the application context because the activity itself has been destroyed.
		controller.get().getApplicationContext().sendBroadcast(received);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, events.size());
	}

	/** A GSM deliver PDU from +15551234567 whose two-letter body is packed as the given hex. */
	private static byte[] pdu(String body) {
		// The leading 01 byte keeps BigInteger from dropping the zero byte that follows it.
		// copyOfRange then strips the 01 again, leaving the PDU bytes exactly as written.
		byte[] pdu = new BigInteger("0100040B915155214365F700002130112143650002" + body, 16).toByteArray();
		return Arrays.copyOfRange(pdu, 1, pdu.length);
	}
}
