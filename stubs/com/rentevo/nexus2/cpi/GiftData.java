/*
 * Stand-in for the Rentevo Gift data: the gift server, which is not here, would enable the
 * offerwall at connect.
 */
package com.rentevo.nexus2.cpi;

public class GiftData
{
	public static boolean isOfferwallEnabled = false;
}
