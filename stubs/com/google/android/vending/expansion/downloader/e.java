package com.google.android.vending.expansion.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.a.p;

/** Stand-in for the downloader client stub: binds to the service and passes its messages on. */
public class e implements o
{
	private final m client;
	private final Class<?> serviceClass;
	private boolean bound;
	private final Messenger messenger = new Messenger(new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == p.MSG_STATE)
				client.a(msg.arg1);
			else if (msg.what == p.MSG_PROGRESS)
				client.a((DownloadProgressInfo) msg.obj);
		}
	});
	private final ServiceConnection connection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			client.a(new Messenger(service));
		}

		public void onServiceDisconnected(ComponentName name)
		{
		}
	};

	public e(m client, Class<?> serviceClass)
	{
		this.client = client;
		this.serviceClass = serviceClass;
	}

	public void a(Context c)
	{
		bound = c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
	}

	public void b(Context c)
	{
		if (bound)
			c.unbindService(connection);
		bound = false;
	}

	public Messenger a()
	{
		return messenger;
	}
}
