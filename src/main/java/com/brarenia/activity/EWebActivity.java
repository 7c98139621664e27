/*
 * Shows one newsletter page. Its ID comes from the nid extra, NetEngine.getNewsLetter fetches it,
 * and the body field of the JSON reply is loaded into a WebView with NetEngine.HOST as the base
 * URL. A single ProgressDialog spans the load: it is shown when the request starts and dismissed
 * when the request finishes or the page renders, and cancelling it closes the screen. Links stay
 * in the WebView only when they use http or https on the same host; all others go to the system
 * through an ACTION_VIEW intent.
 */
package com.brarenia.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class EWebActivity extends BaseTitleActivity {

	WebView webView;

	public ProgressDialog pd;
	// Set from the nid extra, or -1 when that extra is absent; it is sent to the server as a
	// string.
	private int nid;// 电子手册ID

	private TextView tv_Web;



	private void loadData() {
		// Without a connection only a toast appears and the WebView stays empty.
		if(Utils.isConnected()){
			NetEngine.getNewsLetter(nid + "", new AsyncHttpResponseHandler() {
				@Override
				public void onFinish() {
					super.onFinish();
					pd.dismiss();
				}
				@Override
				public void onStart() {
					super.onStart();
					pd.setMessage("正在载入...");
					pd.show();
				}

				@Override
				public void onSuccess(String content) {
					// A reply that isn't JSON or lacks a body field is only logged; onFinish still
					// dismisses the dialog.
					super.onSuccess(content);
					JSONObject obj;
					try {
						obj = new JSONObject(content);
						String body = obj.getString("body");
						if(webView != null ){
							// Using HOST as the base URL lets relative links and resources in the
							// body resolve against the server.
							webView.loadDataWithBaseURL(NetEngine.HOST, body, "text/html", "UTF-8", "");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
		}else{
			MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enewsletter);
		setTitleName(getIntent().getStringExtra("title"));

		// 初始化数据
		nid = getIntent().getIntExtra("nid", -1);

		// Created before loadData runs, because both the request callbacks and the WebViewClient
		// use pd.
		pd = new ProgressDialog(this);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				EWebActivity.this.finish();
			}
		});
		 webView = (WebView) findViewById(R.id.webView);
		 // Page scripts see this activity under the name HTMLOUT, which needs JavaScript enabled.
		 // They reach only methods marked @JavascriptInterface, and only from Android 4.2 on;
		 // before that a page could call any method, so there the activity isn't handed over.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			 webView.addJavascriptInterface(this, "HTMLOUT");
		 }
		 webView.getSettings().setJavaScriptEnabled(true);
		 webView.setBackgroundColor(Color.WHITE);
		 webView.setVerticalScrollBarEnabled(false);
		 webView.setVerticalFadingEdgeEnabled(false);
		 webView.setHorizontalScrollBarEnabled(false);
		 webView.setWebViewClient(new WebViewClient() {
			 @Override
			 public void onPageFinished(WebView view, String url) {
				 super.onPageFinished(view, url);
				 pd.dismiss();
			 }

			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 if (isHostUrl(url)) {
					 view.loadUrl(url);
				 } else {
					 try {
						 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					 } catch (ActivityNotFoundException e) {
						 e.printStackTrace();
					 }
				 }
				 return true;
			 }
		 });
		// 加载数据
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
	}

	// Compares only scheme and host, ignoring letter case, port and path. Any other scheme, a URL
	// without a host, or a HOST that parses without a host gives false.
	private boolean isHostUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		String host = target.getHost();
		String baseHost = Uri.parse(NetEngine.HOST).getHost();
		return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
	}

	// Writes content to a file named after nid with .html, in the app's private files directory,
	// replacing any file of that name.
	public void saveHtmlFile(String content, int nid) throws IOException {
		File file = new File(getFilesDir(), nid + ".html");
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
	}

}
