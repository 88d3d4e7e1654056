// Stand-in: the store's billing service interface, outside code that no registry serves, with
// only the calls that FeatureManager makes. Debian's aidl turns it into Java at build time.
package com.android.vending.billing;

import android.os.Bundle;

interface IInAppBillingService {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, in Bundle skusBundle);

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
