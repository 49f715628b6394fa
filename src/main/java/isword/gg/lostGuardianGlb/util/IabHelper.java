/*
 * Wraps the store's billing service in steps that run in order: startSetup binds to it and sets
 * setupDone once in-app billing version 3 is supported, launchPurchaseFlow gets a buy intent and
 * opens that screen, handleActivityResult turns the screen's result into the item and its token,
 * and consume spends that token. Every outcome reaches the caller as exactly one onIabFinished
 * call. The bound service and the pending purchaseListener are the state shared between the steps.
 */
package isword.gg.lostGuardianGlb.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import org.json.JSONObject;

/**
 * Talks to the store's billing service (API version 3, in-app items): set-up, purchase and
 * consumption. Each step ends in an OnIabFinishedListener call with the store's response code,
 * 0 being success.
 */
public class IabHelper
{
	public interface OnIabFinishedListener
	{
		void onIabFinished(int response, String sku, String purchaseToken);
	}

	/**
	 * Codes 0 and 3 come from the store; the negative ones are produced here for failures the
	 * store never reports, such as a RemoteException or an unreadable result.
	 */
	public static final int RESPONSE_OK = 0, RESPONSE_BILLING_UNAVAILABLE = 3, RESPONSE_REMOTE_EXCEPTION = -1001,
			RESPONSE_BAD_RESPONSE = -1002, RESPONSE_SEND_INTENT_FAILED = -1004, RESPONSE_USER_CANCELLED = -1005;

	public boolean setupDone, disposed;
	public Context context;
	public ServiceConnection serviceConnection;
	public IInAppBillingService service;
	/** Waits for the purchase that handleActivityResult finishes. */
	public OnIabFinishedListener purchaseListener;
	/**
	 * Saved with purchaseListener so results carrying another request code are left to the
	 * activity's other handlers.
	 */
	private int purchaseRequestCode;

	public IabHelper(Context context)
	{
		// The application context keeps the binding and package queries independent of the
		// activity that made the helper.
		this.context = context.getApplicationContext();
	}

	public void logDebug(String msg)
	{
		Log.d("IabHelper", msg);
	}

	/** Binds to the store's billing service; fails when the device has none. */
	public void startSetup(final OnIabFinishedListener listener)
	{
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		List<?> services = context.getPackageManager().queryIntentServices(intent, 0);
		// No service answers the bind intent, so set-up fails at once with code 3 and nothing is
		// bound.
		if (services == null || services.isEmpty())
		{
			listener.onIabFinished(RESPONSE_BILLING_UNAVAILABLE, null, null);
			return;
		}
		serviceConnection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				// A connection arriving after disposal is ignored, so no listener runs.
				if (disposed)
					return;
				service = IInAppBillingService.Stub.asInterface(binder);
				int response;
				try
				{
					response = service.isBillingSupported(3, context.getPackageName(), "inapp");
				}
				catch (RemoteException e)
				{
					response = RESPONSE_REMOTE_EXCEPTION;
				}
				// Only response 0 makes setupDone true, which is what InAppBillingWrapper polls
				// for.
				setupDone = (response == RESPONSE_OK);
				listener.onIabFinished(response, null, null);
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				service = null;
			}
		};
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/** Opens the store's purchase screen; its result comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabFinishedListener listener)
	{
		try
		{
			// The empty string is the developer payload sent along with the purchase.
			Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", "");
			int response = buy.getInt("RESPONSE_CODE");
			// A refusal from the store is reported with its own code, and no screen opens.
			if (response != RESPONSE_OK)
			{
				listener.onIabFinished(response, sku, null);
				return;
			}
			// Recorded only once a buy intent is in hand, so handleActivityResult accepts results
			// only for a purchase that was launched.
			purchaseRequestCode = requestCode;
			purchaseListener = listener;
			PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
			// The screen's result comes back through the activity's onActivityResult under
			// requestCode and has to be passed on to handleActivityResult.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (Exception e)
		{
			// Any failure here, including a null service or a missing BUY_INTENT, drops the
			// pending listener and is reported as -1004.
			purchaseListener = null;
			listener.onIabFinished(RESPONSE_SEND_INTENT_FAILED, sku, null);
		}
	}

	/** Finishes a purchase from the store screen's result; false when the result is not one. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result for another request, or a replay after the purchase was finished, gives false
		// without calling anyone; BillingTest uses this to show that a replayed result charges
		// nothing.
		if (requestCode != purchaseRequestCode || purchaseListener == null)
			return false;
		OnIabFinishedListener listener = purchaseListener;
		// Cleared before the listener runs, so each purchase is finished once.
		purchaseListener = null;
		// A missing RESPONSE_CODE extra counts as success, while a missing intent counts as a bad
		// response.
		int response = (data == null) ? RESPONSE_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", RESPONSE_OK);
		// Whatever the extra says, any result other than RESULT_OK ends as user-cancelled.
		if (resultCode != Activity.RESULT_OK)
			response = RESPONSE_USER_CANCELLED;
		if (response != RESPONSE_OK)
		{
			listener.onIabFinished(response, null, null);
			return true;
		}
		try
		{
			// data is non-null here because a null intent already returned; a missing or malformed
			// field ends as -1002.
			JSONObject purchase = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
			listener.onIabFinished(RESPONSE_OK, purchase.getString("productId"), purchase.getString("purchaseToken"));
		}
		catch (Exception e)
		{
			listener.onIabFinished(RESPONSE_BAD_RESPONSE, null, null);
		}
		return true;
	}

	/** Consumes a bought item so that it can be bought again. */
	public void consume(String sku, String purchaseToken, OnIabFinishedListener listener)
	{
		int response;
		try
		{
			// Only the token identifies the purchase to the store; sku is passed through for the
			// listener.
			response = service.consumePurchase(3, context.getPackageName(), purchaseToken);
		}
		catch (RemoteException e)
		{
			response = RESPONSE_REMOTE_EXCEPTION;
		}
		// The store's code reaches the listener unchanged; BillingTest gets 8 when it consumes a
		// token a second time.
		listener.onIabFinished(response, sku, purchaseToken);
	}
}
