package com.jalririx.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does here (not a test): Robolectric creates the launcher Activity, which loads from
 * the shop server reached through http.proxyHost/http.proxyPort; then the texts the screen shows are printed and a
 * PNG of the screen is saved to the path in system property screen.png.
 */
public class AppStart {

	/**
	 * Runs Launch through JUnitCore so the Robolectric runner sets up the Android environment. The
	 * exit code is 0 only when the run passed, so the host can tell a failed start.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			Activity activity = Robolectric.buildActivity(com.jalririx.app.wxapi.MainActivity.class).setup().get();
			List<String> texts = new ArrayList<String>();
			int stable = 0;
			// Polls at most 500 rounds of idle plus 20 ms, about 10 s of sleep. It stops once the
			// visible texts have stayed identical for 50 rounds in a row, about 1 s, because
			// server content arrives after setup.
			for (int i = 0; i < 500 && stable < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
				List<String> now = new ArrayList<String>();
				collect(activity.getWindow().getDecorView(), now);
				// Any change in the collected texts resets the stable count to 0.
				stable = now.equals(texts) ? stable + 1 : 0;
				texts = now;
			}
			for (String text : texts) {
				System.out.println(text);
			}
			View root = activity.getWindow().getDecorView();
			// Measures and lays out at a fixed 480x800, the same size as the bitmap, so the drawn
			// screen fills it exactly.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			String path = System.getProperty("screen.png", "app-start.png");
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screen saved to " + path);
		}

		private static void collect(View view, List<String> texts) {
			// A view that is not VISIBLE is skipped together with its whole subtree. Empty texts
			// are never collected.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					collect(((ViewGroup) view).getChildAt(i), texts);
				}
			}
		}
	}
}
