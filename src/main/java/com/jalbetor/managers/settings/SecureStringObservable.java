/*
 * A secure setting whose typed value is the string itself; the typed accessors call set and get
 * directly and the key is fixed as "secure_string".
 */
package com.jalbetor.managers.settings;

public class SecureStringObservable extends SecureSettingsObservable<String> {

	public SecureStringObservable(String id, String defaultValue, String secureKey) {
		super(id, defaultValue, secureKey);
	}

	@Override
	public void setTypeValue(String value) {
		set(value);
	}

	@Override
	public String getTypeValue() {
		return get();
	}

	@Override
	protected String getKey() {
		return "secure_string";
	}
}
