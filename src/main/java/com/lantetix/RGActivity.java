/*
 * Shows a full-screen page made of a title bar above a WallLayout that hosts the web view owned by
 * a WallService. onCreate configures the service from the launching intent: it applies a
 * ConfigItem extra when one is present and otherwise lets the service load its configuration
 * itself. The service's web view is then loaded once and added to the container. Restart and focus
 * changes are passed on to the service. onDestroy releases the service, the web view and the title
 * bar.
 */
package com.lantetix;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantetix.meta.ConfigItem;
import com.lantetix.systeminfo.SdkLog;
import com.lantetix.utils.ListenerHolder;
import com.lantetix.utils.WallService;
import com.lantetix.webview.TitleBar;
import com.lantetix.webview.WallLayout;

public class RGActivity extends Activity{

    private TitleBar titleBar;
    WallLayout webContainer;
    private LinearLayout rootLayout;
    /**
     * Set to null in onDestroy, so onRestart and onWindowFocusChanged check it before forwarding.
     */
    public WallService mService = null;
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
      super.onConfigurationChanged(newConfig);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      SdkLog.trace("onCreate");
      // 设置无标题
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      // 适配密度
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      SdkLog.info("获取屏幕像素密度" + metrics.density);
      // 设置渲染界面
      rootLayout = new LinearLayout(this);
      // Both -1 values are MATCH_PARENT, so the root layout fills the window.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
      rootLayout.setOrientation(LinearLayout.VERTICAL);
      rootLayout.setLayoutParams(params);
      // -1 as an ARGB int is opaque white; the container and the web view use the same value.
      rootLayout.setBackgroundColor(-1);
      setContentView(rootLayout);
      // 设置标题栏
      titleBar = new TitleBar(this);
      // The title bar is 44 dp tall, converted to pixels by the screen density; for example,
      // density 2.0 gives 88 px.
      RelativeLayout.LayoutParams titleBarParams =  new RelativeLayout.LayoutParams(-1, (int) (44.0F * metrics.density));
      titleBar.setLayoutParams(titleBarParams);
      titleBar.closeButton.setOnClickListener(new CloseClickListener(this));
      rootLayout.addView(titleBar);
      // 设置渲染主体
      webContainer = new WallLayout(this);
      webContainer.setOrientation(LinearLayout.VERTICAL);
      webContainer.setFocusable(true);
      LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(-1, -1);
      webContainer.setLayoutParams(webParams);
      webContainer.setBackgroundColor(-1);
      webContainer.setCallback(new ContainerCallback(this));
      mService = new WallService(this);
      // RGManager puts these extras; mode is the string "true" or "false", built from its release
      // flag.
      mService.setAppId(getIntent().getStringExtra("appid"));
      mService.setMode(getIntent().getStringExtra("mode"));
      
      // This extra is present only when RGManager launched the screen after a successful online
      // config request; goWall omits it, so the service takes the loadConfig branch.
      ConfigItem initData = (ConfigItem) getIntent().getSerializableExtra("configitem");
      if (initData != null){
    	  mService.setConfigItem(initData);
    	  mService.applyConfig();
      }else{
    	  mService.loadConfig();
      }
      // The web view comes from the service only after its config is applied or loaded, and it may
      // be null.
      webContainer.webView= mService.webView;
      // The listener is read from the static holder, so a listener set through RGManager before
      // launch reaches this service.
      if (ListenerHolder.getListener() != null){
    	  mService.setListener(ListenerHolder.getListener());
      }
      // The page is loaded only once. If no web view exists, a set listener receives failure code
      // 14 and the screen closes.
      if ((mService.webView != null) && (webContainer.webView != null)){
        webContainer.webView.setBackgroundColor(-1);
        webContainer.webView.setCallback(new WebViewCallback(this));
        if ((webContainer.webView != null) && (!webContainer.webView.loaded)){
          webContainer.webView.load(this);
        }
      }else if (mService.listener != null ){
        	mService.notifyFailure(14, "获取失败");
      }
      // Returning here keeps the later lines from dereferencing a null web view and from adding
      // views to a closing screen.
      if (webContainer.webView == null){
        finish();
        return;
      }
      
      webContainer.startPage = webContainer.webView.startPage;
      // 0 is View.VISIBLE.
      rootLayout.setVisibility(0);
      // The web view fills the container, and the container is added under the title bar in the
      // vertical root.
      webContainer.addView(webContainer.webView, new LinearLayout.LayoutParams(-1, -1));
      rootLayout.addView(webContainer);
    }
	  		  
    @Override
    protected void onDestroy(){
      // The service is released before the web view is cleared, released and dropped, and the
      // title bar is released last.
      SdkLog.debug("界面析构"+mService);
      if (mService != null){
    	  mService.release();
      }
      mService = null;
     
      if ((webContainer != null) && (webContainer.webView != null)){
        webContainer.webView.clearPage();
        webContainer.webView.release();
        webContainer.webView = null;
      }
      if (titleBar != null){
    	  titleBar.release();
      }
      super.onDestroy();
    }
    
    @Override
    protected void onRestart(){
    	if (mService != null){
    		mService.onRestart();
    	}
      super.onRestart();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
      super.onWindowFocusChanged(hasFocus);
      SdkLog.trace("onWindowFocusChanged#########################" + hasFocus);
      if (mService != null){
    	  mService.onWindowFocusChanged(hasFocus);
      }
    }
}
