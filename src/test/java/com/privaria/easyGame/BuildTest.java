/*
 * Checks, under Robolectric, that the app's name string keeps a fixed resource id and resolves to
 * the expected text, and that exactly one activity of this package answers the launcher intent:
 * the logo screen.
 */
package com.privaria.easyGame;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void resourcesKeepTheIdsOfRAndTheLauncherIsTheSplash() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(0x7f09022a, R.string.app_name);
		assertEquals("EasyGame", app.getString(R.string.app_name));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// setPackage limits the query to this app, so only its own launcher activities are
		// counted.
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(1, found.size());
		assertEquals("com.privaria.easyGame.LogoActivity", found.get(0).activityInfo.name);
	}
}
