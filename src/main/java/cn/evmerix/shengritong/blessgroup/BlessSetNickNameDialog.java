/*
 * Nickname entry screen shown as a titleless dialog-style activity. OK sends the active account
 * token and the entered text to ApiService.setNickname with a NickNameSaveCallback, which receives
 * the result. Back and cancel close the screen with RESULT_CANCELED and a fade transition.
 */
package cn.evmerix.shengritong.blessgroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.network.ApiService;

import com.androidquery.AQuery;

public class BlessSetNickNameDialog extends Activity implements View.OnClickListener{
	AQuery viewHelper;
	Context context;
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_cancel:
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			setResult(Activity.RESULT_CANCELED);
			break;
		case R.id.btn_dialog_ok:
			submitNickname();
			break;
		default:
			break;
		}
	}
	
	private void submitNickname(){
		// The text is read when the button is pressed, and empty input is passed on as-is. What
		// happens after the request belongs to the callback.
		ApiService.setNickname(AccountUtils.getActiveToken(), viewHelper.find(R.id.nick_name_input).getText().toString(), new NickNameSaveCallback(this, this.context));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903084);
		viewHelper = new AQuery(this);
		viewHelper.find(R.id.btn_dialog_cancel).clicked(this);
		viewHelper.find(R.id.btn_dialog_ok).clicked(this);
		// context is set at the end of onCreate. This still comes before any click can reach
		// submitNickname, which passes it to the callback.
		context = this;
	}

}
