/*
 * Takes payment according to a static flag shared by all instances, supports only inapp at
 * apiVersion 3 or above, and consumes only tokens that this instance issued.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the store's billing service, which the store app serves on the device. Its purchase
 * screen's result rides in the BUY_INTENT: unpaid (user cancelled) unless a test's own call to
 * setPaying(true) makes the store take payment.
 */
public class StoreBillingService extends IInAppBillingService.Stub
{
	private static boolean paying;
	private final Context context;
	private final Set<String> owned = new HashSet<String>();

	public StoreBillingService(Context context)
	{
		this.context = context;
	}

	public static void setPaying(boolean pay)
	{
		paying = pay;
	}

	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return (apiVersion >= 3 && "inapp".equals(type)) ? 0 : 3;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Intent result = new Intent("com.android.vending.billing.PURCHASE");
		if (paying)
		{
			String token = UUID.randomUUID().toString();
			owned.add(token);
			result.putExtra("RESPONSE_CODE", 0)
					.putExtra("INAPP_PURCHASE_DATA", "{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
							+ "\",\"purchaseState\":0,\"developerPayload\":\"" + developerPayload + "\",\"purchaseToken\":\"" + token + "\"}")
					.putExtra("INAPP_DATA_SIGNATURE", "");
		}
		else
			result.putExtra("RESPONSE_CODE", 1);
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, result, PendingIntent.FLAG_UPDATE_CURRENT));
		return bundle;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return owned.remove(purchaseToken) ? 0 : 8;
	}
}
