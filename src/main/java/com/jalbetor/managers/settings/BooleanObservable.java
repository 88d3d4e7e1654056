/*
 * A boolean setting kept under its id in the SharedPreferences file named "boolean"; load returns
 * the default value while that id has no entry.
 */
package com.jalbetor.managers.settings;

import android.content.SharedPreferences;

public class BooleanObservable extends SettingsObservable<Boolean> {

	public BooleanObservable(String id, Boolean defaultValue) {
		super(id, defaultValue);
	}

	@Override
	protected Boolean load(SharedPreferences preferences, String key) {
		return preferences.getBoolean(key, getDefaultValue());
	}

	@Override
	protected void save(Boolean t, SharedPreferences.Editor editor, String key) {
		editor.putBoolean(key, t);
	}

	@Override
	protected String getKey() {
		return "boolean";
	}
}
