/*
 * Runs an Android background service that downloads attachments and uploads queued files,
 * reporting progress through broadcasts and EventBus events. Each start command hands its Intent
 * to a one-shot HandlerThread, which either starts a download for an AttachmentData or passes a
 * WaitSendData to WaitSendUtils.doSend. Uploads run as a chain: upLoadPicture sends the head of a
 * WaitUpFileData list, records the result in the database and removes that entry. updatePicOver
 * then either uploads the next file or calls uploadAllSuccess, which sends the final request
 * through startSend. A static map tracks progress for each file by its id, and the application's
 * sending-id set marks send tasks as in flight until removeSendingIds clears them.
 */
package cn.dorbetec.cadshow.component;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;
import cn.dorbetec.cadshow.component.utils.LnUtil;
import cn.dorbetec.cadshow.component.utils.WaitSendUtils;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.AttachmentData;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.ObjIdData;
import cn.dorbetec.cadshow.data.PercentData;
import cn.dorbetec.cadshow.data.UpAttachData;
import cn.dorbetec.cadshow.data.UpAttachParams;
import cn.dorbetec.cadshow.data.UpFileData;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.data.WaitUpFileData;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.data.global.GlobalConstants;
import cn.dorbetec.cadshow.data.push.PushData;
import cn.dorbetec.cadshow.modules.record.data.CheckInParams;
import cn.dorbetec.cadshow.modules.record.data.DraftData;
import cn.dorbetec.cadshow.modules.record.data.RecordData;

import com.alibaba.fastjson.JSON;
import com.sytevio.data.UtilData;
import com.sytevio.utils.L;
import com.sytevio.utils.RefreshObjEvent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.bitmap.BitmapDecoder;
import com.sytevio.utils.data.LocalNetPath;
import com.sytevio.utils.datastorage.file.FileUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.http.okgo.callback.FileCallback;
import com.sytevio.utils.http.okserver.download.DownloadManager;
import com.sytevio.utils.http.okserver.download.DownloadPress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttachService extends Service {

    public static String keyUpDowmAttch = null;
	/**
	 * Set in onCreate so that the static methods and getInstance can reach the running service; it
	 * stays null until the service has been created.
	 */
	private static AttachService attachService = null;
	/**
	 * Upload progress per file, keyed by the WaitUpFileData id as a string; created lazily by
	 * getUploadmMap, filled by setuploadParamDo and cleared on upload success or error.
	 */
	private static Map<String, UpFileData> uploadmMap = null;
    /**
     * Gates the verbose logging throughout this class; it is false here, so those logs are
     * skipped.
     */
    private static boolean debug_attach = false;

    @Override
	public void onCreate() {
		super.onCreate();
		attachService = this;
        if (debug_attach)
		L.e("发送服务启动");

		// Registers for RefreshObjEvent delivery; onDestroy unregisters so the bus stops calling a
		// destroyed service.
		EventBus.getDefault().register(this);
		DownloadManager.getInstance();
		GlobalUtil.resetSendingStatus();// 重置正在发送的任务状态
	}
    public static  AttachService getInstance(){
        return attachService;
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each command gets its own HandlerThread, so the Intent is handled off the main thread.
		// quitSafely lets the already queued message run before the looper stops, so the thread
		// ends after this one Intent.
		HandlerThread handlerThread = new HandlerThread("handler_thread");
		handlerThread.start();
		MyHandler myHandler = new MyHandler(handlerThread.getLooper());
		Message msg = myHandler.obtainMessage();
		msg.obj = intent;
		msg.sendToTarget();
		handlerThread.quitSafely();// 处理完这条消息后线程结束

		// START_STICKY lets the system recreate the service after it is killed; such a restart can
		// deliver a null Intent, which handleMessage ignores.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		L.e("attachService Destory");
		EventBus.getDefault().unregister(this);
		stopForeground(true);
		super.onDestroy();
	}

	/**
	 * Runs on a background thread. Type -12 carries download state to hand to that download's own
	 * callback, and type -13 is re-posted as a discussion avatar refresh.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(RefreshObjEvent event) {
		int type = event.type;
		if (type == -12) {// 下载文件的监听事件
			UtilData baseData = event.getObj(); // 拿到跟新的下载数据，直接刷新视图
			if (baseData != null && baseData instanceof DownloadPress) {
				executeListener((DownloadPress) baseData);
			}
		} else if (type == -13) {
			EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.DISCUSS_AVATAR.getValue()));
		}
	}

	/**
	 * 下载执行监听
	 */
	private void executeListener(DownloadPress info) {
		FileCallback listener = info.getListener();
		if (listener == null) {
			L.e("没有监听，直接退出噢");
			return;
		}

		// Every handled state reports progress first. State 4 then delivers the file at the target
		// path, and state 5 logs and passes the stored exception with no call or response. States
		// 0 to 3 report progress only, and any other state does nothing.
		switch (info.getState()) {
		case 4:
			listener.downloadProgress(info.getDownloadLength(), info.getTotalLength(), info.getProgress(), info.getNetworkSpeed());
			listener.onSuccess(new File(info.getTargetPath()));
			break;
		case 5:
			listener.downloadProgress(info.getDownloadLength(), info.getTotalLength(), info.getProgress(), info.getNetworkSpeed());
			L.e(info.getErrorMsg());
			listener.onError(null, null, info.getE());
			break;
		case 0:
		case 1:
		case 2:
		case 3:
			listener.downloadProgress(info.getDownloadLength(), info.getTotalLength(), info.getProgress(), info.getNetworkSpeed());
			break;
		default:
			break;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; callers drive the service only through start Intents.
		return null;
	}

	/**
	 * Processes the single start Intent posted to the per-command HandlerThread looper.
	 */
	class MyHandler extends Handler {
		public MyHandler() {
			super();
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Intent intent = (Intent) msg.obj;
			if (intent != null && intent.getExtras() != null) {
				// The key_attach_op extra decides the job: an AttachmentData starts a download
				// with the download_typ extra, defaulting to -1, and a WaitSendData is sent or
				// uploaded.
				Serializable data = intent.getExtras().getSerializable("key_attach_op");
				if (data != null) {
					if (data instanceof AttachmentData) {
						int itype = intent.getExtras().getInt("download_typ", -1);
						AttachmentData attachmentData = (AttachmentData)data;
                        if (debug_attach)
						L.i("[下载任务] " + attachmentData.getUrl());
						downloadAttach(attachmentData, true, itype);
					} else if (data instanceof WaitSendData) {
						WaitSendData sendData = (WaitSendData) data;// 获取缓存库中待发数据
                        if (debug_attach)
						L.i("[发送任务] " + sendData.getgId());

						// The gId enters the application's sending set before doSend, marking the
						// task as in flight; removeSendingIds takes it out again on success or
						// failure.
						CADApplication.getInstance().getgSendingIds().add(sendData.getgId());
						WaitSendUtils.doSend(sendData);// 自动分析发送还是上传
					}
                    if (debug_attach)
					L.e("start send Service;");
				}
			}
		}
	}

	/**
	 * Picks the server URL by attachment type: pictures use getBitmapUrl and everything else uses
	 * getDownloadUrl. The record is saved at 0% before the request starts, and the file is written
	 * under PathUtil's file directory using the attachment's name.
	 */
	private void downloadAttach(AttachmentData data, boolean isPause, int itype) {
		String realUrl = "";
		if (data.getType() == EnumData.AttachType.PICTURE.value()) {
			realUrl = UserService.getBitmapUrl(data.getUrl());
		} else {
			realUrl = UserService.getDownloadUrl(data.getUrl());
		}
		if (StrUtil.isEmptyOrNull(realUrl)) {
			downloadFileFailed(data);
		}

		// A REAL download type replaces the computed URL with the attachment's own stored URL.
		if (data.getDownloadType() != null && data.getDownloadType().intValue() == EnumData.DownloadType.REAL.value().intValue()) {
			realUrl = data.getUrl();
		}

		data.setPercentStr("0%");
		CADApplication.getInstance().getDbUtil().save(data);

		if (!StrUtil.isEmptyOrNull(realUrl)) {
            L.d("下载文件信息为" + data.toString());
			String baseDir = PathUtil.getFilePath();
			String filePath = baseDir + File.separator + data.getName();
			// The file name comes from the attachment data, so the target is checked against the
			// base directory. A name such as ../x resolves outside it and is reported as a failed
			// download instead.
			if (!isInsideDir(baseDir, new File(filePath))) {
				downloadFileFailed(data);
				return;
			}

			// The resolved URL, the target path and the attachment's original URL are passed
			// together. The callback routes success, progress and error to the download handlers
			// below.
			UserService.getHttpUtil().download(realUrl, filePath, data.getUrl(), new FileCallback() {

				@Override
				public void onSuccess(File file) {
					downloadFileSuccess(data, file);
				}

				@Override
				public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
					super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
					downloadFileLoading(data, progress);
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					downloadFileFailed(data);
				}
			});
		}
	}

    /**
     * Canonicalizes both paths, which resolves .. segments and symlinks, then compares prefixes
     * with a trailing separator. This way /data/files2/a does not pass for the base /data/files.
     * Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir + File.separator).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Broadcasts download_complete false with a percent of 100%, keyed by the attachment URL as
     * download_id.
     */
    public void downloadFileFailed(AttachmentData data){
        if (debug_attach)
        L.e("文件“" + data.getUrl() + "”,下载失败!");

        Intent intent = new Intent();
        intent.setAction("com.sytevio.wq.DownloadCountService");
        intent.putExtra("download_complete", false);
        intent.putExtra("download_percent", "100%");
        intent.putExtra("download_id", data.getUrl());
        sendBroadcast(intent);
        opSuccess();
    }
    public void downloadFileSuccess(AttachmentData data,File file){
        if (debug_attach)
            L.e("文件“" + file.getName() + "”,下载成功!" + file.getAbsolutePath());

        // Stores a local-to-network path pair for the downloaded file, always typed as FILE
        // whatever the attachment type is.
        LocalNetPath localNetPath = new LocalNetPath(file.getAbsolutePath(),data.getUrl(),data.getId(),data.toString(), EnumData.AttachType.FILE.value());
        LnUtil.saveData(localNetPath);

        data.setLoaclUrl(file.getAbsolutePath());

        // The push message is the attachment's text form, which at this point already contains the
        // absolute local path set just above.
        PushData pushData = new PushData();
        pushData.setMsgType(EnumData.PushType.LOCAL_DOWNLOAD_FILE_SUCCESS.order());
        pushData.setMessage(data.toString());

        Intent newIntent = new Intent();
        newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
        newIntent.putExtra("pushdata", pushData);
        sendBroadcast(newIntent);

        XUtil.refreshGallery(this, file.getAbsoluteFile().toString());

        // The saved record gets getPath, which differs from the absolute path used above only when
        // the path is relative.
        data.setLoaclUrl(file.getPath());
        // Size in kilobytes with up to two decimals: 1536 bytes gives 1.5, and a 512-byte file
        // gives .5 because the pattern has no leading digit.
        data.setFileSize(String.valueOf(new DecimalFormat(".##").format(file.length() / 1024d)));

        data.setPercentStr("100%");
        // The database handle is checked before the final save at 100%.
        if (CADApplication.getInstance().getDbUtil() != null) {
            CADApplication.getInstance().getDbUtil().save(data);
        }

        Intent intent = new Intent();
        intent.setAction("com.sytevio.wq.DownloadCountService");
        intent.putExtra("download_complete", true);
        intent.putExtra("download_percent", "100%");
        intent.putExtra("download_id", data.getUrl());
        intent.putExtra("download_file", file);
        intent.putExtra("fileName", data.getName());
        sendBroadcast(intent);
        opSuccess();
    }
    /**
     * Progress arrives as a 0 to 1 fraction and is broadcast as a two-decimal percentage, so
     * 0.4567 becomes 45.67%. It is sent through the static instance, which onCreate must already
     * have set.
     */
    public void downloadFileLoading(AttachmentData data,float perent){
        Intent intent = new Intent();
        intent.setAction("com.sytevio.wq.DownloadCountService");
        intent.putExtra("download_complete", false);
        intent.putExtra("download_id", data.getUrl());

        String per = String.format("%.2f", perent * 100) + "%";
        if (GlobalConstants.debug_upfile) {
            L.e("url = " + data.getUrl() + " -- " + per);
        }
        intent.putExtra("download_percent", per);
        attachService.sendBroadcast(intent);
    }
    protected  static void opSuccess(){

    }

	/**
	 * Creates the shared progress map on first use and returns the same map afterwards.
	 */
	public static Map<String, UpFileData> getUploadmMap() {
		if (uploadmMap == null) {
			uploadmMap = new HashMap<String, UpFileData>();
		}
		return uploadmMap;
	}
	/**
	 * Uploads the first entry of upFileDatas. On success it removes that entry from the caller's
	 * list and continues through updatePicOver, so files go one at a time in list order. A null or
	 * empty list ends the chain. A missing path, a missing file or running out of memory while
	 * preparing the upload marks the task failed through upFileErrorDo and stops.
	 */
	public static void upLoadPicture(final List<WaitUpFileData> upFileDatas, final int sendId, final ServiceParams contentParams, final WaitSendData sendData) {
		if (!StrUtil.listNotNull(upFileDatas)) {// 文件发送完毕，则停止调用
			if (debug_attach)
			L.e("发送完了噢，没有可以再发的");
			return;
		}

		WaitUpFileData currentFile = upFileDatas.get(0);// 集合里面的第一个
		
		final String filePath = currentFile.getPath();
		if (debug_attach)
		L.i("上传地址 == " + filePath);
		if(StrUtil.isEmptyOrNull(filePath)){
			L.e("文件地址为空，上传失败");
			upFileErrorDo(contentParams, sendData, ""+currentFile.getId());
			return;
		}
		
		ServiceParams tmpParams = null;
		try {
			// getFileParams builds the multipart request and registers this file at 0 in the
			// progress map before the request is made.
			tmpParams = getFileParams(contentParams, currentFile);
			tmpParams.setHasCoId(false);
			tmpParams.setmCoId(contentParams.getmCoId());//这个必须取原始值设置
		} catch (FileNotFoundException e) {
			CheckedExceptionHandler.handleException(e);
			L.toastShort("抱歉，文件不存在");
			upFileErrorDo(contentParams, sendData, ""+currentFile.getId());
			return;
		} catch (OutOfMemoryError e) {
			CheckedExceptionHandler.handleException(e);
			upFileErrorDo(contentParams, sendData, ""+currentFile.getId());
			return;
		}

		final ServiceParams fileParams = tmpParams;

		// The requester id is the file id as a string. The same value is the progress map key and
		// the WaitUpFileData row id used in the SQL updates.
		UserService.getDataFromServerForUpFile(false, fileParams, new ServiceRequester(String.valueOf(currentFile.getId())) {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.getObject() == null) {// 没有返回上传的附件，按上传失败处理
					onError(EnumData.ErrorCodeType.ILLEGAL_DATA_FORMAT.order());
					return;
				}
				// Order matters: 100% is broadcast first, then the map entry and the list head are
				// removed, and only after saving results does the chain move on, so the next call
				// sees the list without this file.
				upFileFullPercent(fileParams, resultEx, this.getId());
				if (GlobalConstants.debug_upfile) {
					L.e(this.getId() + "------------------上传成功");
				}
				getUploadmMap().remove(this.getId());
				upFileDatas.remove(0);

				AttachmentData fileData = (resultEx).getDataObject(AttachmentData.class);
				if (filePath != null) {
					LnUtil.saveAttachData(fileData, filePath);
				}
				upFileSuccessDo(contentParams, fileData, this.getId());
				updatePicOver(upFileDatas, sendId, contentParams, sendData);
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				upFileEmptyPercent(fileParams, errCode, this.getId());
                if (debug_attach)
				L.e(this.getId() + "------------------上传失败");
				upFileErrorDo(contentParams, sendData, this.getId());
			}

			@Override
			public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                if (debug_attach)
                L.e("上传进度 ---- " + progress);

				super.upProgress(currentSize, totalSize, progress, networkSpeed);
				
				// The map holds the last reported fraction per file. A value of 2 marks that 100%
				// has already been broadcast, so repeated progress of 1 sends only once.
				UpFileData tmpData =  getUploadmMap().get(""+(this.getId()));
				float lastPercent = tmpData.getPercent();
				if (progress >= 1) {
					if (lastPercent >= 2f) {
						return;
					}
					Intent intent = new Intent();
					PercentData percentData = new PercentData(""+this.getId(), fileParams.getItype(), null, null, null, 100);
					intent.setAction("com.sytevio.wq.UploadCountService");
					intent.putExtra("upload_data", percentData);
					CADApplication.ctx.sendBroadcast(intent);
					getUploadmMap().get(""+this.getId()).setPercent(2f);
					if (GlobalConstants.debug_upfile) {
						L.e(this.getId() + "------上传到1了");
					}
				} else {
					// Broadcasts only when progress has grown by at least 0.05 since the last
					// report. For example, with a last value of 0.30, progress 0.3421 is skipped,
					// while 0.3567 is stored as 0.3567 and sent as 35.
					float tmpPercent = progress - lastPercent;
					if (tmpPercent >= 0.05) {
						float wantNum = Math.round(progress*10000)/10000f; //四舍五入，取4位小数 
						getUploadmMap().get(""+this.getId()).setPercent(wantNum);

						float tpercent = wantNum * 100;
						int retPercent = (int) tpercent;
						
						Intent intent = new Intent();
						intent.setAction("com.sytevio.wq.UploadCountService");
						PercentData percentData = new PercentData(""+this.getId(), fileParams.getItype(), null, null, null, retPercent);
						intent.putExtra("upload_data", percentData);
						CADApplication.ctx.sendBroadcast(intent);
						if (GlobalConstants.debug_upfile)
							L.e(this.getId() + "------ " + retPercent);
					}
				}
			}
		});
	}
	
	/**
	 * If the send status check for sendId passes, the final request goes out through
	 * uploadAllSuccess; otherwise the next file in the list is uploaded.
	 */
	private static void updatePicOver(List<WaitUpFileData> upFileDatas, int sendId, ServiceParams contentParams, WaitSendData sendData){
		boolean flag = XUtil.checkFileSendStutus(sendId);
		if(flag){
			uploadAllSuccess(sendId, contentParams, sendData);
		}else{
			upLoadPicture(upFileDatas, sendId, contentParams, sendData);
		}	
	}
	
	/**
	 * 文件上传结束，发送进度100%---------------
	 */
	private static void upFileFullPercent(ServiceParams params, ResultEx resultEx,String reqId){
		PercentData percentData = new PercentData(reqId, params.getItype(), true, resultEx, null, 100);
		Intent intent = new Intent();
		intent.setAction("com.sytevio.wq.UploadCountService");
		intent.putExtra("upload_data", percentData);
		CADApplication.ctx.sendBroadcast(intent);
	}
	/**
	 * 文件上传失败，callback
	 */
	private static void upFileEmptyPercent(ServiceParams params, Integer errCode,String reqId){
		PercentData percentData = new PercentData(reqId, params.getItype(), false, null, errCode, 0);
		Intent intent = new Intent();
		intent.setAction("com.sytevio.wq.UploadCountService");
		intent.putExtra("upload_data", percentData);
		CADApplication.ctx.sendBroadcast(intent);
	}
	
	/**
	 * 更新数据库，发送列队改变---------------
	 */
	private static void upFileSuccessDo(ServiceParams sParams, AttachmentData fileData, String reqId){
		// Marks the file row succeeded and stores the server file id and the returned attachment
		// text on it, matched by the request id.
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		// 单引号转义，避免破坏SQL语句
		dbUtil.updateBySql(WaitUpFileData.class, "sendStatus = " + EnumData.MsgSendStatusEnum.SUCCEED.value() + " , fileId = " + fileData.getId() + " , upfile = '" + fileData.toString().replace("'", "''") + "' WHERE id= " + reqId);

		// 文件上传之后，修改图片的状态
		if (sParams instanceof UpAttachParams) {

			// For attachment uploads, the owning UpAttachData is found through the file row's
			// business_id and is also marked succeeded.
			WaitUpFileData tmp = dbUtil.findById(reqId, WaitUpFileData.class);
			UpAttachData data = dbUtil.findById(tmp.getBusiness_id(), UpAttachData.class);
			if (data != null) {
				data.setSendStatus(EnumData.MsgSendStatusEnum.SUCCEED.value());
				dbUtil.update(data);
			}
		}

		// The returned attachment is stored as its own record after the status updates.
		dbUtil.save(fileData);
	}
	
	/**
	 * Clears this file's progress entry and the task's in-flight mark, then sets ERROR on both the
	 * file row and the whole send task, so one failed file fails the whole task.
	 */
	private static void upFileErrorDo(ServiceParams sParams, WaitSendData sendData, String reqId){
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		PushData pushData = new PushData();
		getUploadmMap().remove(reqId);
		removeSendingIds(sendData);
		dbUtil.updateBySql(WaitUpFileData.class, "sendStatus = " + EnumData.MsgSendStatusEnum.ERROR.value() + " WHERE id= " + reqId);
		dbUtil.updateBySql(WaitSendData.class, "sendStatus = " + EnumData.MsgSendStatusEnum.ERROR.value() + " WHERE gId= " + sendData.getgId());

		if (sParams instanceof UpAttachParams) {
			// Errors while looking up or updating the owning attachment are caught here, so the
			// notification broadcast below still goes out.
			try {
				WaitUpFileData fileData = dbUtil.findById(reqId, WaitUpFileData.class);
				UpAttachData data = dbUtil.findById(fileData.getBusiness_id(), UpAttachData.class);
				if (data != null) {
					data.setSendStatus(EnumData.MsgSendStatusEnum.ERROR.value());
					dbUtil.update(data);
				}
			} catch (Exception e) {
			}

		}

        Intent newIntent = new Intent();
        newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
        newIntent.putExtra("pushdata", pushData);
        CADApplication.ctx.sendBroadcast(newIntent);
	}
	
	/**
	 * 发送失败，如果是签到 发表到草稿里面
	 */
	private static void sendErrorSaveCheckDraft(CheckInParams sParams, SytevioDbUtil dbUtil){
		// Saves a failed check-in as a draft titled with its month-day-time and address; a missing
		// date or address appears as null in the title. The draft refresh event is posted even
		// when the params are null.
		CheckInParams tmp = sParams;
		if (tmp != null) {
			String time = null;
			String addr = null;
			if(tmp.getSignDate() != null){
				time = TimeUtils.getDateMDHMFromLong(tmp.getSignDate());
			}
			if(StrUtil.notEmptyOrNull(tmp.getAddr())){
				addr = tmp.getAddr();
			}
			String title = time + "   " + addr;
			String contentStr = "签到记录发送失败，已存为草稿";
			DraftData draftData = new DraftData(EnumDataTwo.DraftType.CHECKIN.value(), title, contentStr, null, tmp.toString());
			dbUtil.save(draftData);
		}
		EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.CHECKIN_DRAFT.getValue()));
	}
	
	/**
	 * Chooses the upload request type. Check-ins use WEBO_UP_FILE. Attachment uploads use their
	 * own file request type and set the project-attachment flag, which setuploadParamDo uses to
	 * choose fileType.
	 */
	protected static ServiceParams getFileParams(ServiceParams sParams, WaitUpFileData upFileData) throws FileNotFoundException, OutOfMemoryError {
		boolean bProjectAttach = false;//是否是工程管理的附件
		
		ServiceParams params = null;
		if (sParams instanceof CheckInParams) {
			params = new ServiceParams(EnumData.RequestType.WEBO_UP_FILE.order());
		} else if (sParams instanceof UpAttachParams) {

			bProjectAttach = true;
			if (sParams.getFileIType() != null) {
				params = new ServiceParams(sParams.getFileIType());
			}
		}
		
		setuploadParamDo(upFileData, bProjectAttach, params);
		return params;
	}

	private static void setuploadParamDo(WaitUpFileData upFileData, boolean bProjectAttach, ServiceParams params) throws FileNotFoundException {
		if(upFileData != null && StrUtil.notEmptyOrNull(upFileData.getPath())){
			// The stored path is decoded before the file is opened or measured.
			String upPath = SelectArrUtil.getDecodePath(upFileData.getPath());

			File tmp = new File(upPath);
			String mime = "";
			InputStream inputStream = null;
					
			// A picture goes up unchanged when the user chose the original, when its aspect ratio
			// is 4:1 or more either way, or when its size is at most MAX_FILE_SIZE, in the same kb
			// unit as the log. Otherwise it is downsampled toward 1280 pixels and re-encoded in
			// memory as JPEG at quality 30.
			if(upFileData.getType() != null && upFileData.getType().intValue() == EnumData.AttachType.PICTURE.value()){// 图片，先压缩，再发送
				double fileSize = FileUtil.getFileOrFilesSize(upPath,2);
                if (debug_attach)
				L.i("文件大小："+fileSize+"kb");

				int compressQuality = 30;
				int maxFileSize = GlobalConstants.MAX_FILE_SIZE;

				if (SelectArrUtil.getInstance().isSelImgSourceContain(upPath)){
                    if (debug_attach)
					L.e("用户选择上传原图");
					inputStream = new FileInputStream(tmp);
				}else{
					//计算高宽比例
					BitmapFactory.Options options = new BitmapFactory.Options();
	                // Decoding only the bounds gives the dimensions without allocating pixels; an
	                // image 1000 high and 4000 wide has a ratio of 0.25 and is sent as is.
	                options.inJustDecodeBounds = true;
	                options.inPurgeable = true;
	                BitmapFactory.decodeFile(upPath, options);
	                int height = options.outHeight;
	                int width = options.outWidth;
	                float picQuear = height/(float)width;
					
					if(picQuear >= 4 || picQuear <= 1f/4){//如果图超过4倍，则上传原图
                        if (debug_attach)
						L.i("图片比例太大,原图上传"+picQuear);
						inputStream = new FileInputStream(tmp);
					}else{
						if(fileSize > maxFileSize){ // 超过最大文件大小才进行压缩,其他按原图处理
                            if (debug_attach)
							L.i("文件太大，压缩");
							// This decode can throw OutOfMemoryError, which upLoadPicture catches
							// and turns into a failed upload.
							Bitmap bm = BitmapDecoder.decodeSampledBitmapFromFile(upPath, 1280, 1280);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							bm.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
							inputStream = new ByteArrayInputStream(baos.toByteArray());
                            if (debug_attach)
							L.e(StrUtil.formatFileSize(""+baos.toByteArray().length/1024));
	
							try {
								bm.recycle();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
                            if (debug_attach)
							L.i("原图上传");
							inputStream = new FileInputStream(tmp);
						}
					}
				}				
			}else{
				inputStream = new FileInputStream(tmp);
			}
			
			
			// Without a stored type, fileType and MIME come from the request type. Voice requests
			// give audio/amr and video requests give video/mp4. File uploads, and project uploads
			// flagged as attachments, give an empty MIME. Anything else is sent as a JPEG picture.
			if (upFileData.getType() == null) {
				if (params.getItype() == EnumData.RequestType.TALK_UP_VOICE.order() || params.getItype() == EnumData.RequestType.DISCUSS_UP_VOICE.order()) {
					params.put("fileType", "" + EnumData.AttachType.VOICE.value());
					mime = "audio/amr";
				} else if (params.getItype() == EnumData.RequestType.TALK_UP_VIDEO.order() || params.getItype() == EnumData.RequestType.DISCUSS_UP_VIDEO.order()) {
					params.put("fileType", "" + EnumData.AttachType.VIDEO.value());
					mime = "video/mp4";
				} else if (params.getItype() == EnumData.RequestType.TALK_UPLOAD_FILE.order() || params.getItype() == EnumData.RequestType.DISCUSS_UPLOAD_FILE.order()
						|| (params.getItype() == EnumData.RequestType.PROJECT_UP_FILE.order() && bProjectAttach)
						|| (params.getItype() == EnumData.RequestType.CC_PROJECT_UP_FILE.order() && bProjectAttach)) {

					params.put("fileType", "" + EnumData.AttachType.FILE.value()); // 文档的类型为4
					mime = "";
				} else {
					params.put("fileType", "" + EnumData.AttachType.PICTURE.value());
					mime = "image/jpeg";
				}
			} else {
				// With a stored type, it is sent directly as fileType, and types 1 to 4 map to
				// jpeg, amr, mp4 and an empty MIME; any other value leaves the MIME empty.
				if (upFileData.getType() != null) {
					switch (upFileData.getType()) {
					case 1:
						mime = "image/jpeg";
						break;
					case 2:
						mime = "audio/amr";
						break;
					case 3:
						mime = "video/mp4";
						break;
					case 4:
						mime = "";
						break;
					default:
						break;
					}
				}
				params.put("fileType", "" + upFileData.getType());
			}
			
			
			// A per-file gCoId replaces mCoId here, but upLoadPicture then sets mCoId back to the
			// send's own value.
			if(upFileData != null && StrUtil.notEmptyOrNull(upFileData.getgCoId())){
				params.setmCoId(upFileData.getgCoId());
			}
			params.put("uploadFile", inputStream, tmp.getName(), mime);
			
			// 设置上传文件列表
			UpFileData fileData = new UpFileData(""+upFileData.getId(), 0f);
			getUploadmMap().put(""+upFileData.getId(), fileData);
		}
	}

	/**
	 * 文件上传成功了，接下来可以做其他的要的，发送地址过去
	 */
	protected static void uploadAllSuccess(int sendId, ServiceParams sParams, final WaitSendData sendData) {
		
		// Collects the file ids for sendId and puts them on the final request. For attachment
		// uploads an empty result keeps any ids already set, while other request types always
		// receive the value, even when it is empty.
		String fileIds = WaitSendUtils.getFileIds(sendId);
		if (sParams instanceof UpAttachParams) {//这里是附件上传
			UpAttachParams params = (UpAttachParams) sParams;
			if(StrUtil.notEmptyOrNull(fileIds)){
				params.setFiIds(fileIds);
			}
            L.i("params==>" + params);
            startSend(params, sendData);
		} else {
			sParams.setFiIds(fileIds);
			startSend(sParams, sendData);
		}
	}
	
	/**
	 * Sends the final request for a task; a successful result runs sendSuccess, and an error marks
	 * the task failed through sendError.
	 */
	public static void startSend(final ServiceParams sParams, final WaitSendData sendData){

		UserService.getDataFromServer(sParams, new ServiceRequester() {		

			@Override
			public void onResult(ResultEx result) {
				
				if (result.isSuccess()) {// 请求成功
					sendSuccess(sParams, sendData, result);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				sendError(sParams, sendData);
			}
		});
	}
	
	/**
	 * 数据成功返回
	 */
	private static void sendSuccess(final ServiceParams serviceParams, WaitSendData sendData, ResultEx result) {
		final SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		
		Intent newIntent = new Intent();
		newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
		PushData data = new PushData();
		sendData.getItype().intValue();
		data.setMsgType(sendData.getItype());
		
		// A check-in that came from a draft fetches the new record's detail by its returned id,
		// then replaces the draft row with that record; other check-ins only refresh the draft
		// list.
		if (serviceParams instanceof CheckInParams) {
			final CheckInParams tmp = (CheckInParams) serviceParams;
			if (tmp != null && tmp.getDraftId() != null) {
				ObjIdData objIdData = result.getDataObject(ObjIdData.class);
				if (objIdData != null) {
					ServiceParams params = new ServiceParams(EnumData.RequestType.CHECKIN_DETAIL.order());
					params.put("noteId", objIdData.getId());
					UserService.getDataFromServer(params, new ServiceRequester() {

						@Override
						public void onResult(ResultEx result) {
							dbUtil.deleteById(RecordData.class, tmp.getDraftId());
							RecordData recordData = result.getDataObject(RecordData.class);
							dbUtil.save(recordData, true);
							EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.CHECKIN_DRAFT.getValue()));
						}

						@Override
						public void onError(Integer errCode) {
							super.onError(errCode);
							EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.CHECKIN_DRAFT.getValue()));
						}

					});
				}
			} else {
				EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.CHECKIN_DRAFT.getValue()));
			}
		} else if (serviceParams instanceof UpAttachParams ) {
			int upType = serviceParams.getItype();
			// Only a FILE_ADD attachment upload posts the UPFILE_SUCCESS refresh.
			if (upType == EnumData.RequestType.FILE_ADD.order()) {
				EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.UPFILE_SUCCESS.getValue()));// 上传
			
			} 
		}
		
		// The notification push carries the task's itype; afterwards doDel deletes the task and
		// its file rows.
		newIntent.putExtra("pushdata", data);
		CADApplication.ctx.sendBroadcast(newIntent);
		doDel(sendData);
	}
	
	/**
	 * For each attachment in the JSON list that matches type, or any attachment when type is null,
	 * and has no URL yet, it looks up a network path by its local path. It returns the list
	 * re-serialized, or the input unchanged when it is null or empty.
	 */
	private static String setNetUrls(String files, Integer type){
		
		if(StrUtil.notEmptyOrNull(files)){		
			List<AttachmentData> atts = JSON.parseArray(files, AttachmentData.class);
			
			if(StrUtil.listNotNull(atts)){
				for(AttachmentData ttmp : atts){
					if((type != null && type.intValue() != ttmp.getType()) || !StrUtil.isEmptyOrNull(ttmp.getUrl())){
						continue;
					}
					String netPath = LnUtil.getNetpath(ttmp.getLoaclUrl(), ttmp.getType());
					if (StrUtil.notEmptyOrNull(netPath)) {
						ttmp.setUrl(netPath);
					}
				}
			}
			files = atts.toString();
		}
		return files;
	}
	
	/**
	 * 数据出错
	 */
	private static void sendError(ServiceParams serviceParams, WaitSendData sendData) {
		// Marks the task SEND_ERROR by gId and clears its in-flight mark, but only when the
		// database handle is available.
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		sendData.getItype().intValue();

		PushData pushData = new PushData();

		if (dbUtil != null) {
			removeSendingIds(sendData);
			dbUtil.updateWhere(WaitSendData.class, "sendStatus = " + EnumData.DataStatusEnum.SEND_ERROR.value(), "gId= " + sendData.getgId());// 死信
		}
		Intent newIntent = new Intent();
		newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
		newIntent.putExtra("pushdata", pushData);
		if (pushData.getMsgType() != null) {
			CADApplication.ctx.sendBroadcast(newIntent);
		}
	}

	/**
	 * 发送成功处理的事情，1，删除 2，移除正在发送的
	 */
	public static void doDel(WaitSendData sendData) {
		// Clears the in-flight mark first, then deletes the task row by gId and every
		// WaitUpFileData row whose sendId matches.
		removeSendingIds(sendData);
		CADApplication.getInstance().getDbUtil().deleteById(WaitSendData.class, sendData.getgId());
		delFile(sendData);
	}

	private static void delFile(WaitSendData sendData) {
		CADApplication.getInstance().getDbUtil().deleteByWhere(WaitUpFileData.class, "sendId = " + sendData.getgId());
	}

	public static void removeSendingIds(WaitSendData sendData) {
		// Boxing selects remove(Object), so the id is removed by value even if the collection is a
		// List, where remove(int) would take an index.
		CADApplication.getInstance().getgSendingIds().remove(Integer.valueOf(sendData.getgId()));
		opSuccess();
	}

}
