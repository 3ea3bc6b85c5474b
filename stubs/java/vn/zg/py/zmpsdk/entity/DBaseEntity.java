/*
 * Stand-in for the ZaloPay SDK's entity base (vn.zg.py.zmpsdk.entity.DBaseEntity), which can't be
 * had: an entity read from its JSON with Gson.
 */
package vn.zg.py.zmpsdk.entity;

import com.google.gson.Gson;

public class DBaseEntity<T> {
	/** A new entity of this one's class, read from json. */
	@SuppressWarnings("unchecked")
	public T fromJsonString(String json) {
		return (T) new Gson().fromJson(json, getClass());
	}
}
