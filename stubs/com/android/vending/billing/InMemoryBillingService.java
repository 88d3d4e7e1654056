// Stand-in: an in-memory billing service in place of the store's, which is not rebuilt. It
// answers unpaid: no product and no purchase exists until a test's own call adds one.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InMemoryBillingService extends IInAppBillingService.Stub {

	public static final String ACTION_BUY = "com.android.vending.billing.BUY";
	public static final String EXTRA_SKU = "sku";
	public static final int RESULT_OK = 0;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;
	private final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
	/** Purchase data by purchase token. */
	private final Map<String, JSONObject> purchases = new LinkedHashMap<String, JSONObject>();

	public InMemoryBillingService(Context context) {
		this.context = context;
	}

	/** A test's own call: the store offers this product. */
	public void addProduct(String sku, String title, String description, String price)
			throws JSONException {
		products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp")
				.put("title", title).put("description", description).put("price", price));
	}

	/** A test's own call: records a purchase of sku in the given state (0 is purchased). */
	public String recordPurchase(String sku, int purchaseState) throws JSONException {
		String token = "inapp:" + context.getPackageName() + ":" + sku;
		purchases.put(token, new JSONObject().put("packageName", context.getPackageName())
				.put("productId", sku).put("purchaseState", purchaseState)
				.put("purchaseToken", token));
		return purchases.get(token).toString();
	}

	/** A test's own call: completes the buy flow of sku and gives the result the store returns. */
	public Intent completePurchase(String sku) throws JSONException {
		return new Intent().putExtra("RESPONSE_CODE", RESULT_OK)
				.putExtra("INAPP_PURCHASE_DATA", recordPurchase(sku, 0));
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (products.containsKey(sku)) {
				details.add(products.get(sku).toString());
			}
		}
		Bundle result = response(RESULT_OK);
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		if (!products.containsKey(sku)) {
			return response(RESULT_ITEM_UNAVAILABLE);
		}
		Intent buy = new Intent(ACTION_BUY).setPackage(packageName).putExtra(EXTRA_SKU, sku);
		Bundle result = response(RESULT_OK);
		result.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		for (JSONObject purchase : purchases.values()) {
			skus.add(purchase.optString("productId"));
			data.add(purchase.toString());
		}
		Bundle result = response(RESULT_OK);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return purchases.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}
}
