/*
 * Screen that lists wishes for the user whose id arrives in the extras_user_id extra. It loads
 * them in pages of 20, with pull-to-refresh at both ends, and lets the viewer post a new wish.
 * Replies go to WishListLoadHandler, WishListMoreHandler and WishAddHandler, which receive this
 * activity, and WishRefreshListener chooses between a full reload and the next page. On leaving,
 * sentCount is returned to the caller as extras_send_muns.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.adapter.WishAdapter;
import cn.evmerix.shengritong.bean.WishBean;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.ToastUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WishListActivity extends Activity implements View.OnClickListener,
        TextView.OnEditorActionListener {
    private ImageButton backButton;
    private Button sendButton;
    Context context;
    PullToRefreshListView listView;
    WishAdapter adapter;
    EditText wishInput;

    List<WishBean> wishes;
    Gson gson;

    private Button rightButton;
    ProgressBar progressBar;

    private String userId;

    /**
     * setContentView must come first, since every findViewById here and in initBackButton depends
     * on the layout.
     */
    private void initViews() {
        setContentView(R.layout.activity_wish_list);

        initBackButton();

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        sendButton = (Button) findViewById(R.id.main_reply_tv);
        wishInput = (EditText) findViewById(R.id.wish_input);
        RelativeLayout sendLayout = (RelativeLayout) findViewById(R.id.send_layout);
        // userId is compared as a string with the active user's server id; on one's own list the
        // input and send button are hidden.
        if (userId.equals(String.valueOf(AccountUtils.getActiveUser()
                .getServerId()))) {
            sendLayout.setVisibility(View.GONE);
        }
        sendButton.setOnClickListener(this);
        // Mode BOTH turns on pull-down reload and pull-up paging, and both go to
        // WishRefreshListener.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new WishRefreshListener(this));

    }

    /**
     * Returning false leaves the editor action to its default handling.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Returned to the caller on back as extras_send_muns.
     */
    int sentCount = 0;

    /**
     * Requests the first page, at offset 0, with pageSize items.
     */
    final void loadWishes() {
        ApiService.getWishList(AccountUtils.getActiveToken(),
                Long.parseLong(userId), 0, pageSize, new WishListLoadHandler(
                        this, context));
    }

    /**
     * The offset is the number of wishes already held, so with 20 loaded the next request starts
     * at 20; WishRefreshListener calls this only when wishes is non-empty.
     */
    final void loadMoreWishes() {
        LogUtil.log("loadMore");
        ApiService.getWishList(AccountUtils.getActiveToken(),
                Long.parseLong(userId), wishes.size(), pageSize,
                new WishListMoreHandler(this, context));
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the first load
     * already uses 20.
     */
    private int pageSize = 20;
    boolean loading = false;
    private boolean hasMore = true;

    /**
     * Input of only whitespace trims to empty and is rejected with a toast; otherwise the trimmed
     * text is posted to the user being viewed.
     */
    private void sendWish() {
        String message = wishInput.getText().toString().trim();
        if ("".equals(message)) {
            ToastUtil.show(R.string.message_not_empty, context);
        } else {
            ApiService.postWish(AccountUtils.getActiveToken(),
                    Long.parseLong(userId), message,
                    new WishAddHandler(this, context, getString(R.string.wish)));
        }

    }

    private void initBackButton() {
        backButton = (ImageButton) findViewById(R.id.back_ibtn);
        progressBar = (ProgressBar) findViewById(R.id.title_progress);
        rightButton = (Button) findViewById(R.id.right_btn);
        backButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.hist);
        backButton.setImageResource(R.drawable.backnew);
        backButton.setOnClickListener(this);
    }

    /**
     * The back key and the back button both return RESULT_OK with sentCount, so the caller
     * receives the count either way.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("extras_send_muns", sentCount);
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_ibtn:
                Intent i = new Intent();
                i.putExtra("extras_send_muns", sentCount);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.main_reply_tv:
                sendWish();
                break;
            default:
                break;
        }
    }

    /**
     * userId is read before initViews because initViews compares it; if the extras are missing,
     * the exception inside the try closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            userId = getIntent().getExtras().getString("extras_user_id");
        } catch (Exception e) {
            finish();
            return;
        }
        context = this;
        initViews();
        gson = new Gson();
        loadWishes();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends the analytics page view and pause, which onResume starts again.
     */
    @Override

    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(WishListActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override

    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(WishListActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

}
