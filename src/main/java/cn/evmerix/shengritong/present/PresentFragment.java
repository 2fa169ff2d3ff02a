/*
 * Shows the present centre screen. It builds three tabs at runtime, a highlight block that moves
 * to the chosen tab, and a list of sample present categories that is rebuilt whenever the tab
 * changes. The tab currently chosen is held in selectedTab. Each tab's click handler checks it,
 * restyles the old and new tab, replaces it, then calls loadProducts with the tab's label. The
 * title bar toggles between a search button and an edit area, and its menu button opens the drawer
 * of the Main activity.
 */
package cn.evmerix.shengritong.present;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.AppUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PresentFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Context context;
    View rootView;
    /**
     * AQuery wrapper over rootView, created in initViews; every later view lookup goes through it,
     * so initViews must run before any other use.
     */
    AQuery finder;
    LinearLayout tabLayout;
    Gson gson;
    PresentCategoryAdapter categoryAdapter;

    /**
     * Label of the highlighted tab; initViews sets it to the first tab, so the click handlers can
     * rely on it being non-null.
     */
    TextView selectedTab;

    /**
     * Builds the title bar, the tabs and the first category list; it needs rootView to be inflated
     * already because the finder wraps it.
     */
    private void initViews() {
        finder = new AQuery(rootView);
        finder.id(R.id.titlebar_text).text("礼品中心");
        finder.id(R.id.titlebar_menu_button).clicked(this);

        List<String> tabNames = new ArrayList<String>();
        tabNames.add("推荐");
        tabNames.add("蛋糕");
        tabNames.add("鲜花");

        tabLayout = (LinearLayout) finder.id(R.id.present_indicator).getView();
        for (int i = 0; i < tabNames.size(); i++) {
            View tabView = View.inflate(getActivity(), R.layout.tab_present, null);
            // Final so that each tab's click listener captures its own label view rather than the
            // last one built.
            final TextView tabName = (TextView) tabView.findViewById(R.id.present_indicator_text);

            // Only the first tab starts highlighted, matching the initial selectedTab.
            if (0 == i) {
                selectedTab = tabName;
                tabName.setBackgroundResource(R.drawable.tab_bg_selected);
                tabName.setTextColor(Color.WHITE);
            }
            tabName.setText(tabNames.get(i));
            tabView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing, so the list is not
                    // rebuilt needlessly.
                    if (selectedTab != tabName) {
                        // 移动滑块容器
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) finder
                                .id(R.id.selected_layout).getView().getLayoutParams();
                        // Puts the highlight block at the tapped tab's Y inside its parent plus 18
                        // pixels, e.g. a tab at y=120 gives a top margin of 138.
                        layoutParams.topMargin = (int) v.getY() + 18;
                        finder.id(R.id.selected_layout).getView().setLayoutParams(layoutParams);

                        tabName.setBackgroundResource(R.drawable.tab_bg_selected);
                        tabName.setTextColor(Color.WHITE);

                        // Resource 0 clears the previous tab's background, and its text goes back
                        // to the title colour before selectedTab moves on.
                        selectedTab.setBackgroundResource(0);
                        selectedTab.setTextColor(getActivity().getResources().getColor(R.color.title));

                        selectedTab = tabName;

                        // The tab label becomes the name prefix of the generated categories,
                        // followed by 0 to 6.
                        loadProducts(tabName.getText().toString());
                    }
                }
            });
            tabLayout.addView(tabView);
        }

        // Seven sample categories, all with flag "1", so every row of the first list shows the hot
        // tag.
        List<PresentCategory> products = new ArrayList<PresentCategory>();
        for (int i = 0; i < 7; i++) {
            products.add(new PresentCategory(i + "", "1", "推荐" + i));
        }
        categoryAdapter = new PresentCategoryAdapter(getActivity(), products);
        // Every row opens the same PresentWaterListActivity, whichever row was tapped.
        finder.id(R.id.present_listview).adapter(categoryAdapter).itemClicked(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PresentWaterListActivity.class);
                AppUtils.startActivity(getActivity(), intent);
            }
        });
    }

    /**
     * Replaces the list adapter with seven new categories named prefix plus 0 to 6 and registers
     * the same row click handler again.
     */
    private void loadProducts(String prefix) {
        // Seeded from the clock, so each tab switch can give a different mix of tags.
        Random random = new Random(System.currentTimeMillis());

        List<PresentCategory> products = new ArrayList<PresentCategory>();
        // String id, String flag, String name
        for (int i = 0; i < 7; i++) {
            // nextDouble is in [0,1), so doubling and truncating gives 0 or 1, e.g. 0.73 gives "1"
            // (hot) and 0.41 gives "0" (recommend).
            products.add(new PresentCategory(i + "", (int) (random.nextDouble() * 2) + "", prefix + i));
        }
        categoryAdapter = new PresentCategoryAdapter(getActivity(), products);
        finder.id(R.id.present_listview).adapter(categoryAdapter).itemClicked(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PresentWaterListActivity.class);
                AppUtils.startActivity(getActivity(), intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ViewGroup.inflate(getActivity(), R.layout.fragment_present, null);
        rootView.setOnTouchListener(this);
        context = getActivity();
        // Must run before the finder calls below, because initViews is where the finder is
        // created.
        initViews();
        gson = new Gson();

        // The screen starts in browse mode, with the search button shown and the edit area hidden.
        finder.id(R.id.search_search_button).text("搜索").visible().clicked(this);
        finder.id(R.id.titlebar_layout_edit).gone();
        finder.id(R.id.titlebar_search_cancel).clicked(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PresentFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume() under the same name.
        MobclickAgent.onPageEnd(PresentFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_search_button: { // 切换到搜索模式
                RelativeLayout editLayout = (RelativeLayout) finder.id(R.id.titlebar_layout_edit).getView();
                // Switches only while the edit area is hidden, and hides the search button so it
                // cannot be tapped again in search mode.
                if (editLayout.getVisibility() == View.GONE) {
                    editLayout.setVisibility(View.VISIBLE);
                    finder.id(R.id.search_search_button).gone();
                }
            }
                break;

            case R.id.titlebar_menu_button: {// 打开左侧菜单
                // The cast assumes the host activity is Main; any exception from the cast or the
                // drawer call is caught, and the tap then does nothing.
                try {
                    ((Main) getActivity()).getMenuDrawer().openMenu();
                } catch (Exception e) {
                }
            }
                break;

            case R.id.titlebar_search_cancel: {

                // Returns to browse mode, the reverse of the search button case.
                finder.id(R.id.titlebar_layout_edit).gone();
                finder.id(R.id.search_search_button).visible();
            }
                break;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the root view, so touches not handled
        // by child views stop here instead of passing to its parent.
        return true;
    }

}
