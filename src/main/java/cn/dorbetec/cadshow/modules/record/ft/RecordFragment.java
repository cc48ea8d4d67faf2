/*
 * Shows one day's diary records in a list fragment, with a header for stepping between days or
 * picking a day from a calendar popup. A refresh reads the selected day from the local database at
 * once, then asks the server for records up to the end of that day, stores any it returns and
 * reads the database again. Paging repeats this with the last shown record's signDate as the
 * bound. The selected day lives in statsDate, which header clicks, the popup and setStatsDate
 * change, and a seeAll flag set from the options menu limits queries to drafts (recordType 2).
 */
package cn.dorbetec.cadshow.modules.record.ft;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.utils.BaseUtils;
import cn.dorbetec.cadshow.component.utils.msglist.MsgListViewUtils;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.component.view.calendar.CalSelView;
import cn.dorbetec.cadshow.data.AttachmentData;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.BatImportActivity;
import cn.dorbetec.cadshow.modules.record.RecordActivity;
import cn.dorbetec.cadshow.modules.record.RecordNewActivity;
import cn.dorbetec.cadshow.modules.record.assist.RecordOpHandler;
import cn.dorbetec.cadshow.modules.record.data.CheckInParams;
import cn.dorbetec.cadshow.modules.record.data.RecordData;
import cn.dorbetec.cadshow.modules.record.data.RecordTypeData;

import com.alibaba.fastjson.JSON;
import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends
		RcBaseListFragment<RecordData> {
	private RecordActivity ctx;
	/**
	 * Start-of-day millis of the displayed day. It is null until initCustomView sets it to today,
	 * and the load path unboxes it, so it must be set before any load.
	 */
	private Long statsDate;

	private RecordOpHandler recordOpHandler;
	
	/**
	 * When false, getDataFromDb prepends recordType=2 so only drafts are listed.
	 */
	private boolean seeAll = true;
	
	/**
	 * Created lazily with ctx and adapter, so it must not be called before initCustomView has
	 * assigned both.
	 */
	public RecordOpHandler getRecordOpHandler() {
		if (recordOpHandler == null) 
			recordOpHandler = new RecordOpHandler(ctx, adapter);
		return recordOpHandler;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in initCustomView so the bus stops delivering events to a
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// A new check-in draft is already in the database, so only a local reload is needed; any
		// other event type is passed to the activity's logoutEvent.
		if (event.type ==  EnumDataTwo.RefreshEnum.CHECKIN_DRAFT.getValue()) {
            // 生成草稿，重新从数据库获取刷新
            getDataFromDb(null);
        } else ctx.logoutEvent(event);
	}
	
	@Override
	public void initCustomView() {
		setHasOptionsMenu(true);
		EventBus.getDefault().register(this);
		// ctx must be set before getTimeHeadView, which inflates the header and builds the
		// calendar popup with it.
		ctx = (RecordActivity) getActivity();
		ViewUtils.showView(headerView);
		headerView.addView(
				getTimeHeadView(),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						XUtil.dip2px(48)));
		adapter = new RcFastAdapter<RecordData>(ctx, R.layout.cell_record) {
			@Override
			public void bindingData(RcBaseViewHolder holder, RecordData item) {
				bindDataDo(holder, item);
			}

			@Override
			public void setFilter(List<RecordData> items) {
				// Filtering replaces the whole list with the filtered items rather than appending
				// them.
				setAll(items);
			}
		};
		setAdapter(adapter);
		// statsDate has to be set before dateChange, since the load path converts it to day
		// bounds.
		statsDate = TimeUtils.getDayStart();
		dateChange();
	}
	@Override
    public void onRefresh() {
        dateChange();
    }
	
	private void bindDataDo(RcBaseViewHolder holder, final RecordData data) {
		TextView tvContent = holder.getView(R.id.tv_reused_title);
		TextView tvState = holder.getView(R.id.tv_status);
		TextView tvTime = holder.getView(R.id.tv_time);
		GridView gvPic = holder.getView(R.id.gvPicture);
		TextView tvLoc = holder.getView(R.id.tv_loc);
		View bview = holder.getView(R.id.v_b_line);
		TextView tvType = holder.getView(R.id.tvType);

		String content = "";
        long signDate = 0;
        List<AttachmentData> imgs = null;

		// Drafts with JSON keep their fields in a serialized CheckInParams; every other record is
		// read from its own fields.
		if (data.getRecordType() == 2 && StrUtil.notEmptyOrNull(data.getJson())) {
            CheckInParams checkInParams = JSON.parseObject(data.getJson(), CheckInParams.class);
            if (StrUtil.notEmptyOrNull(checkInParams.getNoteContent())) {
                content = checkInParams.getNoteContent();
            }
            signDate = checkInParams.getSignDate();

            String addrName = "";
            if (StrUtil.notEmptyOrNull(checkInParams.getAddr())) {
                addrName = checkInParams.getAddr();
            }
            // adName takes precedence over addr unless it is the literal placeholder "[位置]".
            if (StrUtil.notEmptyOrNull(checkInParams.getAdName()) && !"[位置]".equals(checkInParams.getAdName())) {
                addrName = checkInParams.getAdName();
            }

            configLoc(addrName, data, tvLoc, tvType);

            if (StrUtil.notEmptyOrNull(checkInParams.getFileList())) {
                imgs = BaseUtils.getAttachmentList(checkInParams.getFileList());
            }
        } else {
            content =  data.getNoteBody();

            signDate = data.getSignDate();
            imgs = AttachmentData.fromList(AttachmentData.class, data.getFileList());

            String addrName = "";

            // Synced records pass an empty name, but configLoc still uses notePosition when it is
            // set.
            configLoc(addrName, data, tvLoc, tvType);
        }

        tvTime.setText(TimeUtils.getDateHMFromLong(signDate));
		MsgListViewUtils.setCellMedia(ctx, gvPic, imgs);
		
		if(StrUtil.isEmptyOrNull(content))
			ViewUtils.hideView(tvContent);
		else ViewUtils.showView(tvContent);
		ViewUtils.setTextView(tvContent, content);
		
		if (data.getRecordType() == 2) {
			tvState.setText("草稿");
			tvTime.setTextColor(getResources().getColor(R.color.record_draf));
			tvState.setTextColor(getResources().getColor(R.color.record_draf));
		} else {
			tvState.setText("已同步");
			tvTime.setTextColor(getResources().getColor(R.color.wq_tab_text));
			tvState.setTextColor(getResources().getColor(R.color.wq_tab_text));
		}
		
		tvTime.setText(TimeUtils.getDateHMFromLong(data.getSignDate()));
		// The divider under a row is hidden only for the last item in the list.
		if(adapter.getPos(data) == getItems().size() - 1){
			ViewUtils.hideView(bview);
		}else{
			ViewUtils.showView(bview);
		}
		holder.getItemView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only drafts open the editor on click; taps on synced rows do nothing here.
				if (data.getRecordType() == 2){
					WaitSendData saveData = ctx.getDbUtil()
						.findByWhere(
								WaitSendData.class,
								"saveId=" + data.getNoteId());
	    			L.e(CADApplication.getInstance().getgSendingIds().toString());
	    			// A draft whose queued send (WaitSendData matched by saveId = noteId) has its
	    			// gId in the global sending set is being uploaded, so editing is refused with
	    			// a toast.
	    			if (saveData != null && CADApplication.getInstance().getgSendingIds().contains(saveData.getgId())) {
						L.toastShort("正在同步日志，请稍后...");
						return;
					}
					ctx.startToActivity(RecordNewActivity.class,
							"新建日记", data);
				}
			}
		});
		getRecordOpHandler().setLongClick(holder.getItemView(), data);
	}

	/**
	 * Builds the location line as name, three spaces, then weather, with the weather part in gray.
	 * Example: name "AB" and weather "Sunny" give "AB   Sunny" of length 10; the span runs from
	 * 2+3=5 to 10 and covers "Sunny". With no name the span starts at 0 and grays the whole text.
	 */
	private void configLoc(String addrName, RecordData data, TextView tvLoc, TextView tvType) {
		String weather = "";
		// The record's own notePosition overrides whatever name the caller passed in.
		if (StrUtil.notEmptyOrNull(data.getNotePosition())) {
			addrName = data.getNotePosition();
		}
		if (StrUtil.notEmptyOrNull(data.getWeather())) {
			weather = data.getWeather();
		}

		String locAll;
		if (StrUtil.notEmptyOrNull(addrName)) {
			locAll = addrName + "   " + weather;
		} else {
			locAll = weather;
		}

		if (StrUtil.notEmptyOrNull(locAll)) {
			SpannableString spannableString = new SpannableString(locAll);
			ForegroundColorSpan     colorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
			spannableString.setSpan(colorSpan,
					StrUtil.notEmptyOrNull(addrName) ? (addrName.length() + 3) : 0,
					locAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvLoc.setText(spannableString);
			ViewUtils.showView(tvLoc);
		} else {
			tvLoc.setText("");
			ViewUtils.hideView(tvLoc);
		}

		// An explicit noteImgName is used first. Otherwise noteImgType is looked up by dictId in
		// the activity's type list, and the label stays hidden if no entry matches.
		if (StrUtil.notEmptyOrNull(data.getNoteImgName())) {
			tvType.setText(data.getNoteImgName());
			ViewUtils.showView(tvType);
		} else if (StrUtil.notEmptyOrNull(data.getNoteImgType())) {
			tvType.setText("");
			ViewUtils.hideView(tvType);
			for (RecordTypeData recordTypeData : ctx.getTypeDataList()) {
				if(recordTypeData.getDictId().equals(data.getNoteImgType())){
                    tvType.setText(recordTypeData.getDictValue());
                    ViewUtils.showView(tvType);
					break;
				}
			}
		} else {
			tvType.setText("");
			ViewUtils.hideView(tvType);
		}
	}

	/**
	 * A null nextId means refresh: local rows for the day are shown first, then the server is
	 * asked. Otherwise nextId is the signDate of the last shown row and is sent as the paging
	 * bound.
	 */
	public void getData(final Long nextId) {
		if(nextId==null){
			getDataFromDb(null);  // 如果刷新，替换数据
		}
		ServiceParams params = new ServiceParams(
				EnumData.RequestType.CHECKIN_LIST.order());
		long reqTime = 0;
		if (nextId !=null) {
			reqTime = nextId;
		}else{
			if(statsDate!=null){
				// End of the selected day: day start plus 86,400,000 ms minus 1, which is the last
				// millisecond before midnight.
				reqTime=TimeUtils.getTimesMorning(statsDate) + 24*3600*1000-1;
			}
		}
		params.put("startDate", "" + reqTime);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				List<RecordData> rDatas = result
						.getDataArray(RecordData.class);
				if (StrUtil.listNotNull(rDatas)) {
					// Server rows go into the database and the list is rebuilt from there, so
					// local drafts and server rows come through one query.
					ctx.getDbUtil().saveAll(rDatas,true);
				}
				getDataFromDb(nextId);  // 将服务器返回的存数据库，重新从数据库取加载
			}
			@Override
			public void onError(Integer errCode) {
				// On failure the list still reloads from the database, so cached and draft rows
				// stay visible.
				super.onError(errCode);
				loadComplete();
				getDataFromDb(nextId);
			}
		});
	}

	@Override
	public void loadMore() {
		// With nothing loaded there is no last signDate to page from, so loading just stops.
		if (0 == getItems().size()) {
			loadComplete();
			return;
		}
		RecordData lastRecord = getItems().get(getItems().size() -1);
		if(lastRecord!=null){ getData(lastRecord.getSignDate());}
	}

	/**
	 * Reads at most 15 rows for the selected day in descending signDate order. The lower bound is
	 * the day start. The upper bound is the next day's start on refresh, or nextId when paging; it
	 * is exclusive, so the last shown row is not read again.
	 */
	private void getDataFromDb(Long nextId) {
		long endTime;
		if(nextId==null){
			endTime = TimeUtils.getTimesMorning(statsDate)
					+ 24 * 3600 * 1000; // 下一天时间
		}else{
			endTime = nextId;
		}
		long start = TimeUtils.getTimesMorning(statsDate);
		String where;
		String countSql;
		// Without a login only ownerless rows (createId null) are shown; with a login, rows whose
		// createId equals ctx.getMid() are included too.
		if (ctx.getLoginUser() == null) {
			where = " createId isNull and signDate >= " + start + " and signDate < " +endTime;
			// countSql collects up to 1000 distinct signBegin values, newest first, under the same
			// owner rule but without the day window or the draft filter.
			countSql = "select signBegin FROM record_data where createId isNull GROUP BY signBegin ORDER BY signBegin DESC limit 0, 1000";
		} else {
			where = " (createId ='" + ctx.getMid()+"' or createId isNull) and signDate >= " + start + " and signDate < " + endTime;
			countSql = "select signBegin FROM record_data where (createId ='" + ctx.getMid()+"' or createId isNull) GROUP BY signBegin ORDER BY signBegin DESC limit 0, 1000";
		}
		if (!seeAll) {
			where = "recordType=2 and " + where;
		}
		List<RecordData> tmpDatas = ctx.getDbUtil().findAllByWhereDescNoCo(
				RecordData.class, where, "signDate", 0, 15); // 每次加载15条
		if (nextId == null) {
			setAll(tmpDatas);  // 从数据库读取，刷新
		}else{
			addAll(tmpDatas);  // 从数据库读取，加载更多	
		}
		loadComplete();
		// A full page of 15 means more rows may exist; fewer tells the list view there is nothing
		// more to load.
		if (null != tmpDatas && tmpDatas.size() >= 15) {
			rcListView.setNoMore(false);
		} else {
			rcListView.setNoMore(true);
		}
		
		List<DbModel> countDatas = ctx.getDbUtil().findDbModelListBySQL(countSql);
		if (StrUtil.listNotNull(countDatas)) {
			// Each signBegin not already a key of the static CalSelView.dayTag map is added with
			// value 1. The map is reached through the class, and this loop only adds entries.
			for (DbModel dbModel : countDatas) {
				Long beginTime = dbModel.getLong("signBegin");
				if (beginTime != null
						&& !CalSelView.dayTag.containsKey(beginTime)) {
					CalSelView.dayTag.put(beginTime, 1);
				}
			}
		}
	}
	
	private ImageView dayPre, dayNext, ivExplain;
	private LinearLayout allDate;
	private CalSelView calSelView;
	private TextView tvTime;

	private View getTimeHeadView() {
		View convertView = LayoutInflater.from(ctx).inflate(
				R.layout.view_reused_calender_change_month, null);
		allDate = (LinearLayout) convertView.findViewById(R.id.ll_date);
		ivExplain = (ImageView) convertView.findViewById(R.id.iv_explain);
		tvTime = (TextView) convertView.findViewById(R.id.current_month);
		dayPre = (ImageView) convertView.findViewById(R.id.previous_month);
		dayNext = (ImageView) convertView.findViewById(R.id.next_month);

		dayPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(statsDate);
				cal.add(Calendar.DATE, -1);
				statsDate = cal.getTimeInMillis();
				dateChange();
			}
		});

		dayNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(statsDate);
				cal.add(Calendar.DATE, 1);
				statsDate = cal.getTimeInMillis();
				// Stepping forward is clamped at today's start, so the header never moves past
				// today.
				if(statsDate > TimeUtils.getDayStart()) {
					statsDate = TimeUtils.getDayStart();
				}
				dateChange();
			}
		});

		allDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrow icon turns up while the popup is open and back down in the dismiss
				// callback.
				calSelView.showPopView(ctx.sharedTitleView, statsDate);
				ivExplain.setImageResource(R.drawable.icon_shang);
			}
		});

		calSelView = new CalSelView(ctx) {
			@Override
			public void PopWindowOnDismissListener() {
				// Dismissing the popup reloads the day held in calSelView.date, even if it did not
				// change.
				statsDate = TimeUtils.getYMDTimeLong(calSelView.date);
				dateChange();
				ivExplain.setImageResource(R.drawable.icon_xia);
			}
		};
		return convertView;
	}

	/**
	 * Opens a new entry preset to the selected day through the "date" extra.
	 */
	public void addClick() {
		Intent newIntent = new Intent(ctx, RecordNewActivity.class);
		newIntent.putExtra("title", "新建日记");
		newIntent.putExtra("date", statsDate);
		startActivity(newIntent);
	}

	private void dateChange() {
		// tvTime exists only after getTimeHeadView has run.
		if (tvTime != null) {
			tvTime.setText(TimeUtils
					.getDateYMDChineseFromLong(statsDate));
		}
		// The activity's current-date icon is shown only when a day other than today is selected.
		if (statsDate == TimeUtils.getDayStart()){
			ctx.getIvCurDate().setVisibility(View.GONE);
		} else {
			ctx.getIvCurDate().setVisibility(View.VISIBLE);
		}
		getData(null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_search_oth, menu);
		createSearchMenu(menu.findItem(R.id.action_search));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both view modes only set seeAll and reload, which refreshes the current day from the
		// database and the server.
		if (item.getItemId() == R.id.action_export) {
			ctx.startToActivity(BatImportActivity.class,
					"导出");
		}else if (item.getItemId() == R.id.action_see_all) {
			seeAll=true;
			onRefresh();
		}else if (item.getItemId() == R.id.action_see_draf) {
			seeAll = false;
			onRefresh();
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Gives the filter the note body, or an empty string for a null record or an empty body, so it
	 * never returns null.
	 */
	@Override
	protected String getFiterText(RecordData data) {
		String text;
		if(data==null){
			text = "";
		}else{
			text = data.getNoteBody();
			if(StrUtil.isEmptyOrNull(text)) 
				text = "";
		}
		return text;
	}

	/**
	 * Only stores the day; nothing reloads until dateChange runs, for example through onRefresh.
	 */
	public void setStatsDate(Long statsDate) {
		this.statsDate = statsDate;
	}

	public TextView getTvTime() {
		return tvTime;
	}

}
