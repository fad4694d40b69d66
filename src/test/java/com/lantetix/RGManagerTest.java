/*
 * Robolectric tests that drive RGManager and RGActivity against a local HTTP server. Each test
 * starts with RGManager set up for app1, with listening as both context and listener, and the
 * @After method destroys it. Network results arrive on a background thread and are posted to the
 * main looper, so tests call await to let both run before asserting.
 */
package com.lantetix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.*;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.*;
import com.lantetix.meta.ConfigItem;
import com.lantetix.systeminfo.SystemInfo;
import com.lantetix.webview.TitleBar;
import java.net.URL;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RGManagerTest {
	final ContextWrapper app = RuntimeEnvironment.getApplication();
	final Listener listening = new Listener(app);

	/** An app whose context is its RGListener. */
	static class Listener extends ContextWrapper implements RGListener {
		final List<String> results = new ArrayList<>();
		Listener(Context base) { super(base); }
		public void onQuerySuccess(int points) { results.add("query " + points); }
		public void onSpendSuccess(int points) { results.add("spend " + points); }
		public void onFailure(int code, String message) { results.add("failure " + code); }
	}

	/** Lets the SDK's network thread and the main looper run until done holds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds; idling the main looper runs the posted
		// result callbacks.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Before
	public void init() throws Exception {
		AdServer.start();
		RGManager.init(listening, "app1", true);
	}

	@After
	public void destroy() {
		if (RGManager.getInstance() != null) RGManager.getInstance().destroy();
	}

	@Test
	public void initRejectsBadCalls_thenReports132InOrder() throws Exception {
		// An empty app ID, a null context and a package without the INTERNET permission must all
		// leave no instance, as assertNull checks.
		RGManager.getInstance().destroy();
		RGManager.init(app, "", true);
		RGManager.init(null, "app2", true);
		RGManager.init(new ContextWrapper(app) {
			public String getPackageName() { return "no.permissions"; }
		}, "app2", true);
		assertNull(RGManager.getInstance());
		RGManager.init(app, "app2", true);
		// The server records the path plus its sorted query map, and type sorts last, so stripping
		// up to "type=" leaves entries like "1}". The reports must arrive as types 1, 3, 2.
		await(() -> AdServer.requests.stream().filter(r -> r.contains("appid=app2"))
				.map(r -> r.replaceAll(".*type=", "")).toList().toString().equals("[1}, 3}, 2}]"));
	}

	@Test
	public void queryAndSpendReachTheListener_setListenerRedirects_failuresCarryACode() throws Exception {
		RGManager manager = RGManager.getInstance();
		// Spending first empties any balance, so the query after it reports 0; only that first
		// spend's amount is unknown, hence subList(1, 5).
		manager.spend();
		manager.query();
		await(() -> listening.results.size() == 2);
		// Credits 50 points straight from the test thread; url adds the same device parameter the
		// SDK sends, so the credit reaches this balance.
		new URL(SystemInfo.url("credit", "points", "50")).openStream().close();
		manager.query();
		manager.spend();
		manager.query();
		await(() -> listening.results.size() == 5);
		assertEquals("[query 0, query 50, spend 50, query 0]", listening.results.subList(1, 5).toString());

		Listener other = new Listener(app);
		manager.setListener(other);
		// Nothing is expected to listen on port 1, so the next requests get no response and code
		// 0.
		SystemInfo.serverUrl = "http://127.0.0.1:1/";
		manager.showAfterConfig();
		manager.query();
		await(() -> other.results.size() == 1);
		assertEquals("[failure 0]", other.results.toString());
		assertEquals(5, listening.results.size());
		// A failed online config must start no wall screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void crashHandlerHandsOn_andDestroyRestoresThePreviousOne() {
		RGManager.getInstance().destroy();
		List<Throwable> handedOn = new ArrayList<>();
		// Installed before init, so the SDK's crash handler records it as the previous handler.
		Thread.UncaughtExceptionHandler before = (thread, throwable) -> handedOn.add(throwable);
		Thread.setDefaultUncaughtExceptionHandler(before);
		RGManager.init(app, "app1", true);
		Error crash = new Error();
		// Calling the current default handler directly sends the error through the SDK's handler
		// to before, without killing the test.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(List.of(crash), handedOn);
		RGManager.getInstance().destroy();
		assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void showAndShowAfterConfigOpenTheWall_whichLoadsItsStartPage() throws Exception {
		// show starts the wall at once with no config extra. showAfterConfig starts it only after
		// the config request returns, hence the await.
		RGManager.getInstance().show();
		Intent local = shadowOf(app).getNextStartedActivity();
		RGManager.getInstance().showAfterConfig();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent online = shadowOf(app).getNextStartedActivity();
		for (Intent intent : new Intent[] {local, online}) {
			assertEquals("app1 true", intent.getStringExtra("appid") + " " + intent.getStringExtra("mode"));
			assertEquals(intent == online, intent.hasExtra("configitem"));
			ActivityController<RGActivity> controller = Robolectric.buildActivity(RGActivity.class, intent).setup();
			RGActivity activity = controller.get();
			WebView web = activity.webContainer.webView;
			TitleBar bar = (TitleBar) ((ViewGroup) activity.webContainer.getParent()).getChildAt(0);
			assertSame(web, activity.webContainer.getChildAt(0));
			assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(SystemInfo.serverUrl + "wall?"));

			// The restart must reload the page once. Losing focus pauses the web view, the close
			// button finishes the activity, and destroying the activity destroys the web view.
			controller.pause().stop().restart();
			assertEquals(1, shadowOf(web).getReloadInvocations());
			activity.onWindowFocusChanged(false);
			assertTrue(shadowOf(web).wasOnPauseCalled());
			bar.closeButton.performClick();
			assertTrue(activity.isFinishing());
			controller.destroy();
			assertTrue(shadowOf(web).wasDestroyCalled());
		}
	}

	@Test
	public void backStepsTheWallBackThenCloses_andOfferLinksGoToTheSystem() {
		RGManager.getInstance().show();
		RGActivity activity = Robolectric.buildActivity(RGActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		WebView web = activity.webContainer.webView;
		String start = web.getUrl();
		// Robolectric's web view keeps a recorded history; these two entries make the offer page
		// current with the start page behind it.
		shadowOf(web).pushEntryToHistory(start);
		shadowOf(web).pushEntryToHistory(start + "&offer=1");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first back goes back one page; the second, on the start page, finishes the activity.
		activity.dispatchKeyEvent(back);
		assertEquals(start, web.getUrl());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(back);
		assertTrue(activity.isFinishing());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// http links stay in the web view; a market link is handed to the system as ACTION_VIEW.
		assertFalse(client.shouldOverrideUrlLoading(web, start));
		assertTrue(client.shouldOverrideUrlLoading(web, "market://x"));
		Intent offer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " market://x", offer.getAction() + " " + offer.getData());
	}

	@Test
	public void configWithoutStartPageGivesFailure14AndClosesTheScreen() {
		// A config with a null start page must finish the screen and report failure 14 to the
		// listener.
		Intent intent = new Intent(app, RGActivity.class).putExtra("configitem", new ConfigItem(null));
		assertTrue(Robolectric.buildActivity(RGActivity.class, intent).setup().get().isFinishing());
		assertEquals("[failure 14]", listening.results.toString());
	}
}
