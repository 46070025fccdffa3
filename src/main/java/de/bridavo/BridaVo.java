/*
 * Runs a Cordova activity whose web view queues two delayed redraws after every touch, then loads
 * the launch page with a language query taken from a string resource and turns on zooming.
 */
package de.bridavo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.IceCreamCordovaWebViewClient;

public class BridaVo extends CordovaActivity 
{

	@Override
	public void init() {
		// The custom view is handed to Cordova's init, so the touch handling below applies to the
		// page view.
		CordovaWebView webView = new MyWebView(this);
		super.init(webView, new IceCreamCordovaWebViewClient(this, webView), new CordovaChromeClient(this, webView));
	}

	public class MyWebView extends CordovaWebView {

		public MyWebView(Context context) {
			super(context);
		}

		/**
		 * Created while the view is built, so the redraw runnables run on that thread's looper.
		 */
		Handler handler = new Handler();

		@Override
		public boolean onTouchEvent(MotionEvent event) {

			super.onTouchEvent(event);

			// force redraws shortly after each touch
			handler.postDelayed(triggerInvalidate, 60); 

			// Each touch event, moves included, posts the same runnable twice, at 60 and 300 ms.
			handler.postDelayed(triggerInvalidate, 300); 

			// Returns true whatever the superclass returned, so every touch counts as consumed.
			return true;
		}

		private Runnable triggerInvalidate = new Runnable() {
			@Override
			public void run() 
			{
				MyWebView.this.invalidate();
			}
		};

		public static final String TAG = "MyWebView";
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String s = null;
		// A failed lookup is swallowed; for example, a missing or "  " value becomes "en", giving
		// launchUrl?lang=en.
		try
		{
			s = getResources().getString(R.string.language);
		}
		catch(Exception ex)
		{
		}
		if(s == null || s.trim().length() == 0)
		{
			s = "en";
		}
		
		this.loadUrl(this.launchUrl+"?lang="+s);

		appView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		appView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

		//zoom´n ermoeglichen
		WebSettings webSettings = appView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
	}
}
