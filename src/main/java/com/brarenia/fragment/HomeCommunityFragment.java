/*
 * Home-screen panel that shows a summary of the latest community post, event and newsletter.
 * onCreateView inflates the layout and binds the seven TextViews. Only after that may
 * showCommunity, showEvent and showLetters be called with JSON arrays. Each of these reads only
 * element 0 and ignores empty arrays. A JSON error prints a stack trace and leaves the text that
 * was already on screen.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCommunityFragment extends Fragment {
  // the fragment initialization parameters
  private static final String ARG_PARAM1 = "param1";
  /**
   * Argument keys read in onCreate. newInstance supplies an empty bundle, so mParam1 and mParam2
   * stay null unless a caller adds these keys.
   */
  private static final String ARG_PARAM2 = "param2";
  TextView communityUsernameTv;
  TextView communityDateTv;
  TextView communityContentTv;

  TextView eventTitleTv;
  TextView eventLocationTv;
  TextView eventDateTv;

  TextView newsletterTitleTv;
  private String mParam1;
  private String mParam2;
  private OnSchemeChangeListener mListener;

  /**
   * Creates a new instance of this fragment with an empty argument bundle.
   *
   * @return A new instance of fragment HomeCommunityFragment.
   */
  public static HomeCommunityFragment newInstance() {
    HomeCommunityFragment fragment = new HomeCommunityFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  public HomeCommunityFragment() {
    // Required empty public constructor
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  /**
   * Forwards the uri only while a listener is set; onDetach clears it, so after that this call
   * does nothing.
   */
  public void onButtonPressed(Uri uri) {
    if (mListener != null) {
      mListener.onSchemeChange(uri);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.home_community_fragment, container, false);
    // Fills the TextView fields from the inflated view. The show methods depend on this having
    // run.
    ButterKnife.inject(this, v);
    return v;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * Listener notified when a scheme change is triggered from this fragment.
   */
  public interface OnSchemeChangeListener {
    public void onSchemeChange(Uri scheme);
  }

  protected void showCommunity(JSONArray array) {

    int length = array.length();
    // An empty array leaves the panel showing whatever it had before.
    if (length <= 0) return;
    JSONObject object;
    try {
      object = array.getJSONObject(0);

      String title = "";
      String name = "";
      // Two entry shapes are handled: "weibo" entries carry text plus a nested user.name, while
      // others carry title and name directly. A missing "flag" throws and skips all three updates.
      if (object.getString("flag").equals("weibo")) {
        title = object.getString("text");
        JSONObject objUser = (JSONObject) object.get("user");
        name = objUser.getString("name");
      } else {
        title = object.getString("title");
        name = object.getString("name");
      }

      String timeString = "";
      try {
        // The value is read as milliseconds since the epoch and formatted as month/day with
        // 24-hour time, using the device's default zone and locale.
        long time = object.getLong("created_at");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        timeString = format.format(new Date(time));
      } catch (JSONException e) {
        // without a creation time the date stays empty
      }
      // The texts are set only after every read has succeeded, so a JSON error above leaves all
      // three views unchanged.
      communityUsernameTv.setText(name);
      communityDateTv.setText(timeString);
      communityContentTv.setText(title);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void showEvent(JSONArray array) {

    if (array.length() > 0) {
      try {
        JSONObject object = array.getJSONObject(0);
        // The title is set before the other keys are read, so a missing date or location key
        // leaves a new title next to the old date and location.
        eventTitleTv.setText(object.getString("title"));
        // The start date and start time strings are joined with a single space and passed into the
        // colon-labelled format resource.
        eventDateTv.setText(getString(R.string.start_time_with_colon,
            object.getString("start_riqi") + " " + object.getString("start_shijian")));
        eventLocationTv.setText(getString(R.string.location_with_colon, object.getString("location")));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public void showLetters(JSONArray array) {
    if (array.length() > 0) {
      try {
        JSONObject object = array.getJSONObject(0);
        // Only the title of the first newsletter is shown; any other fields and elements are
        // ignored.
        newsletterTitleTv.setText(object.getString("title"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
