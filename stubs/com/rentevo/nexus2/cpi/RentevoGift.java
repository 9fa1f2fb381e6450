/*
 * Stand-in for the Rentevo Gift service (offerwall and rewards), whose gift server is not here:
 * it keeps the local state and the offerwall button, and answers as a server with no gift would.
 */
package com.rentevo.nexus2.cpi;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class RentevoGift
{
	private static Activity activity;
	private static ImageButton offerButton;
	private static RentevoGiftListener listener;
	private static int confirmType;

	public static void connect(Activity target, String appId, int gid, byte saleCd, byte company)
	{
		activity = target;
		Log.i("RentevoGift", "connect " + appId + " gid " + gid + " sale_cd " + saleCd + " company " + company);
	}

	public static void setOfferwallButton(ImageButton button)
	{
		offerButton = button;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestOffer();
			}
		});
	}

	public static void setGiftListener(RentevoGiftListener giftListener)
	{
		listener = giftListener;
	}

	public static void setConfirmType(int type)
	{
		confirmType = type;
	}

	public static void startSession()
	{
		Log.i("RentevoGift", "startSession");
	}

	public static void endSession()
	{
		Log.i("RentevoGift", "endSession");
	}

	public static void showOfferButton()
	{
		offerButton.setVisibility(View.VISIBLE);
	}

	public static void hideOfferButton()
	{
		offerButton.setVisibility(View.GONE);
	}

	/** Asks for the gifts earned; with no gift server, the listener hears why none came. */
	public static void requestRentevoGift()
	{
		listener.onGetGiftFailed("No gift server: no gift earned.");
	}

	/** Would open the offerwall that the gift server supplies. */
	public static void requestOffer()
	{
		Toast.makeText(activity, "No offerwall is available.", Toast.LENGTH_LONG).show();
	}
}
