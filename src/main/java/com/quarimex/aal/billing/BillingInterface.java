package com.quarimex.aal.billing;

import android.content.Intent;

public interface BillingInterface {

	public static final String BILLING_ERROR = "ErrorInBilling";
	public static final String PURCHASE_SUCCESS = "BillingPurchaseSuccessful";
	public static final String PURCHASE_CANCEL = "BillingPurchaseCanceled";
	public static final String PURCHASE_FAIL = "BillingPurchaseFailed";
	public static final String INVENTORY_RETURN = "BillingInventoryReturned";
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onResume();
	public void close();
	public void purchaseItem(String itemCode, String devPayload);
	
	/**
	 * Set a listener on billing events, such as purchases and 
	 * inventory events.
	 * 
	 * @param l The billing event listener.
	 */
	public void setBillingListener(OnBillingEvent l);
	
	/**
	 * Initialize the BILLING dependency for purchases and inventory.
	 */
	public void setupBilling();
	
}
