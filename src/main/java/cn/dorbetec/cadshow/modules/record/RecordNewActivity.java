/*
 * Drives the screen for writing a construction diary entry, which can be saved as a local draft or
 * queued for sync to the server. On create it reads an optional draft and target date from the
 * intent, builds the diary-type grid from the local database, and then either refills the form
 * from the draft or starts locating the device. For a new entry, the location callback feeds the
 * weather lookup, and the POI callback leads to the time lookup, which then fills in the time and
 * address labels. The addVisit method always writes a RecordData row; when syncing, it also saves
 * a WaitSendData row and hands it to AttachService. Picture selection is shared with
 * SelectArrUtil's singleton, so every exit path clears it.
 */
package cn.dorbetec.cadshow.modules.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.AttachService;
import cn.dorbetec.cadshow.component.SelectArrUtil;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.imageselect.SelectMediaUtils;
import cn.dorbetec.cadshow.component.utils.BaseUtils;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.locate.GetMyLocation;
import cn.dorbetec.cadshow.component.utils.locate.LocationActivity;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.component.view.picture.PictureGridView;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.MyLocData;
import cn.dorbetec.cadshow.data.PosData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;
import cn.dorbetec.cadshow.modules.record.adapter.RecordTypeListAdapter;
import cn.dorbetec.cadshow.modules.record.data.CheckInParams;
import cn.dorbetec.cadshow.modules.record.data.RecordData;
import cn.dorbetec.cadshow.modules.record.data.RecordTypeData;
import cn.dorbetec.cadshow.modules.record.wearher.WeartherRequester;
import cn.dorbetec.cadshow.modules.record.wearher.WeatherService;
import cn.dorbetec.cadshow.modules.record.wearher.XmlParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.component.rcmode.recyclerView.ItemDecoration.GridSpacingItemDecoration;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecordNewActivity extends SharedDetailTitleActivity {
    /**
     * Fallback JSON for the diary types, with five entries whose dictId values run from "1" to
     * "5". After a successful server fetch it is overwritten with the server's list, so a later
     * failed fetch reuses the most recent server data instead of these defaults.
     */
    public static String RECORD_NOTE_JSON_MSG = "[{\"gmt_modify\":1495674940000,\"dict_name\":\"施工日志\",\"dictValue\":\"质量\",\"status\":1,\"modify_name\":\"admin\",\"dict_type\":5401,\"dict_key\":\"noteImgType\",\"dictId\":\"1\",\"summary\":null,\"modify_id\":1},{\"gmt_modify\":1495674940000,\"dict_name\":\"施工日志\",\"dictValue\":\"安全\",\"status\":1,\"modify_name\":\"admin\",\"dict_type\":5401,\"dict_key\":\"noteImgType\",\"dictId\":\"2\",\"summary\":null,\"modify_id\":1},{\"gmt_modify\":1495674940000,\"dict_name\":\"施工日志\",\"dictValue\":\"进度\",\"status\":1,\"modify_name\":\"admin\",\"dict_type\":5401,\"dict_key\":\"noteImgType\",\"dictId\":\"3\",\"summary\":null,\"modify_id\":1},{\"gmt_modify\":1495674940000,\"dict_name\":\"施工日志\",\"dictValue\":\"图纸模型\",\"status\":1,\"modify_name\":\"admin\",\"dict_type\":5401,\"dict_key\":\"noteImgType\",\"dictId\":\"4\",\"summary\":null,\"modify_id\":1},{\"gmt_modify\":1495674940000,\"dict_name\":\"施工日志\",\"dictValue\":\"其他\",\"status\":1,\"modify_name\":\"admin\",\"dict_type\":5401,\"dict_key\":\"noteImgType\",\"dictId\":\"5\",\"summary\":null,\"modify_id\":1}]";
    private TextView tvDraft;
    private EditText editText;
    private RadioGroup rgSelect;
    private PictureGridView pictrueView;
    private TextView tvTime;
    private TextView tvWeather;
    private EditText tvLocation;
    private TextView tvAddr;
    private LinearLayout llPicture;
    /**
     * Holds this activity so anonymous callbacks can reach it without writing
     * RecordNewActivity.this.
     */
    private RecordNewActivity ctx;
    /**
     * Starts as the "locating" placeholder and is replaced in getTimeSuccess once transferData has
     * a non-empty address.
     */
    private String addrName = "正在定位...";
    /**
     * Sign time in epoch milliseconds, stored as a string. It comes from the server, the local
     * clock, a back-dated calculation, or a restored draft; addVisit falls back to the current
     * time when it is null.
     */
    private String locationTime = null;
    /**
     * Non-null only when the screen was opened on an existing draft. It switches the form between
     * restore mode and new-entry mode, and the draft button between delete and save.
     */
    private RecordData draft;
    /**
     * When true, the result goes back to the caller through setResult. When false, RecordActivity
     * is started in place of this screen.
     */
    private boolean wantBack = true;
    private Long addDate;
    /**
     * True only when a date was passed that is neither today's start nor in the future. It makes
     * initLoction build the time locally instead of asking the server.
     */
    private boolean oldDate = false;
    private MyLocData mLocData;
    /**
     * dictId of the selected diary type. It defaults to "1", and a draft or setTypeIndex can
     * replace it.
     */
    private String typeIndex = "1";
    private RecordTypeListAdapter adapter;
    /**
     * Guards addVisit against a second save or sync. It is set before the database writes and not
     * reset, because every path past that point ends by finishing the activity.
     */
    private boolean isSyncing = false;

    private List<RecordTypeData> typeDataList = new ArrayList<RecordTypeData>();
    private TextView tvSelectHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = RecordNewActivity.this;
        setContentView(R.layout.ac_record_new);
        Bundle bunlde = getIntent().getExtras();
        if (bunlde != null) {
            draft = (RecordData) getDataParam();
            wantBack = bunlde.getBoolean("wantBack", true);
            // Boxed so that a missing "date" extra stays null rather than 0, which keeps
            // back-dating logic off.
            addDate = bunlde.containsKey("date") ? bunlde.getLong("date") : null;
            if (addDate != null) {
                L.e("-----------------" + TimeUtils.getDateTimeShort(addDate + ""));
                // Example: today's midnight passed as the date gives false, and a timestamp after
                // now gives false. Any other value, including a time earlier today that is not
                // exactly midnight, gives true.
                if (addDate == TimeUtils.getDayStart()) {
                    oldDate = false;
                } else if (addDate > System.currentTimeMillis()) {
                    oldDate = false;
                } else {
                    oldDate = true;
                }
            }
        }

        sharedTitleView.initTopBanner(ctx, "新建日记");
        // Must run before initView, because restoring a draft calls configSelectedTypeImg, which
        // marks entries in typeDataList.
        initDBTypeData();
        initView();

        tvDraft.setVisibility(View.VISIBLE);
        // The tips view is shown only for new entries.
        if(draft != null){
            ViewUtils.hideViews(this,R.id.tvTips);
        }else{
            ViewUtils.showViews(this,R.id.tvTips);
        }
    }

    /**
     * Loads the diary types stored by saveNoteTypeData and shows them five per row with 10dp
     * spacing. If the database helper is null, the list stays empty.
     */
    private void initDBTypeData() {
        if (ctx.getDbUtil() != null) {
            typeDataList = ctx.getDbUtil().findAllByKeyASC(RecordTypeData.class);
        }
        rcNoteType = (RecyclerView) findViewById(R.id.rc_note);
        // 类型列表，每行5个
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 5);
        rcNoteType.setLayoutManager(layoutManager);
        //每个view的距离
        rcNoteType.addItemDecoration(new GridSpacingItemDecoration(5, XUtil.dip2px(10), false));
        rcNoteType.setHasFixedSize(true);
        adapter = new RecordTypeListAdapter(typeDataList, ctx);
        rcNoteType.setAdapter(adapter);
        adapter.setAll(typeDataList);
    }

    private RecyclerView rcNoteType;

    @Override
    public void optionMenuPrepared() {
        // The right menu item triggers a sync rather than a draft save.
        getRightMenu().setVisible(true);
        getRightMenu().setTitle("同步");
    }

    @Override
    public void rightClick() {
        addVisit(false);
    }

    private GetMyLocation myLocation;

    private MyLocData transferData;

    /**
     * initializes map data
     *
     */
    private void initMapData() {
        if (draft == null) {
            transferData = (MyLocData) getDataParam();
            myLocation = new GetMyLocation();
            myLocation.initLocate(RecordNewActivity.this, new GetMyLocation.MyLocationCallBack() {

                @Override
                public void MyLocationCallBackDo(MyLocationData myLoc, MyLocData locData) {
                    if (locData != null) {
                        if (StrUtil.isEmptyOrNull(locData.getAddrStr())) {
                            locData.setAddrStr("[位置]");// 地址为空时的占位
                        }
                        transferData = locData;
                        mLocData = (MyLocData) transferData.clone();
                        getWeatherMsg();
                        if (myLocation != null) {
                            myLocation.locationClientStop();
                        }
                    }
                }

            }, new GetMyLocation.MyLocationPoiCallBack() {

                @Override
                public void MyLocationPoiCallBackDo(List<PosData> posDatas) {
                    if (StrUtil.listNotNull(posDatas)) {
                        // Uses the second POI when there are at least two, otherwise the only one.
                        // The chosen POI's coordinates, name and address then go into transferData
                        // before the time and address labels are refreshed.
                        PosData curPoi = posDatas.get(0);
                        if (posDatas.size() > 1) {
                            curPoi = posDatas.get(1);
                        }
                        if (transferData != null && curPoi != null)
                            transferData.setPoiInfo(curPoi.getY(), curPoi.getX(), curPoi.getName(), curPoi.getAddr());
                        initLoction();
                    }
                }
            });
            myLocation.getMyAddr();
        }
    }

    /**
     * 获取天气信息
     */
    private void getWeatherMsg() {
        if (mLocData != null) {
            try {
                String city = mLocData.getCity();
                if (StrUtil.notEmptyOrNull(mLocData.getCity()) && mLocData.getCity().contains("市")) {
                    city = mLocData.getCity().replace("市", "");
                }
                String encodedCity = URLEncoder.encode(city, "GB2312");
                String url = "http://php.weather.sina.com.cn/xml.php?code=js&charset=utf-8&city=" + encodedCity + "&password=YOUR_WEATHER_PASSWORD&day=0";
                WeatherService.sendRequest(url, new WeartherRequester() {

                    @Override
                    public void onRequestError(Integer errCode) {
                        L.e("请求天气信息失败");
                    }

                    @Override
                    public void onRequestSuccess(String infoMsg) {
                        XmlParser xmlParser = new XmlParser(infoMsg);
                        String[] tags = new String[]{"status1"};
                        Map<String, String> map = xmlParser.getValue(tags);
                        if (map != null) {
                            weatherMsg = map.get(tags[0]);
                            tvWeather.setText(weatherMsg);
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private String weatherMsg;

    /**
     * 初始化获取定位后的数据
     */
    private void initLoction() {
        if (oldDate) {
            locationTime = System.currentTimeMillis() - TimeUtils.getDayStart() + addDate + "";
            getTimeSuccess();
        } else {
            getSysTime();
        }
    }

    /**
     * Binds views and clicks, then restores the form from the draft's JSON or, for a new entry,
     * selects the default type and starts locating.
     */
    public void initView() {
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvWeather = (TextView) findViewById(R.id.tv_weather);
        editText = (EditText) findViewById(R.id.editText);
        llPicture = (LinearLayout) findViewById(R.id.llPicture);
        tvLocation = (EditText) findViewById(R.id.tvLocation);
        tvAddr = (TextView) findViewById(R.id.tvAddr);
        tvSelectHistory = (TextView) findViewById(R.id.tvWt);

        // Overrides delete so that removing a thumbnail also removes the path from the shared
        // SelectArrUtil selection. Without this, a deleted picture would come back on the next
        // picker round.
        pictrueView = new PictureGridView(ctx) {
            @Override
            public void deletePic(String deletePath) {
                super.deletePic(deletePath);
                SelectArrUtil.getInstance().deleteImage(deletePath);
            }
        };

        if (pictrueView != null)
            llPicture.addView(pictrueView);

        tvDraft = (TextView) findViewById(R.id.visitDraft);

        ViewUtils.bindClickListenerOnViews(this, this, R.id.llPicture, R.id.llPosition, R.id.llProgress, R.id.visitDraft
                , R.id.tvWt

        );

        if (draft != null) {
            tvDraft.setTextColor(getResources().getColor(R.color.crm_red));
            tvDraft.setBackgroundResource(R.drawable.common_btn_white);
            tvDraft.setText("删除草稿");
            // 解析草稿模块中参数
            try {
                // The draft's JSON is the CheckInParams that addVisit stored. Any parse or field
                // error is passed to the handler, and fields already restored stay on screen.
                CheckInParams tmp = JSON.parseObject(draft.getJson(), CheckInParams.class);
                if (StrUtil.notEmptyOrNull(tmp.getNoteContent())) {
                    editText.setText(tmp.getNoteContent());

                }
                if (tmp.getSignDate() != null) {
                    tvTime.setText(TimeUtils.getDateMDHMFromLong(tmp.getSignDate()));
                }

                if (StrUtil.notEmptyOrNull(draft.getNotePosition())) {
                    tvLocation.setText(draft.getNotePosition());
                }

                if (StrUtil.notEmptyOrNull(draft.getNoteImgType())) {
                    typeIndex = draft.getNoteImgType();
                    configSelectedTypeImg();
                }

                if (StrUtil.notEmptyOrNull(draft.getWeather())) {
                    tvWeather.setText(draft.getWeather());
                    weatherMsg = draft.getWeather();
                }

                if (tmp.getSignDate() != null) {
                    // Keeping the original sign date means that saving or syncing a restored draft
                    // does not move it to the current time.
                    locationTime = tmp.getSignDate() + "";
                }

                // The shared selection is emptied first so that only this draft's files are
                // selected. Paths already in the grid are skipped, which avoids duplicates if a
                // path appears twice in the file list.
                SelectArrUtil.getInstance().clearImage();
                if (StrUtil.notEmptyOrNull(tmp.getFileList())) {
                    List<String> imgs = BaseUtils.getFileList(tmp.getFileList());
                    if (StrUtil.listNotNull(imgs)) {
                        for (int i = 0; i < imgs.size(); i++) {
                            String tmpStr = imgs.get(i);
                            if (StrUtil.notEmptyOrNull(tmpStr) && !pictrueView.getAddedPaths().contains(tmpStr)) {
                                SelectArrUtil.getInstance().addImage(tmpStr);
                                pictrueView.getAddedPaths().add(tmpStr);
                            }
                        }
                        pictrueView.refresh();
                    }
                }

            } catch (Exception e) {
                CheckedExceptionHandler.handleException(e);
            }

        } else {
            editText.setHint("记录点什么");
            configSelectedTypeImg();

            initMapData();
            tvDraft.setTextColor(getResources().getColor(R.color.black));
            tvDraft.setBackgroundResource(R.drawable.common_btn_white);
            tvDraft.setText("存草稿");
        }
    }

    /**
     * Marks each type whose dictId matches typeIndex as selected. It does not clear earlier
     * selections.
     */
    private void configSelectedTypeImg() {
        Iterator<RecordTypeData> iterator = typeDataList.listIterator();
        while (iterator.hasNext()) {
            RecordTypeData data = iterator.next();
            if (data.getDictId().equals(typeIndex)) {
                data.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The address-history screen needs a logged-in user. Without one, only the login snackbar
        // is shown.
        if (v.getId() == R.id.tvWt) {
            if (CADApplication.getInstance().getLoginUser() == null) {
                showNetErrorTips();
            }else
            ctx.startToActivityForResult(RecordHistoryAddrActivity.class, 205);

        } else if (v.getId() == R.id.llPosition) {
            addLocData();
        } else if (v.getId() == R.id.visitDraft) {
            if (draft != null) {
                deleteClick();
            } else {
                addVisit(true);
            }
        }
    }

    /**
     * If there are no coordinates yet, it retries locating and returns. Otherwise it opens the map
     * screen with a copy holding only position, address, time and the draft flag. KEY_BASE_BOOLEAN
     * is true for new entries and false for drafts, and the result comes back as request 103.
     */
    private void addLocData() {
        if (mLocData == null || mLocData.getLatitude() == null || mLocData.getLongitude() == null) {
            if (myLocation != null)
                myLocation.getMyAddr();
            return;
        }
        boolean bDraft = false;
        if (draft != null) {
            bDraft = true;
        }
        MyLocData myLocData = new MyLocData(mLocData.getLatitude(), mLocData.getLongitude(), null, null, null, null,
                null, null, null, mLocData.getAddrStr(), null, mLocData.getTime(), null, bDraft);

        Intent intent = new Intent(ctx, LocationActivity.class);
        intent.putExtra("title", "签到位置");
        if (bDraft) {
            intent.putExtra("KEY_BASE_BOOLEAN", false);
        } else {
            intent.putExtra("KEY_BASE_BOOLEAN", true);
        }
        intent.putExtra("basedata", myLocData);
        startActivityForResult(intent, 103);
    }

    // 删除草稿
    private void deleteClick() {
        Dialog mDialog = DialogUtil.initCommonDialog(this,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                getDbUtil().deleteById(RecordData.class, draft.getNoteId());
                                clearPic();
                                finish();
                                EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.CHECKIN_DRAFT.getValue()));
                                break;
                        }
                        dialog.dismiss();
                    }
                }, "确定要删除吗?");
        mDialog.show();
    }

    /**
     * Static so that it outlives one instance. It is copied into sync parameters when non-empty
     * and reset in onDestroy.
     */
    static String sFiIds;

    /**
     * 新建日记，同步或存为草稿
     */
    private void addVisit(boolean bDraft) {
        if (!bDraft && CADApplication.getInstance().getLoginUser() == null) {
            showNetErrorTips();
            bDraft = true;
        }

        final CheckInParams params = new CheckInParams(EnumData.RequestType.CHECKIN_ADD.order());
        String content = editText.getText().toString();


        if (StrUtil.isEmptyOrNull(content) && SelectArrUtil.getInstance().getSelectedImgs().size() == 0) {
            L.toastShort("请输入内容或者上传图片");
            return;
        }

        if (isSyncing) {
            L.w("此时正在同步或存为草稿，不能重复");
            return;
        }
        isSyncing = true;

        // locationTime must hold a decimal long. A non-numeric value would make parseLong throw.
        if (locationTime != null) {
            params.setSignDate(Long.parseLong(locationTime));
        }else{
            params.setSignDate(System.currentTimeMillis());
        }
        if (StrUtil.notEmptyOrNull(content)) {
            params.setNoteContent(content);
        }

        params.setWeather(weatherMsg);
        params.setNoteImgType(typeIndex);
        params.setNotePosition(tvLocation.getText().toString());
        if (transferData != null) {
            params.setAddr(transferData.getAddrStr());
            params.setAdName(transferData.getAddrName());
        }

        if (StrUtil.listNotNull(pictrueView.getAddedPaths())) {
            ArrayList<String> list = pictrueView.getAddedPaths();
            // Joins the decoded picture paths with commas and no trailing separator. For example,
            // paths a and b become "a,b".
            StringBuffer buffer = new StringBuffer();
            for (String str : list) {
                str = SelectArrUtil.getDecodePath(str);
                if (buffer.length() == 0) {
                    buffer.append(str);
                } else {
                    buffer.append("," + str);
                }
            }
            params.setFileList(buffer.toString());
        }


        String title = params.getNoteContent();
        // A restored draft keeps its note id, so saving writes under the same id. A new entry gets
        // a fresh id from XUtil, and its numeric form is needed later by Integer.parseInt.
        String drafId;
        if (draft != null) {
            drafId = draft.getNoteId();
        } else {
            drafId = XUtil.getMinpxRecordId()+"";
        }
        params.setDraftId(drafId);


        RecordData recordData = new RecordData(title, params.toString());
        recordData.setNoteId(drafId);
        recordData.setSignDate(params.getSignDate());
        recordData.setCreateId(getMid());
        recordData.setGmtCreate(System.currentTimeMillis());
        recordData.setWeather(weatherMsg);
        recordData.setNoteImgType(typeIndex);
        recordData.setNotePosition(tvLocation.getText().toString().trim());
        // The record row is saved for drafts and syncs alike, and the refresh event lets the draft
        // list update.
        getDbUtil().save(recordData);
        EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.CHECKIN_DRAFT.getValue()));


        if (bDraft) {
            sendSuccBak(bDraft);
        } else {
            if (StrUtil.notEmptyOrNull(sFiIds)) {
                params.setFiIds(sFiIds);
            }

            // The queued item carries the request type, content, time, serialized params and
            // company id, and is linked back to the record row through saveId.
            WaitSendData waitSend = new WaitSendData(params.getItype(), params.getNoteContent(), TimeUtils.getLongTime(), params.toString(), CADApplication.getgMCoId());
            waitSend.setSaveId(Integer.parseInt(recordData.getNoteId()));
            getDbUtil().save(waitSend,false);
            // Reads back the queue row that AttachService will process. Picture files are attached
            // to it first when any exist.
            WaitSendData sendData = getDbUtil().findTop(WaitSendData.class);
            if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && sendData != null) {
                SelectMediaUtils.saveSendFile(sendData, pictrueView, ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", sendData);
            ctx.startService(intent);
            sendSuccBak(bDraft);
        }
    }

    // 发送成功后的回调
    private void sendSuccBak(boolean draf) {
        SelectArrUtil.getInstance().clearImage();
        if (!wantBack) {
            Intent newIntent = new Intent(RecordNewActivity.this, RecordActivity.class);
            newIntent.putExtra("param_coid", getCoIdParam());
            if (!draf) {
                newIntent.putExtra("new_check", true);
            }
            startActivity(newIntent);
            finish();
        } else {
            Intent intent = new Intent();
            if (!draf) {
                intent.putExtra("new_check", true);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void backClick() {
        backDo();
    }

    @Override
    public void onBackPressed() {
        backDo();
    }

    /**
     * Both the back button and the title-bar back ask for confirmation. Only the positive button
     * clears the pictures and finishes, and other buttons just dismiss the dialog.
     */
    private void backDo() {
        Dialog mDialog = DialogUtil.initCommonDialog(RecordNewActivity.this,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                clearPic();
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                }, "退出此次编辑?");
        mDialog.show();
    }

    /**
     * 清空图片
     */
    private void clearPic() {
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }
    /**
     * Uses the server clock for the sign time. A network error falls back to the local clock. A
     * response that arrives but is unsuccessful changes nothing, so the time label is not
     * refreshed.
     */
    public void getSysTime(){
        ServiceParams sParams = new ServiceParams(EnumData.RequestType.GET_SYSTIME.order());
        UserService.getDataFromServer(sParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    locationTime = result.getObject();
                    getTimeSuccess();
                }
            }
            @Override
            public void onError(Integer errCode) {
                L.e(errCode+"服务器拉取失败，取本地时间");
                locationTime = System.currentTimeMillis()+"";
                getTimeSuccess();
            }
        });
    }

    /**
     * 获取时间后刷新时间和地址
     */
    private void getTimeSuccess() {
        if (StrUtil.notEmptyOrNull(locationTime)) {
            tvTime.setText(TimeUtils.getDateMDHM(locationTime));
        }

        if (transferData != null) {
            if (StrUtil.notEmptyOrNull(transferData.getAddrStr()))
                addrName = transferData.getAddrStr();

            if (StrUtil.notEmptyOrNull(transferData.getAddrName()) && !"[位置]".equals(transferData.getAddrName()))
                addrName = transferData.getAddrName();
        }
        tvAddr.setText(addrName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a location client that may still be running if no fix arrived before the screen
        // closed.
        if (myLocation != null) {
            myLocation.locationClientStop();
        }
        sFiIds = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == SelectMediaUtils.REQ_PICTURE && pictrueView != null) {
            // The shared selection is the source of truth after picking, so the grid list is
            // rebuilt from it rather than merged.
            pictrueView.getAddedPaths().clear();// 用当前选中的图片重建已添加列表
            for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
                pictrueView.getAddedPaths().add(SelectArrUtil.getInstance().getSelImg(i));
            }
            pictrueView.refresh();
        }
        // Result from the map screen. The returned location replaces transferData, and the time
        // and address are worked out again.
        if (requestCode == 103) {// 位置返回
            if (data != null) {
                MyLocData locData = (MyLocData) data.getExtras().getSerializable("key_loc_data");
                if (locData != null) {
                    transferData = locData;
                    initLoction();
                }
            }
        } else if (requestCode == 205) {
            if (data != null) {
                String addrName = data.getStringExtra("addrName");
                tvLocation.setText(addrName);
            }
        }
    }

    /**
     * 请求日志类型数据并保存
     */
    public static void getRecordNoteTypeData(final List<RecordTypeData> typeDataList) {
        ServiceParams sParams = new ServiceParams(EnumData.RequestType.GET_RECORD_NOTE_TYPE_DATA.order());
        UserService.getDataFromServer(sParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    WPfCommon.getInstance().put("record_catelog_time", Long.valueOf(TimeUtils.getTimesMorning()));
                    List<RecordTypeData> resultArray = result.getDataArray(RecordTypeData.class);
                    RECORD_NOTE_JSON_MSG = result.getList();
                    saveNoteTypeData(resultArray, typeDataList);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                //加载本地JSON 数据
                String readAssetsTxt = RECORD_NOTE_JSON_MSG.toString();

                List<RecordTypeData> resultArray = JSONArray.parseArray(readAssetsTxt, RecordTypeData.class);
                saveNoteTypeData(resultArray, typeDataList);

            }
        });
    }

    /**
     * Stores the types only when the database helper exists and the result is non-empty; the table
     * is cleared before saving. The caller's list is refreshed in place only when it already holds
     * items, so an empty list passed in stays empty.
     */
    private static void saveNoteTypeData(List<RecordTypeData> resultArray, List<RecordTypeData> typeDataList) {
        DbUtil dbUtil = CADApplication.getInstance().getDbUtil();
        if (dbUtil != null && StrUtil.listNotNull(resultArray)) {
            dbUtil.clear(RecordTypeData.class);
            L.i("保存日志类型数据：" + resultArray.toString());
            if (StrUtil.listNotNull(typeDataList)) {
                typeDataList.clear();
                typeDataList.addAll(resultArray);
            }
            dbUtil.saveAll(resultArray);
        }
    }

    public void showNetErrorTips() {
        // Anchored to the root layout. Its action opens the login screen without finishing this
        // one, so the entry in progress is kept.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.all_new_record), "需要登录才能同步施工日记", Snackbar.LENGTH_LONG);
        snackbar.setAction("请登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.startToActivity(LoginActivity.class);
            }
        });
        snackbar.show();
    }

    /**
     * Lets the type adapter, which receives this activity, change the type that addVisit saves.
     */
    public void setTypeIndex(String typeIndex) {
        this.typeIndex = typeIndex;
    }
}
