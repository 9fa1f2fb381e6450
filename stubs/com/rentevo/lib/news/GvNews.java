/*
 * Stand-in for the Rentevo News service, whose banner server is not here: a registered address
 * shows a placeholder banner over the game, tagged with its id.
 */
package com.rentevo.lib.news;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

public class GvNews
{
	private static final Set<Integer> addressIds = new HashSet<Integer>();
	private static Activity activity;

	/** type and option are the banner's layout on the news server, which is not here. */
	public static void addNewsBannerAddressId(Activity target, int addressId, int type, int option)
	{
		activity = target;
		addressIds.add(addressId);
	}

	public static void connect(Activity target, String appId, String version, String market, String resolution)
	{
		Log.i("GvNews", "connect " + appId + " version " + version + " market " + market + " " + resolution);
	}

	public static void endSession()
	{
		Log.i("GvNews", "endSession");
	}

	public static void showNewsBanner(int addressId)
	{
		if (addressIds.contains(addressId) && banner(addressId) == null)
		{
			ImageView banner = new ImageView(activity);
			banner.setImageResource(activity.getResources().getIdentifier("news_banner", "drawable", activity.getPackageName()));
			banner.setTag(addressId);
			activity.addContentView(banner, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		}
	}

	private static View banner(int addressId)
	{
		return activity.getWindow().getDecorView().findViewWithTag(addressId);
	}

	public static void hideNewsBanner(int addressId)
	{
		View banner = addressIds.contains(addressId) ? banner(addressId) : null;
		if (banner != null)
		{
			((ViewGroup) banner.getParent()).removeView(banner);
		}
	}

	public static void hideAllNewsBanners()
	{
		for (int addressId : addressIds)
		{
			hideNewsBanner(addressId);
		}
	}
}
