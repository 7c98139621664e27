/*
 * Shows one article in a WebView, lists its comments below it, and lets the user post a comment
 * and add the article to or remove it from collections. onCreate reads the article id from the
 * intent and calls loadData, which fetches the HTML body. The page-finished callback then calls
 * loadComment, so comments are requested only after the article renders. Fetched comments are
 * merged into listComments, which CommentAdapter reads, and a footer view asks for further
 * comments after the last one. The article, collect and post requests share one ProgressDialog,
 * and cancelling that dialog closes the activity.
 */
package com.brarenia.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.bean.Topics;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled") 
public class WebActivity extends BaseActivity {
	private TextView tv_Title;
	private TextView tv_Web;
	private Button btn_Control;
	EditText et_Comment;
	public ProgressDialog pd;
	WebView webView;
	ScrollListView listView;
	AnimationDrawable animDrawable = null;
	/**
	 * Article id as text, taken from the int extra "nid"; it becomes "-1" when the extra is
	 * missing.
	 */
	private String nid = "";
	View footView = null;
	/**
	 * Shared with CommentAdapter, which reads it for every row; it is created in onCreate.
	 */
	List<Topics> listComments = null;
	CommentAdapter adapter = null;
	LayoutInflater inflater = null;
	private TextView tv_Load;
	ImageView iv_Load;
	/**
	 * The "pic" extra, made absolute in onCreate, or "" when absent.
	 */
	private String url = "";

	// 取消收藏
	private void deleteShouCang(View view) {
		NetEngine.deleteCollectNewsLetter(nid, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getApplicationContext(), "删除失败 ", Toast.LENGTH_SHORT);

			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在删除该收藏...");
				pd.show();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Only a body of exactly [true] counts as success; any other body gets the same
				// toast as a network failure.
				if ("[true]".equals(content)) {
					MyToast.toast(getApplicationContext(),
							getResources().getString(R.string.delete_success),
							Toast.LENGTH_SHORT);
					// Hands RESULT_OK back to an activity that started this one for a result, then
					// closes this screen.
					setResult(RESULT_OK);
					finish();
				} else {
					MyToast.toast(getApplicationContext(), "删除失败 ", Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private void loadData() {
		NetEngine.getNewsLetter(nid + "", new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}

			public void onStart() {
				super.onStart();
				pd.setMessage("正在载入...");
				pd.show();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject obj = new JSONObject(content);
					// The JSON field "body" holds the article HTML; a missing field lands in the
					// catch and shows the query-failed toast.
					String html = obj.getString("body");
					if (webView != null) {
						// Using NetEngine.HOST as the base URL lets relative links and images in
						// the article resolve against the server.
						webView.loadDataWithBaseURL(NetEngine.HOST, html,
								"text/html", "UTF-8", "");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					MyToast.toast(getApplicationContext(),
							getResources().getString(R.string.query_failed),
							Toast.LENGTH_SHORT);
				}
			}
		});
		// Each time the WebView finishes a page, the first comment page is requested; entries
		// already in listComments are dropped by paraseJson.
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				loadComment();
				super.onPageFinished(view, url);
			}
		});
	}

	// 时间以秒给出，补三个零转为毫秒
	final CharSequence parserTime(String s) {
		// Formats in the device's default time zone, with three spaces between the date and the
		// time; a non-numeric s throws NumberFormatException.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
		Date date = new Date(Long.parseLong(s + "000"));
		return df.format(date);
	}

	// 收藏文章
	private void shouCang(View view) {
		// Sends the current user's uid with the article id; success requires a body of exactly
		// [true], and unlike removal the activity stays open.
		NetEngine.collectNewsLetter(appConfig.getUid() + "", nid,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), "收藏失败 ", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						pd.setMessage("正在收藏该文章...");
						pd.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("[true]".equals(content)) {
							MyToast.toast(getApplicationContext(),
									getResources().getString(
											R.string.collect_success), Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(getApplicationContext(), "收藏失败 ", Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * The "cang" extra that chose the button label in onCreate also chooses between removing and
	 * adding, so the label and the action match.
	 */
	public void collectNewsLetter(View view) {
		if (getIntent().hasExtra("cang")) {
			deleteShouCang(view);
		} else {
			shouCang(view);
		}
	}

	protected void loadComment() {
		// Starts at "1" with range "0"; the footer click instead passes the last comment's nid
		// with range "1".
		GetTopicsComment("1", "0");
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The transition is set right after finish so the slide-out animation applies to this
		// exit.
		overridePendingTransition(R.anim.animation_left_in,R.anim.animation_right_out);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsletter);
		// A missing extra yields "-1", which is still used in every request.
		nid = getIntent().getIntExtra("nid", -1) + "";
		
		btn_Control = (Button) findViewById(R.id.btn_cang_control);

		tv_Title = (TextView) findViewById(R.id.tv_title);
		listView = (ScrollListView) findViewById(R.id.lv_topics_comment);
		tv_Title.setText(getIntent().getStringExtra("title"));
		url = getIntent().getStringExtra("pic");
		if (url != null && !url.startsWith("http://")) {
			url = NetEngine.HOST + url;
		} else if (url == null) {
			url = "";
		}
		if (getIntent().hasExtra("cang")) {
			btn_Control.setText("删除收藏");
		} else {
			btn_Control.setText("收藏");
		}
		et_Comment = (EditText) findViewById(R.id.et_ecomment);
		pd = new ProgressDialog(this);
		// Cancelling any progress dialog, for example with back during a load, finishes the whole
		// activity rather than only the request.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.clearView();
		webView.setBackgroundColor(Color.WHITE);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalFadingEdgeEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// loadData runs before listComments and adapter exist. This works because comments are
		// fetched only after the page finishes, which happens on the main thread after onCreate
		// returns.
		loadData();
		inflater = getLayoutInflater();
		listComments = new ArrayList<Topics>();
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		// The footer is built here but is added to the list only in GetTopicsComment, after a full
		// response arrives.
		footView = inflater.inflate(R.layout.footerview, null);
		tv_Load = (TextView) footView.findViewById(R.id.tv_event_load);
		iv_Load = (ImageView) footView.findViewById(R.id.iv_event_load);
		// The background of iv_Load must be an AnimationDrawable or this cast throws.
		animDrawable = (AnimationDrawable) iv_Load.getBackground();
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.toast(getApplicationContext(), "正在获取更多", Toast.LENGTH_SHORT);
				animDrawable.start();
				iv_Load.setVisibility(View.VISIBLE);
				// Continues from the last entry's nid. The footer is only added when listComments
				// is non-empty, so that index exists, and because the list is sorted after every
				// merge, "last" follows Topics' natural order.
				GetTopicsComment(listComments.get(listComments.size() - 1)
						.getNid(), "1");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清空webView的子视图
		webView.removeAllViews();
		// 销毁webView
		webView.destroy();
	}

	/**
	 * Turns a JSON array into Topics, filling the constructor from cid, created, nickname,
	 * user_pic and comment and leaving the other slots empty. It keeps only entries not already in
	 * listComments (by Topics.equals), sorts the whole list and refreshes the adapter. A missing
	 * key throws JSONException inside the loop, before the list is changed.
	 */
	public int paraseJson(String content) throws JSONException {
		JSONArray arr = new JSONArray(content);
		List<Topics> arrs = new ArrayList<Topics>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			String nid = obj.getString("cid");
			String body = obj.getString("comment");
			String created = obj.getString("created");
			String name = obj.getString("nickname");
			String headInfo = obj.getString("user_pic");
			Topics b = new Topics(nid, "", created, name, headInfo, "", "", body);
			if (listComments == null || listComments.size() == 0) {
				arrs.add(b);
			} else {
				if (!listComments.contains(b)) {
					arrs.add(b);
				}
			}
		}
		listComments.addAll(arrs);
		Collections.sort(listComments);
		adapter.notifyDataSetChanged();
		// Returns the number of entries received rather than the number added, so a response made
		// up only of duplicates still reports its full size.
		return arr.length();
	}

	public void saveHtmlFile(String content, int sid) throws IOException {
		// Writes sid.html in the app-private files directory and replaces any file of that name;
		// FileWriter uses the platform default charset.
		File file = new File(this.getFilesDir(), sid + ".html");
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
	}

	public void sendEComment(View view) {
		// Trimmed first, so a comment of only whitespace counts as empty.
		String content = et_Comment.getText().toString().trim();
		if ("".equals(content)) {
			MyToast.toast(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT);
		} else {
			NetEngine.sendTopicsComment(nid, "" + appConfig.getUid(),
					appConfig.getUsername() + "", content,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							MyToast.toast(getApplicationContext(), "发表失败",
									Toast.LENGTH_SHORT);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							pd.dismiss();
						}

						@Override
						public void onStart() {
							super.onStart();
							pd.setMessage("正在发表评论...");
							pd.show();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							listComments.add(0, new Topics("",
									"", System.currentTimeMillis() / 1000 + "",
									appConfig.getUsername(), appConfig
											.getUser_pic(), "", "", et_Comment
											.getText().toString()));
							adapter.notifyDataSetChanged();
							et_Comment.setText("");
						}
					});
		}
	}

	final void GetTopicsComment(String pageStart, String range) {
		// The fixed "200" matches the count >= 200 test below, so the footer can appear only when
		// a response returns at least 200 entries.
		NetEngine.getTopicsComment(pageStart, "200", nid,
				Integer.parseInt(range), new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(
								getApplicationContext(),
								getResources().getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							int count = paraseJson(content);
							// Stops the spinner that the footer click started, once the response
							// has been merged.
							if (iv_Load.getVisibility() == View.VISIBLE) {
								iv_Load.setVisibility(View.GONE);
								animDrawable.stop();
							}
							// An empty result shows no footer. A non-zero multiple of 20 after a
							// full page adds the load-more footer once.
							if (listComments.size() == 0) {
							} else if (listComments.size() % 20 == 0 && count >= 200) {
								if (listView.getFooterViewsCount() == 0) {
									listView.addFooterView(footView);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// The spinner is stopped on parse failure too, so a bad response does
							// not leave it running.
							if (iv_Load.getVisibility() == View.VISIBLE) {
								iv_Load.setVisibility(View.GONE);
								animDrawable.stop();
							}
							MyToast.toast(getApplicationContext(),
									getResources().getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}
}
