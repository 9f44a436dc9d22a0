package com.quarimex.aal.billing;

public interface OnBillingEvent {

	/**
	 * Called when a billing event occurs.
	 * 
	 * @param eventName The name of the event occurring. Use the constants supplied in {@link BillingInterface} to compare against.
	 * @param args Additional data for the event.
	 */
	public void onBillingEvent(String eventName, Object... args);
}
