/*
 * Shows the active user's important days and festivals, built by FestivalHelper and displayed
 * through FestivalAdapter, and opens a detail screen when a festival row is tapped. onCreateView
 * inflates the layout, sets up the title bar, and then fills the list. The items field is
 * package-visible so that FestivalItemClickListener can read the row at the clicked position. The
 * title bar's back-button slot serves as a search button that opens SearchBirthdayActivity. The
 * root view's touch listener returns true for every event.
 */
package cn.evmerix.shengritong.festival;

import android.content.Intent;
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
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.adapter.FestivalAdapter;
import cn.evmerix.shengritong.bean.ImportantDayItem;
import cn.evmerix.shengritong.search.SearchBirthdayActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FestivalFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    View rootView;
    private FestivalAdapter adapter;
    private ListView listView;
    List<ImportantDayItem> items;
    private Button subtitleButton;
    private Button titleButton;
    private ImageButton searchButton;

    /**
     * The view with the backButton id serves as the search button here, which is why onClick
     * matches R.id.backButton.
     */
    private void initViews() {
        subtitleButton = (Button) rootView.findViewById(R.id.subtitleButton);
        titleButton = (Button) rootView.findViewById(R.id.titleButton);
        searchButton = (ImageButton) rootView.findViewById(R.id.backButton);

        titleButton.setText(R.string.month_festival);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.icon_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_festival, container, false);

        initViews();

        listView = (ListView) rootView.findViewById(R.id.listView);

        // Items are fetched only when the view is created. onResume does not reload them, so the
        // list shows the data as of onCreateView.
        items = FestivalHelper.getImportantDayItems(AccountUtils.getActiveUser().getId());
        adapter = new FestivalAdapter(items, getActivity());
        listView.setAdapter(adapter);

        // Set up listener for the list view
        listView.setOnItemClickListener(new FestivalItemClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onTouch always returns true, so touches that reach the fragment's root view are consumed
        // there and do not pass to views behind it.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FestivalFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FestivalFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id belongs to the search button set up in initViews.
            case R.id.backButton:
                startActivity(new Intent(getActivity(), SearchBirthdayActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
