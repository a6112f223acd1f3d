// Stand-in for the Google ads SDK, which no registry here serves.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK's AdListener also has failure and close callbacks.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
