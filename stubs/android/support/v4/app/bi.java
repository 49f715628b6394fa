/*
 * Passes each chained setter to Notification.Builder; d() adds the content intent from field d and
 * builds.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Stand-in for the support library's notification builder, handing on to Notification.Builder. */
public class bi
{
	private final Notification.Builder builder;
	/** The content intent, read when the notification is built. */
	public PendingIntent d;

	public bi(Context context)
	{
		builder = new Notification.Builder(context);
	}

	/** Small icon: the platform's default app icon. */
	public bi a() { builder.setSmallIcon(android.R.drawable.sym_def_app_icon); return this; }

	public bi c(CharSequence ticker) { builder.setTicker(ticker); return this; }

	public bi a(long when) { builder.setWhen(when); return this; }

	public bi a(CharSequence title) { builder.setContentTitle(title); return this; }

	public bi b(CharSequence text) { builder.setContentText(text); return this; }

	/** Cancelled when tapped. */
	public bi b() { builder.setAutoCancel(true); return this; }

	/** Default sound, vibration and lights. */
	public bi c() { builder.setDefaults(Notification.DEFAULT_ALL); return this; }

	public Notification d()
	{
		return builder.setContentIntent(d).build();
	}
}
