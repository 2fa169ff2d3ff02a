/*
 * Opens FestivalDetailActivity for a tapped row only when its item type is 0. It passes the
 * Importantday title and id as the extras that the detail screen reads in onCreate, and rows of
 * other types do nothing.
 */
package cn.evmerix.shengritong.festival;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FestivalItemClickListener implements AdapterView.OnItemClickListener {
    private final FestivalFragment fragment;

    FestivalItemClickListener(FestivalFragment festivalFragment) {
        fragment = festivalFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long l) {
        // The position indexes fragment.items directly, so the adapter must show the items in the
        // list's order.
        if (fragment.items.get(position).getType() == 0) {
            Intent intent = new Intent(fragment.getActivity(), FestivalDetailActivity.class);
            intent.putExtra("extras_festival_name", fragment.items.get(position)
                    .getImportantday().getTitle());
            intent.putExtra("extras_festival_id", fragment.items.get(position).getImportantday()
                    .getId());
            fragment.startActivity(intent);
        }
    }
}
