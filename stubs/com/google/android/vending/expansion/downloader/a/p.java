package com.google.android.vending.expansion.downloader.a;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the downloader library's service. A download needs the store's licence server
 * first; that server is not rebuilt and its stand-in always refuses, so the service reports the
 * unlicensed failure state to its clients.
 */
public abstract class p extends Service
{
	public static final int MSG_PAUSE = 1, MSG_CONTINUE = 2, MSG_FLAGS = 3, MSG_CLIENT = 4, MSG_STATE = 10, MSG_PROGRESS = 11;
	public static final int STATE_PAUSED_BY_REQUEST = 7, STATE_FAILED_UNLICENSED = 15;
	static final String EXTRA_PENDING_INTENT = "EPI";

	private int state = 1;
	/** Download flags; 1 allows downloading over cellular. */
	int flags;
	private final List<Messenger> clients = new ArrayList<Messenger>();
	private final Messenger messenger = new Messenger(new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_CLIENT:
					clients.add(msg.replyTo);
					setState(state);
					break;
				case MSG_PAUSE:
					setState(STATE_PAUSED_BY_REQUEST);
					break;
				case MSG_CONTINUE:
					download();
					break;
				case MSG_FLAGS:
					flags = msg.arg1;
					break;
			}
		}
	});

	/** Starts the download service when a download is needed, giving the screen to show meanwhile. */
	public static int a(Context c, PendingIntent launch, Class<?> service) throws PackageManager.NameNotFoundException
	{
		c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
		// No download has completed, since none can pass the licence check, so one is needed.
		c.startService(new Intent(c, service).putExtra(EXTRA_PENDING_INTENT, launch));
		return 2;
	}

	/** Restarts the download from an alarm that carries the pending intent. */
	public static int a(Context c, Intent alarm, Class<?> service) throws PackageManager.NameNotFoundException
	{
		return a(c, (PendingIntent) alarm.getParcelableExtra(EXTRA_PENDING_INTENT), service);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return messenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		download();
		return START_NOT_STICKY;
	}

	private void download()
	{
		// The licence server's stand-in refuses every check.
		setState(STATE_FAILED_UNLICENSED);
	}

	private void setState(int newState)
	{
		state = newState;
		for (Messenger client : clients)
		{
			try
			{
				client.send(Message.obtain(null, MSG_STATE, newState, 0));
			}
			catch (RemoteException e)
			{
			}
		}
	}
}
