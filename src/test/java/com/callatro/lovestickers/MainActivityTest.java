/*
 * Robolectric tests drive MainActivity through its launcher and image-pick intents and check the
 * cookie notice, the sticker grid, sharing or returning stickers as PNG copies, the store link,
 * the banner and the timed interstitial. The helpers launch a fully set-up activity, tap grid
 * cells by position and read expected PNG bytes from the source drawables, so copies are compared
 * byte for byte. Ads are posted on the main looper and the interstitial shows as an AlertDialog
 * reading "Ad", so tests idle the looper before counting dialogs.
 */
package com.callatro.lovestickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	/**
	 * setup() runs create through resume, so dialogs shown at startup already exist when a test
	 * looks.
	 */
	private static MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Fires the grid's item click listener with no child view, passing the position as the row id
	 * too, matching ImageAdapter.getItemId.
	 */
	private static void tap(MainActivity activity, int position) {
		GridView grid = activity.findViewById(R.id.gv);
		grid.performItemClick(null, position, position);
	}

	/**
	 * The path is relative to the working directory, so tests must run from the module root.
	 */
	private static byte[] png(String name) throws Exception {
		return Files.readAllBytes(Paths.get("src/main/res/drawable", name + ".png"));
	}

	@Test
	public void cookieNoticeShowsUntilOk() {
		MainActivity activity = launch(LAUNCHER);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Cookies", shadowOf(dialog).getTitle());
		assertFalse(shadowOf(dialog).isCancelable());
		TextView text = (TextView) shadowOf(dialog).getView();
		assertEquals(activity.getText(R.string.content).toString(), text.getText().toString());
		assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling runs whatever the button click posted before the preference is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.getSharedPreferences("PREFERENCE", 0).getBoolean("isFirstRun", true));
		// A second launch must add no notice: the shown-dialog list still holds only the first
		// one.
		launch(LAUNCHER);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void gridShowsTheThumbnailsInOrder() {
		MainActivity activity = launch(LAUNCHER);
		GridView grid = activity.findViewById(R.id.gv);
		// Position i maps to small_image_(i+1), so position 0 shows small_image_1 and position 78
		// shows small_image_79.
		assertEquals(79, grid.getAdapter().getCount());
		for (int i = 0; i < 79; i++) {
			ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
			int id = activity.getResources().getIdentifier("small_image_" + (i + 1), "drawable", activity.getPackageName());
			assertEquals(id, shadowOf(cell.getDrawable()).getCreatedFromResId());
		}
		// Expecting 0 for small_image_80 proves the grid is not leaving out an 80th thumbnail.
		assertEquals(0, new Global(activity).getDrawableByName("small_image_80"));
	}

	@Test
	public void tapSharesTheStickerAsPng() throws Exception {
		MainActivity activity = launch(LAUNCHER);
		// Cell n shares normal_image_(n+1) copied into the external cache dir, e.g. position 41
		// gives normal_image_42.png.
		for (int position : new int[] {0, 41}) {
			tap(activity, position);
			Intent sent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals("image/png", sent.getType());
			File file = new File(sent.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
			assertEquals(new File(activity.getExternalCacheDir(), "normal_image_" + (position + 1) + ".png"), file);
			assertArrayEquals(png("normal_image_" + (position + 1)), Files.readAllBytes(file.toPath()));
		}
		// Counts this process's open descriptors before 20 more shares; a stream left open per
		// copy would add about 20, while the margin of 10 allows for unrelated ones.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			tap(activity, 0);
		}
		assertTrue("the copy closes its files", new File("/proc/self/fd").list().length < open + 10);
	}

	@Test
	public void tapReturnsTheStickerToTheAppThatAsked() throws Exception {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		MainActivity activity = launch(new Intent(pick));
		// Confirms the manifest routes image GET_CONTENT requests to MainActivity.
		assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		// Position 4 must come back as a file URI for normal_image_5 with RESULT_OK, and the
		// activity must finish.
		tap(activity, 4);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Uri uri = shadowOf(activity).getResultIntent().getData();
		assertArrayEquals(png("normal_image_5"), Files.readAllBytes(Paths.get(uri.getPath())));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreSharesTheStoreLink() {
		MainActivity activity = launch(LAUNCHER);
		activity.findViewById(R.id.more).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the suffix is fixed: the store link must end with this app's package id as its
		// query.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.callatro.lovestickers"));
	}

	@Test
	public void interstitialComesOnceAMinute() {
		MainActivity activity = launch(LAUNCHER);
		tap(activity, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The one dialog here is still the cookie notice: the first tap shows no ad.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// 61 seconds passes the one-minute gap, so the next tap shows an ad dialog; a third tap
		// right after adds none, leaving two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		tap(activity, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(activity, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// The showInterstitial button shows an ad regardless of the timer, raising the count to
		// three.
		activity.findViewById(R.id.showInterstitial).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void bannerShowsOnceLoaded() {
		// Only create(), with the looper not idled, so the banner is seen before its posted load
		// runs: GONE first, VISIBLE after idling.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, LAUNCHER).create().get();
		View banner = activity.findViewById(R.id.adView);
		assertEquals(View.GONE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void optionsMenuIsInflated() {
		// Only checks that the activity asks for the menu to be shown.
		assertTrue(launch(LAUNCHER).onCreateOptionsMenu(new RoboMenu()));
	}
}
