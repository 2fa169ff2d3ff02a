/*
 * Shows one festival's page in a WebView and lets the user set reminder days on the matching
 * stored Importantday record. onCreate reads the festival name and record id from the intent
 * extras, parses a JSON map from festival names to bundled asset pages, and loads the record
 * before initViews runs, because initViews needs the name and map. The remind dialog gives one
 * boolean array to both RemindChoiceListener, which updates it as boxes are ticked, and
 * RemindConfirmListener, which passes it to saveRemindDays. saveRemindDays writes the record back
 * through the DAO and shows a summary toast. Footer buttons and menu items close the screen, show
 * notice toasts, open the message-type screen or share, and onResume/onPause bracket analytics
 * page tracking.
 */
package cn.evmerix.shengritong.festival;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.message.MessageTypeActivity;
import cn.evmerix.shengritong.share.ShareUtil;
import cn.evmerix.shengritong.util.AppConstants;
import cn.evmerix.shengritong.util.ToastUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class FestivalDetailActivity extends Activity implements View.OnClickListener {
    private static final String tag = FestivalDetailActivity.class.getSimpleName();
    private Context context;
    private String festivalName;
    private WebView webView;
    private Button subtitleButton;
    private ImageButton backButton;
    private Button titleButton;
    private Map<String, String> festivalUrls;
    private Importantday importantDay;
    private Button giftButton;
    private Button wishButton;
    private Button messageButton;
    private Button shareButton;

    /**
     * Builds the reminder multi-choice dialog with its checked states taken from the record's
     * remind string. The same choices array goes to the item listener and the confirm listener, so
     * the ticks made in the dialog are what saveRemindDays receives. Cancel does nothing, so the
     * stored record keeps its old value.
     */
    public AlertDialog createRemindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.bigday_set_remind);
        // saveRemindDays indexes a five-entry label array by position, so this array is expected
        // to have no more than five entries.
        boolean[] choices = BirthdayUtils.fromRemindString(importantDay.getRemindDay());
        builder.setMultiChoiceItems(R.array.remind_option_list, choices,
                new RemindChoiceListener(this, choices));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        builder.setPositiveButton(R.string.confirm, new RemindConfirmListener(this,
                choices));
        return builder.create();
    }

    /**
     * Runs on dialog confirm. The stored value comes from BirthdayUtils.toRemindString, and the
     * readable summary is built separately from the labels. The record is updated even when
     * nothing is ticked. Example: choices {true,false,true,false,false} build "当天，三天，", which is
     * trimmed to "当天，三天" for the schedule toast.
     */
    final void saveRemindDays(boolean[] choices) {
        String remindDaysStr = "";
        // Labels line up by index with choices. A choices array longer than five throws
        // ArrayIndexOutOfBoundsException in the loop.
        String[] days = new String[]{"当", "一", "三", "七", "十五"};
        for (int i = 0; i < choices.length; i++) {
            if (choices[i]) {
                remindDaysStr += days[i] + "天，";
            }
        }

        String remindDay = BirthdayUtils.toRemindString(choices);

        importantDay.setRemindDay(remindDay);
        // The modification time is set in milliseconds before the DAO update, so the same write
        // stores it.
        importantDay.setMtime(System.currentTimeMillis());
        ImdDao.getImportantDayDao().update(importantDay);
        // An empty summary means no box was ticked, so the "over remind" toast is shown instead of
        // the schedule.
        if ("".equals(remindDaysStr)) {
            ToastUtil.show(R.string.bigday_over_remind, context);
        } else {
            // drop the trailing separator
            String daysText = remindDaysStr.substring(0, remindDaysStr.length() - 1);
            String toastStr = String.format(getString(R.string.bigday_remind_schedule), daysText);
            ToastUtil.show(toastStr, context);
        }
    }

    /**
     * setContentView must come before initTitleBar and the lookups, because every findViewById
     * call searches the inflated layout.
     */
    private void initViews() {
        setContentView(R.layout.activity_festival_detail);
        initTitleBar();
        webView = (WebView) findViewById(R.id.webView);
        giftButton = (Button) findViewById(R.id.giftButton);
        wishButton = (Button) findViewById(R.id.wishButton);
        messageButton = (Button) findViewById(R.id.messageButton);
        shareButton = (Button) findViewById(R.id.shareButton);

        giftButton.setOnClickListener(this);
        wishButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The lookup uses the exact festival title. A name that is not a key in the map leaves the
        // WebView unloaded.
        String url = festivalUrls.get(festivalName);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The back button is shown as a back arrow and closes the screen through onClick. The subtitle
     * button is looked up but left as the layout defines it.
     */
    private void initTitleBar() {
        backButton = (ImageButton) findViewById(R.id.backButton);
        subtitleButton = (Button) findViewById(R.id.subtitleButton);
        titleButton = (Button) findViewById(R.id.titleButton);

        backButton.setVisibility(View.VISIBLE);
        titleButton.setVisibility(View.VISIBLE);
        titleButton.setText(festivalName);
        backButton.setImageResource(R.drawable.icon_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.wishButton:
                // Wish and gift buttons only show notice toasts and open no screen.
                ToastUtil.show("心愿单即将开放，敬请期待", context);
                break;
            case R.id.giftButton:
                ToastUtil.show("礼品中心即将开放，敬请期待", context);
                break;
            case R.id.messageButton:
                Intent intent = new Intent(context, MessageTypeActivity.class);
                // "extra_type_id" tells MessageTypeActivity which message category to show, here
                // the festival type.
                intent.putExtra("extra_type_id", AppConstants.FESTIVAL_MESSAGE_TYPE);
                startActivity(intent);
                break;
            case R.id.shareButton:
                // Shares the site URL with a greeting built from the festival name, for example
                // "今天是中秋节,祝你节日快乐！", and an empty final argument.
                ShareUtil.shareWebpage(context, AppConstants.siteUrl,
                        getString(R.string.share_title), "今天是" + festivalName + ",祝你节日快乐！", "");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity itself serves as the context for the dialogs, toasts, intents and sharing
        // used later.
        context = this;
        super.onCreate(savedInstanceState);
        try {
            // FestivalItemClickListener puts both extras: the record's title under this key and
            // its id under "extras_festival_id".
            festivalName = getIntent().getExtras().getString("extras_festival_name");

            // The JSON maps festival names to asset pages: New Year's Day at the html root,
            // solar-date festivals under html/solar and lunar ones under html/lunar. MapTypeToken
            // gives Gson the generic Map<String, String> type.
            festivalUrls = new Gson().fromJson("{\"元旦\":\"file:///android_asset/html/1.1.html\",\"情人节\":\"file:///android_asset/html/solar/2.14.html\",\"妇女节\":\"file:///android_asset/html/solar/3.8.html\",\"植树节\":\"file:///android_asset/html/solar/3.12.html\",\"消费者权益日\":\"file:///android_asset/html/solar/3.15.html\",\"愚人节\":\"file:///android_asset/html/solar/4.1.html\",\"劳动节\":\"file:///android_asset/html/solar/5.1.html\",\"青年节\":\"file:///android_asset/html/solar/5.4.html\",\"护士节\":\"file:///android_asset/html/solar/5.12.html\",\"儿童节\":\"file:///android_asset/html/solar/6.1.html\",\"建党节\":\"file:///android_asset/html/solar/7.1.html\",\"建军节\":\"file:///android_asset/html/solar/8.1.html\",\"父亲节\":\"file:///android_asset/html/solar/8.8.html\",\"教师节\":\"file:///android_asset/html/solar/9.10.html\",\"国庆节\":\"file:///android_asset/html/solar/10.1.html\",\"老人节\":\"file:///android_asset/html/solar/10.6.html\",\"联合国日\":\"file:///android_asset/html/solar/10.24.html\",\"圣诞节\":\"file:///android_asset/html/solar/12.25.html\",\"春节\":\"file:///android_asset/html/lunar/1.1.html\",\"元宵节\":\"file:///android_asset/html/lunar/1.15.html\",\"端午节\":\"file:///android_asset/html/lunar/5.5.html\",\"七夕情人节\":\"file:///android_asset/html/lunar/7.7.html\",\"中秋节\":\"file:///android_asset/html/lunar/8.15.html\",\"重阳节\":\"file:///android_asset/html/lunar/9.9.html\",\"腊八节\":\"file:///android_asset/html/lunar/12.8.html\"}",
                    new MapTypeToken(this).getType());
            // This loaded record is the object that saveRemindDays later changes and writes back.
            importantDay = ImdDao.getImportantDayDao().load(
                    getIntent().getExtras().getLong("extras_festival_id"));
        } catch (Exception e) {
            finish();
        }
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_festival_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The remind item opens the dialog from createRemindDialog. The share item sends the same
        // title, greeting and site URL through ShareUtil.openShareDialog.
        switch (item.getItemId()) {
            case R.id.action_remind_schedule:
                Dialog dialog = createRemindDialog();
                dialog.show();
                break;
            case R.id.action_share:
                ShareUtil.openShareDialog("", getString(R.string.share_title),
                        "今天是" + festivalName + ",祝你节日快乐！", AppConstants.siteUrl, context);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(FestivalDetailActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FestivalDetailActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }
}
