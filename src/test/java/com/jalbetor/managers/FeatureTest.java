/*
 * Robolectric tests of FeatureManager against InMemoryBillingService, which the shadow application
 * binds in answer to the billing bind intent. Each test first sets up products and recorded
 * purchases in the store. connect then adds the features, calls onCreate and idles the main
 * looper, so the binding and the queries it starts have finished. The listener writes each
 * callback as a string into heard. Tests read it to see which features unlocked, whether each
 * unlock was the first time, and which product info arrived.
 */
package com.jalbetor.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InMemoryBillingService;
import com.jalbetor.managers.features.Feature;
import com.jalbetor.managers.features.FeatureListener;
import com.jalbetor.managers.features.FeatureManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FeatureTest {

	final Application app = RuntimeEnvironment.getApplication();
	final InMemoryBillingService store = new InMemoryBillingService(app);
	final FeatureManager manager = FeatureManager.getInstance();
	final List<String> heard = new ArrayList<String>();

	FeatureListener listener() {
		return new FeatureListener() {
			public void onGetFuture(Feature feature, boolean isFirstTime) {
				// Records "<id> <isFirstTime>", for example "silver true" for a purchase that just
				// completed and "gold false" for one already owned.
				heard.add(feature.getId() + " " + isFirstTime);
			}

			public void onGetInfo(Feature feature) {
				heard.add("info " + feature.getInfo().getTitle());
			}
		};
	}

	/** The host's part: the store's bind intent reaches the stand-in. */
	void connect(Feature... features) {
		// The shadow routes only bindService calls whose intent matches this one to store, so it
		// must match the intent the manager binds with.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "Billing"), store);
		for (Feature feature : features) {
			manager.addFeature(feature);
		}
		manager.onCreate(app);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void featuresAreBoughtAndUnlockedThroughTheBillingService() throws Exception {
		store.addProduct("gold", "Gold", "Shiny", "1 EUR");
		store.addProduct("silver", "Silver", "Less shiny", "0.5 EUR");
		// gold is already owned when the manager connects, so it unlocks with isFirstTime false;
		// silver is only listed.
		store.recordPurchase("gold", 0);
		Feature gold = new Feature("gold", R.string.login), silver = new Feature("silver", R.string.login);
		manager.registerFeatureListener(listener());
		manager.registerBillingConnectionListener(ok -> heard.add("connected " + ok));
		connect(gold, silver);
		assertTrue(manager.isSetupDone());
		assertEquals("connected true", heard.get(0));
		assertTrue(heard.containsAll(List.of("gold false", "info Gold", "info Silver")));
		assertTrue(gold.isAvaibalbe());
		assertFalse(silver.isAvaibalbe());
		assertEquals("0.5 EUR", silver.getInfo().getPrice());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager.buyFeature("silver", activity);
		ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
		// The purchase flow is started for a result with request code 1001, and the later
		// onActivityResult call passes the same code back.
		assertEquals(1001, buy.requestCode);
		assertEquals("silver", buy.intent.getStringExtra(InMemoryBillingService.EXTRA_SKU));
		heard.clear();
		// completePurchase builds the result intent for silver; handling it unlocks silver and
		// reports it as a first-time unlock.
		manager.onActivityResult(1001, Activity.RESULT_OK, store.completePurchase("silver"));
		assertTrue(silver.isAvaibalbe());
		assertEquals(List.of("silver true"), heard);

		heard.clear();
		// Registering a listener for one feature replays that feature's info and current state
		// straight away.
		manager.registerFeatureListener("silver", listener());
		assertEquals(List.of("info Silver", "silver false"), heard);
		heard.clear();
		manager.requestFeatures();
		assertTrue(heard.containsAll(List.of("gold false", "silver false")));

		// A second consume of the same feature returns false.
		assertTrue(manager.consumeFeature(silver));
		assertFalse(manager.consumeFeature(silver));
		assertTrue(manager.consumeFeature(gold));

		// Dropping the service connection reports false to the connection listener; onDestroy then
		// unbinds exactly one connection.
		shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(null);
		assertEquals("connected false", heard.get(heard.size() - 1));
		manager.onDestroy(app);
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void unknownProductsUnpaidStatesAndFailedResponsesUnlockNothing() throws Exception {
		store.addProduct("ghost", "Ghost", "Nobody's", "1 EUR");
		store.recordPurchase("pending", 4);
		Feature pending = new Feature("pending", R.string.login);
		connect(pending);
		assertFalse(pending.isAvaibalbe());
		// Its recorded purchase state does not unlock it, and with no product of that id it gets
		// no info; ghost, a product with no Feature, is not reported as owned.
		assertNull(pending.getInfo());
		assertFalse(manager.hasFeature("ghost"));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager.buyFeature("pending", activity);
		// pending has a purchase but no product in the store, and no purchase flow is expected to
		// start for it.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		Intent cancelled = store.completePurchase("pending").putExtra("RESPONSE_CODE", 1);
		// A cancelled result carrying a non-zero response code leaves the feature locked.
		manager.onActivityResult(1001, Activity.RESULT_CANCELED, cancelled);
		assertFalse(pending.isAvaibalbe());
	}
}
