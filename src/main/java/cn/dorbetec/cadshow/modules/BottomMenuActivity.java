/*
 * Main tabbed screen: on creation it builds four tabs, each hosting another activity, then runs
 * the update check, initializes database and user and starts AttachService. Each resume shows a
 * no-network snackbar, reports device info for a logged-in user unless already stored for today,
 * registers the message-change receiver and opens a file passed by an ACTION_VIEW intent; each
 * pause unregisters that receiver. The MENU key toggles an exit popup, and BACK closes that popup,
 * forwards a back event to tab 0 or 1, or asks for a second press within two seconds before moving
 * the task to the background.
 */
package cn.dorbetec.cadshow.modules;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.AttachService;
import cn.dorbetec.cadshow.component.LogoutHandler;
import cn.dorbetec.cadshow.component.utils.AttachUtils;
import cn.dorbetec.cadshow.component.utils.BadgeUtil;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;
import cn.dorbetec.cadshow.component.utils.NetworkUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.component.view.BottomMenuView;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.bimv.SandboxFileActivity;
import cn.dorbetec.cadshow.modules.cadv.CADActivity;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;
import cn.dorbetec.cadshow.modules.me.MyActivity;
import cn.dorbetec.cadshow.modules.record.RecordActivity;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.http.okserver.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BottomMenuActivity extends TabActivity {

	/**
	 * Created by exitDialog the first time MENU opens it; menu_display says whether it is showing.
	 */
	private PopupWindow menuWindow;
	private LayoutInflater inflater;
	private LinearLayout mCloseBtn;
	private View layout;
	private String[] menu_items_title;
	private TabHost tabHost;
	/**
	 * Set in onCreate to the latest created instance; it is null before the first onCreate, and
	 * onDestroy does not clear it.
	 */
	private static BottomMenuActivity instance;
	private BottomMenuActivity ctx;
	/**
	 * True while the exit popup is showing; BACK reads it to dismiss the popup instead of leaving.
	 */
	private boolean menu_display = false;
	private LogoutHandler logoutHandler;
	Handler handler = new Handler();
	/**
	 * Base for tab view ids: tab i gets idBegin + i, e.g. tab 2 gets 32125.
	 */
	private int idBegin = 32123;
	/**
	 * One drawable per tab, indexed the same way as menu_items_title.
	 */
	private int imgs[];
	private final int SDK_PERMISSION_REQUEST = 127;
	private String permissionInfo;

	public static BottomMenuActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tabs);
		// Must be filled before initView, since createTabView reads imgs[id] for ids 0 to 3 in tab
		// order.
		imgs = new int[] { R.drawable.menu_sytevio, R.drawable.menu_contact,
				R.drawable.menu_work, R.drawable.menu_setting };
		ctx = this;
		instance = this;
		initView();
		initData();
		tipLoop();
	}

	/**
	 * Batches the ungranted location and camera permissions into one request; storage goes through
	 * addPermission instead. Below API 23 nothing is requested.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void getPersimmions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> permissions = new ArrayList<String>();
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			// 相机
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			// 存储卡
			if (addPermission(permissions,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}

			// An empty list sends no request; otherwise results return to
			// onRequestPermissionsResult with code 127.
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}

	/**
	 * Returns false after adding the permission to the list; returns true, adding nothing, when it
	 * is already granted or a rationale should be shown.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			}else{
				permissionsList.add(permission);
				return false;
			}

		}else{
			return true;
		}
	}


	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results are only passed to the superclass; grants and denials trigger nothing here.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	/**
	 * Tag of each tab is its index as a string, which onTabChanged parses back to pick the
	 * selected view.
	 */
	private void initView() {
		menu_items_title = getResources().getStringArray(
				R.array.bottom_menu_items);
		tabHost = getTabHost();
		tabHost.setup();
		Intent cadIntent = new Intent(this, CADActivity.class);
		Intent bimvIntent = new Intent(this, SandboxFileActivity.class);
		Intent contactIntent = new Intent(this, RecordActivity.class);
		Intent settingIntent = new Intent(this, MyActivity.class);
		createTab(0, cadIntent);
		createTab(1, bimvIntent);
		createTab(2, contactIntent);
		createTab(3, settingIntent);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// While the application flags a logout, every tab switch shows the logout dialog,
				// but the switch still happens.
				if (CADApplication.isLogout) {
					getLogoutHandler().showLogoutDialog();
				}
				// e.g. tag "2" parses to 2, so only the view at index 2 is marked selected and the
				// others are cleared.
				int id = Integer.parseInt(tabId);
				for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
					if (id == i) {
						tabHost.getTabWidget().getChildTabViewAt(i)
								.setSelected(true);
					} else {
						tabHost.getTabWidget().getChildTabViewAt(i)
								.setSelected(false);
					}
				}

			}
		});
	}

	/**
	 * Runs after the tabs exist: passes false to checkAppUpdate, prepares database and user,
	 * starts AttachService and resets sending state.
	 */
	private void initData() {
		goUpdate();
		XUtil.initDbAndUser();
		Intent startIntent = new Intent(this, AttachService.class);
		this.startService(startIntent);
		// 重置发送状态
		GlobalUtil.resetSendingStatus();

		startService(new Intent(this, AttachService.class));
	}

	/**
	 * Created on first use and reused afterwards, so every tab change uses the same handler.
	 */
	public LogoutHandler getLogoutHandler() {
		if (logoutHandler == null) {
			logoutHandler = new LogoutHandler(this);
		}
		return logoutHandler;
	}

	private void goUpdate() {
		CADApplication.getInstance().getUpdateUtil().init(this).checkAppUpdate(false);
	}

	private void createTab(int index, Intent intent) {
		tabHost.addTab(tabHost.newTabSpec("" + index)
				.setIndicator(createTabView(index)).setContent(intent));
	}

	/**
	 * Each tab takes a quarter of the device width, e.g. 1080 px gives 270 px; menu_items_title
	 * and imgs both need at least four entries.
	 */
	private View createTabView(int id) {
		int width = DeviceUtil.getDeviceWidth() / 4;
		BottomMenuView v = new BottomMenuView(this);
		v.setData(menu_items_title[id], imgs[id]);
		v.setId(idBegin + id);
		v.setLayoutParams(new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return v;
	}

	/**
	 * Static; replaced on each resume and unregistered on pause, and onPause checks for null
	 * because it is unset before the first resume.
	 */
	public static BottomReceiver mBottomReceiver;

	public final static String BOTTOM_MSG_CHANGE = "com.sytevio.wq.gobal.BOTTOM_MSG_CHANGE";

	public class BottomReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the BOTTOM_MSG_CHANGE action triggers a refresh; other actions are ignored.
			if (BOTTOM_MSG_CHANGE.equals(intent.getAction())) {
				refreshMsgCount();

			}

		}

	}

	/**
	 * Empty body, so the broadcast and onResume calls have no effect.
	 */
	public void refreshMsgCount() {
	}

	/**
	 * Called on every resume and balanced by unregisterReceiver in onPause, so each pause removes
	 * the receiver the last resume added.
	 */
	public void registerMessageReceiver() {
		mBottomReceiver = new BottomReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects the order among receivers of ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(BOTTOM_MSG_CHANGE);
		registerReceiver(mBottomReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showNetErrorTips();
		reportLog();
		registerMessageReceiver();
		refreshMsgCount();
		// This is the launching intent; clearing its action and data afterwards stops a later
		// resume from opening the same file again.
		Intent intent = getIntent();
		if (intent != null
				&& Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				String path = uri.getPath();
				ShowData showData = new ShowData(path);
				File file = new File(showData.getPath());
				if (!file.exists()) {
					// On a missing file only the action is cleared and the activity stays open,
					// while the success path also clears the data and finishes.
					DialogUtil.commonShowDialog(ctx, "文件不存在").show();
					intent.setAction(null);
					return;
				}
				AttachUtils.openFile(ctx, showData.getPath());
			}
			intent.setData(null);
			intent.setAction(null);
			finish();
		}

		// Checked on every resume, so the dialog reappears until the flag becomes true.
		if (!CADApplication.hasFilePerm) {
			DialogUtil.commonShowDialog(ctx, ctx.getString(R.string.str_no_file_prem)).show();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		BadgeUtil.resetBadgeCount(ctx);
		if (mBottomReceiver != null) {
			unregisterReceiver(mBottomReceiver);
		}
	}

	/**
	 * Time of the last BACK press that showed the exit hint; at 0 the first press always shows it,
	 * because now minus 0 exceeds 2000 ms.
	 */
	private long exitTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN counts, so holding MENU does not toggle the popup repeatedly.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			exitDialog();
		} else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			if (menu_display) {
				// 如果菜单面板已经弹出，则把菜单面板退回去。不退出程序
				menuWindow.dismiss();
				menu_display = false;
			} else if (tabHost.getCurrentTab() == 0 && CADApplication.getInstance().getLoginUser()!=null ){
				EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.CADAC_BACK.getValue()));
			}else if (tabHost.getCurrentTab() == 1 && CADApplication.getInstance().getLoginUser()!=null ){
				EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.HSFAC_BACK.getValue()));
			}else {
				// 退出程序
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					L.toastShort("再按一次退出程序");
					exitTime = System.currentTimeMillis();
				} else {
					DownloadManager.getInstance().pauseAllTask();
					// The activity stays alive in the background instead of finishing.
					moveTaskToBack(true);
				}
			}

		} else {
			// Every other key or action goes to the superclass; the handled cases above fall
			// through to return true and consume the event.
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	/**
	 * Builds a new popup each time it opens, so the close button always acts on the current
	 * window.
	 */
	private void exitDialog() {
		// 如果没有弹出来，则创建菜单面板
		if (!menu_display) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.view_menu_exit, null);
			menuWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mCloseBtn = (LinearLayout) layout.findViewById(R.id.view_menu_exit_close_btn);
			mCloseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Like the BACK exit path, this moves the task back rather than finishing the
					// activity.
					moveTaskToBack(true);
					menuWindow.dismiss();
					menu_display = false;
				}
			});
			// Anchored to the bottom of the tab host, full width.
			menuWindow.showAtLocation(tabHost, Gravity.BOTTOM, 0, 0);
			menu_display = true;
		} else {
			// 如果窗口存在，则让窗口消失
			menuWindow.dismiss();
			menu_display = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
		super.onActivityResult(requestCode, resultCode, Data);
		// Any result other than RESULT_OK, including a cancel, finishes this activity whatever the
		// requestCode.
		if (resultCode != RESULT_OK) {
			finish();
		}
	}

	/**
	 * Empty body; onCreate calls it once.
	 */
	public void tipLoop() {
	}

	private void showNetErrorTips() {
		if (!NetworkUtil.detect(CADApplication.ctx)) {
			Snackbar snackbar =  Snackbar.make(tabHost, "没有网络连接", Snackbar.LENGTH_LONG);
			snackbar.setAction("设置", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Exceptions from opening the settings screen, e.g. when no activity handles
					// that action, are caught so the tap does nothing instead of crashing.
					try {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						startActivity(intent);
					}catch (Exception e) {
						
					}
				}
			});
			snackbar.show();
		}
	}
	
	private void reportLog() {
		if (CADApplication.getInstance().getLoginUser() != null) {
			Long saveTime = WPfCommon.getInstance().get(
					"user_day_log", Long.class);
			// The value is stored only in onResult, and onError does nothing, so a failed request
			// leaves it unchanged and the report is sent again on the next resume.
			if(saveTime != TimeUtils.getDayStart()) {
				ServiceParams p = new ServiceParams(EnumData.RequestType.REPORT_LOG.order());
				p.put("wqVer", DeviceUtil.getVersionName(BottomMenuActivity.this));
				p.put("model", DeviceUtil.getDeviceModel());
				UserService.getDataFromServer(p, new ServiceRequester(BottomMenuActivity.this) {
					
					@Override
					public void onResult(ResultEx result) {
						WPfCommon.getInstance().put("user_day_log", TimeUtils.getDayStart());
						if(L.D) L.d("report success! ");
					}
					@Override
					public void onError(Integer statu) {
						
					}
				});
				
			}else {
				if(L.D) L.d("has reported ! 1234");
			}
		} else {
			// Without a login user nothing is sent; only an error is logged.
			L.e("未登录用户");
		}
	}

}
