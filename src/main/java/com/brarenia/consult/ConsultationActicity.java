/*
 * Shows one Consultation passed as a Serializable extra, its comment list loaded from the server,
 * and a reply box. The reply box becomes visible for a doctor, or for the asker after a server
 * check. onCreate fills the fixed views once and starts loadComments. sendComment posts the text
 * and, on success, calls loadComments again. The comments list is shared with the adapter, and
 * loadComments clears and refills it in its response callback.
 */
package com.brarenia.consult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarenia.activity.BaseTitleActivity;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One consultation (extra "data") with the expert's answer and the discussion under it. The
 * extra "type" says where it was opened: 0 the user's own question, who may add to it while the
 * server allows (checkCommentEnable); 1 a question from the public lists, read only; 2 an
 * unanswered question shown to a doctor, who replies.
 */
public class ConsultationActicity extends BaseTitleActivity {
	/**
	 * Count passed to the comment-list request, capping how many comments one load asks for.
	 */
	static final int COMMENT_COUNT = 50;

	Consultation consultation;
	List<HashMap<String, String>> comments = new ArrayList<HashMap<String, String>>();
	SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultation);
		setTitleName("咨询详情");
		consultation = (Consultation) getIntent().getSerializableExtra("data");
		// The default of 1 gives a caller that omits the extra the read-only view.
		int type = getIntent().getIntExtra("type", 1);

		((TextView) findViewById(R.id.tv_description)).setText(consultation.description);
		((TextView) findViewById(R.id.tv_time)).setText(DateUtils
				.getRelativeTimeSpanString(consultation.created));
		String answer = "等待专家回复";
		if (!TextUtils.isEmpty(consultation.comment)) {
			// Example: doctor_data.username "doc1" and comment "ok" show "doc1：ok". Without
			// doctor_data, the fixed expert label takes the name's place.
			answer = (consultation.doctor_data != null ? consultation.doctor_data.username : "专家")
					+ "：" + consultation.comment;
		}
		((TextView) findViewById(R.id.tv_expert_answer)).setText(answer);
		if (!TextUtils.isEmpty(consultation.filepath)) {
			// filepath is relative to NetEngine.HOST. The same full URL is handed to the
			// full-screen viewer.
			final String url = NetEngine.HOST + consultation.filepath;
			ImageView picture = (ImageView) findViewById(R.id.iv_consult_pic);
			picture.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, picture, AsyncImageUtils.options);
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ConsultationActicity.this, PictureShowActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			});
		}

		// Each row map's "username" goes to text1 and its "comment" to text2 of the built-in
		// two-line item.
		adapter = new SimpleAdapter(this, comments, android.R.layout.simple_list_item_2,
				new String[] { "username", "comment" }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		((ListView) findViewById(R.id.lv_consult_comment)).setAdapter(adapter);
		loadComments();

		// The reply box stays hidden for type 1. It also stays hidden for type 0 when user_data is
		// null or the server's answer lacks "true".
		if (type == 2) {
			findViewById(R.id.ll_consult_reply).setVisibility(View.VISIBLE);
		} else if (type == 0 && consultation.user_data != null) {
			NetEngine.checkCommentEnable(consultation, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// The check is a substring test on the raw response body.
					if (content.contains("true")) {
						findViewById(R.id.ll_consult_reply).setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	void loadComments() {
		NetEngine.getConsultionCommentList(consultation.id, COMMENT_COUNT,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray response) {
						super.onSuccess(response);
						// Clearing first keeps a reload after sendComment from duplicating rows.
						comments.clear();
						for (int i = 0; i < response.length(); i++) {
							JSONObject object = response.optJSONObject(i);
							HashMap<String, String> row = new HashMap<String, String>();
							// optString yields "" for a missing key, so a row can show an empty
							// name or text.
							row.put("username", object.optString("username"));
							row.put("comment", object.optString("comment"));
							comments.add(row);
						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	public void sendComment(View v) {
		final EditText commentEt = (EditText) findViewById(R.id.et_consult_comment);
		String comment = commentEt.getText().toString();
		// Whitespace-only text is rejected with a toast and nothing is sent. Otherwise the text is
		// posted untrimmed.
		if ("".equals(comment.trim())) {
			MyToast.toast(this, "内容不能为空", Toast.LENGTH_SHORT);
			return;
		}
		// The comment is posted as the logged-in user, from appConfig's uid.
		NetEngine.createConsultationComment(consultation.id, appConfig.getUid(), comment, null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Success is again judged by "true" in the body. The field is cleared and
						// the list reloaded only then, so after a failed post the typed text stays
						// in place.
						if (content.contains("true")) {
							commentEt.setText("");
							loadComments();
						} else {
							MyToast.toast(getApplicationContext(), getString(R.string.upload_failed),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}
}
