/*
 * Reads a WebViewData extra, titles the screen from it and loads its URL in a WebView added to the
 * container.
 */
package cn.dorbetec.cadshow.modules;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.data.WebViewData;

/**
 * 网页（"WebViewData"：标题和地址）
 */
public class WebViewActivity extends SharedDetailTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		// The "WebViewData" extra is required. Without it, data is null and the next line throws.
		WebViewData data = (WebViewData) getIntent().getSerializableExtra("WebViewData");
		sharedTitleView.initTopBanner(this, data.getTitle());

		WebView webView = new WebView(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		((ViewGroup) findViewById(R.id.container)).addView(webView);
		webView.loadUrl(data.getUrl());
	}
}
