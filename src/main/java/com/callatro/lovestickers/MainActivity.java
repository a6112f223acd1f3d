/*
 * Shows a grid of sticker thumbnails. A tap copies the matching full-size drawable into the
 * external cache as a PNG, then either sends it to another app or returns it to the calling
 * activity. Which path runs depends on whether the launch intent's action is ACTION_MAIN. Each
 * copy calls isLoadNextPhoto, which requests an interstitial once more than a minute has passed
 * since mStartTime, the time of the last request. onCreate also sets up a first-run dialog, a
 * share-app button and a banner ad.
 */
package com.callatro.lovestickers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class MainActivity extends Activity {
	/**
	 * Sizes both name arrays and the thumbnail loop, so it has to match the number of numbered
	 * drawables. A name with no matching drawable resolves to id 0.
	 */
	private int totalImages = 79 ;
	/**
	 * images[i] holds the full-size drawable name for grid position i and is filled by
	 * createImageArrays.
	 */
	private String images[] = new String[totalImages], thumbnails[] = new String[totalImages] ;
	/**
	 * Elapsed-realtime milliseconds at the last interstitial request. It stays 0 until
	 * showInterstitial first runs.
	 */
	private long mStartTime ;
	private String applicationOpenedContext = null;
	private String selectedResource = null;
	
	/**
	 * Each call loads a new interstitial and records the request time, which restarts the
	 * one-minute window in isLoadNextPhoto. The view argument is not read, so callers pass null.
	 */
	public void showInterstitial(View view) {
		// Create the interstitial.
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set the adListener.
		interstitial.setAdListener(new GoogleAdListenerInter(this, interstitial));
		setStartTime() ;
	}

	public void checkFirstRun() {

	    final String PREFS_NAME = "PREFERENCE";

	    SharedPreferences prefs = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	    // The flag defaults to true when it is absent. Because the dialog cannot be cancelled, it
	    // appears on every launch until Ok is pressed.
	    boolean isFirstRun = prefs.getBoolean("isFirstRun", true) ;
	    if (isFirstRun) {
	    	TextView tv = new TextView(this);
	        tv.setMovementMethod(LinkMovementMethod.getInstance());
	        tv.setText(R.string.content);
	        tv.setPadding(70, 30, 70, 15);
	        tv.setTextSize(16);
		    new AlertDialog.Builder(this) 
	        .setTitle("Cookies")
	        .setCancelable(false)
	        .setView(tv)
	        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	        	    	SharedPreferences prefs = getSharedPreferences(PREFS_NAME,
	        				Context.MODE_PRIVATE); 
	        	    	// commit writes synchronously, so later launches read false and skip the
	        	    	// dialog.
	        	    	prefs.edit().putBoolean("isFirstRun", false).commit();
	            }
	        }).show();
	    }
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkFirstRun(); 
		setContentView(R.layout.main_layout);					
		final Global global  = new Global(getApplicationContext()) ;
		// With "normal", taps open full-size drawables, and the thumbnails array always gets small
		// names.
		createImageArrays("normal") ;
		
		ArrayList<Integer> thumbnailIds = new ArrayList<Integer>(); 
		// Grid position i shows small_image_(i+1), so positions line up with the images indexes.
		// For example, position 0 opens normal_image_1.
		for (int i = 0; i < totalImages; i++) {
			thumbnailIds.add(global.getDrawableByName("small_image_" + (i + 1))) ;
		}
		GridView gv = findViewById(R.id.gv);
		gv.setAdapter(new ImageAdapter(this, global.arrayListToIntegerArray(thumbnailIds)));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				int drawableId = global.getDrawableByName(images[position]);
				// The round trip from name to id and back to entry name yields the name that is
				// copied and shared.
				String resource = global.getShortNameByResourceId(String.valueOf(drawableId));
				// A launcher start (ACTION_MAIN) shares the sticker, and any other action returns
				// it as the activity result.
				if (Intent.ACTION_MAIN.equals(getIntent().getAction())){
					share(resource);
				}else{
					returnImageToParentActivity(resource);
				}
			}
		});
		ImageButton moreButton = findViewById(R.id.more);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offers a plain-text share of the app's store listing through a chooser.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Love Stickers");
				sendIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.callatro.lovestickers");
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Share this app using..."));
			}
		});
		Button showInterstitial = findViewById(R.id.showInterstitial);
		showInterstitial.setVisibility(View.GONE);
		Button top = findViewById(R.id.top);
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		AdView adView = findViewById(R.id.adView);
		// The listener keeps the banner hidden until the first ad loads.
		adView.setAdListener(new GoogleAdListener(this, adView));
		adView.loadAd(new AdRequest.Builder().build());
	}
	private void setStartTime(){ 
		mStartTime = SystemClock.elapsedRealtime() ;
	}
	public long getElapseTime(){
		// Uses the monotonic elapsed-realtime clock, so wall-clock changes do not affect the
		// interval.
		return SystemClock.elapsedRealtime() - mStartTime ;
	}
	public void setApplicationOpenedContext(String context) {
		applicationOpenedContext = context;
	}

	public String
	getApplicationOpenedContext() {
		return applicationOpenedContext;
	}
	
	public void setSelectedResource(String resource) {
		selectedResource = resource;
	}

	public String
	getSelectedResource() {
		return selectedResource;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

		}
		return super.onKeyDown(keyCode, event);
	}

	private void share(String resource) {
		Intent itSend = new Intent(Intent.ACTION_SEND);
		itSend.setType("plain/text");
		// The stream extra carries a file Uri for the freshly copied PNG, and image/png is the
		// type that stays set.
		Uri uri = Uri.fromFile(copyFileToStorageMemory(resource));
		itSend.putExtra(Intent.EXTRA_STREAM, uri);
		itSend.setType("image/png");
		startActivity(itSend);

	}
	private void returnImageToParentActivity(String resource) {
		Uri uri = Uri.fromFile(copyFileToStorageMemory(resource));
		Intent itSend = new Intent();
		itSend.setType("image/*");
		itSend.setData(uri);
		// setResult runs before finish so that the caller receives the Uri with RESULT_OK.
		setResult(RESULT_OK, itSend);
		isLoadNextPhoto();
		finish();

	}

	/**
	 * Writes the drawable's raw bytes to the external cache as <name>.png, overwriting any earlier
	 * copy. The File is returned even when copying throws, so callers always get a path.
	 */
	private File copyFileToStorageMemory(String image) {
		isLoadNextPhoto();
		Global global  = new Global(getApplicationContext()) ;
		File f = new File(getApplicationContext().getExternalCacheDir(),
				image + ".png");
		int drawableIdentifier = global.getDrawableByName(image);
		// открываем поток для записи
		try (FileOutputStream output = new FileOutputStream(f);
				InputStream inputStream = getApplicationContext().getResources().openRawResource(
					drawableIdentifier)) {
			// Copies in 1 KB chunks. read returns -1 at end of stream, and only the count actually
			// read is written each time.
			byte[] buffer = new byte[1024];
			int read = 0;
			while ((read = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
		} catch (Exception e) {
			// Failures are only logged, and the try-with-resources block still closes both
			// streams.
			Log.d("Exception", e.toString());

		}
		return f;

	}

	/**
	 * For "small" or "normal", sets images[i] to that prefix plus i+1. For example, i=0 with
	 * "normal" gives normal_image_1.
	 */
	private void createImageArrays(String size){
		for (int i = 0; i < totalImages; i++) {
			if(size.equals("small")){
				images[i] = "small_image_" + (i + 1);
			}else if(size.equals("normal")){
				images[i] = "normal_image_" + (i + 1);
			}
			thumbnails[i] = "small_image_" + (i + 1);
			
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	/**
	 * Always returns true. For example, if the last request was at 10000 ms and now is 75000 ms,
	 * then 65000 exceeds 60000, so a new interstitial loads and the start time resets.
	 */
	public boolean isLoadNextPhoto(){
		// Show a new interstitial once more than a minute has passed since the last one
		if(60000L < getElapseTime()){
			showInterstitial(null);
		}
		return true ;
	}
	

}
