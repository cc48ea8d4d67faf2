/*
 * Runs the account and password login screen. It restores the last saved account and keeps the
 * clear icons and login button in step with the field contents. On login it hashes the password
 * and sends a LOGIN request with device details. A successful reply stores the account and a
 * hashed password in WPfCommon, registers the user with CADApplication and creates the local
 * tables, then opens either the forced password-change screen or WelcomeActivity. A full-screen
 * popup built once in onCreate offers SMS-code login and a help screen; its rows share onClick
 * with the buttons and are told apart by their "POP_" tags. Long-pressing the More text or
 * double-tapping a layout switches server.
 */
package cn.dorbetec.cadshow.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.db.DBHelper;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.DoubleClickImp;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.data.global.CoConfig;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.SimpleInfoActivity;
import cn.dorbetec.cadshow.modules.WelcomeActivity;
import cn.dorbetec.cadshow.modules.loginreg.assist.LoginHandler;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailInputActivity;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TelephonyUtil;
import com.sytevio.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends SharedDetailTitleActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this object.
	 */
	private static LoginActivity instance;
	/**
	 * Prefix of the popup row tags: row i gets tagClick + i, so the rows are "POP_0" and "POP_1",
	 * which onClick matches exactly.
	 */
	final static String tagClick = "POP_";
	private Button btn_login, btn_forget, btn_new;
	private EditText et_account, et_pwd;
	private PopupWindow popWindow;
	private ImageView ivDelAccount, ivDelPassword;

	private LoginActivity ctx;
	private LoginHandler loginHandler;

	public static LoginActivity getInstance() {
		return instance;
	}

	private boolean canBack = true; // 是否可以返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_ac);
		// Registered here and unregistered in onDestroy; EventBus needs at least one @Subscribe
		// method on the class, which onMessageEvent supplies.
		EventBus.getDefault().register(this);
		instance = this;
		ctx = this;

		if (getIntent().getExtras() != null) {
			// Defaults to true when the extra is absent as well as when there are no extras at
			// all.
			canBack = getIntent().getBooleanExtra("canBack", true);
		}

		// initView must run first because initMain attaches listeners to the views it looks up,
		// and showpop must build popWindow before the More text can be tapped, since showPop uses
		// it.
		initView();
		initMain();

		showpop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (instance == this) {
			instance = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {

	}

	private void initView() {

		// The account saved by loginSuccess on the last successful login; an empty string when
		// none has been saved yet.
		String acc = WPfCommon.getInstance().get("user_account", String.class,"");

		btn_login = (Button) findViewById(R.id.login_btn_login);
		btn_forget = (Button) findViewById(R.id.login_btn_forget);
		btn_new = (Button) findViewById(R.id.login_btn_new);
		et_account = (EditText) findViewById(R.id.login_et_account);
		et_pwd = (EditText) findViewById(R.id.login_et_pwd);
		ivDelAccount = (ImageView) findViewById(R.id.del_account);
		ivDelPassword = (ImageView) findViewById(R.id.del_password);

		LinearLayout llChangeIP = (LinearLayout) findViewById(R.id.llChangeIP);

		final TextView tvMore = (TextView) findViewById(R.id.tvMore);
		tvMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop();
			}
		});
		tvMore.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				XUtil.changeServer(LoginActivity.this);
				return true;
			}
		});

		// A single tap on this layout does nothing; only a double tap switches server, the same
		// action as a long press on the More text.
		DoubleClickImp.registerDoubleClickListener(llChangeIP, new DoubleClickImp.OnDoubleClickListener() {

			@Override
			public void OnSingleClick(View v) {

			}

			@Override
			public void OnDoubleClick(View v) {
				XUtil.changeServer(LoginActivity.this);
			}
		});

		// The text watchers are only added later in initMain, so this prefill does not run
		// configVisibleFromText; the login button and clear icon keep their layout state until the
		// field changes or gains focus.
		et_account.setText(acc);
		et_pwd.setText("");

		StrUtil.etSelectionLast(et_account, et_pwd);

		// Hides the register button when the app config turns registration off.
		if (!CoConfig.want_registr) {
			ViewUtils.hideView(btn_new);
		}
	}

	private void initMain() {
		ViewUtils.bindClickListenerOnViews(this, btn_forget, btn_login, btn_new, ivDelAccount,
				ivDelPassword);
		// Each edit toggles the account clear icon and enables login only while the text is
		// non-empty; this test uses the untrimmed text, so spaces alone enable the button, while
		// the click handler trims and rejects them.
		et_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String account = s.toString();
				configVisibleFromText(account);
			}
		});

		// Clear icons appear only for the focused field; losing focus hides them regardless of
		// content.
		et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					configVisibleFromText(et_account.getText().toString().trim());
				} else {
					ViewUtils.hideView(ivDelAccount);
				}
			}
		});

		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					configDelFromText(et_pwd.getText().toString().trim());
				} else {
					ViewUtils.hideView(ivDelPassword);
				}
			}
		});

		et_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String password = s.toString();
				configDelFromText(password);
			}
		});
	}

	/**
	 * Only toggles the password clear icon; the login button depends solely on the account field.
	 */
	private void configDelFromText(String password) {
		if (StrUtil.notEmptyOrNull(password)) {
			ViewUtils.showView(ivDelPassword);
		} else {
			ViewUtils.hideView(ivDelPassword);
		}
	}

	private void configVisibleFromText(String account) {
		if (StrUtil.notEmptyOrNull(account)) {
			ViewUtils.showView(ivDelAccount);
			ViewUtils.enableId(btn_login);
		} else {
			ViewUtils.hideView(ivDelAccount);
			ViewUtils.disableId(btn_login);
		}
	}

	/**
	 * Buttons, clear icons and popup rows all route here; the id chain is checked first, and the
	 * tag handling below then runs only for LinearLayout views.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.login_btn_forget) {
			DialogUtil.initFindPWDDialog(LoginActivity.this, LoginActivity.this).show();
		} else if (v.getId() == R.id.del_account) {
			et_account.setText("");
		} else if (v.getId() == R.id.del_password) {
			et_pwd.setText("");
		} else if (v.getId() == ID_BACK) {
			// handled by the parent activity
		} else if(v.getId() == 100898){
			Intent intent = new Intent(this, EmailInputActivity.class);
			 intent.putExtra("type", 1);
			 startActivity(intent);
		} else if(v.getId() == 100899){
			Intent intent = new Intent(this, RegActivity.class);
			intent.putExtra("type", "2");
			startActivity(intent);
		} else if (v.getId() == R.id.login_btn_new) {
			Intent intent = new Intent(LoginActivity.this, RegActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
		} else if (v.getId() == R.id.llQQLogin) {
		} else if (v.getId() == R.id.login_btn_login) {
			// Drops a tap that follows the previous one too quickly, so one double tap cannot send
			// two login requests.
			if (TelephonyUtil.isFastDoubleClick()) {
				return;
			}
			// Both fields are tested after trimming; an empty account is reported before the
			// password is looked at.
			if (!StrUtil.isEmptyOrNull(et_account.getText().toString().trim())) {
				if (!StrUtil.isEmptyOrNull(et_pwd.getText().toString().trim())) {
					login();
				} else {
					L.toastShort(getString(R.string.login_pwd_null));
				}
			} else {
				L.toastShort(getString(R.string.login_account_null));
			}
		}

		// Any tagged row that contains "POP_" closes the popup first; then "POP_0" opens
		// RegActivity with type "-1", and "POP_1" opens the help info screen.
		if (v instanceof LinearLayout) {
			String tag = (String) v.getTag();
			if (!StrUtil.isEmptyOrNull(tag)) {
				if (tag.contains(tagClick)) {
					hidePop();
				}

				if (tag.equals((tagClick + 0))) {
					Intent intent = new Intent(LoginActivity.this, RegActivity.class);
					intent.putExtra("type", "-1");
					startActivity(intent);
				} else if (tag.equals((tagClick + 1))) {
					String info = "遇到问题了？联系桩桩客服帮你处理哦。\n电话：000-0000-0000";
					String qq = "ＱＱ：10000000";

					Intent newIntent = new Intent(this, SimpleInfoActivity.class);

					newIntent.putExtra("title", "登录遇到问题");
					newIntent.putExtra("remark", info);
					newIntent.putExtra("qqNumber", qq);

					startActivity(newIntent);

				}
			}

		}
	}

	/**
	 * Builds the popup but does not show it; showPop displays it later. Tapping the top area
	 * dismisses it. Each entry in items becomes a row tagged with its index, so the order of items
	 * decides which action a row triggers in onClick.
	 */
	private void showpop() {
		View view = View.inflate(instance, R.layout.logintype_popwindow, null);
		LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
		LinearLayout llTop = (LinearLayout) view.findViewById(R.id.llTop);

		llTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidePop();
			}
		});

		String[] items = { "短信验证码登录", "登录遇到问题" };
		for (int i = 0; i < items.length; i++) {
			View cellView = LayoutInflater.from(instance).inflate(R.layout.view_item_logintype, null);
			TextView tvTitle = (TextView) cellView.findViewById(R.id.tvTitle);
			LinearLayout llCell = (LinearLayout) cellView.findViewById(R.id.llCell);

			tvTitle.setText(items[i]);
			llCell.setTag(tagClick + i);
			llCell.setOnClickListener(this);
			llItem.addView(cellView);
		}

		// Full screen and focusable so it captures touches; INPUT_METHOD_NEEDED and ADJUST_PAN let
		// the soft keyboard open over it.
		popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));// 要为popWindow设置一个背景才有效
	}

	private void showPop() {

		// Anchors to the first child of the content view, which is the root inflated from
		// login_ac, and pins the popup to the top at offset 0,0.
		ViewGroup mContentView = (ViewGroup) instance.getWindow().getDecorView().findViewById(android.R.id.content);
		View rootView = mContentView.getChildAt(0);
		popWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);

	}

	private void hidePop() {
		popWindow.dismiss();
	}

	private void login() {

		// 设定登录方式
		WPfCommon.getInstance().put("login_way", EnumData.LoginWayTypeEnum.OTHER.value());

		// Besides the trimmed account, the request carries the app version, device model, OS
		// version, the hashed password and the device id.
		ServiceParams serviceParams = new ServiceParams(EnumData.RequestType.LOGIN.order());
		serviceParams.put("loginNo", et_account.getText().toString().trim());
		serviceParams.put("wqVer", DeviceUtil.getVersionName(this));
		serviceParams.put("model", DeviceUtil.getDeviceModel());
		serviceParams.put("sysVer", DeviceUtil.getOSVersion());

		String pwd = et_pwd.getText().toString().trim();
		// The password is MD5-hashed twice before sending, while loginSuccess saves only a single
		// hash under user_pwd.
		pwd = MD5Util.md32(MD5Util.md32(pwd));
		serviceParams.put("pwd", pwd);

		serviceParams.put("mobileId", DeviceUtil.getIMEI());

		// The first argument true is passed through to UserService. Only a successful result moves
		// on, and of the error codes only -937 is logged.
		UserService.getDataFromServer(true, serviceParams, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					loginSuccess(result);
				}
			}
			@Override
			public void onError(Integer errCode) {
				if(errCode == -937) {
					L.e("---");
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// On each resume, a stored default_pw value replaces the password field with the cursor at
		// its end; setting the text also fires the watcher, which shows the clear icon.
		String defaultPwd = WPfCommon.getInstance().get("default_pw", String.class);
		if (StrUtil.notEmptyOrNull(defaultPwd) && et_pwd != null) {
			et_pwd.setText(defaultPwd);
			et_pwd.setSelection(defaultPwd.length());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Reached only after a successful LOGIN reply.
	 */
	private void loginSuccess(ResultEx result) {

		CADApplication.initPush(this);

		String edStr = et_account.getText().toString().trim();

		String account = WPfCommon.getInstance().get("user_account", String.class,"");
		if (!account.equalsIgnoreCase(edStr)) {
			
		}

		
		// The reply data is parsed as LoginUserData. Its company id and the user object go into
		// CADApplication before DBHelper.createAllTable, and the account and single-hashed
		// password are saved for the next launch.
		LoginUserData loginUser = result.getDataObject(LoginUserData.class);
		CADApplication.setgMCoId(loginUser.getCoId());
		WPfCommon.getInstance().put("user_account", edStr);
		WPfCommon.getInstance().put("user_pwd", MD5Util.md32(et_pwd.getText().toString().trim()));
		CADApplication.getInstance().setLoginUser(loginUser);
		DBHelper.createAllTable();
		// When the server flags the initial password as unchanged, the user goes to
		// UpdateInitPwdActivity; otherwise any running BottomMenuActivity is finished and
		// WelcomeActivity starts. In both branches this screen finishes.
		if ((loginUser.getIsModifypwd() != null) && (loginUser.getIsModifypwd() == EnumData.LoginJoinIsModifyPwdEnum.NOTEDIT_PWD
				.value())) {

			Intent intent = new Intent(this, UpdateInitPwdActivity.class);
			startActivity(intent);
			finish();
		} else {
			if (BottomMenuActivity.getInstance() != null) {
				BottomMenuActivity.getInstance().finish();
			}

			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			finish();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the LoginHandler, which is created on first use.
		getLoginHandler().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Creates one LoginHandler bound to this activity on the first call and returns that same
	 * object afterwards.
	 */
	public LoginHandler getLoginHandler() {
		if (loginHandler == null) {
			loginHandler = new LoginHandler(ctx);
		}
		return this.loginHandler;
	}
}
