/*
 * Keeps a single process-wide manager that init creates only when it gets a non-empty appId, a
 * non-null context and the required permissions. The manager holds the application context, the
 * appId, and the release flag as the string "true" or "false"; a WallHelper carries out queries,
 * spending and online config requests. show starts RGActivity directly. showAfterConfig requests
 * online config and starts RGActivity with the fetched ConfigItem only when the callback reports
 * success. destroy clears every field and the static instance, so getInstance returns null until
 * init runs again.
 */
package com.lantetix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lantetix.crash.CrashHandler;
import com.lantetix.reportinfo.manager.ReportManager;
import com.lantetix.systeminfo.SdkLog;
import com.lantetix.systeminfo.SystemInfo;
import com.lantetix.utils.ListenerHolder;
import com.lantetix.utils.OnlineConfigListener;
import com.lantetix.utils.PermissionUtil;
import com.lantetix.utils.WallHelper;

public class RGManager implements OnlineConfigListener{
	/**
	 * Stays null until init succeeds; destroy sets it back to null.
	 */
	private static RGManager instance = null;
	private String appId = null;
	private String releaseFlag = null;
	private Context context = null;
	private WallHelper wallHelper= null;

	private RGManager(Context context, String appId,boolean release){
		// Only the application context is stored, but SystemInfo and WallHelper receive the
		// context exactly as passed in.
		this.context = context.getApplicationContext();
		this.appId = appId;
		if (release){
			this.releaseFlag = "true";
		}else{
			this.releaseFlag = "false";
		}
		SystemInfo.init(context);
		// The listener is stored in the holder before WallHelper is built, so the helper gets it
		// in its constructor.
		if(context instanceof RGListener){
			ListenerHolder.setListener((RGListener)context);
		}
		this.wallHelper = new WallHelper(context,appId,releaseFlag,ListenerHolder.getListener());
	}

	private void requestConfig(){
		if (this.wallHelper != null){
			// The callback is registered before the request, so the response reaches
			// onlineConfigCallback.
			wallHelper.setConfigCallback(this);
		    wallHelper.requestOnlineConfig();
		}
	}

	/**
	 * May return null after a failed init or after destroy; callers must check the result.
	 */
	public static RGManager getInstance(){
		if (instance == null) {
			Log.e("com.renren.RG", "请检查是否已经调用 init 方法进行初始化，或者是否添加相关权限！");
		}
		return instance;
	}

	/**
	 * Returns without creating anything when appId is empty, context is null or permissions are
	 * missing. After a successful call, later calls are ignored and the first app context and appId
	 * are kept.
	 */
	public static void init(Context context, String appId,  boolean release){
		if (TextUtils.isEmpty(appId) || context == null) {
			Log.e("com.renren.RG", "初始化失败，请检查传入参数是否正确！");
			return;
		}
		if (!PermissionUtil.hasRequiredPermissions(context)) {
			Log.e("com.renren.RG", "请添加相关权限");
			return;
		}
		if (instance == null) {
			SdkLog.trace("创建一个新的sInstance.");
			instance = new RGManager(context, appId,release);
			CrashHandler.getInstance(context).register();
			// These reports are sent once, in the order 1, 3, 2, only when a new instance is
			// created.
			ReportManager.getInstance(context, appId).report(1);
			ReportManager.getInstance(context, appId).report(3);
			ReportManager.getInstance(context, appId).report(2);
		}
	}
	
    public void destroy() {
    	if(this.context!=null){
    		// The crash handler is unregistered while the context is still set; after this, every
    		// public method logs an error or does nothing because context is null.
    		CrashHandler.getInstance(context).unregister();
    	}
    	this.context = null;
    	this.appId = null;
    	instance = null;
    	this.releaseFlag = null;
    	this.wallHelper = null;
        System.gc();
    }

	public void goWall(){
		if (this.context != null){
			Intent intent = new Intent(this.context, RGActivity.class);
			intent.putExtra("appid", this.appId);
			intent.putExtra("mode", this.releaseFlag);
			// NEW_TASK is needed because the activity is started from the application context, not
			// from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		 }
	}

	@Override
	public void onlineConfigCallback(boolean connectionResult, String compressedData) {
		// A failed request, or a call made after destroy, does nothing.
		if(connectionResult && this.context!=null){
		Intent intent = new Intent(this.context, RGActivity.class);
		intent.putExtra("appid", appId);
		intent.putExtra("mode", releaseFlag);
	    Bundle extraBundle = new Bundle();
	    // The ConfigItem travels as a Serializable extra, and RGActivity applies it instead of
	    // loading config again.
	    extraBundle.putSerializable("configitem", this.wallHelper.getConfigItem());
	    intent.putExtras(extraBundle);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    this.context.startActivity(intent);
	   }
	}

	public void query(){
		if (TextUtils.isEmpty(this.appId) || this.context == null) {
			Log.e("com.renren.RG", "查询失败，请检查传入参数是否正确，或者是否添加相关权限！");
			return;
		}
		if (this.wallHelper != null){
			this.wallHelper.query();
		}
	}

	public void setListener(RGListener listener){
	    // Updates the static holder, which RGActivity reads in onCreate, and the existing helper
	    // as well.
	    ListenerHolder.setListener(listener);
	    if (this.wallHelper != null){
		      this.wallHelper.setListener(listener);
	    }
	}

	public void show(){
		if (TextUtils.isEmpty(this.appId) || this.context == null) {
			Log.e("com.renren.RG", "弹出积分墙失败，请检查传入参数是否正确，或者是否添加相关权限！！");
			return;
		}
		goWall();
	}
	
	public void showAfterConfig(){
		if (TextUtils.isEmpty(this.appId) || this.context == null) {
			Log.e("com.renren.RG", "弹出积分墙失败，请检查传入参数是否正确，或者是否添加相关权限！！");
			return;
		}
		requestConfig();	
	}

	public void spend(){
		if (TextUtils.isEmpty(this.appId) || this.context == null) {
			Log.e("com.renren.RG", "消费失败，请检查传入参数是否正确，或者是否添加相关权限！！");
			return;
		}
		if (this.wallHelper != null){
			this.wallHelper.spend();
		}
	}
	
}
