package com.milabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import unnamed.ServerConfig;

/**
 * Starts the app in its host, Robolectric: the backend stand-in, the app pointed at it as the debug
 * screen's custom endpoint does, the manifest's Application and launcher activity, then each activity the
 * app starts (and the services it starts), with a screenshot of each screen written to target/. Run:
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start(0);
		ServerConfig.baseUrl = server.baseUrl();
		Application app = RuntimeEnvironment.getApplication(); // the manifest's android:name
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int screen = 1; intent != null; screen++) {
			Activity activity = Robolectric
					.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// let time pass for the app's threads (the splash timer, the loaders, the image loader), which
			// post their work to the main looper
			long end = System.currentTimeMillis() + 4000;
			while ((intent = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
				for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;)
					Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
							service).create().startCommand(0, 1);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream("target/screen" + screen + "-"
					+ activity.getClass().getSimpleName() + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		server.stop();
	}
}
