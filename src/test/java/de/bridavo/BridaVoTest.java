/*
 * Robolectric tests that launch the app's activity from its package launch intent and check the
 * WebView it shows: the start page URL with a language parameter, its zoom, render and plugin
 * settings, and that each touch is consumed and causes redraws exactly 60 ms and 300 ms later.
 * Every test builds a fresh activity through start(), and the touch test drives the main looper's
 * virtual clock.
 */
package de.bridavo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboWebSettings;

@RunWith(RobolectricTestRunner.class)
public class BridaVoTest {

	/**
	 * Fails at once if the package has no launch intent, then runs the activity through setup()
	 * and returns the view with id 100.
	 */
	private static WebView start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("de.bridavo");
		assertNotNull(launch);
		return Robolectric.buildActivity(BridaVo.class, launch).setup().get().findViewById(100);
	}

	@Test
	public void startLoadsTheStartPageWithTheLanguageIntoMyWebView() {
		WebView view = start();
		assertTrue(view instanceof BridaVo.MyWebView);
		assertEquals("file:///android_asset/www/index.html?lang=en", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void zoomAndRenderSettingsAreOn() {
		RoboWebSettings settings = (RoboWebSettings) start().getSettings();
		assertEquals(WebSettings.ZoomDensity.FAR, settings.getDefaultZoom());
		assertEquals(WebSettings.RenderPriority.HIGH, settings.getRenderPriority());
		assertEquals(WebSettings.PluginState.ON_DEMAND, settings.getPluginState());
	}

	@Test
	public void everyTouchIsHandledAndRedrawsAfter60And300Ms() {
		WebView view = start();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0)));
			// The waits are relative, so 60 then 240 more puts the second redraw at 300 ms after
			// the touch.
			for (long wait : new long[] {60, 240}) {
				// Resetting the flag means only a redraw inside this window is counted.
				shadowOf(view).clearWasInvalidated();
				// Idling one millisecond short, then one more, pins each redraw to that exact
				// moment.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait - 1));
				assertFalse(shadowOf(view).wasInvalidated());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
				assertTrue(shadowOf(view).wasInvalidated());
			}
		}
	}
}
