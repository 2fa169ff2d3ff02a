/*
 * Lets the search box of SearchBirthdayActivity drive its search: after each edit, the trimmed
 * text is written to the activity's keyword field and, when not empty, passed to doSearch.
 */
package cn.evmerix.shengritong.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again whenever the input changes. Input that is empty after trimming searches
 * nothing, so the list keeps its last results.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchBirthdayActivity activity;

	SearchTextWatcher(SearchBirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// keyword is set before the empty check. After the box is cleared, keyword is "" while the
		// list still shows results for the earlier text.
		activity.keyword = s.toString().trim();
		if (!"".equals(activity.keyword)) {
			activity.doSearch(activity.keyword);
		}
	}
}
