/*
 * Robolectric tests for the Main activity, covering the splash and first page load, the back key
 * stepping through web history, and the quit prompt when no history is left. Each test builds and
 * checks its own activity.
 */
package com.cyrotor.cis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * JUnit creates a new test instance for each test method, so these initializers give every
	 * test a freshly set-up activity and its web view.
	 */
	private Main main = Robolectric.buildActivity(Main.class).setup().get();
	private WebView webview = (WebView) main.findViewById(R.id.webview);

	/**
	 * Sends only a key-down event straight to onKeyDown and returns whether the activity consumed
	 * it.
	 */
	private boolean press(int keyCode) {
		return main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void startShowsSplashThenSite() {
		View splash = main.findViewById(R.id.ImageView01);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals("https://www.app.example/m", shadowOf(webview).getLastLoadedUrl());
		assertTrue(webview.getSettings().getJavaScriptEnabled());
		// Advancing the main looper by two seconds runs any delayed posts due in that window,
		// which should hide both splash views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.INVISIBLE, splash.getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.splash2).getVisibility());
		assertSame(webview, ((ViewGroup) webview.getParent()).getChildAt(2));
	}

	@Test
	public void backWalksHistory() {
		// Two history entries make going back possible, so back should call goBack once and show
		// no dialog.
		shadowOf(webview).pushEntryToHistory("http://www.app.example/m");
		shadowOf(webview).pushEntryToHistory("http://www.app.example/m/2");
		assertTrue(press(KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backOnFirstPageAsksBeforeQuit() {
		// With no pushed history, back shows the quit prompt instead.
		assertTrue(press(KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.quitApp), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs queued main-looper work so the button's handling has finished before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		press(KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		// Keys other than back are not consumed.
		assertFalse(press(KeyEvent.KEYCODE_A));
	}
}
