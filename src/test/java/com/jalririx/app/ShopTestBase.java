package com.jalririx.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import shopserver.ShopServer;

/** Starts the stub shop server once (outside Robolectric's sandbox, so every sandbox shares it) and reseeds it before each test. */
@RunWith(ShopTestBase.Runner.class)
public abstract class ShopTestBase {

	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("shopserver").build();
		}
	}

	@Before
	public void seedServer() throws Exception {
		ShopServer.startOnce(Integer.getInteger("stub.port", 18080));
		ShopServer.reset();
	}

	/** Runs what the last click left posted (ButterKnife's click debouncing re-enables clicks through a post). */
	@After
	public void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stores the member as UserLogin does after a successful login. */
	protected static void loginAs(String name) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("name", name).putString("username", name).putBoolean("islogin", true).commit();
	}

	/** Runs the main looper until the app's background threads have posted what makes the condition true. */
	protected static boolean idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}
}
