/*
 * Binds to the service and waits up to ten seconds for its binder on a one-slot queue. It then
 * makes two binder transactions, first for the id and then for the tracking flag, and unbinds in a
 * finally block whatever happens.
 */
package com.android.m6.guestlogin.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The device's advertising id, asked of Google Play services' advertising-id service (not on the main thread). */
public class AdvertisingIdClient {
	/**
	 * Written as the interface token at the start of every transaction's data parcel.
	 */
	private static final String SERVICE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	public static final class AdInfo {
		private final String id;
		private final boolean limitAdTracking;

		AdInfo(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTracking;
		}
	}

	/** Throws where the service can't be bound (no Play services) or does not answer. */
	public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
		// The binding callback is delivered on the main thread. Blocking that thread on the queue
		// would keep the callback from ever running, so the wait would always time out.
		if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("called on the main thread");
		// Capacity 1 with offer: only the first binder is kept, and onServiceConnected never
		// blocks.
		final LinkedBlockingQueue<IBinder> bound = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				bound.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
		// Throws before the try, so a failed bind never reaches the unbindService in the finally
		// block.
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) throw new IOException("Google Play services not available");
		try {
			// Returns null once ten seconds pass without onServiceConnected.
			IBinder binder = bound.poll(10, TimeUnit.SECONDS);
			if (binder == null) throw new IOException("Google Play services did not answer");
			// The id is read first, then the flag; any nonzero int means ad tracking is limited.
			return new AdInfo(ask(binder, 1).readString(), ask(binder, 2).readInt() != 0);
		} finally {
			// Runs even when a transaction throws, so the binding is always released after a
			// successful bind.
			context.unbindService(connection);
		}
	}

	/** Transaction code of the service (1: the id, 2: whether ad tracking is limited); the reply. */
	private static Parcel ask(IBinder binder, int code) throws Exception {
		Parcel data = Parcel.obtain(), reply = Parcel.obtain();
		data.writeInterfaceToken(SERVICE);
		if (code == 2) data.writeInt(1);
		binder.transact(code, data, reply, 0);
		// Rethrows any exception the service wrote into the reply, before the caller reads the
		// result.
		reply.readException();
		// Only the data parcel is recycled here, because the reply is returned for the caller to
		// read.
		data.recycle();
		return reply;
	}
}
