// Stand-in for the Google ads SDK, which no registry here serves: the ad loads on the main looper,
// after the call that asked returns, as the real SDK answers later, and shows as a dialog "Ad".
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private final Context context;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * Ignored here; the SDK requires a unit id before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onAdLoaded();
		});
	}

	public void show() {
		new AlertDialog.Builder(context).setMessage("Ad").show();
	}
}
