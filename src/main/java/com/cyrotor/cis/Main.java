/*
 * Shows a splash view stacked over a WebView that loads a mobile site, then hides the splash after
 * two seconds. The Back key walks back through the web history and, once none is left, asks before
 * closing. onCreate fills the view fields that the delayed task and onKeyDown later read.
 */
package com.cyrotor.cis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class Main extends Activity {
	private final static String TAG = "Main";
	private ProgressDialog progressBar;
	private ImageView splash;
	private View splash2;
	private WebView webview;
	private int begin = 1;
	private boolean isDebugBuild = false;
	private String telURL = "";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 讓它啟動兩秒, 再將splash 收起來
		new android.os.Handler().postDelayed(new Runnable() {
			public void run() {
				splash.setVisibility(View.INVISIBLE);
				splash2.setVisibility(View.INVISIBLE);
				webview.bringToFront();
			}
		}, 2000);
		// 啟動畫面
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		splash2 = findViewById(R.id.splash2);
		splash2.bringToFront();

		splash = (ImageView) findViewById(R.id.ImageView01);
		splash.bringToFront();

		webview = (WebView) findViewById(R.id.webview);
		webview.setVisibility(View.VISIBLE);
		
		webview.getSettings().setJavaScriptEnabled(true);
		
	    webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    webview.getSettings().setAppCacheMaxSize( 8 * 1024 * 1024 ); // 8MB
	    webview.getSettings().setAppCacheEnabled( true );
	    webview.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
	    webview.getSettings().setGeolocationEnabled(true);
	    webview.getSettings().setGeolocationDatabasePath("/data/data/<my-app>");
	    
		// 去除 WebView 默认的滚动条样式
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser app.
		webview.setWebViewClient(new WebViewClient());
		
		// isDebugBuild starts false and is not changed here, so the https address is the one
		// loaded.
		if(isDebugBuild){
			webview.loadUrl("http://www.app-debug.example:2888/");
		}
		else{
		    webview.loadUrl("https://www.app.example/m");
		}
		
		
	}// end onCreate

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval;
		// Back returns true in both branches, so the system never finishes the activity on its
		// own.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				// Alart勾選離開時，也將progressBar停止，並關閉程式
				new AlertDialog.Builder(Main.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(getResources().getString(R.string.quitApp))
						.setPositiveButton(
								getResources().getString(R.string.btnConfirm),
								new DialogInterface.OnClickListener() {
									// Only the confirm button ends the activity. Cancel passes a
									// null listener, which just dismisses the dialog.
									public void onClick(DialogInterface dialog,
											int which) {
										if (progressBar != null) {
											progressBar.dismiss();
										}
										finish();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.btnCancel),
								null).show();
			}
			retval = true;
		} else {
			retval = super.onKeyDown(keyCode, event);
		}

		return retval;
	}
}// end Main
