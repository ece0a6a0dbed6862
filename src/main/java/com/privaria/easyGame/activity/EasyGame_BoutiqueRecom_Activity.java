/*
 * Shows a fixed web page in a WebView with caching off, JavaScript on and zoom disabled. The
 * header's button at index 1 closes the screen.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.HeaderView;

/**
 * 精品推荐
 */
public class EasyGame_BoutiqueRecom_Activity extends Activity implements HeaderView.OnHeaderButtonClickListener {

	private Context context;
	private final String url = "http://www.portal.example/release/shoujidaohang/html/index.html";
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is created without a title bar.
		this.setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_boutiquerecom_activity"));
		((HeaderView) findViewById(R.id.easygame_commond_header)).setClickListener(this);
		context = this;

		webView = (WebView) findViewById(MyApplication.getResourceId("id", "webView1"));

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置网页不缓存
		webView.getSettings().setJavaScriptEnabled(true); // 设置可以运行JavaScript
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// 取消横向滚动条
		webView.setHorizontalScrollBarEnabled(false);

		// 设置不支持缩放
		webView.getSettings().setSupportZoom(false);

		// 不显示缩放工具
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setHorizontalScrollbarOverlay(false);

		webView.requestFocus();
		// The page loads on every creation, and because LOAD_NO_CACHE is set above it is fetched
		// from the network each time.
		webView.loadUrl(url);
	}

	@Override
	public void onButtonClick(View view, int index) {
		switch (index) {
		case 1: {
			finish();
		}
		default:
			break;
		}
	}
}
