/*
 * Hosts the diary screen. On creation it loads the note types from the local database, sets the
 * title, binds clicks for the floating button and the current-date icon, and attaches a
 * RecordFragment to the container. Clicks are forwarded to that fragment: the float button runs
 * its add action, and the date icon moves it back to today and reloads. Getters expose the date
 * icon and the type list, and showNetErrorTips offers a login shortcut.
 */
package cn.dorbetec.cadshow.modules.record;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;
import cn.dorbetec.cadshow.modules.record.data.RecordTypeData;
import cn.dorbetec.cadshow.modules.record.ft.RecordFragment;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends SharedTitleActivity {

	private ImageView ivCurDate;
	/**
	 * Points at this activity itself. It is used by initTypeData, the title setup and the Snackbar
	 * action.
	 */
	private RecordActivity ctx; 
	private RecordFragment recordFragment; 
    private List<RecordTypeData> typeDataList = new ArrayList<RecordTypeData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_record); 
		// ctx must be assigned before initTypeData runs, because that method calls
		// ctx.getDbUtil(). Called any earlier, ctx would still be null.
		ctx = this;
        initTypeData();
		sharedTitleView.initTopBanner(ctx, "施工日记");
		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.bt_record_float, R.id.iv_curdate);
		ivCurDate = (ImageView) findViewById(R.id.iv_curdate);
		recordFragment = (RecordFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		// After a recreation the fragment manager may already hold the fragment, so a new one is
		// added only when none is found. This avoids stacking two copies in the container.
		if (recordFragment == null) {
			recordFragment = new RecordFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, recordFragment).commit();
		}
	}


    private void initTypeData(){
        // When no database helper is available, the list keeps its initial empty value.
        if (ctx.getDbUtil() != null) {
            typeDataList = ctx.getDbUtil().findAllByKeyASC(RecordTypeData.class);
        }
        // This covers both an empty query result and a missing database helper. In those cases the
        // list is passed to RecordNewActivity.getRecordNoteTypeData to supply the types.
        if (StrUtil.listIsNull(typeDataList)){
            RecordNewActivity.getRecordNoteTypeData(typeDataList);
        }
    }


    @Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bt_record_float) {
			recordFragment.addClick();
		}else if(v.getId() == R.id.iv_curdate){
			// The date is set before getData so that the reload queries today's records.
			recordFragment.setStatsDate(TimeUtils.getDayStart());
			recordFragment.getData(null);
			recordFragment.getTvTime().setText(TimeUtils.getDateYMDChineseFromLong(TimeUtils.getDayStart()));
            // The icon is hidden once the view is back on today. getIvCurDate exposes it to other
            // code.
            ViewUtils.hideView(ivCurDate);
		}
	}

	public ImageView getIvCurDate() {
		return ivCurDate;
	}
	
	/**
	 * Anchored to the fragment container, the Snackbar's action opens LoginActivity.
	 * RecordOpHandler.addVisit calls this when no user is logged in.
	 */
	public void showNetErrorTips(){
		
		final Snackbar snackbar =  Snackbar.make(findViewById(R.id.container),
				"需要登录才能同步施工日记", Snackbar.LENGTH_LONG);

		snackbar.setAction("请登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.startToActivity(LoginActivity.class);
			}
		});

		snackbar.show();
		

	}

    public List<RecordTypeData> getTypeDataList() {
        return typeDataList;
    }
}
