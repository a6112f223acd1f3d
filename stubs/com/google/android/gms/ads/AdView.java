// Stand-in for the Google ads SDK, which no registry here serves: a banner whose loaded ad,
// posted to the main looper as the real SDK answers later, is a plain strip with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always succeeds and ignores the request, whereas the SDK needs ad size and unit id set first
	 * and may fail.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			TextView ad = new TextView(getContext());
			ad.setText("Ad");
			ad.setGravity(Gravity.CENTER);
			ad.setPadding(0, 30, 0, 30);
			ad.setTextColor(Color.BLACK);
			ad.setBackgroundColor(Color.LTGRAY);
			addView(ad);
			if (listener != null) listener.onAdLoaded();
		});
	}
}
