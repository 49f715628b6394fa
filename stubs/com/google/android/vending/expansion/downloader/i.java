package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.a.p;

/** Stand-in for the downloader service proxy: sends the service its messages. */
public class i implements n
{
	private final Messenger service;

	public i(Messenger service)
	{
		this.service = service;
	}

	private void send(int what, int arg, Messenger replyTo)
	{
		Message msg = Message.obtain(null, what, arg, 0);
		msg.replyTo = replyTo;
		try
		{
			service.send(msg);
		}
		catch (RemoteException e)
		{
		}
	}

	public void a(int flags) { send(p.MSG_FLAGS, flags, null); }

	public void b() { send(p.MSG_PAUSE, 0, null); }

	public void c() { send(p.MSG_CONTINUE, 0, null); }

	public void a(Messenger client) { send(p.MSG_CLIENT, 0, client); }
}
