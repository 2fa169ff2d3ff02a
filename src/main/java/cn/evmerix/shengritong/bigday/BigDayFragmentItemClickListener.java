/*
 * Opens the detail screen for a tapped day row, passing the record id as an extra; header rows are
 * ignored.
 */
package cn.evmerix.shengritong.bigday;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// BigDayFragment 中的列表子项单击事件监听器
class BigDayFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final BigDayFragment fragment;

    BigDayFragmentItemClickListener(BigDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Type 0 is a day row; header rows (type 1) carry no record to open.
        if(fragment.dayItems.get(position).getType()==0){
            Intent intent = new Intent(fragment.getActivity(), BigDayDetailActivity.class);
            intent.putExtra("extras_bigday_id", fragment.dayItems.get(position).getImportantday().getId());
            fragment.startActivity(intent);
        }
    }
}
