/*
 * Stand-in for the Zalo tracking SDK's tracked event (devicetrackingsdk.event.Event): a name, its
 * data and when it happened; id is its row in EventDataSource once stored.
 */
package com.ralravel.zalo.devicetrackingsdk.event;

public class Event {
	long id;
	public final String name;
	public final String data;
	public final long time;

	public Event(String name, String data, long time) {
		this.name = name;
		this.data = data;
		this.time = time;
	}
}
