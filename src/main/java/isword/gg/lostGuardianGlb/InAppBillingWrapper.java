/*
 * Runs the purchase of one in-app item through IabHelper. The constructor starts billing set-up; a
 * caller sets pendingSku and calls startBillingCheck, whose Runnable polls on the main thread
 * until set-up is done and then opens the store's purchase screen. A bought item is consumed, and
 * a consumed item charges the engine with its index in skus; any failure shows an error message
 * instead. helper turns null when set-up fails, which the check and the purchase listener test
 * for.
 */
package isword.gg.lostGuardianGlb;

import android.os.Handler;

import isword.gg.lostGuardianGlb.util.IabHelper;

import java.util.Arrays;

/**
 * Buys MyActivity's in-app items: sets up the billing helper, starts the purchase of pendingSku
 * once billing is set up, consumes what was bought and charges the engine with its index in skus.
 */
class InAppBillingWrapper
{
	/** The in-app items, by the index that cbBuyCash gets. */
	static final String[] skus = { "cash_1", "cash_2", "cash_3", "cash_4", "cash_5" };
	static final int PURCHASE_REQUEST = 10003;

	String pendingSku;
	IabHelper helper;
	private final MyActivity activity;
	private final Handler handler = new Handler();
	/**
	 * Interval set by startBillingCheck and reused for every retry.
	 */
	private int checkDelay;

	private final Runnable billingCheck = new Runnable()
	{
		@Override
		public void run()
		{
			// With no helper or nothing waiting to be bought, polling stops here.
			if (helper == null || pendingSku == null)
				return;
			if (!helper.setupDone)
			{
				// Set-up is still running, so the check retries after checkDelay for as long as
				// helper stays non-null.
				handler.postDelayed(this, checkDelay);
				return;
			}
			String sku = pendingSku;
			// Cleared before launching, so a later run of this check finds nothing to buy again.
			pendingSku = null;
			helper.launchPurchaseFlow(activity, sku, PURCHASE_REQUEST, purchaseListener);
		}
	};

	private final IabHelper.OnIabFinishedListener consumeListener = new IabHelper.OnIabFinishedListener()
	{
		@Override
		public void onIabFinished(int response, String sku, String purchaseToken)
		{
			// For example cash_3 is index 2, which BillingTest expects as the first argument of
			// ggChargeCash.
			if (response == IabHelper.RESPONSE_OK)
				activity.ggChargeCash(Arrays.asList(skus).indexOf(sku), BuildConfig.flavor.ordinal());
			else
				activity.showErrorMessage("The purchase could not be completed (" + response + ").");
		}
	};

	private final IabHelper.OnIabFinishedListener purchaseListener = new IabHelper.OnIabFinishedListener()
	{
		@Override
		public void onIabFinished(int response, String sku, String purchaseToken)
		{
			if (response == IabHelper.RESPONSE_OK && helper != null)
				helper.consume(sku, purchaseToken, consumeListener);
			else
				activity.showErrorMessage("Nothing was bought (" + response + ").");
		}
	};

	InAppBillingWrapper(MyActivity activity)
	{
		this.activity = activity;
		helper = new IabHelper(activity);
		helper.startSetup(new IabHelper.OnIabFinishedListener()
		{
			@Override
			public void onIabFinished(int response, String sku, String purchaseToken)
			{
				// Without billing there is no helper, so cbBuyCash leaves nothing pending.
				if (response != IabHelper.RESPONSE_OK)
				{
					helper.logDebug("Billing set-up failed: " + response);
					helper = null;
				}
			}
		});
	}

	/** Checks every delay milliseconds until billing is set up, then buys pendingSku. */
	void startBillingCheck(int delay)
	{
		checkDelay = delay;
		// Removing first keeps a single check queued, so repeated calls do not poll side by side.
		handler.removeCallbacks(billingCheck);
		handler.postDelayed(billingCheck, delay);
	}

	void release()
	{
		handler.removeCallbacks(billingCheck);
		pendingSku = null;
	}
}
