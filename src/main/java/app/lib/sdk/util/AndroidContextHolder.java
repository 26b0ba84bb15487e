/*
 * Holds an Android Context, which ConfigStore.open unwraps from a ContextSource.
 */
package app.lib.sdk.util;

import android.content.Context;

public class AndroidContextHolder implements ContextSource {
	public final Context context;

	public AndroidContextHolder(Context context) {
		this.context = context;
	}
}
