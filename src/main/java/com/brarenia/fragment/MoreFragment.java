package com.brarenia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

/**
 * 更多: the only tab of MoreTabFragment. A list of the screens that no other tab leads to; a tap
 * starts the screen on the 更多 PrimaryFragment. NAMES and FRAGMENTS pair by index.
 */
@FLayout(R.layout.fragment_more)
public class MoreFragment extends FakeActionBarFragment {

	static final String[] NAMES = { "设置", "商城", "我的订单", "会刊", "收藏的文章", "百科", "活动", "小组",
			"悦动", "生长曲线", "美食汇" };
	static final Class<?>[] FRAGMENTS = { SettingsFragmnet.class, MallFragment.class,
			OrdersFragment.class, EPaperFragment.class, CollectNewsLetterFragment.class,
			EExpertFragment.class, EventTabFragment.class, GroupTabFragment.class,
			BrareniaSportFragment.class, GrowthCurveFragment.class, CuisineFragment.class };

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = (ListView) view.findViewById(R.id.lv_more);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, NAMES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				startFragment(FRAGMENTS[position].asSubclass(Fragment.class));
			}
		});
	}
}
