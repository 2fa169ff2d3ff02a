/*
 * Shows the device's contacts in a pinned-section list so the user can pick one person for a new
 * birthday entry. onCreate stores the context and builds the screen, then LoadContactsTask fills
 * the contacts field in the background and installs a ContactPickAdapter. When a row is tapped,
 * BirthdayPickItemListener reads the same contacts list and returns the chosen person to the
 * caller. The loading mode comes from the launching intent's extras.
 */
package cn.evmerix.shengritong.contacts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.ContactPickAdapter;
import cn.evmerix.shengritong.bean.ContactsItem;

import de.halfbit.pinnedsection.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BirthdayAddSelectContactsActivity extends Activity implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener {
	public static final String TAG = BirthdayAddSelectContactsActivity.class.getSimpleName();
	Context context;
	PinnedSectionListView listView;
	/**
	 * Set by LoadContactsTask on a background thread and indexed by row position in
	 * BirthdayPickItemListener; it stays null until loading finishes.
	 */
	List<ContactsItem> contacts;
	ContactPickAdapter adapter;
	/**
	 * LoadContactsTask creates and shows this dialog in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	ProgressDialog progressDialog;
	private ImageButton backButton;
	private Button doneButton;
	private Button rightButton;

	private void initViews(){
		setContentView(R.layout.activity_single_selet_contacts_list);
		initButtons();
		listView = (PinnedSectionListView)findViewById(R.id.contacts_list);
		// getExtras() must return a bundle here. A "loading_type" of 2 loads only contacts with
		// mobile numbers; any other value, including the default 1, loads every contact with
		// birthday marks.
		new LoadContactsTask(this).execute(getIntent().getExtras().getInt("loading_type", 1));
		listView.setOnItemClickListener(new BirthdayPickItemListener(this));
	}

	private void initButtons(){
		backButton = (ImageButton) findViewById(R.id.header_back_imagebtn);
		doneButton = (Button) findViewById(R.id.header_done_btn);
		rightButton = (Button) findViewById(R.id.header_right_btn);


		backButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.contacts_permission_denied);
		backButton.setImageResource(R.drawable.v_pic_back);
		doneButton.setText(R.string.share_birth_2_contacts);

		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.cb_lay_title_right:
				if (isChecked) {
					adapter.selectAll();
				} else {
					adapter.deselectAll();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_back_imagebtn:
				finish();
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
		// These page-end and pause calls pair with the start and resume calls in onResume, so the
		// analytics library can time this screen.
		MobclickAgent.onPageEnd(BirthdayAddSelectContactsActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BirthdayAddSelectContactsActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
	
}
