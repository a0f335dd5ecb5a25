package com.jalririx.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * Example (not a test): does ShareSDK's part for adapter/MyAuthPageAdapter with the stand-in in stubs/libs/cn/sharesdk.
 * It loads the adapter by its class name, gives it the authorize page's title layout, calls onCreate and prints the
 * title bar's views. Run: mvn -q test-compile exec:exec -Dmain=com.jalririx.app.ShareAuthPageExample
 */
public class ShareAuthPageExample {

	public static void main(String[] args) {
		// Runs AuthPage through JUnit so that its Robolectric runner supplies the Android classes
		// a plain main would lack.
		Result result = JUnitCore.runClasses(AuthPage.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit status is 1 when the run fails, so a calling build sees the failure.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class AuthPage {
		@Test
		public void open() throws Exception {
			Context context = RuntimeEnvironment.getApplication();
			TitleLayout title = new TitleLayout(context);
			// The stub title layout starts empty, so these three labels take the place of the
			// page's back button, title and credit, in that order.
			for (String label : new String[] { "返回", "新浪微博授权", "Powered by ShareSDK" }) {
				TextView view = new TextView(context);
				view.setText(label);
				title.addView(view);
			}
			// ShareSDK creates the adapter named in its configuration and hands it the page's title layout
			AuthorizeAdapter adapter = (AuthorizeAdapter) Class.forName("com.jalririx.app.adapter.MyAuthPageAdapter")
					.getDeclaredConstructor().newInstance();
			// Set before onCreate so that getTitleLayout already returns the layout inside that
			// hook.
			adapter.setTitleView(title);
			adapter.onCreate();
			for (int i = 0; i < title.getChildCount(); i++) {
				// Assumes every child is still a TextView; any other kind of view added by the
				// adapter makes this cast throw.
				TextView view = (TextView) title.getChildAt(i);
				System.out.println(view.getText() + (view.getVisibility() == View.VISIBLE ? ": shown" : ": hidden"));
			}
		}
	}
}
