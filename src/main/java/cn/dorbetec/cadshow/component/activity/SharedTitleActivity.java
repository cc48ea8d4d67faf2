package cn.dorbetec.cadshow.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.sytevio.utils.bitmap.BitmapUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面基类：标题栏 sharedTitleView、右侧菜单 rightMenu、页面跳转与常用取值
 */
public class SharedTitleActivity extends FragmentActivity implements View.OnClickListener {

	// 标题栏返回键的 id
	protected static final int ID_BACK = 100900;

	public SharedTitleView sharedTitleView;
	protected MenuItem rightMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 标题栏用 sharedTitleView，不要窗口自带的
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	/** 布局上方加上标题栏（调用 setSupportActionBar 后显示） */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		sharedTitleView = new SharedTitleView(this);
		sharedTitleView.setVisibility(View.GONE);
		root.addView(sharedTitleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View content = getLayoutInflater().inflate(layoutResID, root, false);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
	}

	public void setSupportActionBar(SharedTitleView titleView) {
		titleView.setVisibility(View.VISIBLE);
		setActionBar(titleView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		rightMenu = menu.add(Menu.NONE, R.id.right_menu, Menu.NONE, "");
		rightMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		rightMenu.setVisible(false);
		optionMenuPrepared();
		return true;
	}

	/** 菜单建好后调用，子类在这里设置 rightMenu */
	public void optionMenuPrepared() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.right_menu) {
			rightClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void rightClick() {
	}

	public void backClick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ID_BACK) {
			backClick();
		}
	}

	public MenuItem getRightMenu() {
		return rightMenu;
	}

	/** 账号在其他设备登录或离开企业：标记退出并提示重新登录 */
	public void logoutEvent(RefreshEvent event) {
		if (event.type == EnumDataTwo.RefreshEnum.LOGIN_OTH_DEVICE.getValue()
				|| event.type == EnumDataTwo.RefreshEnum.LEAVE_COMPANY.getValue()) {
			CADApplication.isLogout = true;
			if (BottomMenuActivity.getInstance() != null) {
				BottomMenuActivity.getInstance().getLogoutHandler().showLogoutDialog();
			}
		}
	}

	public void startToActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startToActivity(Class<?> cls, String title) {
		startToActivity(cls, title, null);
	}

	/** title 放在 "title"，data 放在 "basedata"（getDataParam 取） */
	public void startToActivity(Class<?> cls, String title, Serializable data) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("title", title);
		intent.putExtra("basedata", data);
		startActivity(intent);
	}

	public void startToActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void startToActivityForResult(Class<?> cls, String title, int requestCode) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("title", title);
		startActivityForResult(intent, requestCode);
	}

	/** map 的每一项作为 String extra */
	public void startToActivityForResult(Class<?> cls, Map<String, String> map, int requestCode) {
		Intent intent = new Intent(this, cls);
		for (Map.Entry<String, String> e : map.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		startActivityForResult(intent, requestCode);
	}

	public Serializable getDataParam() {
		return getIntent().getSerializableExtra("basedata");
	}

	public String getCoIdParam() {
		return getIntent().getStringExtra("param_coid");
	}

	public String getKey() {
		return getIntent().getStringExtra("key");
	}

	public LoginUserData getLoginUser() {
		return CADApplication.getInstance().getLoginUser();
	}

	public String getMid() {
		LoginUserData user = getLoginUser();
		return user == null ? null : user.getMid();
	}

	public SytevioDbUtil getDbUtil() {
		return CADApplication.getInstance().getDbUtil();
	}

	public BitmapUtil getBitmapUtil() {
		return CADApplication.getInstance().getBitmapUtil();
	}
}
