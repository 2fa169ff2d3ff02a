/*
 * Lets the user search birthdays and important days by keyword and lists the matches. onCreate
 * reads an optional keyword from the launching intent, and initViews builds the screen and
 * searches at once when that keyword is not empty. Later searches come from the title button or
 * the keyboard's search action. Both paths run validateInput, which trims the text into the shared
 * keyword field, and then doSearch, which refills the shared results list. Separate listener
 * objects handle item clicks and text changes, and they read this activity's fields.
 */
package cn.evmerix.shengritong.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.SearchAdapter;
import cn.evmerix.shengritong.bean.SearchItem;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchBirthdayActivity extends Activity implements
		View.OnClickListener, TextView.OnEditorActionListener {
	private ListView resultList;
	private Button searchButton;
	AutoCompleteTextView searchInput;
	String keyword;
	Context context;
	/**
	 * Latest query result. SearchItemClickListener indexes into it by list position, and doSearch
	 * gives the adapter this same list, so the positions match.
	 */
	List<SearchItem> results;
	private SearchAdapter adapter;

	private void initViews() {
		setContentView(R.layout.activity_search_birthday);
		searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
		searchButton = (Button) findViewById(R.id.title_search_button);
		resultList = (ListView) findViewById(R.id.search_listview);
		searchButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(this);
		// The search on start runs unless onCreate fell back to the empty keyword.
		if (!"".equals(keyword)) {
			searchInput.setText(keyword);
			doSearch(keyword);
		}

		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Replaces results with a new query. The adapter is created on the first non-empty result and
	 * reused after that. An empty result also empties the list, which must show results, and a
	 * toast tells of it.
	 */
	final void doSearch(String q) {
		results = SearchQuery.queryResults(q);
		if (results != null && results.size() > 0) {
			if (adapter == null) {
				adapter = new SearchAdapter(results, context);
				resultList.setAdapter(adapter);
			} else {
				adapter.setItems(results);
				adapter.notifyDataSetChanged();
			}

		} else {
			if (adapter != null) {
				adapter.setItems(results);
				adapter.notifyDataSetChanged();
			}
			ToastUtil.show(R.string.no_search_results, context);
		}
	}

	private boolean validateInput() {
		boolean flag = true;
		// Because of the trim, input of only spaces counts as empty and gets a toast. On success
		// the trimmed text stays in keyword for the caller to pass to doSearch.
		keyword = searchInput.getText().toString().trim();
		if ("".equals(keyword)) {
			ToastUtil.show(R.string.empty_result_note, context);
			flag = false;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_search_button:
			if (validateInput()) {
				doSearch(keyword);
				if (results.size() == 0) {
					ToastUtil.show(R.string.no_data_note, context);
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// getExtras() is null when the intent has no extras. The catch turns that into an
			// empty keyword, so no search runs on start.
			keyword = getIntent().getExtras().getString(
					"extras_search_key_words");
		} catch (Exception e) {
			keyword = "";
		}
		initViews();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// search_input counts as handled for every action id, even non-search ones. Other views
		// return false and are left to the framework.
		boolean handled = true;
		switch (v.getId()) {
		case R.id.search_input:
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (validateInput()) {
					doSearch(keyword);
					if (results.size() == 0) {
						ToastUtil.show(R.string.no_data_note, context);
					}
				}
			}
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, and both tag analytics page time with this class's
		// simple name.
		MobclickAgent.onPageEnd(SearchBirthdayActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SearchBirthdayActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

}
