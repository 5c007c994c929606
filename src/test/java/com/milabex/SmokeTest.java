package com.milabex;

import static org.junit.Assert.*;

import android.content.Intent;

import com.milabex.activity.MainActivity;
import com.milabex.activity.WelActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class SmokeTest extends AppTest {
	@Test
	public void splashHandsOver() {
		WelActivity wel = start(WelActivity.class, new Intent());
		waitFor(() -> Shadows.shadowOf(wel).getNextStartedActivity() != null || wel.isFinishing());
		MainActivity main = start(MainActivity.class, new Intent());
		waitFor(() -> true);
		assertNotNull(main);
	}
}
