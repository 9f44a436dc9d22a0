package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.BETA)
public enum SmsError {
	
	// Generic error occurred during sending of SMS.
	SEND_GENERIC,  		 
	SEND_NO_SERVICE,     
	SEND_NULL_PDU,       
	SEND_RADIO_OFF
}
