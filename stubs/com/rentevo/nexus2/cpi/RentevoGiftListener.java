/*
 * Stand-in for the Rentevo Gift listener: the answer to a gift request.
 */
package com.rentevo.nexus2.cpi;

import org.json.JSONObject;

public interface RentevoGiftListener
{
	void onGetGift(JSONObject gift);

	void onGetGiftFailed(String reason);
}
