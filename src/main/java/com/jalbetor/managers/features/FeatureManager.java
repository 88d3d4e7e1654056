/*
 * Connects to the in-app billing service and tracks which added features the user owns. onCreate
 * binds the service, and once it is connected the owned purchases are queried, then the store
 * details. Matching features are unlocked or given their info, and each change goes to listeners
 * for that feature id and then to global listeners. buyFeature starts a purchase, and the
 * activity's result must be passed to onActivityResult to unlock the bought feature. Only ids
 * added before a query are queried and matched.
 */
package com.jalbetor.managers.features;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureManager {

	private static FeatureManager sInstance;

	/**
	 * Set by onCreate and used by the connection callback, buyFeature, consumeFeature and the
	 * no-argument requestFeatures.
	 */
	private Context context;
	private IInAppBillingService mService;
	private boolean setupDone = false;

	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			setupDone = false;
			notifyBillingConnectionUpdate();
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			setupDone = true;
			notifyBillingConnectionUpdate();
			// Purchases are read before details, so here listeners get onGetFuture before
			// onGetInfo for the same feature.
			requestFeatures(context);
			requestFeatureInfos(context);
		}
	};

	private HashMap<String, Vector<FeatureListener>> listener = new HashMap<String, Vector<FeatureListener>>();
	private HashMap<String, Feature> features = new HashMap<String, Feature>();
	private Vector<FeatureListener> globalListener = new Vector<FeatureListener>();

	private Vector<BillingConnectionListener> billingConnectionListeners = new Vector<BillingConnectionListener>();

	private FeatureManager() {

	}

	public static FeatureManager getInstance() {
		if (sInstance == null) {
			sInstance = new FeatureManager();
		}
		return sInstance;
	}

	public void addFeature(Feature feature) {
		features.put(feature.getId(), feature);
	}

	/**
	 * The purchase screen reports back with request code 1001, which onActivityResult checks.
	 * Nothing starts if the bundle has no pending intent.
	 */
	public void buyFeature(String featureId, Activity activity) {
		Bundle buyIntentBundle;
		try {
			buyIntentBundle = mService.getBuyIntent(3, context.getPackageName(),
					featureId, "inapp", "");
			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");
			if (pendingIntent != null) {
				activity.startIntentSenderForResult(pendingIntent
						.getIntentSender(), 1001, new Intent(), 0, 0, 0);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only request code 1001 with response code 0 is handled, and a missing RESPONSE_CODE extra
	 * also reads as 0. The purchase's productId picks the feature, unknown ids are ignored, and
	 * isFirstTime is true, unlike restores.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

			if (responseCode == 0) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					Feature feature = features.get(sku);
					if (feature != null) {
						feature.unlock();
						notifyOnNewFeature(feature, true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void notifyOnNewFeature(Feature feature, boolean isFirstTime) {
		Vector<FeatureListener> list = listener.get(feature.getId());
		if (list != null) {
			for (FeatureListener l : list) {
				l.onGetFuture(feature, isFirstTime);
			}
		}

		for (FeatureListener l : globalListener) {
			l.onGetFuture(feature, isFirstTime);
		}
	}

	private void notifyOnNewFeatureInfo(Feature feature) {
		Vector<FeatureListener> list = listener.get(feature.getId());
		if (list != null) {
			for (FeatureListener l : list) {
				l.onGetInfo(feature);
			}
		}

		for (FeatureListener l : globalListener) {
			l.onGetInfo(feature);
		}
	}

	public boolean hasFeature(String featureId) {
		return features.containsKey(featureId);
	}

	/**
	 * The current state is replayed at once, info first if already fetched and then onGetFuture
	 * with isFirstTime false if already unlocked, before the listener is stored. Registering the
	 * same listener twice adds it twice.
	 */
	public void registerFeatureListener(String featureId,
			FeatureListener listener) {
		Vector<FeatureListener> list = this.listener.get(featureId);
		if (list == null) {
			list = new Vector<FeatureListener>();
			this.listener.put(featureId, list);
		}

		Feature f = features.get(featureId);
		if (f != null) {
			if (f.getInfo() != null) {
				listener.onGetInfo(f);
			}

			if (f.isAvaibalbe()) {
				listener.onGetFuture(f, false);
			}
		}
		list.add(listener);
	}

	public void registerFeatureListener(FeatureListener listener) {
		globalListener.add(listener);
	}

	/**
	 * Removes only from the global list, so per-feature registrations need the two-argument
	 * overload.
	 */
	public void removeFeatureListener(FeatureListener listener) {
		globalListener.remove(listener);
	}

	public void registerBillingConnectionListener(BillingConnectionListener listener) {
		if (listener != null) {
			billingConnectionListeners.add(listener);
		}
	}

	public void removeBillingConnectionListener(BillingConnectionListener listener) {
		if (listener != null) {
			billingConnectionListeners.remove(listener);
		}
	}

	/**
	 * Sends the current setupDone, so the same callback reports both connect (true) and disconnect
	 * (false).
	 */
	private void notifyBillingConnectionUpdate() {
		for (BillingConnectionListener listener : billingConnectionListeners) {
			if (listener != null) {
				listener.connectionEstablished(setupDone);
			}
		}
	}

	public boolean isSetupDone() {
		return setupDone;
	}

	/**
	 * Unknown ids are ignored, and an emptied list stays in the map.
	 */
	public void removeFeatureListener(String featureId, FeatureListener listener) {
		Vector<FeatureListener> list = this.listener.get(featureId);
		if (list != null) {
			list.remove(listener);
			this.listener.put(featureId, list);
		}
	}

	/**
	 * All added ids go to the store in one query, and each returned entry is attached to the
	 * feature with the same productId. A JSONException is caught outside the loop, so entries
	 * after a malformed one are not applied.
	 */
	public void requestFeatureInfos(Context context) {
		ArrayList<String> skuList = new ArrayList<String>();
		for (String key : features.keySet()) {
			skuList.add(key);
		}

		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		try {
			Bundle skuDetails = mService.getSkuDetails(3,
					context.getPackageName(), "inapp", querySkus);
			ArrayList<String> responseList = skuDetails
					.getStringArrayList("DETAILS_LIST");

			if (responseList != null) {
				for (String thisResponse : responseList) {
					FeatureInfo info = FeatureInfo.getInfo(thisResponse);
					String infoId = info.getProductId();
					Feature feature = features.get(infoId);
					if (feature != null) {
						feature.setInfo(info);
						notifyOnNewFeatureInfo(feature);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The purchase data list and the item list are read in parallel by index i. Only entries whose
	 * purchaseState is 0 and whose id is known are unlocked, with isFirstTime false. A bad JSON
	 * entry is skipped and the loop goes on, and each call notifies listeners again.
	 */
	public void requestFeatures(Context context) {
		Bundle ownedItems;
		try {
			ownedItems = mService.getPurchases(3, context.getPackageName(),
					"inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (int i = 0; i < purchaseDataList.size(); ++i) {
					try {
						String purchaseData = purchaseDataList.get(i);
						JSONObject jo = new JSONObject(purchaseData);
						int purchaseState = jo.getInt("purchaseState");
						if (purchaseState == 0) {
							String sku = ownedSkus.get(i);
							Feature feature = features.get(sku);
							if (feature != null) {
								feature.unlock();
								notifyOnNewFeature(feature, false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void requestFeatures() {
		requestFeatures(context);
	}

	/**
	 * Binding is asynchronous, so mService and setupDone change only when mServiceConn's callbacks
	 * run.
	 */
	public void onCreate(Context context) {
		this.context = context;
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		context.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void onDestroy(Context context) {
		if (mServiceConn != null) {
			context.unbindService(mServiceConn);
		}
	}

	public Feature getFeature(String id) {
		return features.get(id);
	}

	/**
	 * The token is built from "inapp", the package name and the feature id, and the result is true
	 * only when the service answers 0; a RemoteException gives false. The feature's flag and
	 * listeners are left unchanged.
	 */
	public boolean consumeFeature(Feature feature) {
		boolean success = false;
		try {
			String purchaseToken = "inapp" + ":" + context.getPackageName()
					+ ":" + feature.getId();
			int response = mService.consumePurchase(3, context.getPackageName(),
					purchaseToken);
			success = response == 0;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return success;
	}

}
