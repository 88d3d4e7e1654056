package com.jalbetor.managers.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A setting stored under its id, in the SharedPreferences file that getKey() names. Reads give the
 * default value until a value is set.
 */
public abstract class SettingsObservable<T> {

	private static Context sContext;

	private final String id;
	private final T defaultValue;

	public SettingsObservable(String id, T defaultValue) {
		this.id = id;
		this.defaultValue = defaultValue;
	}

	/**
	 * Settings may be created before any Context exists, so the library hands its Context on here
	 * once it has one.
	 */
	public static void setContext(Context context) {
		sContext = context.getApplicationContext();
	}

	public T get() {
		return load(getPreferences(), id);
	}

	public void set(T t) {
		SharedPreferences.Editor editor = getPreferences().edit();
		save(t, editor, id);
		editor.apply();
	}

	public T getDefaultValue() {
		return defaultValue;
	}

	private SharedPreferences getPreferences() {
		return sContext.getSharedPreferences(getKey(), Context.MODE_PRIVATE);
	}

	protected abstract String getKey();

	protected abstract T load(SharedPreferences preferences, String key);

	protected abstract void save(T t, SharedPreferences.Editor editor, String key);
}
