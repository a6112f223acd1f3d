/*
 * Ad listener that keeps a banner AdView hidden from construction until an ad has loaded, then
 * makes it visible.
 */
package com.callatro.lovestickers;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class GoogleAdListener extends AdListener {
	private AdView _adView;
	private Context _context;

	public GoogleAdListener(Context context, AdView adView) {
		_context = context;
		_adView = adView;
		// Hidden here so that no empty banner space shows before the first load.
		_adView.setVisibility(View.GONE);
	}

	@Override
	public void onAdLoaded() {
		_adView.setVisibility(View.VISIBLE);
	}
}
