/*
 * Runs the Unity player with two ad SDKs. After setup, a runnable repeats every 2 seconds and,
 * whenever chat and cancha are both 1, clears chat and alternates between loading the RRGScreen
 * interstitial and showing the QuMi popup. The interstitial appears through onScreenReady once its
 * load finishes. onResume and showcha set chat back to 1, so each resume allows one more attempt.
 * moregame opens the offer wall through RGManager after its online config succeeds.
 */
package com.quaretor.xiaonimei;

import android.os.Bundle;
import android.os.Handler;

import com.valneno.sdkoffer.QuMiConnect;
import com.lantetix.RGDevMode;
import com.lantetix.RGManager;
import com.lantetix.sdk.RRGDevMode;
import com.lantetix.sdk.RRGScreen;
import com.lantetix.sdk.RRGScreenListener;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayerActivity;

public class AdMobTestActivity extends UnityPlayerActivity implements RRGScreenListener{ 

	private RRGScreen interstitialAd;
	/**
	 * 1 lets the next tick make an attempt; the runnable sets it to 0 on each attempt.
	 */
	int chat = 1;
	int cancha = 1 ,onecha = 1;
	/**
	 * Phase 1 loads the interstitial and moves to 2, and phase 2 shows the popup and moves back to
	 * 1; for example, the first attempt loads the interstitial and the next attempt shows the
	 * popup.
	 */
	int interstitialLoadPhase = 1;
	public static float uv = 0.0f;
	Handler handler = new Handler();  
	Runnable runnable = new Runnable() {  
		@Override  
		public void run() {

			if(chat==1 && cancha ==1 ){
				// 交替加载 RRG 插屏广告和趣米弹窗广告
				chat = 0;
				if(interstitialLoadPhase == 1){

					interstitialAd.load();
					interstitialLoadPhase = 2;
				}else{
					interstitialLoadPhase = 1;
					QuMiConnect.getQumiConnectInstance(AdMobTestActivity.this).showPopUpAd(AdMobTestActivity.this);
				}
			}
			// The runnable reschedules itself on every tick, whatever the flags are, until
			// onDestroy removes it.
			handler.postDelayed(this, 2000);  
		}  
	};

	int interstitialSkipFlag = 1;
	
    protected void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState); 
        setupAds();
    }
        
    private void setupAds() { 
        
        String pkName = getPackageName();
        // The app exits unless the package name is exactly 22 characters and contains
        // "com.quaretor.xiaonimei", which is itself 22 characters. Together the checks pass only
        // for that exact name.
        if(pkName.length() != 22){
        	System.exit(0);
        }
        if(pkName.contains("com.quaretor.xiaonimei") == false){
        	System.exit(0);
        }
        // The first tick runs on this thread's looper 2 s later, after the rest of this method has
        // assigned interstitialAd.
        handler.postDelayed(runnable, 2000);  

        //广告SDK初始化
        RGManager.init(this,"YOUR_RG_APP_ID",RGDevMode.RELEASE_MODE);
        QuMiConnect.ConnectQuMi(this, "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET");
        //仅仅包含本界面的初始化，无调用
        QuMiConnect.getQumiConnectInstance(this).initPopAd(this);
        interstitialAd = new RRGScreen(this, "YOUR_RG_APP_ID", RRGDevMode.RELEASE_MODE,false);
        interstitialAd.setAdListener(this);

    } 
    
    @Override
    public void onScreenPresent() {
    }
	
    @Override
    public void onScreenDismiss() {
    }

    @Override
    public void onScreenLeaveApplication() {
    }

    @Override
    public void onScreenFailed(int code,String message) {
    }
	
    @Override
    public void onScreenReady() {
    	
    // Shows the interstitial as soon as the load started by the runnable completes.
    if(interstitialAd!=null)
    interstitialAd.show(this);
    }

    @Override
    protected void onDestroy() {
        // Without this, the runnable would keep posting itself after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy(); 
    }
	
    public void startgame(){
    	
    }
    
 public void moregame(){
    	
    	// Uses showAfterConfig, so the wall opens only after a successful config response; the
    	// null check covers a failed init.
    	if (RGManager.getInstance() != null) RGManager.getInstance().showAfterConfig();
    }
     
    public void goc1(){
    }
    
    public void goc2(){
   }
    
    public void goc3(){
    	
    	
    }
    
 
    
    public void hidead(){
    }
    
    public void showcha(){
    	chat = 1;
    }
    
    
	public void exitgame(){


	}
	
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Each resume allows one more ad attempt.
        chat = 1;
    }
      @Override
        public void onPause(){
    		super.onPause();
    		MobclickAgent.onPause(this);
        	
        }
 }
