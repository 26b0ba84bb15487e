package app.lib.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Capabilities {
	/** Whether the device has location, which the platform's proximity alerts need. */
	public static boolean isAvailable(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
	}
}
