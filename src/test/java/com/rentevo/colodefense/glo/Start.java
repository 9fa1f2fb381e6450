/*
 * Runs as a JUnit test only so that Robolectric can host the app; it asserts nothing and only
 * prints. Logged lines stream to standard output as they happen, followed by the launch outcome
 * and then the game's view tree from the content root down.
 */
package com.rentevo.colodefense.glo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric, its host here: mvn -q test -Dtest=Start
 * Launches DRMLicensing as Android's launcher would, then opens YourGameActivity behind the
 * licence check, and prints what each displays and what reaches Unity and the Rentevo services.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		// Set before any activity is built, so lines logged during the launch itself are printed
		// too.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("Launcher starts " + launch.getComponent().getClassName());
		// The class is loaded by name from the launch intent, so whatever the manifest declares as
		// launcher is what runs.
		Activity drm = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		System.out.println("It shows: \"" + ShadowToast.getTextOfLatestToast() + "\"; finishing: " + drm.isFinishing()
				+ "; game screen started: " + (shadowOf(app).getNextStartedActivity() != null));

		System.out.println("Behind the licence check, YourGameActivity shows:");
		// Built directly, because the refused launch above never starts it.
		YourGameActivity game = Robolectric.buildActivity(YourGameActivity.class).setup().get();
		print(game.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent)
	{
		// The id's resource entry name, e.g. " @mainLayout"; views without an id show none.
		String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		// The loop condition doubles as the type check: for a view that isn't a group it stops at
		// once, so the cast is never reached.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			// Each level is indented two more spaces than its parent.
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
