/*
 * Keeps a setting as an encrypted string. set encrypts the value with a helper built from
 * secureKey before the base class stores it, and get decrypts it back, using the text "null" to
 * stand for null. The default value is stored as plain text, never encrypted.
 */
package com.jalbetor.managers.settings;

import android.content.SharedPreferences;

import com.jalbetor.managers.encrypt.EncryptionHelper;

public abstract class SecureSettingsObservable<T> extends SettingsObservable<String>{

	private EncryptionHelper mEncryptionHelper;
	
	public SecureSettingsObservable(String id, T defaultValue, String secureKey) {
		super(id, defaultValue == null ? "null" : defaultValue.toString());
		mEncryptionHelper = new EncryptionHelper(secureKey);
	}

	public void set(String t){
		super.set(mEncryptionHelper.encrypt((t == null) ? "null" : t));
	}
	
	/**
	 * A stored value equal to the default is returned as it is, or as null when it is "null"; any
	 * other value is decrypted first.
	 */
	public String get(){
		String val = super.get();
		if (val.equals(getDefaultValue())){
			if (val.equals("null"))
				val = null;
		} else {
			String decrypted = mEncryptionHelper.decrypt(val);
			val = (!decrypted.equals("null")) ? decrypted : null;
		}
		return val;
	}
	
	@Override
	protected String load(SharedPreferences preferences, String key) {
		return preferences.getString(key, getDefaultValue());
	}

	@Override
	protected void save(String t, SharedPreferences.Editor editor, String key) {
		editor.putString(key, t);
	}
	
	public abstract T getTypeValue();

	public abstract void setTypeValue(T value);
}
