/*
 * Checks the launch path: the launcher intent must name DRMLicensing, and creating DRMLicensing
 * must fill the profile. With the licence refused it must show the refusal toast, finish and start
 * no other activity.
 */
package com.rentevo.colodefense.glo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rentevo.lib.profile.GvProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DRMLicensingTest
{
	@Test
	public void launchFillsProfileAndTheRefusedLicenceKeepsGameClosed()
	{
		Application app = RuntimeEnvironment.getApplication();
		// Resolved from the manifest's launcher entry, just as the home screen would start the
		// app.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(DRMLicensing.class.getName(), launch.getComponent().getClassName());
		DRMLicensing drm = Robolectric.buildActivity(DRMLicensing.class, launch).setup().get();
		// The profile must already hold these values after setup, although the licence was
		// refused.
		assertEquals(17933, GvProfileData.getGid());
		assertEquals(0x0E, GvProfileData.getSale_cd());
		assertEquals(5, GvProfileData.getCompany());
		assertEquals("License check failed: the game can't start.", ShadowToast.getTextOfLatestToast());
		assertTrue(drm.isFinishing());
		// Nothing was started, so the game screen never opens.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
