/*
 * Exercises the game activity's bridge between Unity, the platform's gift, live and news services,
 * and Android under Robolectric. Before each test DRMLicensing is built first, then the game
 * activity, whose controller is kept to drive later lifecycle steps. Service calls and Unity
 * messages are read back as lines logged under each tag through logs(), which idles the main
 * looper first so work the activity posted has run. For the same reason every view or toast check
 * follows an idle() call.
 */
package com.rentevo.colodefense.glo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rentevo.lib.views.GvViewController;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YourGameActivityTest
{
	private ActivityController<YourGameActivity> controller;
	private YourGameActivity game;

	@Before
	public void openGameBehindLicenceCheck()
	{
		// Creating DRMLicensing fills the profile, whose gid, sale_cd and company appear in the
		// services' connect lines.
		Robolectric.buildActivity(DRMLicensing.class).setup();
		// setup runs create, start and resume, so the first init, resume and connect lines are
		// already logged.
		controller = Robolectric.buildActivity(YourGameActivity.class).setup();
		game = controller.get();
	}

	/** Runs the work that the activity's handler has pending. */
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lines logged under a tag, once the pending work has run. */
	static List<String> logs(String tag)
	{
		idle();
		List<String> lines = new ArrayList<String>();
		// The list covers everything logged under the tag during this test, so get(0) is the first
		// line ever logged under it.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void gameScreenShowsPlayerUnderOverlayAndConnectsWithProfile()
	{
		ViewGroup content = game.findViewById(android.R.id.content);
		// The player view must be the content's first child and hold focus, with mainLayout
		// stacked above it as the second child.
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(content.getChildAt(0).isFocused());
		assertSame(game.findViewById(R.id.mainLayout), content.getChildAt(1));
		assertEquals(View.VISIBLE, game.findViewById(R.id.buttonLive).getVisibility());
		// The offerwall button (tag 1) must be placed inside mainLayout.
		assertSame(game.findViewById(R.id.mainLayout), GvViewController.shared().getView(1).getParent());
		// The 14 logged here is the 0x0E sale_cd that the launch set.
		assertTrue(logs("RentevoGift").contains("connect YOUR_GIFT_APP_ID gid 17933 sale_cd 14 company 5"));
		assertTrue(logs("RentevoLive").contains("initialize gid 17933 sale_cd 14 company 5"));
		// Only the prefix is fixed; the rest is the display's resolution.
		assertTrue(logs("GvNews").get(0).startsWith("connect YOUR_NEWS_APP_ID version 1.0.0 market 1 "));
	}

	@Test
	public void lifecyclePausesPlayerResumesGameAndEndsSessions()
	{
		// Names the Unity object that callbacks go to, hence the "Game." prefix below.
		game.setUnityListerner("Game");
		// After a pause, resume calls onGameResume, so the listener's message comes before the
		// player's second resume line.
		controller.pause().resume();
		assertEquals(List.of("init gles_mode=1 trueColor8888=false", "resume", "pause", "Game.onGameResume(Do Sound Resume!!)", "resume"),
				logs("Unity"));
		controller.pause().stop();
		// Index 0 is the connect line from creation; the next two must be the session start and,
		// after stop, its end.
		assertEquals(List.of("startSession", "endSession"), logs("RentevoGift").subList(1, 3));
		// Index 0 is the news connect line, so endSession is the next thing it logs.
		assertEquals("endSession", logs("GvNews").get(1));
	}

	@Test
	public void unityListenerGetsCallbacksOnlyOnceNamed()
	{
		game.requestRentevoGift();
		game.onGetGiftFailed("reason");
		// With no listener named, neither the request's own failure nor a direct onGetGiftFailed
		// reaches Unity.
		assertTrue(logs("Unity").stream().noneMatch(line -> line.contains("onGetGift")));
		game.setUnityListerner("Listener");
		game.onGetGiftFailed("reason");
		// Messages take the form Listener.method(argument).
		assertTrue(logs("Unity").contains("Listener.onGetGiftFailed(reason)"));
	}

	@Test
	public void liveLoginEventsReachUnityAndToast()
	{
		game.setUnityListerner("Game");
		game.requestRentevoLiveLogin();
		List<String> unity = logs("Unity");
		// The login fails: Unity gets the start event and then the fail event, and the fail
		// event's name is also toasted.
		assertTrue(unity.contains("Game.RentevoLiveOnEvent(LIVE_EVENT_LOGIN_START)"));
		assertTrue(unity.contains("Game.RentevoLiveOnEvent(LIVE_EVENT_LOGIN_FAIL)"));
		assertEquals("LIVE_EVENT_LOGIN_FAIL", ShadowToast.getTextOfLatestToast());
		// After the failure the login state stays 0, and the id and password are null.
		assertEquals(0, game.isRentevoLiveLogined());
		assertNull(game.getRentevoLiveID());
		assertNull(game.getRentevoLivePW());
	}

	@Test
	public void liveButtonShowsHidesAndOpensLive()
	{
		View live = game.findViewById(R.id.buttonLive);
		game.hideRentevoLive();
		// Show and hide are posted, so each visibility check idles first.
		idle();
		assertEquals(View.GONE, live.getVisibility());
		game.showRentevoLive();
		idle();
		assertEquals(View.VISIBLE, live.getVisibility());
		game.requestRentevoLiveOpen();
		idle();
		assertEquals("Rentevo Live is not installed.", ShadowToast.getTextOfLatestToast());
		// Clicking the button must show one more toast; comparing counts avoids relying on its
		// text.
		int shown = ShadowToast.shownToastCount();
		live.performClick();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void offerwallButtonShowsHidesAndAsksForOfferwall()
	{
		View offer = GvViewController.shared().getView(1);
		// The offerwall button starts out hidden.
		assertEquals(View.GONE, offer.getVisibility());
		game.showOfferButton();
		idle();
		assertEquals(View.VISIBLE, offer.getVisibility());
		game.hideOfferButton();
		idle();
		assertEquals(View.GONE, offer.getVisibility());
		// The offerwall is disabled, so asking for its screen gives a toast instead.
		assertFalse(game.GetOfferwallEnabled());
		game.ShowOfferScreen();
		idle();
		assertEquals("No offerwall is available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftAnswerReachesUnity() throws Exception
	{
		game.setUnityListerner("Game");
		game.requestRentevoGift();
		// With no gift server the request fails at once and the reason reaches the listener.
		assertTrue(logs("Unity").contains("Game.onGetGiftFailed(No gift server: no gift earned.)"));
		game.onGetGift(new JSONObject("{\"gold\":30}"));
		// A null gift must send nothing, so the last Unity line stays the earlier gift as
		// JSONObject prints it.
		game.onGetGift(null);
		List<String> unity = logs("Unity");
		assertEquals("Game.onGetGift({\"gold\":30})", unity.get(unity.size() - 1));
	}

	@Test
	public void newsBannersOfRegisteredAddressesShowAndHide()
	{
		View decor = game.getWindow().getDecorView();
		// Banners are found by tag, the address id as an Integer; only registered addresses show,
		// so 1234 finds nothing.
		game.showNewsBanner(1690);
		game.showNewsBanner(1234);
		idle();
		assertNotNull(decor.findViewWithTag(1690));
		assertNull(decor.findViewWithTag(1234));
		game.hideNewsBanner(1690);
		idle();
		assertNull(decor.findViewWithTag(1690));
		game.showNewsBanner(1688);
		game.showNewsBanner(1689);
		idle();
		assertNotNull(decor.findViewWithTag(1689));
		// hideAllNewsBanner must remove every banner shown, both at once.
		game.hideAllNewsBanner();
		idle();
		assertNull(decor.findViewWithTag(1688));
		assertNull(decor.findViewWithTag(1689));
	}

	@Test
	public void deviceFactsAreTheDevicesValues()
	{
		// Each fact is set in its Android service first, so the activity must read these values
		// from Android.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		RuntimeEnvironment.setQualifiers("ko");
		assertEquals("01012345678", game.getPhoneNumber());
		assertEquals("9774d56d682e549c", game.getUDID());
		assertEquals("02:1a:2b:3c:4d:5e", game.getMacAddress());
		assertEquals("ko", game.getLanguage());
		// 36 characters is the UUID text form: 32 hex digits and 4 hyphens.
		assertEquals(36, game.getUUID().length());
		// A second instance returns the same UUID, so the value is stored, not made per activity.
		assertEquals(game.getUUID(), Robolectric.buildActivity(YourGameActivity.class).setup().get().getUUID());
	}

	@Test
	public void keysGoToUnityExceptVolumeWhichChangesMusic()
	{
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// The music volume starts at 5: one up gives 6, two downs give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// BACK and the volume keys must be reported as handled.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		game.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		List<String> unity = logs("Unity");
		// In KeyEvent BACK is 4 and A is 29; the volume keys log nothing to Unity, so the last
		// three lines are these.
		assertEquals(List.of("onKeyDown 4", "onKeyDown 29", "onKeyUp 29"), unity.subList(unity.size() - 3, unity.size()));
	}

	@Test
	public void gameExitFinishesTheActivity()
	{
		// GameExit must finish the activity.
		game.GameExit();
		assertTrue(game.isFinishing());
	}
}
