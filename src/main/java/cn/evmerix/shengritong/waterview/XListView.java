/*
 * A ListView with a pull-to-refresh header and a load-more footer, both driven from onTouchEvent.
 * The header is a LinearLayout whose layout height follows the drag. On release it either starts a
 * refresh, held at refreshHeight, or collapses to 0. The footer text follows upward pulls at the
 * end of the list. refreshing and loading block repeat triggers until the owner calls stopRefresh
 * or stopLoadMore after handling the XListViewListener callbacks.
 */
package cn.evmerix.shengritong.waterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和加载更多的ListView。在顶部下拉，头部随手指展开，超过刷新高度松手即调用
 * onRefresh，直到stopRefresh收起；打开setPullLoadEnable后，在底部上拉松手或点击底部调用
 * onLoadMore，直到stopLoadMore。
 */
public class XListView extends ListView {

    /**
     * 手指移动距离与头部展开高度之比，让下拉有阻力感
     */
    private static final float OFFSET_RATIO = 1.8f;

    /**
     * -1 means no position is recorded. Every release resets it, and the next event sets it again.
     */
    private float lastY = -1;
    private XListViewListener listener;

    private LinearLayout headerView;
    private TextView headerText;
    /**
     * 头部展开到这个高度以上松手才刷新，刷新时头部停在这个高度
     */
    private int refreshHeight;
    private boolean refreshing = false;

    private LinearLayout footerView;
    private TextView footerText;
    private boolean footerAdded = false;
    private boolean pullLoadEnable = false;
    private boolean loading = false;
    /**
     * 在底部上拉的距离，超过loadMoreDelta松手即加载
     */
    private float pullUpDistance = 0;
    private int loadMoreDelta;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Thresholds in pixels: at density 2, refreshHeight is 120 and loadMoreDelta is 100.
        refreshHeight = (int) (60 * density);
        loadMoreDelta = (int) (50 * density);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerView.addView(headerText);
        // The header starts at height 0, so it takes no space until pulled. It is added as not
        // selectable.
        headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, (int) (15 * density), 0, (int) (15 * density));
        footerText.setText("查看更多");
        // The footer stays hidden until setPullLoadEnable(true) shows it.
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部放在最后，只加一次
        if (!footerAdded) {
            footerAdded = true;
            // The footer is added before super.setAdapter because older platform versions reject
            // footers added after an adapter is set. The flag keeps a later adapter change from
            // adding a second footer.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /**
     * 是否可以加载更多，关闭时底部不显示
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // The guard keeps a call made while no refresh is running from collapsing a header that is
        // being pulled.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 加载结束，底部恢复
     */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            // Only the text is restored; the footer stays visible as long as pull loading is
            // enabled.
            footerText.setText("查看更多");
        }
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // Negative heights clamp to 0, for example when the finger moves up farther than the
        // header is tall.
        params.height = Math.max(0, height);
        headerView.setLayoutParams(params);
        // The label uses a strict >: with refreshHeight 120, a height of 121 shows the release
        // text, while 120 still shows the pull text.
        if (refreshing) {
            headerText.setText("正在刷新...");
        } else if (params.height > refreshHeight) {
            headerText.setText("松开刷新");
        } else {
            headerText.setText("下拉刷新");
        }
    }

    private void startRefresh() {
        refreshing = true;
        // The header stays at refreshHeight during the refresh, because onTouchEvent only resizes
        // it while refreshing is false.
        setHeaderHeight(refreshHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // This check makes a footer click or a second release during a load do nothing, and
        // nothing happens while pull loading is off.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a MOVE that arrives with no recorded position: its first delta is then 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so resizing the header, which moves the list,
                // doesn't change the measured delta. Positive means the finger moved down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Example: a 90px drag down at the top adds 90 / 1.8 = 50 to the header. The
                // getHeaderHeight() > 0 case lets upward moves shrink an open header before the
                // list scrolls.
                if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉或收回头部
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RATIO));
                    setSelection(0);
                    // Returning without calling super keeps the list from scrolling while the
                    // header absorbs the move.
                    return true;
                }
                // getCount includes the header and footer, so the last position is the footer row;
                // the condition holds when the footer is on screen.
                if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // deltaY is negative here, so the distance grows: a 90px move up adds 50.
                    pullUpDistance -= deltaY / OFFSET_RATIO;
                    if (!loading) {
                        footerText.setText(pullUpDistance > loadMoreDelta ? "松开载入更多" : "查看更多");
                    }
                }
                break;
            default:
                // 松手或取消
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // startLoadMore checks pullLoadEnable and loading itself. The pull distance is
                // then cleared for the next gesture.
                if (pullUpDistance > loadMoreDelta) {
                    startLoadMore();
                } else if (!loading) {
                    footerText.setText("查看更多");
                }
                pullUpDistance = 0;
                break;
        }
        // Events the header didn't consume still reach ListView, so normal scrolling and clicks
        // keep working.
        return super.onTouchEvent(ev);
    }
}
