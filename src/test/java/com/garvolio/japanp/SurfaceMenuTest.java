/*
 * Checks under Robolectric that the app's launch intent targets SurfaceMenu and that pressing down
 * on its full-screen label starts Totals. The started intent is read back from the activity's
 * shadow instead of actually switching screens.
 */
package com.garvolio.japanp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SurfaceMenuTest {
	@Test
	public void launcherOpensMenuAndItsLabelOpensTotals() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The package manager resolves this from the manifest's launcher entry, so this fails if
		// another activity is registered as the start screen.
		assertEquals(SurfaceMenu.class.getName(), launch.getComponent().getClassName());

		SurfaceMenu menu = Robolectric.buildActivity(SurfaceMenu.class, launch).setup().get();
		TextView label = (TextView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Totals", label.getText().toString());
		label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertEquals(Totals.class.getName(), Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
