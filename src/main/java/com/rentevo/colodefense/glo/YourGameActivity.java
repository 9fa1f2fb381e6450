/*
 * Hosts the Unity player under a Rentevo overlay layout and connects the news, gift (offerwall)
 * and live login services. Public methods that change the platform UI only post a message to
 * customHandler, which runs on the main thread and dispatches on msg.what. Results and events go
 * back to Unity through UnitySendMessage and are dropped until setUnityListerner has set
 * unityListener. Platform sessions follow the lifecycle: gift starts in onStart, gift and news end
 * in onStop, and the Unity player pauses and resumes with the activity.
 */
package com.rentevo.colodefense.glo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.rentevo.lib.GvActivity;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.news.GvNews;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;
import com.rentevo.lib.views.GvViewController;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.nexus2.live.RentevoLiveButton;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the Unity player under a Rentevo overlay. Unity calls the public methods, and events go
 * back to the object named by unityListener.
 */
public class YourGameActivity extends GvActivity implements RentevoGiftListener
{
	/**
	 * Name of the Unity GameObject that receives callbacks; null until Unity calls
	 * setUnityListerner.
	 */
	String	unityListener = null;

	// ---------------------------------------------------------------------
	//   Rentevo Universe Platform
	// ---------------------------------------------------------------------
	final int MSG_CPI				= 1;		// Rentevo Promotion
	final int MSG_GVL				= 2;		// Rentevo live Login
	final int MSG_GVL_VISIBLE		= 3; 		// Show RentevoLive button
	final int MSG_GVL_INVISIBLE		= 4; 		// Hide RentevoLive button
	final int MSG_CPI_VISIBLE		= 5; 		// offerwall button visible
	final int MSG_CPI_INVISIBLE		= 6; 		// offerwall button invisible
	final int MSG_GVL_OPEN			= 7; 		// Rentevo live open
	final int MSG_CPI_SCREEN  		= 8; 		// offerwall screen
	final int MSG_NEWS_VISIBLE		= 9; 		// Rentevo news event
	final int MSG_NEWS_INVISIBLE	= 10; 		// Rentevo news event
	final int MSG_NEWS_ALL_INVISIBLE=11; 		// Rentevo news event

	private View inflateLayout;
	/**
	 * Created in onCreate; the key handlers still check it for null.
	 */
	private UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
 
        // Create the ContentView
        mUnityPlayer = new UnityPlayer(this);
        // Falls back to gles_mode 1 when the player settings don't hold it; the player is started
        // without 8888 true colour.
        int glesMode = mUnityPlayer.getSettings ().getInt ("gles_mode", 1);
        boolean trueColor8888 = false;
        mUnityPlayer.init (glesMode, trueColor8888);
        
        View playerView = mUnityPlayer.getView();
        // The Unity view is the base content and takes focus so it gets key input; the inflated
        // main layout is then added over it, filling the screen.
        setContentView (playerView);
        playerView.requestFocus();
        
        inflateLayout = getLayoutInflater().inflate(R.layout.main, null);
		addContentView(inflateLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        
        // Get version name.
    	String version = "1.0.0";
    	// If the package lookup fails, the version stays "1.0.0"; it is sent to the news service
    	// when it connects.
    	try {
    		version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    	}
    	
		// GvViewController 를 사용하기 전에 초기화해야 합니다.
    	GvViewController.shared().initialize(myActivity);
    	
    	// GvViewController is drawn in the existing layout, so its target ViewGroup is set here.
    	GvViewController.shared().addToTargetViewGroup(findViewById(R.id.mainLayout));

    	// Add the Address ID to be used in the News Feed.
    	GvNews.addNewsBannerAddressId(myActivity, 1690, 2, 1);
        // Registers banner address ids; showNewsBanner and hideNewsBanner take such an id from
        // Unity.
        GvNews.addNewsBannerAddressId(myActivity, 1688, 1, -1);
        GvNews.addNewsBannerAddressId(myActivity, 1689, 1, -1);
    	GvNews.connect(this, "YOUR_NEWS_APP_ID", version, "1", getResolution());
    	
    	// gid, sale code and company come from GvProfileData, which DRMLicensing fills in before
    	// it starts this activity.
    	RentevoGift.connect(this, "YOUR_GIFT_APP_ID", GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany());

        // 오퍼월 연동을 위한 GvViewController를 이용하는 버튼의 Tag를 등록한다.
    	ImageButton offerButton = (ImageButton) GvViewController.shared().getView(1);
    	RentevoGift.setOfferwallButton(offerButton);
    	
    	// 오퍼월에 Listener를 등록한다.
    	RentevoGift.setGiftListener(this);
    	    	
    	// Set confirm type for rentevo gift connection
    	RentevoGift.setConfirmType(0);
    	    	
    	// Live login uses the same profile values and is given the device details for
    	// verification.
    	RentevoLive.shared().initialize(this, GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany());
    	RentevoLive.shared().setVerificationInfo(
    		GvUtils.getPhoneNumber(this),
    		GvUtils.getUDID(this),
    		GvUtils.getUUID(this),
    		GvUtils.getPhoneModel(),
    		GvUtils.getOsVersion(),
    		GvUtils.getLanguage(this),
    		GvUtils.getCarrierName(this));
    	
    	RentevoLiveButton liveButton = findViewById(R.id.buttonLive);
    	// The button is its own click listener and is then handed to RentevoLive.
    	liveButton.setOnClickListener(liveButton);
    	RentevoLive.shared().setLiveButton(liveButton);
    	RentevoLive.shared().checkLogin();
	}

	@Override
	protected void onStart()
	{
	    super.onStart();
	    // The gift session opens in onStart and closes in onStop, so each visible period is one
	    // session.
	    RentevoGift.startSession();
	}

	@Override
	protected void onStop()
	{
	    super.onStop();
	    RentevoGift.endSession();
	    GvNews.endSession();
	}

    @Override
    protected void onPause()
    {
    	super.onPause();
        // Pauses and resumes the Unity player together with the activity.
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
        GvUtils.log("+-------------------------------");
        GvUtils.log("|YourAndroidActivity onResume\t\t ");
        GvUtils.log("+-------------------------------");
        mUnityPlayer.resume();
    }
    
    /*
     *--------------------------------------------------------------------------
     *        GVUNIVERSE PLATFORM CALLBACK FUNCTIONS
     *--------------------------------------------------------------------------
     */
    @Override
    public void onGameResume()
    {
    	super.onGameResume();
    	
        GvUtils.log("+==================");
        GvUtils.log("|onGameResume : ");
        GvUtils.log("+==================");
        // Skipped until Unity has named a listener.
        if (unityListener != null)
        {
        	UnityPlayer.UnitySendMessage(unityListener, "onGameResume", "Do Sound Resume!!");
        }
    }

    /**
     * Offerwall connection result; the JSON data is passed on to the unity object.
     * @param rtnjson JSON object, ignored if null.
     */
    @Override
    public void onGetGift( JSONObject rtnjson )
    {
    	if( rtnjson != null ) 
    	{ 
    		try {
    			// Pretty-prints with an indent of 5 for the log; Unity gets the compact form
    			// below.
    			System.out.println( "| onGetGift: " + rtnjson.toString( 5 ) );
    			if (unityListener != null)
    			{
    				UnityPlayer.UnitySendMessage(unityListener, "onGetGift", rtnjson.toString());
    			}
    		} catch ( JSONException e ) {
    			// toString(5) is the call that can throw and it runs first, so on a JSON error
    			// Unity gets no message.
    			e.printStackTrace();
    		}
    	}
    	
    }
   
    /**
	 * Called when the user can't accept gift data; the reason is passed on to the unity object.
	 * 
	 * @param reason value of fail reason code
	 */
    public void onGetGiftFailed( String reason )
    {
        if (unityListener != null)
        {
        	UnityPlayer.UnitySendMessage(unityListener, "onGetGiftFailed", reason);
        }
    }
    
    public String getRentevoLiveID()
    {
    	return RentevoLive.shared().getLoginId();
    }
    
    public String getRentevoLivePW()
    {
    	return RentevoLive.shared().getLoginPw();
    }
    
    public int isRentevoLiveLogined()
    {
        // Counts as logged in when the login string exists and has at least 3 characters, and
        // returns 1 or 0 rather than a boolean; "ab" gives 0.
        String loginString = RentevoLive.shared().getLoginString();
        if (null != loginString && loginString.length() >= 3)
            return 1;
        
        return 0;
        
    }
    
    public void reqestRentevoLiveLogin()
    {
        System.out.println("+-------------------------------");
        System.out.println("|\trequesRentevoLiveLogin \t");
        System.out.println("+-------------------------------");
    	
    	RentevoLive.shared().requestLogin(new RentevoLive.RentevoLiveEventListener() {

			@Override
			public void onEvent(int _eventParam) {
				String _message = " ";
				// Maps the live event codes to names; any other code sends a single space.
				switch(_eventParam)
				{
				case 0:
					_message = "LIVE_EVENT_LOGIN_START";
					break;
				case 1:
					_message = "LIVE_EVENT_LOGIN_SUCCESS";
					break;
				case -1:
					_message = "LIVE_EVENT_LOGIN_FAIL";
					break;
				case -2:
					_message = "LIVE_EVENT_LOGIN_CANCEL";
					break;
				case 32:
					_message = "LIVE_PHONEBOOK_PROCESS_END";
					break;		
				}
				if (unityListener != null)
				{
					UnityPlayer.UnitySendMessage(unityListener, "RentevoLiveOnEvent", _message);	
				}
				
				// Also shows the event name as a long toast at the top, 150 pixels down.
				Toast toast = Toast.makeText(YourGameActivity.this, _message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 150);
				toast.show();
			}
    	});
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        // Back goes only to Unity. The volume keys change the music stream with the system volume
        // UI and are always consumed. Other keys go to Unity first and reach the base activity
        // only when Unity returns true, because && short-circuits.
        boolean result = true;
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode)
        {
        	case KeyEvent.KEYCODE_BACK:
        	if (mUnityPlayer != null)
        	{
        		result = mUnityPlayer.onKeyDown(keyCode, event);
        	}
        	else
        	{
        		// Without a player, the key is reported as not handled.
        		result = false;
        	}
        	break;
        	case KeyEvent.KEYCODE_VOLUME_UP:
        		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        		break;
        	case KeyEvent.KEYCODE_VOLUME_DOWN:
        		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        		break;
        	default:
                if (mUnityPlayer != null)
                {
                    result = mUnityPlayer.onKeyDown(keyCode, event) && super.onKeyDown(keyCode, event);
                }
                else
                {
                    result = false;
                }
        		break;    		
        }

		return result; 
	}
    
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
        if (mUnityPlayer != null)
        {
            // Same short-circuit: super.onKeyUp runs only when Unity handled the key.
            return mUnityPlayer.onKeyUp(keyCode, event) && super.onKeyUp(keyCode, event);
        }
        
        return false;
	}
	 
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    public void setUnityListerner(String _listenerName)
	{
		// Every UnitySendMessage call in this class targets this name, and it can be changed at
		// any time.
		unityListener = _listenerName;
	}
    
    public String getPhoneNumber()
	{
    	return GvUtils.getPhoneNumber(this);
	}
    
    public String getUUID()
    {
    	return GvUtils.getUUID(this);
    }
    
    public String getUDID()
    {
    	return GvUtils.getUDID(this);
    }
    
    public String getLanguage()
    {
    	return GvUtils.getLanguage(this);
    }

    
    public String getMacAddress()
    {
    	return GvUtils.getMacAddress(this);
    }
    
    public boolean isUserAcceptC2dm()
    {
    	return GvDataManager.shared().isUserAcceptC2dm(this);
    }
    
    public void setUserAcceptC2dm(boolean isAccept)
    {
    	GvDataManager.shared().setUserAcceptC2dm(this, isAccept);    	
    }
 
	public void setLocalPushNotification(int iPushID, String strTitle, String strSender, String strMessage, String strCallBackURL, int iSeconds)
	{
		// Delegates to GvUtils with myActivity's base context; cancelLocalPushNotification takes
		// the same iPushID.
		GvUtils.setLocalPushNotification(myActivity.getBaseContext(), iPushID, strTitle, strSender, strMessage, strCallBackURL, iSeconds);
	}
	
	public void cancelLocalPushNotification(int iPushID)
	{
        System.out.println("+-------------------------------");
        System.out.println("        JAVA - cancelLocalPushNotification() : ID = " + iPushID);
        System.out.println("+-------------------------------");
		
		GvUtils.cancelLocalPushNotification(myActivity.getBaseContext(), iPushID);
	}
    
    // news api
	/**--------------------------------------------------------------------------
	 * Handler that runs the Rentevo platform requests on the UI thread.
	 * For the news messages, arg1 holds the address id.
	 */
	private Handler customHandler = new Handler() {
		// Created on the thread that builds the activity, the main thread, so each case runs there
		// whichever thread calls the public methods.
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_CPI: // Rentevo Promotion
				RentevoGift.requestRentevoGift();
				break;
			case MSG_GVL: // Rentevo live login
        		// Runs here, so the login request and its listener are set up on the main thread.
        		reqestRentevoLiveLogin();
				break;
			case MSG_GVL_VISIBLE: // Rentevo icon visibility
				RentevoLive.shared().showLiveButton();
				break;
			case MSG_GVL_INVISIBLE: // Rentevo icon invisibility
				RentevoLive.shared().hideLiveButton();
				break;
			case MSG_CPI_VISIBLE: // offerwall button visible
				RentevoGift.showOfferButton();
				break;
			case MSG_CPI_INVISIBLE: // offerwall button invisible
				RentevoGift.hideOfferButton();
				break;
			case MSG_GVL_OPEN: // Rentevo live open
				RentevoLive.shared().reqeustRentevoLiveApp();
				break;
			case MSG_CPI_SCREEN: // 오퍼월 요청
				RentevoGift.requestOffer();
				break;
	
			case MSG_NEWS_VISIBLE: // 뉴스 배너 추가
				// arg1 carries the address id set by showNewsBanner or hideNewsBanner.
				GvNews.showNewsBanner(msg.arg1);
				break;
				
			case MSG_NEWS_INVISIBLE: // 뉴스 배너 삭제
				GvNews.hideNewsBanner(msg.arg1);
				break;
				
			case MSG_NEWS_ALL_INVISIBLE: // 뉴스 배너 전체 삭제
				GvNews.hideAllNewsBanners();
				break;
			}
		}
	};

	public void showNewsBanner(int addressid) {
		// obtainMessage takes a pooled message that already targets customHandler.
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_VISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage(msg);
	}

	public void hideNewsBanner(int addressid) {
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_INVISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage(msg);
	}

	/**
	 * No address id is needed, so arg1 is left at 0.
	 */
	public void hideAllNewsBanner() {
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_ALL_INVISIBLE;
		customHandler.sendMessage(msg);
	}

	public void showOfferButton()
	{
		customHandler.sendEmptyMessage(MSG_CPI_VISIBLE);
	}

	public void hideOfferButton()
	{
		customHandler.sendEmptyMessage(MSG_CPI_INVISIBLE);
	}

	public boolean GetOfferwallEnabled()
	{
		// Reads the gift flag directly rather than through the handler, so it returns whatever
		// GiftData holds at the call.
		return GiftData.isOfferwallEnabled;
	}

	public void ShowOfferScreen() {
			customHandler.sendEmptyMessage(MSG_CPI_SCREEN);
	}

	public void requestRentevoGift()
    {
		customHandler.sendEmptyMessage(MSG_CPI);
    }

	public void requestRentevoLiveLogin()
	{
		customHandler.sendEmptyMessage(MSG_GVL);
	}
	
    public void showRentevoLive()
    {
		customHandler.sendEmptyMessage(MSG_GVL_VISIBLE);
    }
    
    public void hideRentevoLive()
    {
		customHandler.sendEmptyMessage(MSG_GVL_INVISIBLE);
    }
    
    public void requestRentevoLiveOpen()
    {
		customHandler.sendEmptyMessage(MSG_GVL_OPEN);				
    }
    
    public void GameExit() 
    {
		// Closes the activity; onPause and onStop then pause Unity and end the gift and news
		// sessions.
		finish();		
	}
}
