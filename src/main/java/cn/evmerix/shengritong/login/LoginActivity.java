package cn.evmerix.shengritong.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.FindPwdAccountActivity;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.register.RegisterPhoneActivity;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.util.ToastUtil;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.greendao.UserDao;

import com.umeng.analytics.MobclickAgent;

/**
 * Login screen. It checks the account and password locally, then sends them to the server.
 * LoginCallback reads accountName and password back from this activity when the reply arrives.
 */
public class LoginActivity extends Activity implements View.OnClickListener,TextView.OnEditorActionListener {
    public static final String TAG = LoginActivity.class.getSimpleName();    
    private Button titleRightButton;
    Context context;
    private AutoCompleteTextView accountEdit;
    String accountName;
    String password;
    private Button loginButton; //登录按钮
    private TextView forgotPwdText; //忘记密码按钮
    private EditText passwordEdit;
    private ImageButton backButton; //返回按钮
    private Button registerButton;
    private UserDao userDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView in initViews, because window features cannot be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        userDao = ImdDao.getUserDao();
        initViews();
    }
    
    /**
     * 初始化界面控件
     */
    private void initViews() {
        setContentView(R.layout.login_activity_main);
        initTitleBar();
        loginButton = (Button) this.findViewById(R.id.loginbtn);
        accountEdit = (AutoCompleteTextView) this
                .findViewById(R.id.account_login);
        passwordEdit = (EditText) this.findViewById(R.id.password_login);
        forgotPwdText = (TextView) this.findViewById(R.id.forgotpwd);
        
        // set this activity to listen to password `done` button event
        passwordEdit.setOnEditorActionListener(this);
        loginButton.setOnClickListener(this);
        // 加载已经登录过的账号，自动补全
        ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(context,R.layout.dropdown_item_1line,AccountUtils.getAllAccounts());
        // The drop-down offers every account that AccountUtils.getAllAccounts returns, so an
        // earlier login can be picked instead of typed again.
        accountEdit.setAdapter(accountAdapter);
        // Suggestions appear only after at least two characters have been typed.
        accountEdit.setThreshold(2);
        
        forgotPwdText.setOnClickListener(this);
    }
    
    private void initTitleBar() {
        backButton = (ImageButton) this.findViewById(R.id.imagebutton_back);
        registerButton = (Button) this.findViewById(R.id.btn_right);
        titleRightButton = (Button) this.findViewById(R.id.btn_title_right);
        backButton.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(R.string.app_signup);
        backButton.setImageResource(R.drawable.background_btn_title_back);
        registerButton.setText(R.string.app_signup);
        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }
    
    @Override
    public void onBackPressed() {
        AppUtils.goBack(context);
        super.onBackPressed();
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        // 取得输入控件中的值
        accountName = accountEdit.getText().toString().trim();
        // The account is trimmed but the password is kept exactly as typed, so leading and
        // trailing spaces count as part of it.
        password = passwordEdit.getText().toString();
        // Nothing is sent unless validation passes. validateInput has already shown a toast for
        // the failing rule.
        if (validateInput(accountName, password)) {
            //开始登录
            ApiService.login(accountName, password, new LoginCallback(this,context,getString(R.string.app_toast_message_is_login)));
        }
    }
    
    /**
     * 未登陆过的账号，登录时候提前检测输入合法性
     */
    public boolean validateInput(String userAccount, String userPassword) {

        // Rules are checked in order and only the first failure is reported: empty account, then
        // empty password, then an account that fails
        // PhoneUtils.isPhoneNumber. A whitespace-only account is already empty after the trim, but
        // a whitespace-only password is not.
        boolean ret = false;
        if ("".equals(userAccount)) { // 未输入账号
            ToastUtil.show(R.string.app_toast_message_is_username_empty,context);
        } else if ("".equals(userPassword)) { // 密码为空
            ToastUtil.show(R.string.app_toast_message_is_password_empty,context);
        } else if (!PhoneUtils.isPhoneNumber(userAccount)) {
            ToastUtil.show(R.string.app_toast_message_is_phone_error,context);
        }else {
            ret = true;
        }
        return ret;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 注册
        case R.id.btn_right:
            AppUtils.startActivity(context, new Intent(context, RegisterPhoneActivity.class));
            break;
        // 登录
        case R.id.loginbtn:
            attemptLogin();
            break;
        // 忘记密码
        case R.id.forgotpwd:
            Intent intent = new Intent(context, FindPwdAccountActivity.class);
            AppUtils.startActivity(context, intent);
            break;

        case R.id.imagebutton_back:
            AppUtils.goBack(context);
            break;
        }
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the GO action from the password keyboard starts a login. Returning false leaves the
        // action unconsumed, so the system still handles it.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            attemptLogin();
        }
        return false;
	}
	
    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart are paired with onPause and onResume, so each visit is
        // recorded under TAG by MobclickAgent.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
