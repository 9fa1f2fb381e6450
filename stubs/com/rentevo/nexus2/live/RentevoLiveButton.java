/*
 * Stand-in for the Rentevo Live button of layout main: a click asks Live to open.
 */
package com.rentevo.nexus2.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class RentevoLiveButton extends Button implements View.OnClickListener
{
	public RentevoLiveButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onClick(View view)
	{
		RentevoLive.shared().reqeustRentevoLiveApp();
	}
}
