/*
 * Stand-in for the Rentevo Live sign-in service, whose account server is not here: it keeps the
 * local state and the button, and answers as a server that knows no account would.
 */
package com.rentevo.nexus2.live;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class RentevoLive
{
	public interface RentevoLiveEventListener
	{
		void onEvent(int event);
	}

	private static final RentevoLive instance = new RentevoLive();
	private Activity activity;
	private String[] verificationInfo;
	private RentevoLiveButton liveButton;
	private String loginId = null;
	private String loginPw = null;

	public static RentevoLive shared()
	{
		return instance;
	}

	public void initialize(Activity activity, int gid, byte saleCd, byte company)
	{
		this.activity = activity;
		Log.i("RentevoLive", "initialize gid " + gid + " sale_cd " + saleCd + " company " + company);
	}

	public void setVerificationInfo(String phoneNumber, String udid, String uuid, String model, String osVersion, String language, String carrier)
	{
		verificationInfo = new String[] { phoneNumber, udid, uuid, model, osVersion, language, carrier };
	}

	public void setLiveButton(RentevoLiveButton button)
	{
		liveButton = button;
	}

	public void showLiveButton()
	{
		liveButton.setVisibility(View.VISIBLE);
	}

	public void hideLiveButton()
	{
		liveButton.setVisibility(View.GONE);
	}

	/** Looks for a kept login; with no account server there is none. */
	public void checkLogin()
	{
		loginId = null;
		loginPw = null;
	}

	public String getLoginId()
	{
		return loginId;
	}

	public String getLoginPw()
	{
		return loginPw;
	}

	public String getLoginString()
	{
		return loginId == null ? null : loginId + ":" + loginPw;
	}

	/** Reports the login started (0), then failed (-1), as no account server answers. */
	public void requestLogin(RentevoLiveEventListener listener)
	{
		listener.onEvent(0);
		listener.onEvent(-1);
	}

	/** Would open the Live app, which is not on this machine. */
	public void reqeustRentevoLiveApp()
	{
		Toast.makeText(activity, "Rentevo Live is not installed.", Toast.LENGTH_LONG).show();
	}
}
