package com.jalririx.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
			// Leaves shopserver to the parent class loader, so every sandbox sees one set of
			// ShopServer statics instead of loading its own copy.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("shopserver").build();
		}
	}

	@Before
	public void seedServer() throws Exception {
		// The port comes from the stub.port system property, 18080 when it is unset.
		ShopServer.startOnce(Integer.getInteger("stub.port", 18080));
		ShopServer.reset();
	}

	/** Runs what the last click left posted (ButterKnife's click debouncing re-enables clicks through a post). */
	@After
	public void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the job against the seed data with one text of it replaced, then reseeds the server as it was. */
	protected static void withSeedChanged(String from, String to, Runnable job) throws IOException {
		String seed = System.getProperty("stub.data", "stubs/server/shop-data.json");
		String data = new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8);
		// Fails when the text is absent, so a replacement that would change nothing cannot pass
		// unnoticed.
		assertTrue(data.contains(from));
		Path changed = Files.createTempFile("shop-data", ".json");
		Files.write(changed, data.replace(from, to).getBytes(StandardCharsets.UTF_8));
		System.setProperty("stub.data", changed.toString());
		try {
			ShopServer.reset();
			job.run();
		} finally {
			// Restores the seed path and reseeds even when the job throws; the temp file is
			// deleted only after the server has been reseeded from the original.
			System.setProperty("stub.data", seed);
			ShopServer.reset();
			Files.delete(changed);
		}
	}

	/** Runs the job with the shop's servers out of reach, so that every request of the app fails. */
	protected static void withServerDown(Runnable job) {
		String port = System.getProperty("http.proxyPort");
		// Only the proxy port changes, and the previous value is put back even when the job
		// throws.
		System.setProperty("http.proxyPort", "1");
		try {
			job.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Stores the member as UserLogin does after a successful login. */
	protected static void loginAs(String name) {
		// commit writes synchronously, so the next click already finds the member logged in.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("name", name).putString("username", name).putBoolean("islogin", true).commit();
	}

	/** Runs the main looper until the app's background threads have posted what makes the condition true. */
	protected static boolean idleUntil(BooleanSupplier done) {
		// 300 rounds with a 20 ms sleep each cap the wait at about 6 seconds of sleeping; the
		// sleep gives the background threads time to post.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait and counts as not done.
				return false;
			}
		}
		return false;
	}
}
