/*
 * Offers the ways to add a birthday and shows a badge with the number of unread match birthdays.
 * onClick opens BirthdayMatchActivity, BirthdayAddActivity or BirthdayAddContacts for the auto,
 * manual and contacts buttons. The other three option buttons also get this listener but have no
 * case, so their taps fall to default. The badge is refreshed in onResume rather than onCreate, so
 * returning from the match screen after rows were marked read shows the new count.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.shengritong.R;

import com.umeng.analytics.MobclickAgent;

public class SelectAddWayActivity extends Activity implements OnClickListener {
	
	private final static String logTag = SelectAddWayActivity.class.getSimpleName();

	
	private Context context;
	private ImageButton backButton;
	private Button titleButton;
	private TextView countBadge;
	
	private Button matchButton;
	private Button manualButton;
	private Button thirdOptionButton;
	private Button fourthOptionButton;
	private Button fifthOptionButton;
	private Button contactsButton;
	
	private void initViews(){
		setContentView(R.layout.activity_select_add_way);
		initTopBar();
		countBadge = (TextView) findViewById(R.id.select_add_way_kup_text);
		matchButton = (Button) findViewById(R.id.add_birthday_auto_add_button);
		manualButton = (Button) findViewById(R.id.add_birthday_manual_add_button);
		thirdOptionButton = (Button) findViewById(R.id.add_birthday_add_button);
		fourthOptionButton = (Button) findViewById(R.id.add_birthday_third_add_button);
		fifthOptionButton = (Button) findViewById(R.id.add_birthday_fourth_add_button);
		contactsButton = (Button) findViewById(R.id.add_birthday_query_contacts_button);
		matchButton.setOnClickListener(this);
		manualButton.setOnClickListener(this);
		thirdOptionButton.setOnClickListener(this);
		fourthOptionButton.setOnClickListener(this);
		fifthOptionButton.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
	}
	
	/**
	 * The count comes from BirthdayUtils.countUnreadMatches. For example, 5 shows "5", 120 shows
	 * "99", and 0 hides the badge. 99 itself reaches the else branch and still reads "99".
	 */
	private void updateBadge(){
		int unread = BirthdayUtils.countUnreadMatches();
		if(unread > 0){
			countBadge.setVisibility(View.VISIBLE);
			if(unread < 99){
				countBadge.setText(String.valueOf(unread));
			}else{
				countBadge.setText("99");
			}
		}else{
			// INVISIBLE keeps the badge's layout space, so nearby views do not shift as the count
			// reaches zero.
			countBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initTopBar(){
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		// This button only shows the page title and gets no click listener.
		titleButton = (Button) findViewById(R.id.top_bar_button_tr);
		
		backButton.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		
		titleButton.setText(R.string.add_way_activity_top_bar_title);
		backButton.setImageResource(R.drawable.selector_title_back);
		
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;
		case R.id.add_birthday_auto_add_button:
			// The current activity stays on the back stack, and coming back runs onResume, which
			// refreshes the badge.
			startActivity(new Intent(context, BirthdayMatchActivity.class));
			break;
		case R.id.add_birthday_manual_add_button:
			startActivity(new Intent(context, BirthdayAddActivity.class));
			break;
		case R.id.add_birthday_query_contacts_button:
			startActivity(new Intent(context, BirthdayAddContacts.class));
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SelectAddWayActivity.class.getSimpleName());
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SelectAddWayActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
		// onCreate has already run initViews, so countBadge is set by the time this first runs.
		updateBadge();
	}
	

}
