/*
 * Stand-in for the Zalo SDK's event bus (zalosdk.core.eventbus.EventBus): hands each posted event to
 * the subscribers' one-argument methods named onEvent (on the posting thread) and onEventMainThread
 * (on the main thread) whose parameter accepts it. registerSticky also hands a new subscriber the
 * last sticky event of each type.
 */
package com.ralravel.zalo.zalosdk.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.ralravel.zalo.zalosdk.core.log.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
	private static final EventBus defaultBus = new EventBus();
	private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();
	private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<Class<?>, Object>();

	public static EventBus getDefault() {
		return defaultBus;
	}

	public void registerSticky(Object subscriber) {
		subscribers.add(subscriber);
		for (Object event : stickyEvents.values()) {
			deliver(subscriber, event);
		}
	}

	public void post(Object event) {
		for (Object subscriber : subscribers) {
			deliver(subscriber, event);
		}
	}

	public void postSticky(Object event) {
		stickyEvents.put(event.getClass(), event);
		post(event);
	}

	private static void deliver(final Object subscriber, final Object event) {
		for (final Method method : subscriber.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (types.length != 1 || !types[0].isInstance(event)) continue;
			if (method.getName().equals("onEvent")) {
				invoke(method, subscriber, event);
			} else if (method.getName().equals("onEventMainThread")) {
				if (Looper.myLooper() == Looper.getMainLooper()) invoke(method, subscriber, event);
				else new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						invoke(method, subscriber, event);
					}
				});
			}
		}
	}

	private static void invoke(Method method, Object subscriber, Object event) {
		try {
			method.setAccessible(true);
			method.invoke(subscriber, event);
		} catch (Exception e) {
			Log.e(e);
		}
	}
}
