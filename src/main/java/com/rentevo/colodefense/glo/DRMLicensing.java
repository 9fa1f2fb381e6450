package com.rentevo.colodefense.glo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;

/**
 * Launch step that fills GvProfileData and then starts the game activity.
 */
public class DRMLicensing extends GvDrmActivity
{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) 
    {
    	/*---------------------------------------------------------*
    	 * Fill in the profile before the GameActivity starts.
    	 *+-----------------------------------------------------
    	 */
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
    	super.onCreate(icicle);
    	
	    GvUtils.setDebugLogEnable(true);	    

    	/*-----------------------------------------------------------
		 * For your Game Information.
		 *------------------------------------------------------------
		 */
    	
		GvProfileData.setSktAID("YOUR_SKT_AID");
				
		// 게임 Activity 의 Component 명
		GvProfileData.setComponentName("com.rentevo.colodefense.glo.YourGameActivity");
    	
    	// 사용하는 클라이언트의 gid 값.
		GvProfileData.setGid(17933);
		GvProfileData.setCompany((byte) 5);
		GvProfileData.setSale_cd((byte) 0x0E);
		
		// 네트워크 통신 암호화 사용 여부
		GvProfileData.setUsingNetworkEncryption(false);

		GvProfileData.setNeedToCheckSIM(false);
    	
    	// 사용하는 클라이언트의 CIH Embers String 값.
		GvProfileData.setCihEmbers("YOUR_CIH_EMBERS");
		
		// Flurry Analytics에 사용하는 API Key 값
		GvProfileData.setFlurryApiKey("Flurry Key from Rentevo");
	    
		// 테스트 서버 사용 여부와 서버 종류
		GvProfileData.setUseTestServer(false);	    
	    GvProfileData.setServerType((byte) 0);

	    GvProfileData.makeProfileBundleData();

	    // YourGameActivity reads gid, sale_cd and company from GvProfileData, so every setter
	    // above must run before this call.
	    this.startGameActivity();
    }
};
