/*
 * Exercises the whole purchase path against a test store service: cbBuyCash, the wrapper's
 * polling, the store's purchase screen, the activity result, consumption and the engine's
 * ggChargeCash. StoreBillingService.setPaying decides whether the screen reports a payment; it is
 * static, so unpay resets it after every test. A launch without the store shows that failed set-up
 * leaves nothing to buy.
 */
package isword.gg.lostGuardianGlb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.vending.billing.StoreBillingService;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
	private StoreBillingService store;

	/** The store app with its billing service, as on a device. */
	private MyActivity launchWithStore() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "BillingService";
		// Without this resolve entry queryIntentServices finds nothing and IabHelper reports
		// billing as unavailable.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		store = new StoreBillingService(app);
		// Binding the same intent now connects to store, so onServiceConnected receives its
		// binder.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "BillingService"), store);
		Host.installExpansionFiles();
		return Host.launch();
	}

	/** Buys item 2 and plays the store's purchase screen, which returns its result. */
	private Intent buy(MyActivity activity) throws Exception
	{
		// Index 2 is cash_3 in InAppBillingWrapper.skus, and the same index comes back in
		// ggChargeCash.
		Host.call(activity, "cbBuyCash", 2);
		// Advancing 200 ms lets set-up connect and the wrapper's delayed check open the purchase
		// screen.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		// Sending the recorded intent sender plays the store screen, whose result is the next
		// activity started.
		request.send();
		Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The test returns the screen's result itself, under the request code that
		// launchPurchaseFlow used.
		activity.onActivityResult(request.requestCode, Activity.RESULT_OK, result);
		ShadowLooper.idleMainLooper();
		return result;
	}

	@After
	public void unpay()
	{
		StoreBillingService.setPaying(false);
	}

	@Test
	public void unpaidChargesNothingAndTellsThePlayer() throws Exception
	{
		MyActivity activity = launchWithStore();
		buy(activity);
		assertTrue(Host.engine(activity, "ggChargeCash").isEmpty());
		// Without payment the purchase listener's message is shown, with the Error: prefix that
		// showErrorMessage adds, and nothing is charged.
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Error: Nothing was bought"));
	}

	@Test
	public void paidIsConsumedAndChargedOnce() throws Exception
	{
		MyActivity activity = launchWithStore();
		StoreBillingService.setPaying(true);
		Intent result = buy(activity);
		assertEquals(1, Host.engine(activity, "ggChargeCash").size());
		// Charged with index 2 and the flavor's ordinal, exactly as consumeListener passes them.
		assertArrayEquals(new Object[] { 2, BuildConfig.flavor.ordinal() }, Host.engine(activity, "ggChargeCash").get(0));
		String token = new JSONObject(result.getStringExtra("INAPP_PURCHASE_DATA")).getString("purchaseToken");
		// A second consume gives the store's code 8 (item not owned), which shows that the wrapper
		// already consumed the token.
		assertEquals(8, store.consumePurchase(3, activity.getPackageName(), token));
		// Replaying the result finds no pending listener in IabHelper, so the charge is not
		// repeated.
		activity.onActivityResult(InAppBillingWrapper.PURCHASE_REQUEST, Activity.RESULT_OK, result);
		assertEquals(1, Host.engine(activity, "ggChargeCash").size());
		activity.onDestroy();
		// onDestroy drops the helper and unbinds the billing service.
		assertNull(activity.billing.helper);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void noBillingServiceLeavesNothingPending() throws Exception
	{
		Host.installExpansionFiles();
		MyActivity activity = Host.launch();
		// With no store installed, set-up fails before this call, so helper is null and no item is
		// left waiting.
		Host.call(activity, "cbBuyCash", 1);
		assertNull(activity.billing.helper);
		assertNull(activity.billing.pendingSku);
	}
}
