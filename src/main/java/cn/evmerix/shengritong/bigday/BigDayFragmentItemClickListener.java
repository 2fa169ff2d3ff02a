package cn.evmerix.shengritong.bigday;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.bean.ImportantDayItem;

// BigDayFragment 中的列表子项单击事件监听器
class BigDayFragmentItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the fragment to read its current dayItems at click time, not a copy taken when the
     * listener was built.
     */
    final BigDayFragment fragment;

    BigDayFragmentItemClickListener(BigDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header rows (type 1) carry no record and are ignored. Only date rows open the detail
        // screen.
        if(((ImportantDayItem) fragment.dayItems.get(i)).getType()==0){
            Intent intent = new Intent(fragment.getActivity(), BigDayDetailActivity.class);
            intent.putExtra("extras_bigday_id", ((ImportantDayItem) fragment.dayItems.get(i)).getImportantday().getId());
            fragment.startActivity(intent);
        }
    }
}
