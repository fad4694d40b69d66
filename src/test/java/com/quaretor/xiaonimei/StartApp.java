/*
 * Runs the game activity under Robolectric and prints what a player would see: the interstitial's
 * text, the pop-up's class and whether it shows, and the wall's start page. It needs the local
 * server and the same ticks and awaits as the tests.
 */
package com.quaretor.xiaonimei;

import static com.lantetix.RGManagerTest.await;
import static com.quaretor.xiaonimei.AdMobTestActivityTest.tick;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import adserver.AdServer;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lantetix.RGActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The README's start, not a test: the game under Robolectric, driven as the Unity game would. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		AdServer.start();
		AdMobTestActivity game = Robolectric.buildActivity(AdMobTestActivity.class).setup().get();
		tick();
		await(() -> getLatestDialog() != null);
		ViewGroup content = getLatestDialog().findViewById(android.R.id.content);
		System.out.println("Interstitial: " + ((TextView) content.getChildAt(0)).getText());
		tick();
		game.showcha();
		tick();
		System.out.println("Pop-up: " + getLatestDialog().getClass().getSimpleName() + ", showing " + getLatestDialog().isShowing());
		game.moregame();
		await(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
		// The wall intent is taken from the application's started activities and built by hand,
		// since Robolectric does not launch it.
		RGActivity wall = Robolectric.buildActivity(RGActivity.class, shadowOf(game.getApplication()).getNextStartedActivity()).setup().get();
		System.out.println("Wall screen start page: " + shadowOf(wall.mService.webView).getLastLoadedUrl());
	}
}
