/*
 * Drives the Totals render view one frame at a time on a fake surface holder and checks the texts
 * it draws from stored files, the two corner touches, and what happens on pause. A security
 * manager turns System.exit into an exception so the exiting paths can be asserted on. Each test
 * seeds files through openFileOutput before running a pass.
 */
package com.garvolio.japanp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class TotalsTest {
	/**
	 * Every file prefix the reset test expects to be zeroed; each gets both an _oldTime and an
	 * _oldDate file.
	 */
	private static final String[] PREFIXES = {"p1", "ph1", "ph2", "pk1", "pk2", "r1", "rh1", "rh2", "rk1", "rk2"};
	/**
	 * Set by the fake holder on each lockCanvas, so after a pass it holds the canvas of the last
	 * frame drawn.
	 */
	private Canvas canvas;

	/** Turns System.exit into a SecurityException, so the test JVM lives on. */
	@Before
	@SuppressWarnings("removal")
	public void catchExit() {
		System.setSecurityManager(new SecurityManager() {
			// A no-op so that other permission checks still pass; only exits are refused.
			@Override public void checkPermission(Permission perm) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
	}

	@After
	@SuppressWarnings("removal")
	public void allowExit() {
		// Removes the manager so later tests in the same JVM can exit normally.
		System.setSecurityManager(null);
	}

	/**
	 * Stands in for the compositor's holder, which Robolectric lacks: a valid surface and a canvas
	 * on a bitmap. With onePass the post ends the loop, so run() draws one frame.
	 */
	private SurfaceHolder compositor(Totals.FastRenderView view, boolean onePass) {
		Surface surface = new Surface(new SurfaceTexture(0));
		return (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getSurface": return surface;
						// A fresh bitmap each time, so a shadow read afterwards holds only that
						// frame's text.
						case "lockCanvas": return canvas = new Canvas(Bitmap.createBitmap(480, 1160, Bitmap.Config.ARGB_8888));
						case "unlockCanvasAndPost": if (onePass) view.running = false; return null;
						default: return null;
					}
				});
	}

	/** One pass of the render loop; returns the texts it drew, in order. */
	private List<String> pass(Totals totals) throws Exception {
		Totals.FastRenderView view = totals.renderView;
		view.renderThread.join(); // the thread onResume started stops at once on Robolectric's holder
		// The holder is swapped only after the old thread has ended, so nothing else is drawing
		// when run() is called on the test thread.
		view.holder = compositor(view, true);
		// run() loops while this is true; the fake holder's post clears it, so the loop ends after
		// one frame.
		view.running = true;
		view.run();
		ShadowCanvas drawn = Shadows.shadowOf(canvas);
		List<String> text = new ArrayList<>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) text.add(drawn.getDrawnTextEvent(i).text);
		return text;
	}

	private static void write(Context context, String name, String value) throws Exception {
		try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(value.getBytes());
		}
	}

	private static String read(Context context, String name) throws Exception {
		return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()));
	}

	private static String totalIn(List<String> text) {
		return text.get(text.indexOf("China-1 Total") + 1);
	}

	private static void touch(Totals totals, float x, float y) {
		totals.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void showsStoredBestTimesTotalAndCount() throws Exception {
		Totals totals = Robolectric.buildActivity(Totals.class).setup().get();
		write(totals, "p1_oldTime.txt", "12345");
		write(totals, "p1_oldDate.txt", "5/3/2026 10:4:7");
		write(totals, "ph1_oldTime.txt", "2000");
		write(totals, "ph1_oldDate.txt", "6/1/2026 9:0:0");
		write(totals, "ph2_oldTime.txt", "fast");
		write(totals, "p1_times.txt", "7");

		List<String> text = pass(totals);
		// Times are stored in milliseconds: 12345 is drawn as 12.345 and 2000 as 2.0, each
		// followed by its date with a leading space.
		assertEquals(List.of("Print-1", "12.345", " 5/3/2026 10:4:7", "Print-2", "2.0", " 6/1/2026 9:0:0"), text.subList(0, 6));
		// ph2 holds non-numeric text, so no row is drawn for it.
		assertFalse(text.contains("Print-3"));
		// The total sums only the parsed times: 12.345 + 2.0 = 14.345.
		assertEquals("14.345", totalIn(text));
		assertTrue(text.contains("7 DONE"));

		totals.deleteFile("p1_times.txt");
		// With the count file gone, the count is drawn as 0.
		assertTrue(pass(totals).contains("0 DONE"));
	}

	@Test
	public void topLeftTouchResetsAllStoredTimes() throws Exception {
		Totals totals = Robolectric.buildActivity(Totals.class).setup().get();
		write(totals, "p1_oldTime.txt", "12345");
		write(totals, "rk2_oldDate.txt", "5/3/2026 10:4:7");

		touch(totals, 10, 10);
		pass(totals);
		for (String prefix : PREFIXES) {
			// Every prefix is zeroed, including those that had no file before the touch.
			assertEquals("0", read(totals, prefix + "_oldTime.txt"));
			assertEquals("0/0/0 0:0:0", read(totals, prefix + "_oldDate.txt"));
		}
		assertEquals("0.0", totalIn(pass(totals)));
	}

	@Test
	public void topRightTouchGoesBackToTheMenu() {
		Totals totals = Robolectric.buildActivity(Totals.class).setup().get();
		try {
			// At the top-right the screen is expected to start SurfaceMenu, finish, then call
			// System.exit, which surfaces here as the caught SecurityException.
			touch(totals, 479, 10);
			fail("no System.exit");
		} catch (SecurityException expected) {
		}
		assertEquals(SurfaceMenu.class.getName(), Shadows.shadowOf(totals).getNextStartedActivity().getComponent().getClassName());
		assertTrue(totals.isFinishing());
	}

	@Test
	public void pauseStopsTheRenderLoopAndEnds() {
		ActivityController<Totals> controller = Robolectric.buildActivity(Totals.class).create();
		Totals totals = controller.get();
		// Installed before start and resume so the thread that resume starts draws on it and keeps
		// looping, since onePass is false.
		totals.renderView.holder = compositor(totals.renderView, false);
		controller.start().resume();
		assertTrue(totals.renderView.renderThread.isAlive());
		try {
			controller.pause();
			fail("no System.exit");
		} catch (SecurityException expected) {
		}
		// By the time pause throws, the render thread must have ended.
		assertFalse(totals.renderView.renderThread.isAlive());
		assertTrue(totals.isFinishing());
	}
}
