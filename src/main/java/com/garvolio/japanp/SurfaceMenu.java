package com.garvolio.japanp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The menu the app starts on and that Totals goes back to. Its one entry is a label filling the
 * screen: a touch on it opens Totals.
 */
public class SurfaceMenu extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TextView label = new TextView(this);
		label.setText("Totals");
		label.setTextSize(48);
		label.setGravity(Gravity.CENTER);
		label.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					startActivity(new Intent(SurfaceMenu.this, Totals.class));
				}
				return true;
			}
		});
		setContentView(label);
	}
}
