/*
 * Shows a doctor's name, title, institute, speciality and picture, possibly twice. If an
 * ExpertUser extra was given, its values fill the views at once. The reply to getDoctorInfo then
 * fills the same views again. The uid sent is the ExpertUser's when present, otherwise the "uid"
 * string extra.
 */
package com.brarenia.consult;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarenia.activity.BaseTitleActivity;
import com.brarenia.bean.ExpertUser;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.yymadult.R;

import org.json.JSONObject;

/**
 * A doctor's profile. Callers pass either the doctor's "uid" (a String) or the "expert" (an
 * ExpertUser) already listed; the profile is then fetched with NetEngine.getDoctorInfo.
 */
public class DoctorInfoActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_info);
		setTitleName("专家资料");
		String uid = getIntent().getStringExtra("uid");
		ExpertUser expert = (ExpertUser) getIntent().getSerializableExtra("expert");
		if (expert != null) {
			// The expert's uid overrides any "uid" extra.
			uid = expert.getUid();
			show(expert.getUsername(), expert.getTitle(), expert.getInstitute(),
					expert.getSpeciality(), expert.getUser_pic());
		}
		NetEngine.getDoctorInfo(uid, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// optString gives "" for an absent key, so a field missing from the reply blanks
				// out what the extra had shown.
				show(response.optString("username"), response.optString("title"),
						response.optString("institute"), response.optString("speciality"),
						response.optString("user_pic"));
			}
		});
	}

	void show(String name, String title, String institute, String speciality, String pic) {
		((TextView) findViewById(R.id.tv_doctor_name)).setText(name);
		((TextView) findViewById(R.id.tv_doctor_title)).setText(title);
		((TextView) findViewById(R.id.tv_doctor_location)).setText(institute);
		((TextView) findViewById(R.id.tv_doctor_like)).setText("擅长：" + speciality);
		// pic is a path appended to NetEngine.HOST. When pic is "", the request goes to HOST
		// alone.
		ImageLoader.getInstance().displayImage(NetEngine.HOST + pic,
				(ImageView) findViewById(R.id.iv_doctor_head), AsyncImageUtils.optionszhuanjia);
	}
}
