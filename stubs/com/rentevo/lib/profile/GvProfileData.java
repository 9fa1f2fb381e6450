/*
 * Stand-in for the Rentevo platform library's game profile: the values that the launch step sets
 * and the game reads back.
 */
package com.rentevo.lib.profile;

import android.os.Bundle;

public class GvProfileData
{
	private static final Bundle profile = new Bundle();

	public static void setSktAID(String aid) { profile.putString("skt_aid", aid); }
	public static void setComponentName(String name) { profile.putString("component_name", name); }
	public static void setGid(int gid) { profile.putInt("gid", gid); }
	public static void setCompany(byte company) { profile.putByte("company", company); }
	public static void setSale_cd(byte saleCd) { profile.putByte("sale_cd", saleCd); }
	public static void setUsingNetworkEncryption(boolean use) { profile.putBoolean("network_encryption", use); }
	public static void setNeedToCheckSIM(boolean need) { profile.putBoolean("check_sim", need); }
	public static void setCihEmbers(String embers) { profile.putString("cih_embers", embers); }
	public static void setFlurryApiKey(String key) { profile.putString("flurry_api_key", key); }
	public static void setUseTestServer(boolean use) { profile.putBoolean("test_server", use); }
	public static void setServerType(byte type) { profile.putByte("server_type", type); }

	public static int getGid() { return profile.getInt("gid"); }
	public static byte getCompany() { return profile.getByte("company"); }
	public static byte getSale_cd() { return profile.getByte("sale_cd"); }

	/** The profile as the Bundle that a granted licence hands on to the game activity. */
	public static Bundle makeProfileBundleData()
	{
		return new Bundle(profile);
	}
}
