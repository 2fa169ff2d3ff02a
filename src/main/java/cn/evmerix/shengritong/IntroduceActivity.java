/*
 * Shows a web page under a title bar. The title and URL arrive as intent extras in onCreate;
 * initContent then inflates the layout, sets up the title bar and loads the URL. The back button
 * finishes the activity. onResume and onPause report page start and end to the analytics agent
 * under the class's simple name.
 */
package cn.evmerix.shengritong;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

public class IntroduceActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private ImageButton backButton;
	private Button secondaryButton;
	private Button titleButton;
	private Context context;
	private String title;
	private String url;

	private void initContent() {
		setContentView(R.layout.act_introduce);
		webView = (WebView) findViewById(R.id.webView1);
		// Runs before loadUrl and uses the title read in onCreate, so the extras must already be
		// loaded.
		initTitleBar();
		webView.loadUrl(url);

	}

	private void initTitleBar() {
		backButton = (ImageButton) findViewById(R.id.BtnBack);
		secondaryButton = (Button) findViewById(R.id.BtnSecond);
		titleButton = (Button) findViewById(R.id.BtnTitle);
		backButton.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setText(title);
		backButton.setImageResource(R.drawable.bar_back_icon_bg);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so other ids fall through and do nothing.
		switch (v.getId()) {
		case R.id.BtnBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras, getExtras() returns null and throws, and the activity is then finished
		// without setting up the page.
		try {
			title = getIntent().getExtras().getString("extras_title");
			url = getIntent().getExtras().getString("extras_url");
		} catch (Exception e) {
			finish();
			return;
		}
		context = this;
		initContent();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(IntroduceActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(IntroduceActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}
