/*
 * Shows the current user's important days as a grouped list and opens the add and search screens
 * from the title bar. onCreateView inflates the layout, wires the title bar, loads items through
 * BigDayHelper and binds them to the list. It also registers a receiver that rebuilds the list
 * when the refresh broadcast arrives, and onDestroyView unregisters it. Row taps go to a separate
 * listener that reads dayItems, so dayItems and adapter must stay the list the ListView shows. The
 * root view swallows touches so they do not reach views beneath it.
 */
package cn.evmerix.shengritong.bigday;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.ImportantDayAdapter;
import cn.evmerix.shengritong.bean.ImportantDayItem;
import cn.evmerix.shengritong.search.SearchBirthdayActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BigDayFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{

	View rootView;
	ListView listView;					//列表
	ImportantDayAdapter adapter;        // 重要日子列表适配器
	/**
	 * Mixed list of header rows and day rows from loadImportantDays; ListView row positions index
	 * straight into it.
	 */
	List<ImportantDayItem> dayItems;    // 重要日子列表
	private Button leftButton;          // 标题栏左侧按钮
	private Button rightButton;         // 标题栏右侧按钮
	private ImageButton addButton;      // 添加按钮
	private ImageButton searchButton;   // 搜索按钮
	/**
	 * Registered in onCreateView and unregistered in onDestroyView.
	 */
	private BigDayRefreshReceiver refreshReceiver; // 刷新界面广播接收者

	// 初始化界面视图
	private void initViews() {
		leftButton = (Button) rootView.findViewById(R.id.titlebar_left_button);
		rightButton = (Button) rootView.findViewById(R.id.titlebar_right_button);
		addButton = (ImageButton) rootView.findViewById(R.id.titlebar_right_first_button);
		searchButton = (ImageButton) rootView.findViewById(R.id.titlebar_right_second_button);

		// 添加按钮
		addButton.setVisibility(View.VISIBLE);
		addButton.setImageResource(R.drawable.bigday_add_selector);
		addButton.setOnClickListener(this);

		// 搜索
		rightButton.setText(R.string.home);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setImageResource(R.drawable.search_selector);
		searchButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_bigday, container, false);
		initViews();

		// 列表
		listView = (ListView) rootView.findViewById(R.id.lv_bigdays);

        // 加载重要日子
		dayItems = BigDayHelper.loadImportantDays();
		adapter = new ImportantDayAdapter(dayItems,getActivity());
		listView.setAdapter(adapter);

		// 新建一个广播接收者对象
		refreshReceiver = new BigDayRefreshReceiver(this);
		// 新建一个IntentFilter
		IntentFilter intentfilter = new IntentFilter("cn.evmerix.shengritong.bigdayfragment.refresh");
		// 然后注册广播接收者对象至上下文
		getActivity().registerReceiver(refreshReceiver, intentfilter);
		// The listener reads dayItems on each tap, so it sees lists swapped in later by the
		// refresh receiver.
		listView.setOnItemClickListener(new BigDayFragmentItemClickListener(this));

		return rootView;
	}

	// 屏蔽一切触摸操作，不穿透主界面
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
    public void onResume() {
        super.onResume();
        // Page tracking start; pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("BigDayFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BigDayFragment");
    }

	@Override
	public void onDestroyView() {
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroyView();
	}

	// 按钮点击事件处理
	@Override
	public void onClick(View view) {
		Intent intent;
		// Only the add and search image buttons are given this listener, so any other id falls to
		// the default branch and is ignored.
		switch (view.getId()) {
			case R.id.titlebar_right_first_button: // 添加重要日子
				intent = new Intent(getActivity(), BigDayAddActivity.class);
				startActivityForResult(intent, 52);
				break;
			case R.id.titlebar_right_second_button: // 搜索好友
				intent = new Intent(getActivity(), SearchBirthdayActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch that reaches the root view, so none passes through
		// to views under the fragment; child views such as the list still get touches first.
		return true;
	}
}
