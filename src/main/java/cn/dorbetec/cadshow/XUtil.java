/*
 * Static helpers for the app: network and Wi-Fi checks, dp-to-pixel conversion, keyboard and
 * click-listener setup, SQL counts over the local tables record_data, wait_upfile and bottom_msg,
 * local database setup, and sizing of thumbnail grids. The database queries go through
 * CADApplication's SytevioDbUtil, which initDbAndUser creates, so until it has run they return
 * their defaults (0, false or true). Undelivered messages flow from getMsgUnArrived to
 * msgProgress, which rebroadcasts each one through pushMsg and reports their send numbers with
 * reportMsgArrived. The static dlg and SINGLE_WIDTH are shared by the listener and grid-sizing
 * methods.
 */
package cn.dorbetec.cadshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.cadshow.component.db.DBHelper;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.DoubleClickImp;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.MsgWarnData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.global.GlobalConstants;
import cn.dorbetec.cadshow.data.global.PushConfig;
import cn.dorbetec.cadshow.data.push.PushDataEx;
import cn.dorbetec.cadshow.modules.ShowInfoActivity;
import cn.dorbetec.cadshow.modules.loginreg.PrivateActivity;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.DaoConfig;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.datastorage.file.NativeFileUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;

import java.io.File;
import java.util.List;

public class XUtil {

    /**
     * Holds the dialog most recently opened by a copyTextView long press; the copy button's
     * handler dismisses it through this field, so each new long press replaces the reference the
     * handler will use.
     */
    static Dialog dlg = null;
    /**
     * Computed once when the class loads: 84 dp times device density, e.g. 84 × 3 = 252 px on a
     * density-3 screen; this is the base cell size used by gvHeight and gvWidth.
     */
    public static int SINGLE_WIDTH = (int) (84f * DeviceUtil.getDeviceDensity());// 一个默认大小

    /**
     * 检测网络是否可用
     * 
     * @return true 可用 false 不可用
     */
    public static boolean isNetworkAvailable() {
        // Stays false when the connectivity service is missing, the network array is null or
        // empty, or no entry is CONNECTED; the loop stops at the first connected network of any
        // type.
        boolean bNetworkOk = false;
        ConnectivityManager cm = (ConnectivityManager) CADApplication
                .getInstance().ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        bNetworkOk = true;
                        break;
                    }
                }
            }
        }
        return bNetworkOk;
    }

    public static int dip2px(float dipValue) {
        final float scale = UtilApplication.ctx.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 11 dp at density 1.5 is 16.5, plus 0.5
        // gives 17; 10 dp gives 15.0 + 0.5, truncated to 15.
        return (int) (dipValue * scale + 0.5f);
    }

    public static void autoKeyBoardShow(final EditText editText) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; the keyboard request is posted to run 100 ms later rather than
        // immediately.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 100);
    }

    public static Long getMinpxRecordId() {
        // Result is one less than the smallest numeric noteId, so it lies below every existing id;
        // "noteId+0" makes SQLite compare numerically, and ifnull yields 0 when record_data is
        // empty, e.g. ids 5 and -3 give -4.
        Long minpxRecordId = 0l;
        SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            DbModel model = dbUtil
                    .findDbModelBySQL("select  ifnull(min(noteId+0) -1,0) as minpxNoteId from record_data");
            minpxRecordId = model.getLong("minpxNoteId");
        }

        return minpxRecordId;

    }

    /**
     * 同步刷新到相册
     * 
     * @param ctx
     * @param filePath
     */
    public static void refreshGallery(Context ctx, String filePath) {
        L.i("filePath: " + filePath);
        // The path is handed to the media scanner so the file gets indexed; no callback is given,
        // so the scan is not awaited.
        MediaScannerConnection.scanFile(ctx, new String[] {
            filePath
        }, null, null);
    }

    public static void copyTextView(final Activity ctx,
            TextView textView, final String text) {
        // Nothing is attached when there is no view or no text to copy.
        if (textView == null || StrUtil.isEmptyOrNull(text)) {
            return;
        }
        textView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The dialog offers the single entry "复制"; its handler copies the text captured
                // when the listener was registered, not whatever the view shows later, and
                // onLongClick returns true to consume the press.
                dlg = DialogUtil.initLongClickDialog(ctx, null,
                        new String[] {
                            "复制"
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                                StrUtil.copyText(text);
                            }
                        });
                dlg.show();
                return true;
            }
        });
    }

    /**
     * 检测是否有待上传文件
     * 
     * @param sendId
     * @return
     */
    public static boolean checkbFile(int sendId) {
        // Counts every wait_upfile row for sendId whatever its status; false when the database is
        // not ready or reading the count throws.
        Integer count = 0;
        SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            DbModel model = dbUtil
                    .findDbModelBySQL("SELECT count(*) as count from wait_upfile WHERE sendId  = "
                            + sendId);
            if (model != null) {
                try {
                    count = model.getInt("count");
                } catch (Exception e) {
                    CheckedExceptionHandler.handleException(e);
                }
            }
        }
        return count > 0 ? true : false;
    }

    /**
     * 判断文件是否都传成功了
     * 
     * @param sendId
     * @return
     */
    public static boolean checkFileSendStutus(int sendId) {
        // True when no row for sendId has a status other than SEND_SUCCESS, which also holds when
        // there are no rows or no database; e.g. three rows with one still pending give count 1
        // and false.
        Integer count = 0;
        SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            DbModel model = dbUtil
                    .findDbModelBySQL("SELECT count(*) as count from wait_upfile WHERE sendId = "
                            + sendId
                            + " AND sendStatus <> "
                            + EnumData.DataStatusEnum.SEND_SUCCESS.value());
            if (model != null) {
                try {
                    count = model.getInt("count");
                } catch (Exception e) {
                    CheckedExceptionHandler.handleException(e);
                }
            }
        }
        return count == 0 ? true : false;
    }

    /**
     * 判断wifi是否可用
     * 
     * @param inContext
     * @return
     */
    public static boolean isWiFiActive(Context inContext) {
        Context context = inContext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // A network counts as Wi-Fi only when its type name is exactly "WIFI" and it
                    // is connected.
                    if (info[i].getTypeName().equals("WIFI")
                            && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void pushMsg(String msg, boolean bLocal) {
        Intent newIntent = new Intent();
        Bundle bundle = new Bundle();
        // The broadcast carries action code 10001, the message bytes in the platform default
        // charset, the bLocal flag and bReport fixed to false, under
        // PushConfig.ACTION_GET_MSG_DATA.
        bundle.putInt("action", 10001);
        bundle.putByteArray("payload", msg.getBytes());
        bundle.putBoolean("bLocal", bLocal);
        bundle.putBoolean("bReport", false);
        newIntent.setAction(PushConfig.ACTION_GET_MSG_DATA);
        newIntent.putExtras(bundle);

        CADApplication.ctx.sendBroadcast(newIntent);
    }

    /**
     * 获取未读取信息
     * 
     * @return
     */
    public static Integer unreadMsgCount() {
        Integer count = 0;
        SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            // Sums the count column of bottom_msg over rows whose gCoId differs from the current
            // getgMCoId; ifnull makes an empty match give 0 instead of null.
            DbModel model = dbUtil
                    .findDbModelBySQL("SELECT ifnull(sum(count),0)  as count FROM "
                            + "bottom_msg"
                            + " WHERE gCoId  != '"
                            + CADApplication.getgMCoId()
                            + "'");
            if (model != null) {
                try {
                    count = model.getInt("count");
                } catch (Exception e) {
                    CheckedExceptionHandler.handleException(e);
                }
            }
        }
        return count;
    }

    /**
     * 初始化数据库
     */
    @SuppressLint("SdCardPath")
    public static void initDbAndUser() {
        // Runs only once per application instance; later calls just log when a SytevioDbUtil is
        // already set.
        if (CADApplication.getInstance().dbUtil != null) {
            if (L.D)
                L.e("数据库已经初始化，不需要再初始化");
        } else {
            if (L.D)
                L.e("数据库初始化");
            DaoConfig config = new DaoConfig();
            CADApplication cadApplication = CADApplication.getInstance();
            // Without an application instance nothing is created and the database stays null.
            if (cadApplication != null) {
                config.setContext(UtilApplication.ctx);
                config.setDbName("pmshowdb");

                // The stored version defaults to 0 when never saved, so a first launch differs
                // from the code's version unless that is also 0, and tables get created.
                int dbVersion = WPfCommon.getInstance().get(
                        "db_version", Integer.class, 0);
                //这里姑且认为，版本新的dbVersion总是比要升级的dbVersion大
                if (dbVersion != SytevioDbUtil.getDbVersion()) {
                    // When the stored version is higher than the code's, the database folder is
                    // deleted before tables are created; for a lower stored version tables are
                    // created over the existing files, then the new version is saved.
                    if (dbVersion > SytevioDbUtil.getDbVersion()) {
                        NativeFileUtil.delFolder(new File(GlobalUtil
                                .getDbFile(UtilApplication.ctx)));
                    }
                    DBHelper.createAllTable();
                    WPfCommon.getInstance().put("db_version",
                            SytevioDbUtil.getDbVersion());
                }

                // The utility is created and registered whether or not the version check ran.
                SytevioDbUtil dbUtil = SytevioDbUtil.create(config);
                CADApplication.getInstance().setDbUtil(dbUtil);
            }
        }

    }

    /**
     * 用于图片的单张预览获取WH
     * 
     * @param picScale
     * @return
     */
    public static Point getImagePoint(float picScale) {
        // picScale acts as width/height: with a default of 100 px, 0.5 gives 50 × 100 and 2 gives
        // 100 × 50; negative values also take the "<= 1" branch, and only NaN fails all three
        // tests and reaches the final else.
        int defaultWidth = (int) (GlobalConstants.DEFAULT_SINGLE_PIC_WIDTH * DeviceUtil
                .getDeviceDensity());
        Point point = new Point();
        if (picScale == 0) {// 正方形
            point.x = defaultWidth;
            point.y = defaultWidth;
        } else if (picScale <= 1) {// 竖向
            point.x = (int) (defaultWidth * picScale);
            point.y = defaultWidth;
        } else if (picScale > 1) {// 横向
            point.x = defaultWidth;
            point.y = (int) (defaultWidth / picScale);
        } else {
            point.x = defaultWidth;
            point.y = defaultWidth;
        }
        return point;
    }

    /**
     * 初始化获取高
     * 
     * @param count
     * @return
     */
    public static int gvHeight(int count, float apart) {
        // Height follows the number of rows: 1 uses the single-picture size, 2–3 one row, 4–6 two
        // rows plus 3 dp of gap, 7–9 three rows plus 6 dp; at density 2, count 5 gives 168 × 2 + 6
        // = 342 px.
        int h = SINGLE_WIDTH;
        switch (count) {
            case 1:
                h = (int) (GlobalConstants.DEFAULT_SINGLE_PIC_WIDTH * DeviceUtil
                        .getDeviceDensity());
                break;
            case 2:
            case 3:
                h *= 1;
                break;
            case 4:
            case 5:
            case 6:
                h = (int) (h * 2 + 3 * DeviceUtil.getDeviceDensity());
                break;
            case 7:
            case 8:
            case 9:
                h = (int) (h * 3 + 6 * DeviceUtil.getDeviceDensity());
                break;
            default:
                h *= 1;
                break;
        }
        return h;
    }

    /**
     * 初始化获取宽
     * 
     * @param count
     * @return
     */
    public static int gvWidth(int count, float part) {
        // Width follows the column count from gvNumColumns: 2 and 4 give two cells plus 3 dp, 3
        // and 5–9 give three cells plus 6 dp, other counts one SINGLE_WIDTH cell.
        int defaultWidth = (int) (GlobalConstants.DEFAULT_SINGLE_PIC_WIDTH * DeviceUtil
                .getDeviceDensity());
        int w = SINGLE_WIDTH;
        switch (count) {
            case 1:
                w = defaultWidth;
                break;
            case 2:
                w = (int) (w * 2 + 3 * DeviceUtil.getDeviceDensity());
                break;
            case 3:
                w = (int) (w * 3 + 6 * DeviceUtil.getDeviceDensity());
                break;
            case 4:
                w = (int) (w * 2 + 3 * DeviceUtil.getDeviceDensity());
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                w = (int) (w * 3 + 6 * DeviceUtil.getDeviceDensity());
                break;
            default:
                w *= 1;
                break;
        }
        return w;
    }

    /**
     * 初始获取列数
     * 
     * @param count
     * @return
     */
    public static int gvNumColumns(int count) {
        // Four pictures use two columns so they form a 2 × 2 grid; counts 0 or above 9 fall back
        // to one column, matching gvWidth's default.
        int columns = 1;
        switch (count) {
            case 1:
                columns = 1;
                break;
            case 2:
                columns = 2;
                break;
            case 3:
                columns = 3;
                break;
            case 4:
                columns = 2;
                break;
            case 5:
                columns = 3;
                break;
            case 6:
                columns = 3;
                break;
            case 7:
                columns = 3;
                break;
            case 8:
                columns = 3;
                break;
            case 9:
                columns = 3;
                break;
            default:
                columns = 1;
                break;
        }
        return columns;
    }

    /**
     * 对于文本详情的双击监听
     * 
     * @param ctx
     * @param tvText
     * @param texts
     */
    public static void doubleTextPre(final Context ctx, TextView tvText, final String texts) {
        // Single taps are ignored; a double tap opens ShowInfoActivity with the full text under
        // the "show" extra.
        if (tvText == null || StrUtil.isEmptyOrNull(texts)) {
            return;
        }
        DoubleClickImp.registerDoubleClickListener(tvText,
                new DoubleClickImp.OnDoubleClickListener() {
                    @Override
                    public void OnSingleClick(View v) {
                    }

                    @Override
                    public void OnDoubleClick(View v) {
                        if (StrUtil.notEmptyOrNull(texts)) {
                            Intent newIntent = new Intent(ctx, ShowInfoActivity.class);
                            newIntent.putExtra("show", texts);
                            ctx.startActivity(newIntent);
                        }
                    }
                });
    }

    /**
     * 切换服务器
     * 
     * @param activity
     */
    public static void changeServer(Activity activity) {
        Intent intent = new Intent(activity, PrivateActivity.class);
        activity.startActivity(intent);
    }

    public static void getMsgUnArrived(Integer btype) {
        // The request omits the company id, and "btype" is sent only when given, so a null btype
        // asks without that filter.
        ServiceParams sp = new ServiceParams(
                EnumData.RequestType.GET_MSG_UNARRIVED_NEW.order(), 100);
        sp.setHasCoId(false);
        if (btype != null) {
            sp.put("btype", String.valueOf(btype));
        }
        UserService.getDataFromServer(false, sp, new ServiceRequester("" + EnumData.RequestType.GET_MSG_UNARRIVED_NEW.order()) {
            public void onResult(ResultEx result) {
                // Only a successful result whose ret is not "0" is processed; parse errors in
                // msgProgress are caught here.
                if (result.isSuccess() && !result.getRet().equals("0")) {
                    try {
                        XUtil.msgProgress(result.toString());
                    } catch (Exception e) {
                        CheckedExceptionHandler.handleException(e);
                    }
                }
            }
        });
    }

    /**
     * 对获取到的未到达信息以通知栏消息的方式进行处理，然后进行消息到达回执
     * 
     * @param retData
     */
    public static void msgProgress(String retData) {

        // Expects a JSON object with a "list" array; each item is turned into
        // "btype|mid|send_no||content||warnJSON", e.g. btype 3, mid 7, send_no 42, content "hi"
        // gives "3|7|42||hi||{...}".
        String list = JSON.parseObject(retData).getString("list").toString();
        List<PushDataEx> pushDataEx = PushDataEx
                .fromList(PushDataEx.class, list);
        StringBuffer arrivedIds = new StringBuffer();// 已经到达的sendNo

        for (int i = 0; i < pushDataEx.size(); i++) {
            PushDataEx data = pushDataEx.get(i);
            // 预警
            MsgWarnData warnData = new MsgWarnData();
            warnData.setWarn(data.getWarn_content());
            // parseInt throws on a non-numeric warn_type or voiceType, which ends the loop before
            // any arrival report is sent.
            warnData.setWarnType(Integer.parseInt(data.getWarn_type()));
            warnData.setVoiceType(Integer.parseInt(data.getVoiceType()));
            warnData.setCoId(data.getCoId());
            final String warn = JSON.toJSONString(warnData);

            final StringBuffer pushMsg = new StringBuffer();
            pushMsg.append(data.getBtype()).append("|").append(data.getMid())
                    .append("|").append(data.getSend_no()).append("||")
                    .append(data.getContent()).append("||").append(warn);
            final int curPosition = i;
            final int size = pushDataEx.size();

            // Send numbers are joined with commas and no trailing comma, e.g. "41,42,43".
            if (i == pushDataEx.size() - 1) {
                arrivedIds.append(data.getSend_no());
            } else {
                arrivedIds.append(data.getSend_no()).append(",");
            }

            // Each broadcast is posted to the calling thread's Looper, so it runs after this
            // method returns and after the arrival report is issued; only the last message is sent
            // with bLocal false.
            new Handler().post(new Runnable() {
                public void run() {
                    if (curPosition != size - 1) {
                        XUtil.pushMsg(pushMsg.toString(), true);
                    } else {
                        XUtil.pushMsg(pushMsg.toString(), false);
                    }
                };
            });
        }
        // All send numbers go out in one request; an empty list reports an empty string.
        reportMsgArrived(arrivedIds.toString());
    }

    /**
     * 消息已经到达的send_no回执处理
     * 
     * @param sendNos
     */
    public static void reportMsgArrived(String sendNos) {
        ServiceParams sp = new ServiceParams(
                EnumData.RequestType.REPORT_MSG_ARRIVED.order());
        sp.put("sendNos", sendNos);
        // The server's reply is not examined.
        UserService.getDataFromServer(sp, new ServiceRequester() {
            public void onResult(ResultEx result) {
            }
        });
    }

    public static boolean isPwdSeted() {
        // True only when the login user's pwdStatus is exactly "1"; a null or empty status gives
        // false.
        return StrUtil.notEmptyOrNull(CADApplication.getInstance()
                .getLoginUser().getPwdStatus())
                && CADApplication.getInstance().getLoginUser().getPwdStatus()
                        .equals("1");
    }

}
