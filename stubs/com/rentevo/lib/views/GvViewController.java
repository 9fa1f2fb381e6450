/*
 * Stand-in for the Rentevo platform library's view controller: the platform's views, each under a
 * tag. Tag 1 is the offerwall button, hidden until RentevoGift shows it.
 */
package com.rentevo.lib.views;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class GvViewController
{
	private static final GvViewController instance = new GvViewController();
	private final SparseArray<View> views = new SparseArray<View>();

	public static GvViewController shared()
	{
		return instance;
	}

	public void initialize(Activity activity)
	{
		ImageButton offerButton = new ImageButton(activity);
		offerButton.setImageResource(activity.getResources().getIdentifier("offerwall", "drawable", activity.getPackageName()));
		offerButton.setContentDescription("Offerwall");
		offerButton.setVisibility(View.GONE);
		views.put(1, offerButton);
	}

	public void addToTargetViewGroup(ViewGroup group)
	{
		for (int i = 0; i < views.size(); i++)
		{
			group.addView(views.valueAt(i), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		}
	}

	public View getView(int tag)
	{
		return views.get(tag);
	}
}
