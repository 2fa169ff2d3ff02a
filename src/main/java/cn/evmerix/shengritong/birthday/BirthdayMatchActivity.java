/*
 * Lists the stored match-birthday rows whose Read flag is false and lets the user leave through
 * the back button or the primary top-bar button. onCreate queries those rows before initViews,
 * because the adapter is built over that exact list. markRead and the back path later write the
 * same list instance back in one transaction. adapter, matchBirthdays and changed are
 * package-visible, and the item click listener receives this activity. Both exit paths call
 * BirthdayUtils.notifyBirthdayChanged only when they persist something.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.MatchBirthdayAdapter;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.MatchBirthday;
import cn.evmerix.shengritong.greendao.MatchBirthdayDao;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BirthdayMatchActivity extends Activity implements OnClickListener{
	
	private ListView listView;
	private ImageButton backButton;
	private Button primaryButton;
	private Button secondaryButton;
	
	MatchBirthdayAdapter adapter;
	List<MatchBirthday> matchBirthdays;
	/**
	 * Starts false. The back button writes the list and notifies only when this is true.
	 */
	boolean changed = false;
	
	private void initViews(){
		setContentView(R.layout.activity_birthday_match);
		initTopBar();
		listView = (ListView) findViewById(R.id.birthday_add_match_list);
		adapter = new MatchBirthdayAdapter(this, R.layout.match_birthday_item_layout, matchBirthdays);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BirthdayMatchItemClickListener(this));
	}
	
	/**
	 * Sets read on every row in memory and then saves them all in one updateInTx transaction.
	 * Because onCreate filters on Read == false, these rows no longer appear the next time this
	 * screen opens.
	 */
	private void markRead(List<MatchBirthday> matchBirthdays){
		for (MatchBirthday matchBirthday : matchBirthdays) {
			matchBirthday.setRead(true);
		}
		ImdDao.getMatchBirthdayDao().updateInTx(matchBirthdays);
	}
	
	private void initTopBar(){
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		primaryButton = (Button) findViewById(R.id.top_bar_button_or);
		secondaryButton = (Button) findViewById(R.id.top_bar_button_tr);
		
		backButton.setVisibility(View.VISIBLE);
		secondaryButton.setVisibility(View.VISIBLE);
		primaryButton.setVisibility(View.VISIBLE);
		
		secondaryButton.setText(R.string.birthday_match_top_bar_button_tr);
		backButton.setImageResource(R.drawable.selector_title_back);
		primaryButton.setText(R.string.birthday_match_top_bar_button_or);
		
		// The secondary button is shown with text but gets no click listener here, so onClick
		// never sees its id.
		backButton.setOnClickListener(this);
		primaryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			// With no change the back button only finishes, and edits made only in memory are
			// dropped.
			if (changed) {
				ImdDao.getMatchBirthdayDao().updateInTx(matchBirthdays);
				BirthdayUtils.notifyBirthdayChanged(this);
			}
			finish();
			break;
		case R.id.top_bar_button_or:
			// The primary button always marks every listed row read, whether or not the user
			// touched it.
			markRead(matchBirthdays);
            BirthdayUtils.notifyBirthdayChanged(this);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before initViews, since the adapter is constructed over this list and
		// shares it.
		matchBirthdays = ImdDao.getMatchBirthdayDao().queryBuilder().where(MatchBirthdayDao.Properties.Read.eq(false)).build().list();
		LogUtil.debug("matchBirthdays:" + AppUtils.getGson().toJson(matchBirthdays));
		initViews();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BirthdayMatchActivity.class.getSimpleName());
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BirthdayMatchActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
	

}
