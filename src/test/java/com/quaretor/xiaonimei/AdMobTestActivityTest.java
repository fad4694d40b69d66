/*
 * Robolectric tests for the game activity's ad calls and for RRGScreen on its own, against the
 * same local server; StartApp reuses tick.
 */
package com.quaretor.xiaonimei;

import static com.lantetix.RGManagerTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import adserver.AdServer;
import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import com.lantetix.RGManager;
import com.lantetix.sdk.*;
import com.valneno.sdkoffer.QuMiDialog;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdMobTestActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		AdServer.start();
	}

	@After
	public void destroy() {
		if (RGManager.getInstance() != null) RGManager.getInstance().destroy();
	}

	static void tick() {
		// Advances the main looper's clock by two seconds, running any tasks posted with a delay
		// in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void tap(Dialog dialog) {
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
	}

	@Test
	public void adLoopShowsInterstitialThenPopUp_andMoregameOpensTheWall() throws Exception {
		ActivityController<AdMobTestActivity> controller = Robolectric.buildActivity(AdMobTestActivity.class).setup();
		// After one tick and the network reply, an interstitial must be showing, and it must not
		// be the QuMiDialog pop-up.
		tick();
		await(() -> getLatestDialog() != null);
		Dialog interstitial = getLatestDialog();
		assertTrue(interstitial.isShowing() && !(interstitial instanceof QuMiDialog));
		tick();
		// Another tick must not replace it with a new dialog.
		assertSame(interstitial, getLatestDialog());
		controller.get().showcha();
		tick();
		Dialog popUp = getLatestDialog();
		assertTrue(popUp.isShowing() && popUp instanceof QuMiDialog);
		// Tapping the pop-up must dismiss it.
		tap(popUp);
		assertFalse(popUp.isShowing());

		controller.get().moregame();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(shadowOf(app).getNextStartedActivity().hasExtra("configitem"));
		controller.pause().resume();
		RGManager.getInstance().destroy();
		// With RGManager destroyed, moregame must still return without throwing.
		controller.get().moregame();
	}

	@Test
	public void interstitialFailsWithoutAnAd_elseReportsPresentClickAndDismiss() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> events = new ArrayList<>();
		RRGScreen screen = new RRGScreen(activity, "app1", true, false);
		screen.setAdListener(new RRGScreenListener() {
			public void onScreenPresent() { events.add("present"); }
			public void onScreenDismiss() { events.add("dismiss"); }
			public void onScreenLeaveApplication() { events.add("leave"); }
			public void onScreenFailed(int code, String message) { events.add("failed " + code); }
			public void onScreenReady() { events.add("ready"); }
		});
		String ad = AdServer.ad;
		// With no ad the server answers 404, so the first load reports failed 404; the ad is then
		// restored for the second load.
		AdServer.ad = null;
		screen.load();
		await(() -> events.size() == 1);
		AdServer.ad = ad;
		screen.load();
		await(() -> events.size() == 2);
		screen.show(activity);
		Dialog dialog = getLatestDialog();
		tap(dialog);
		dialog.dismiss();
		// Dialog delivers its dismiss callback through the main looper, so the looper must run
		// before the event list is complete.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[failed 404, ready, present, leave, dismiss]", events.toString());
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
	}
}
