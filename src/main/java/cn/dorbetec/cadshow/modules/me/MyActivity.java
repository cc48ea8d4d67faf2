/*
 * Shows either a login prompt or the current user's name and avatar. The choice is made on each
 * onResume, so the screen reflects a login or logout done elsewhere. The most recently created
 * instance is kept in a static field for getInstance. Tapping the user row opens the profile
 * screen, and the login button opens login.
 */
package cn.dorbetec.cadshow.modules.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;

/**
 * 我的：未登录时去登录，已登录显示头像、名字，点击进个人资料
 */
public class MyActivity extends SharedTitleActivity {

	private static MyActivity instance;

	public static MyActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_my);
		sharedTitleView.initTopBanner(this, "我的");
		ViewUtils.bindClickListenerOnViews(this, this, R.id.ll_my_user, R.id.btn_my_login);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null user shows the login area and hides the user row; any other result does the
		// reverse and fills in the name and avatar.
		LoginUserData user = getLoginUser();
		if (user == null) {
			ViewUtils.hideViews(this, R.id.ll_my_user);
			ViewUtils.showViews(this, R.id.ll_my_login);
		} else {
			ViewUtils.hideViews(this, R.id.ll_my_login);
			ViewUtils.showViews(this, R.id.ll_my_user);
			ViewUtils.setTextView(this, R.id.tv_my_name, user.getmName());
			ImageView ivAvatar = (ImageView) findViewById(R.id.iv_my_avatar);
			// A null or empty logo URL uses the default people drawable instead of loading a
			// thumbnail.
			if (StrUtil.notEmptyOrNull(user.getmLogo())) {
				getBitmapUtil().load(ivAvatar, user.getmLogo(), EnumData.ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ll_my_user) {
			startToActivity(UserInfoActivity.class, "个人资料");
		} else if (v.getId() == R.id.btn_my_login) {
			startToActivity(LoginActivity.class);
		}
	}
}
