/*
 * Shows the PDF named by the pdfName extra in a WebView, by loading a viewer page bundled in the
 * app's assets with that name as its pdf query parameter. JavaScript and zoom controls are on, and
 * cross-file access from file URLs is off. The cache is cleared on pause and the page reloaded on
 * resume, and the title comes from the title extra.
 */
package com.velnevio.mydefaultpname;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;

public class PdfWebviewActivity extends BaseActivity {
	private WebView webView = null;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.pdf_webview); 
		
		String pdfName = getIntent().getStringExtra("pdfName");

		webView = findViewById(R.id.pdf_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setBuiltInZoomControls(true);

		webView.setWebChromeClient(new WebChromeClient());

		// Uri.encode escapes characters such as spaces or ampersands, so the name stays a single
		// query value.
		String url = "file:///android_asset/pdfviewer/index.html?pdf=" + Uri.encode(pdfName);
		
		webView.loadUrl(url);
	}
	
	@Override	   
	protected void onPause() {
		super.onPause();
		webView.clearCache(true);
	}
	
	@Override	   
	protected void onResume() {
		super.onResume();
		webView.loadUrl("javascript:window.location.reload( true )");
	}
	
	@Override
	protected void setupActionBar() {
		actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
		actionBarTitle.setTitle(getIntent().getStringExtra("title"));
		BannerBuilder bannerBuilder = new BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder());
		setBanner(bannerBuilder.build("Default"));
	}
}
