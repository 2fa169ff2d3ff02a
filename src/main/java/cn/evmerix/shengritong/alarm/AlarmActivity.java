/*
 * Full-screen alarm page shown when a scheduled reminder fires. onCreate decodes a JSON list of
 * AlarmBean from the launching intent. It shows one page per reminder through AlarmPagerAdapter
 * with a dot indicator, and loops the default alarm sound while waking and unlocking the screen.
 * The adapter reads alarmBeans and writes currentBean, so the list is decoded before initViews
 * builds the pager. The Home and Next buttons, the fragments' buttons and onDestroy all stop the
 * sound, and onDestroy also releases the player.
 */
package cn.evmerix.shengritong.alarm;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.AlarmBean;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.IconPageIndicator;

import java.util.List;

public class AlarmActivity extends FragmentActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = AlarmActivity.class.getSimpleName();

    private ViewPager viewPager; // 滑动界面
    private Button homeButton; // 返回主页
    private Button nextButton; // 下一位
    private IconPageIndicator pageIndicator; // 翻页小点
    private MediaPlayer mediaPlayer; // 铃声播放
    /**
     * Reminders decoded in onCreate. AlarmPagerAdapter reads this list for the page count and for
     * each page's content.
     */
    List<AlarmBean> alarmBeans;
    /**
     * Set by the adapter to the bean of the page it built most recently, which may be a preloaded
     * neighbour rather than the visible page.
     */
    AlarmBean currentBean;
    private AlarmPagerAdapter pagerAdapter;

    private void initViews() {
        setContentView(2130903044);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        homeButton = (Button) findViewById(R.id.bt_homw);
        nextButton = (Button) findViewById(R.id.bt_next);
        pageIndicator = (IconPageIndicator) findViewById(R.id.indicator);
        homeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The adapter reads alarmBeans from this activity, so the list must already be decoded.
        pagerAdapter = new AlarmPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound after the adapter is set, because it takes the page count and
        // icons from that adapter.
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * get Uri for ringtone type.
     */
    public Uri getRingtoneUri(Context context, int ringtoneType) {
        return RingtoneManager.getActualDefaultRingtoneUri(context,
                ringtoneType);
    }

    /**
     * play ringtone by type, looping.
     */
    public void playRingtone(Context context, int ringtoneType) {
        // Each call replaces mediaPlayer. Looping keeps the alarm sounding until stopRingtone, and
        // screen-on keeps the display lit while it plays. Without a default alarm tone create
        // gives null, and the screen shows without sound.
        mediaPlayer = MediaPlayer.create(context,
                getRingtoneUri(context, ringtoneType));
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.start();
    }

    public void stopRingtone() {
        // This only stops playback. The player object stays allocated until onDestroy releases it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_homw:// 首页
            Intent intent = new Intent(this, Main.class);
            // CLEAR_TOP removes any activities sitting above an existing Main in this task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            stopRingtone();
            finish();
            break;
        case R.id.bt_next:// 下一条提醒，最后一条时关闭
            LogUtil.debug("vp_content.getCurrentItem():"
                    + viewPager.getCurrentItem());
            // Example: with three reminders the pages are 0 to 2. Next on page 2 closes the
            // screen, and Next on page 0 moves to page 1.
            if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                finish();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            // The sound stops on the first Next press, whichever page comes next.
            stopRingtone();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        MobclickAgent.openActivityDurationTrack(false); // 关闭Activity自动页面统计，改为手动统计
        try {
            // getExtras gives null when the intent has no extras. That NullPointerException, or a
            // Gson parse failure, ends up in the catch block.
            String alarmBeanstring = getIntent().getExtras()
                    .getString("extra_alarm_beans");
            alarmBeans = new Gson().fromJson(alarmBeanstring,
                    new AlarmBeanListToken(this).getType());

        } catch (Exception e) {
            finish();
        }
        Window window = getWindow();
        // These flags let the page appear over the lock screen and turn the display on when the
        // alarm fires while the device sleeps.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 初始化界面
        initViews();
        // TYPE_ALARM selects the user's default alarm sound rather than the ringtone or
        // notification sound.
        playRingtone(this, RingtoneManager.TYPE_ALARM);
        super.onCreate(savedInstanceState);
    };

    @Override
    protected void onDestroy() {
        // Also stops the sound when the screen is left some other way, such as Back, and frees
        // the player.
        stopRingtone();
        if (mediaPlayer != null) {
            // release frees the player's resources. Nulling the field makes any later stopRingtone
            // call do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported under the same simple class name that onResume uses for page start.
        MobclickAgent.onPageEnd(AlarmActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AlarmActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

}
