/*
 * Wraps one named private SharedPreferences file. put turns a value into JSON and queues it in an
 * editor created on first use. commit writes the queue. getObject reads a string and parses it
 * back with Gson. Reads go to the file, so put values are seen only after commit.
 */
package com.green.banana.apps.lockscreenslider;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Saves objects as JSON in a private SharedPreferences file.
 */
public class ObjectStore {
	private static final Gson gson = new Gson();

	private final SharedPreferences prefs;
	/**
	 * Created on the first put and reused, so every put before commit is written together.
	 */
	private SharedPreferences.Editor editor;

	private ObjectStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static ObjectStore open(Context context, String name) {
		return new ObjectStore(context.getSharedPreferences(name,
				Context.MODE_PRIVATE));
	}

	public void put(String key, Object value) {
		if (editor == null)
			editor = prefs.edit();
		editor.putString(key, gson.toJson(value));
	}

	public boolean commit() {
		// With no put there is nothing to write, and the result is true.
		return editor == null || editor.commit();
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public <T> T getObject(String key, Class<T> type) {
		String json = prefs.getString(key, null);
		if (json == null)
			return null;
		// The Class argument tells Gson which type to build from the stored JSON.
		return gson.fromJson(json, type);
	}
}
