/*
 * Callback told whether the billing service connection is currently up.
 */
package com.jalbetor.managers.features;

public interface BillingConnectionListener {

	void connectionEstablished(boolean successful);
}
