/*
 * Shows a list of sample presents in an XListView and acts as its refresh and load-more listener.
 * presents is created here and handed to PresentWaterAdapter as the same list object. onRefresh
 * and onLoadMore edit it in place, call addItems, which skips the adapter's own list, and then
 * notifyDataSetChanged. Both callbacks post their work one second later and end by telling the
 * list view to stop its refresh or load indicator.
 */
package cn.evmerix.shengritong.present;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.waterview.XListView;
import cn.evmerix.shengritong.waterview.XListViewListener;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class PresentWaterListActivity extends Activity implements View.OnClickListener, XListViewListener {

    Context context;

    AQuery titleBar;
    XListView listView;

    PresentWaterAdapter adapter;
    List<PresentWaterItem> presents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_water_list);
        context = this;

        titleBar = new AQuery(this);
        titleBar.id(R.id.titlebar_text).text("礼品列表");
        titleBar.id(R.id.titlebar_back_button).visible().text("返回").clicked(this);

        listView = (XListView) findViewById(R.id.present_list);
        listView.setPullLoadEnable(true);// 设置加载更多
        listView.setXListViewListener(this);

        presents = new ArrayList<PresentWaterItem>();
        for (int i = 0; i < 20; i++) {
            // Item i gets width 240 and height 240 plus 4i, e.g. item 5 is 240 by 260, so the
            // cells grow taller down the list.
            presents.add(new PresentWaterItem(i + "", i + "", "name" + i, "", "240", (i * 4 + 240) + ""));
        }
        adapter = new PresentWaterAdapter(this, getApplicationContext(), presents);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes a refresh restore exactly 20 items instead of adding to the
                // current ones.
                presents.clear();
                // PresentWaterItem(String id, String code, String name, String description, String
                // width, String height)
                for (int i = 0; i < 20; i++) {
                    presents.add(new PresentWaterItem(i + "", i + "", "name" + i, "", "240", (i * 4 + 240) + ""));
                }
                adapter.addItems(presents);
                adapter.notifyDataSetChanged();
                // Stops the pull-to-refresh indicator only after the adapter has been told about
                // the new data.
                listView.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // PresentWaterItem(String id, String code, String name, String description, String
                // width, String height)
                for (int i = 0; i < 10; i++) {
                    // Adds ten more items with ids 0 to 9 again, so ids repeat across loads; after
                    // one load the list holds 30 items.
                    presents.add(new PresentWaterItem(i + "", i + "", "name" + i, "", "240", (i * 4 + 240) + ""));
                }
                adapter.addItems(presents);
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.titlebar_back_button:
                // The back button leaves through AppUtils.goBack with this activity as the
                // context.
                AppUtils.goBack(context);
                break;

        }
    }

}
