/*
 * Sends and receives SMS text messages and relays the outcomes to one SmsListener. The constructor
 * registers one receiver for incoming SMS and one for send results. sendSms tags each message's
 * PendingIntents with an id, number and text, which SentReceiver reads back to report success or
 * an SmsError. SmsReceiver joins multi-part messages and passes them on while receiving is
 * enabled. Both receivers stay registered until the lifecycle listener's onDestroy unregisters
 * them.
 */
package com.quarimex.aal.communication;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.context.LifecycleListener;
import com.quarimex.aal.internal.NonDisplayComponent;
import com.quarimex.aal.util.TextUtil;

@State(DevelopmentState.BETA)
public class SmsHelper extends NonDisplayComponent {

	private static final String TAG = "SmsHelper";
	private static final String SENT_INTENT = "com.quarimex.aal.sms.SmsSentIntent";
	private static final String DELIVER_INTENT = "com.quarimex.aal.sms.SmsDeliverIntent";
	/**
	 * System broadcast action for an incoming SMS, carrying the raw PDUs in its "pdus" extra.
	 */
	private static final String RCV_INTENT = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Extra keys on the send and delivery intents, so a result can be matched to its message by
	 * number, text and id.
	 */
	private static final String SENT_MSG = "aal.sms.SentMessage";
	private static final String SENT_NMBR = "aal.sms.SentNumber";
	private static final String SENT_ID = "aal.sms.SmsId";
	/**
	 * Static, so ids are shared by every SmsHelper in the process: the first send gets 0, the next
	 * 1.
	 */
	private static int nextId = 0;

	private SmsListener listener;
	
	private SmsReceiver smsReceiver = new SmsReceiver();
	private SentReceiver sentReceiver = new SentReceiver();
	private SmsManager smsManager;
	/**
	 * Gates only the hand-off of incoming messages; send results are reported regardless.
	 */
	private boolean receivingEnabled;

	public SmsHelper(Context context) {
		this(context, null);
	}
	
	/**
	 * A null priority keeps the filter's default; a higher value gets the ordered SMS broadcast
	 * before lower-priority receivers.
	 */
	public SmsHelper(Context context, Integer priority) {
		super(context);
		IntentFilter sFilter = new IntentFilter(RCV_INTENT);
		if (priority != null)
			sFilter.setPriority(priority);
		// Registration starts here, so messages are received from construction on until onDestroy.
		context.registerReceiver(smsReceiver, sFilter);
		context.registerReceiver(sentReceiver, new IntentFilter(SENT_INTENT));
		smsManager = SmsManager.getDefault();
		receivingEnabled = true;
	}



	public void setSmsListener(SmsListener listener) {
		this.listener = listener;
	}
	
	public boolean isReceivingEnabled() {
		return receivingEnabled;
	}

	public void setReceivingEnabled(boolean receivingEnabled) {
		this.receivingEnabled = receivingEnabled;
	}
	
	/**
	 * Returns the id that the later onSmsSent or onSmsSendFail callback carries for this message.
	 */
	public int sendSms(String phoneNumber, String message) {
		// Build the intents that are used to report back send status if a listener
		// is registered.
		int id = getNextId();
		Intent sIntent = new Intent(SENT_INTENT);
		sIntent.putExtra(SENT_ID, id);
		sIntent.putExtra(SENT_NMBR, phoneNumber);
		sIntent.putExtra(SENT_MSG, message);
		// The id is used as request code so each message gets its own PendingIntent.
		PendingIntent psIntent = PendingIntent.getBroadcast(this.getContext(), id, sIntent, PendingIntent.FLAG_ONE_SHOT);
		
		Intent dIntent = new Intent(DELIVER_INTENT);
		dIntent.putExtra(SENT_ID, id);
		dIntent.putExtra(SENT_NMBR, phoneNumber);
		dIntent.putExtra(SENT_MSG, message);
		// Same request code as the send intent but a different action, so the two PendingIntents
		// stay distinct.
		PendingIntent pdIntent = PendingIntent.getBroadcast(this.getContext(), id, dIntent, PendingIntent.FLAG_ONE_SHOT);

		// A null service centre address makes SmsManager use the default one.
		smsManager.sendTextMessage(phoneNumber, null, message, psIntent, pdIntent);
		
		return id;
	}
	
	// Generate an ID for each message being sent. That way, a user wouldn't
	// send 5 messages at the same time and have them all in competition.
	private static int getNextId() {
		// Post-increment: returns the current value, then advances it.
		return nextId++;
	}
	
	private class SentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The result code is the one SmsManager set when firing the sent PendingIntent; codes
			// not listed produce no callback. Each case reports only when the listener is set and
			// all three extras are present.
			switch (this.getResultCode()) {
			case Activity.RESULT_OK:
				if (listener != null) {
					if (intent.hasExtra(SENT_NMBR) &&
							intent.hasExtra(SENT_MSG) &&
							intent.hasExtra(SENT_ID)) {
						listener.onSmsSent(
								intent.getStringExtra(SENT_NMBR), 
								intent.getStringExtra(SENT_MSG),
								intent.getIntExtra(SENT_ID, 0));
					}
				}
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				if (listener != null) {
					if (intent.hasExtra(SENT_NMBR) &&
							intent.hasExtra(SENT_MSG) &&
							intent.hasExtra(SENT_ID)) {
						listener.onSmsSendFail(
								intent.getStringExtra(SENT_NMBR),
								intent.getStringExtra(SENT_MSG),
								intent.getIntExtra(SENT_ID, 0),
								SmsError.SEND_RADIO_OFF);
					}
				}
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				if (listener != null) {
					if (intent.hasExtra(SENT_NMBR) &&
							intent.hasExtra(SENT_MSG) &&
							intent.hasExtra(SENT_ID)) {
						listener.onSmsSendFail(
								intent.getStringExtra(SENT_NMBR),
								intent.getStringExtra(SENT_MSG),
								intent.getIntExtra(SENT_ID, 0),
								SmsError.SEND_NO_SERVICE);
					}
				}
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				if (listener != null) {
					if (intent.hasExtra(SENT_NMBR) &&
							intent.hasExtra(SENT_MSG) &&
							intent.hasExtra(SENT_ID)) {
						listener.onSmsSendFail(
								intent.getStringExtra(SENT_NMBR),
								intent.getStringExtra(SENT_MSG),
								intent.getIntExtra(SENT_ID, 0),
								SmsError.SEND_NULL_PDU);
					}
				}
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				if (listener != null) {
					if (intent.hasExtra(SENT_NMBR) &&
							intent.hasExtra(SENT_MSG) &&
							intent.hasExtra(SENT_ID)) {
						listener.onSmsSendFail(
								intent.getStringExtra(SENT_NMBR),
								intent.getStringExtra(SENT_MSG),
								intent.getIntExtra(SENT_ID, 0),
								SmsError.SEND_GENERIC);
					}
				}
				break;
			}
		}
		
	}
	
	private class SmsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			SmsMessage[] messages = getMessagesFromIntent(intent);
            // A long text arrives split into several parts, which are joined in order.
            SmsMessage message = messages.length > 0 ? messages[0] : null;
            if (message != null) {
            	// The sender is read from the first part only.
            	final String from = message.getOriginatingAddress();
            	StringBuilder text = new StringBuilder();
            	for (SmsMessage part : messages) {
            		// A null part is skipped rather than dropping the whole message.
            		if (part != null) text.append(part.getMessageBody());
            	}
                final String messageText = text.toString();
                // With no listener or receiving disabled, the joined text is discarded.
                if (listener != null && isReceivingEnabled()) {
                	if (isLoggingEnabled()) {
            			Log.d(TAG, TextUtil.string("SMS received from ", from, ". Message: ", messageText));
            		}
                	listener.onSmsReceived(from, messageText);
                }
            } else {
            	if (isLoggingEnabled()) {
        			Log.i(TAG, "Sms message suppposedly received but with no actual content.");
        		}
            }
		}
	}
	
	@Override
	protected CoreLifecycleListener getLifecycleListener() {
		return new LifecycleListener() {
			@Override
			public void onDestroy() {
				// Undoes the constructor's two registrations, then drops the references.
				getContext().unregisterReceiver(smsReceiver);
				getContext().unregisterReceiver(sentReceiver);
				smsReceiver = null;
				sentReceiver = null;
			}
		};
	}

	@Override
	protected CoreServiceLifecycleListener getServiceLifecycleListener() {
		return null;
	}
	
    /**
     * Each element of "pdus" is cast to byte[] and parsed; a two-part message yields an array of
     * two SmsMessage.
     */
    public static SmsMessage[] getMessagesFromIntent(Intent intent) {
        // Build the messages from the raw PDUs carried in the intent.
        Object messages[] = (Object[]) intent.getSerializableExtra("pdus");
        // No "pdus" extra gives an empty array, which SmsReceiver treats as a message with no
        // content.
        if (messages == null)
            return new SmsMessage[0];

        byte[][] pduObjs = new byte[messages.length][];
        for (int i = 0; i < messages.length; i++) {
            pduObjs[i] = (byte[]) messages[i];
        }
        int pduCount = pduObjs.length;
        SmsMessage retMessages[] = new SmsMessage[pduCount];
        for (int i = 0; i < pduCount; i++) {
            retMessages[i] = SmsMessage.createFromPdu(pduObjs[i]);
        }
        return retMessages;

    }

}
