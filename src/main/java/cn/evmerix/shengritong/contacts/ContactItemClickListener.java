/*
 * Toggles the selection flag of the tapped contact in the activity's shared contacts list and
 * redraws the list. The header count is subtracted because ListView positions count header views,
 * while the contacts list holds only contact rows.
 */
package cn.evmerix.shengritong.contacts;

import android.view.View;
import android.widget.AdapterView;

/**
 * 联系人导入的ItemOnClickListener
 * 用于选定和取消联系人
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterContactsActivity activity;

	ContactItemClickListener(RegisterContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//当前有可能有headerview
		activity.contacts.get(position - activity.listView.getHeaderViewsCount()).isSelect = !activity.contacts.get(position - activity.listView.getHeaderViewsCount()).isSelect;
		activity.adapter.notifyDataSetChanged();
	}
}
