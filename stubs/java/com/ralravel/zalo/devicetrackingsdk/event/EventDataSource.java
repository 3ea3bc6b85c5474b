/*
 * Stand-in for the Zalo tracking SDK's event store (devicetrackingsdk.event.EventDataSource): events
 * waiting to be sent, in an SQLite table; events older than a week are dropped.
 */
package com.ralravel.zalo.devicetrackingsdk.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class EventDataSource extends SQLiteOpenHelper {
	private static final long WEEK_MS = 7L * 24 * 3600 * 1000;

	public EventDataSource(Context context) {
		super(context, "zdt_events.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void clearOldEvent() {
		getWritableDatabase().delete("events", "time < ?",
				new String[] { String.valueOf(System.currentTimeMillis() - WEEK_MS) });
	}

	public List<Event> getListEvent() {
		List<Event> events = new ArrayList<Event>();
		Cursor cursor = getReadableDatabase().query("events", null, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			Event event = new Event(cursor.getString(1), cursor.getString(2), cursor.getLong(3));
			event.id = cursor.getLong(0);
			events.add(event);
		}
		cursor.close();
		return events;
	}

	public void clearAllEvents() {
		getWritableDatabase().delete("events", null, null);
	}

	public void addAllEvents(List<Event> events) {
		for (Event event : events) {
			ContentValues values = new ContentValues();
			values.put("name", event.name);
			values.put("data", event.data);
			values.put("time", event.time);
			event.id = getWritableDatabase().insert("events", null, values);
		}
	}

	public void removeAllEvents(List<Event> events) {
		for (Event event : events) {
			getWritableDatabase().delete("events", "id = ?", new String[] { String.valueOf(event.id) });
		}
	}
}
