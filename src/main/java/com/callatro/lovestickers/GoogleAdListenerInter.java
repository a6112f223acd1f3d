/*
 * Shows the interstitial it was built with as soon as that ad reports loaded, so every completed
 * load ends in a display.
 */
package com.callatro.lovestickers;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAdListenerInter extends AdListener {
	private InterstitialAd _interstitial;
	private Context _context;

	public GoogleAdListenerInter(Context context, InterstitialAd interstitial) {
		_context = context;
		_interstitial = interstitial;
	}

	@Override
	public void onAdLoaded() {
		_interstitial.show();
	}
}
