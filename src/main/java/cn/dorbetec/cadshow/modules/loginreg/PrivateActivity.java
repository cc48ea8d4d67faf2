/*
 * Lets the user choose between the public server and a private server, and set the private server
 * address, all stored in WPfCommon under "is_private_ip" and "private_ip". Two checkboxes act as
 * an exclusive pair and are tracked in bPrivate. Long presses on two text views open hidden tools:
 * a picker of preset addresses from R.array.pri_ip, and an editor for the "default_pw" value. Both
 * back paths (the title back and the system back) run backDo, which saves the mode and address and
 * then finishes, unless private mode is checked with an empty address.
 */
package cn.dorbetec.cadshow.modules.loginreg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.assist.DlgContentView;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.dialog.quickaction.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class PrivateActivity extends SharedDetailTitleActivity{
	
	/**
	 * Assigned in onCreate and used as the Context for the default-password dialog built in
	 * addDefaultPw.
	 */
	private static PrivateActivity instance;
	
	private CheckBox cbPublic;
	
	private CheckBox cbPrivate;
	
	private EditText etIp;
	
	private String privateIp;
	
	/**
	 * Mirrors which checkbox is checked, but is written to "is_private_ip" only in backDo, so
	 * leaving the screen any other way keeps the old stored mode.
	 */
	private boolean bPrivate = false;
	
	public static PrivateActivity getInstance() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		setContentView(R.layout.activity_private);
		
		sharedTitleView.setTitle("服务器配置");
		setSupportActionBar(sharedTitleView);
		
		cbPublic = (CheckBox) findViewById(R.id.cbPublic);
		cbPrivate = (CheckBox) findViewById(R.id.cbPrivate);
		etIp = (EditText) findViewById(R.id.etIp);
		
		initMain();
	}

	private void initMain() {
		ViewUtils.bindClickListenerOnViews(this, this, R.id.trPublic);
		etIp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Focus is granted only when the field is tapped, then the soft keyboard is raised
				// through XUtil.
				etIp.setFocusable(true);
				etIp.setFocusableInTouchMode(true);
				etIp.requestFocus();
				XUtil.autoKeyBoardShow(etIp);
			}
		});
		
		// Defaults to false when nothing is stored, so a first visit shows public checked and
		// private unchecked.
		bPrivate = WPfCommon.getInstance().get("is_private_ip", Boolean.class, false);
		
		cbPrivate.setChecked(bPrivate);
		cbPublic.setChecked(!bPrivate);
		
		cbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The two listeners keep the boxes exclusive: changing one sets the other to the
				// opposite value, which fires the other listener in turn. For example, unchecking
				// private checks public, and public's listener then sets bPrivate to false.
				// bPrivate changes only on the side that becomes checked.
				cbPrivate.setChecked(!isChecked);
				if(isChecked) {
					bPrivate = false;
				}
			}
		});
		
		cbPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cbPublic.setChecked(!isChecked);
				
				if(isChecked) {
					bPrivate = true;
				}
			}
		});
		
		// Restores the saved address and places the caret after its last character.
		privateIp = WPfCommon.getInstance().get("private_ip", String.class);
		if(StrUtil.notEmptyOrNull(privateIp)) {
			etIp.setText(privateIp);
			etIp.setSelection(privateIp.length());
		}
		addDefaultPw();
		addDefaultIp();
	}
	
	/**
	 * Built once in addDefaultIp and reused by every long press, and by doClick to close itself.
	 */
	private Dialog delDialog;
	
	private void addDefaultIp() {		
		// Each ActionItem id equals its index in arr, so actionId in doClick indexes arr directly.
		// Ids outside the array only close the dialog.
		final String[] arr = getResources().getStringArray(R.array.pri_ip);
		DlgContentView view = new DlgContentView(PrivateActivity.this) {
			
			@Override
			public void doClick(int actionId) {
				delDialog.dismiss();
				if(actionId < arr.length) {
					String tmpIp = arr[actionId];
					etIp.setText(tmpIp);
					// Picking a preset also switches to private mode; cbPrivate's listener then
					// sets bPrivate to true.
					cbPrivate.setChecked(true);
					cbPublic.setChecked(false);
				}
			}
		};
		
		List<ActionItem> ops = new ArrayList<ActionItem>();
		for (int i = 0; i < arr.length; i++) {
			String tmp = arr[i];
			ActionItem item = new ActionItem(i, tmp, null);
			ops.add(item);
		}
		view.initWorkOpInfo(ops, new ArrayList<ActionItem>());
		
		delDialog = DialogUtil.initWorkOpDialog(this, null, view, null);
		
		// A long press on this view is the only way the preset picker is shown.
		TextView tvPrivate = (TextView) findViewById(R.id.tv_enterpriseinfo);
		tvPrivate.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				delDialog.show();
				return true;
			}
		});
	}

	private void addDefaultPw() {
	    TextView tvView = (TextView) findViewById(R.id.tv_custom_pw);
	    tvView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
		        // Rebuilt on every long press. The title shows the currently stored password when
		        // one exists, otherwise a prompt.
		        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(instance);
		        View view = LayoutInflater.from(instance).inflate(R.layout.view_join_input, null);
		        final EditText etInput = (EditText)view.findViewById(R.id.etJoinReason);
		        String pwStr = WPfCommon.getInstance().get("default_pw", String.class);
		        String titleStr = "请输入默认密码";
		        if(StrUtil.notEmptyOrNull(pwStr))
		        	 titleStr = "现密码：" + pwStr;
		        etInput.setHint("默认密码");
				builder.setTitle(titleStr);
				builder.showBar(false);
				builder.setTitleAttr(true, null);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						String str = etInput.getText().toString();
						// Empty input deletes the key instead of storing an empty string.
						if(StrUtil.isEmptyOrNull(str))
							WPfCommon.getInstance().remove("default_pw");
						else
							WPfCommon.getInstance().put("default_pw", str);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setContentView(view);
		        builder.create().show();
				return true;
			}
		});
	}

	@Override
	public void backClick() {
		backDo();
	}
	
	@Override
	public void onClick(View v) {
		// Tapping the trPublic row forces public mode. Only this row is bound to onClick in
		// initMain.
		if(v.getId() == R.id.trPublic) {
			cbPublic.setChecked(true);
			cbPrivate.setChecked(false);
			bPrivate = false;
		} 
	}
	
	private void backDo() {
		// Set on every exit attempt, even when the screen stays open.
		UserService.bFlag = true;
		
		// The mode is saved before the address check, so it persists even if finishing is refused.
		WPfCommon.getInstance().put("is_private_ip", bPrivate);
		
		String input = etIp.getText().toString().trim();
		
		// Re-reads the stored address so that a write happens only when the trimmed input differs
		// from it.
		privateIp = WPfCommon.getInstance().get("private_ip", String.class);
		
		if(StrUtil.notEmptyOrNull(input)) {
			if(!input.equals(privateIp))
				WPfCommon.getInstance().put("private_ip", input);
			finish();
		} else {
			// With an empty field, leaving is blocked only in private mode. Public mode exits and
			// leaves any stored address as it is.
			if(cbPrivate.isChecked()) {
				L.toastShort("请输入私有云服务器地址！");
			} else {
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		backDo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
