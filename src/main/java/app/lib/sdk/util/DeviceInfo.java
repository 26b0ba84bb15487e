package app.lib.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class DeviceInfo {
	/** SHA-256 of data, as 64 hex digits. */
	public static String hash(byte[] data) throws NoSuchAlgorithmException {
		return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(data)));
	}

	public static String generateId() {
		return UUID.randomUUID().toString();
	}

	/** The app's versionName, or null when it has none or the package is not found. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
