package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.BETA)
public interface SmsListener {

	public void onSmsReceived(String from, String message);

	public void onSmsSent(String phoneNumber, String message, int smsId);

	public void onSmsSendFail(String phoneNumber, String message, int smsId, SmsError error);

	/**
	 * 
	 *             *NOT IMPLEMENTED* <br/>
	 * 
	 *             Calling this method right now will not return accurately and will NEVER be called!
	 * 
	 * @param phoneNumber
	 * @param message
	 * @param smsId
	 */

	public void onSmsDelivered(String phoneNumber, String message, int smsId);

}
