/*
 * Keeps string entries in the private "app_settings" preferences, optionally AES-GCM encrypted
 * with a 256-bit key. The key is generated on first use and kept in "app_settings_key". An
 * encrypted value is stored under an "enc." entry name, so a plain and an encrypted value for the
 * same key can exist side by side. read decodes the Base64 and calls crypt, write calls crypt and
 * then encodes, and every write or remove commits at once.
 */
package app.lib.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * String entries in the app's private preferences. An encrypted entry is AES-GCM encrypted
 * (Base64 of IV and ciphertext) and kept apart from the key's plain entry. The AES key is made
 * once and kept in a preferences file of its own.
 */
public class PrefsStorage implements Storage {
	private final SharedPreferences prefs;
	private final SharedPreferences keyPrefs;

	public PrefsStorage(Context context) {
		prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
		keyPrefs = context.getSharedPreferences("app_settings_key", Context.MODE_PRIVATE);
	}

	private static String entryKey(String key, boolean encrypted) {
		// For example, "token" is stored as "enc.token" when encrypted and as "token" when plain.
		return encrypted ? "enc." + key : key;
	}

	public String read(String key, boolean encrypted) {
		String value = prefs.getString(entryKey(key, encrypted), null);
		// A missing entry gives null in both modes. A plain value is returned as stored.
		if (value == null || !encrypted) return value;
		return new String(crypt(false, Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
	}

	public void write(String key, String value, boolean encrypted) {
		// Each write draws a fresh IV, so the same value encrypts to different text every time.
		if (encrypted) value = Base64.encodeToString(crypt(true, value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		prefs.edit().putString(entryKey(key, encrypted), value).commit();
	}

	public void remove(String key, boolean encrypted) {
		prefs.edit().remove(entryKey(key, encrypted)).commit();
	}

	/** Encrypts to IV + ciphertext, or decrypts that form. */
	private byte[] crypt(boolean encrypt, byte[] in) {
		try {
			// This is the 12-byte IV: random when encrypting, and the stored prefix when
			// decrypting.
			byte[] out = new byte[12];
			if (encrypt) new SecureRandom().nextBytes(out);
			else System.arraycopy(in, 0, out, 0, 12);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// The tag is 128 bits. If the data or tag was altered, decryption throws, and the
			// catch below rethrows that as IllegalStateException.
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, out));
			if (!encrypt) return cipher.doFinal(in, 12, in.length - 12);
			byte[] data = cipher.doFinal(in);
			// The result holds 12 IV bytes, then the ciphertext with its tag, e.g. a 5-byte value
			// gives 12 + 5 + 16 = 33 bytes.
			byte[] all = Arrays.copyOf(out, 12 + data.length);
			System.arraycopy(data, 0, all, 12, data.length);
			return all;
		} catch (GeneralSecurityException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private SecretKeySpec secretKey() {
		String key = keyPrefs.getString("k", null);
		if (key == null) {
			byte[] raw = new byte[32];
			new SecureRandom().nextBytes(raw);
			key = Base64.encodeToString(raw, Base64.NO_WRAP);
			keyPrefs.edit().putString("k", key).commit();
		}
		return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
	}
}
