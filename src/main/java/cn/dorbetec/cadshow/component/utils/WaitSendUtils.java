/*
 * Replays a queued send. The stored JSON params are parsed back into the matching ServiceParams
 * subclass. Any of the send's files that are not yet uploaded go to AttachService for upload; if
 * none are pending, the ids of the uploaded files are attached and the request is sent directly.
 * getFileIds builds that comma-separated id list from the file rows that succeeded.
 */
package cn.dorbetec.cadshow.component.utils;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.component.AttachService;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.UpAttachParams;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.data.WaitUpFileData;
import cn.dorbetec.cadshow.modules.record.data.CheckInParams;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;

import java.util.List;

/**
 * 待发送队列：先传未传完的文件，再发请求
 */
public class WaitSendUtils {

	/**
	 * 自动分析是先上传文件还是直接发送
	 */
	public static void doSend(WaitSendData sendData) {
		// Parsing into the subclass keeps its extra fields. An unknown or null itype falls back to
		// plain ServiceParams.
		ServiceParams params = JSON.parseObject(sendData.getParams(), paramsClass(sendData.getItype()));
		// Selects this send's files whose status is anything but succeeded, oldest id first, with
		// Integer.MAX_VALUE as a practically unlimited row count.
		List<WaitUpFileData> files = CADApplication.getInstance().getDbUtil().findAllByWhereOrderByNoCo(
				WaitUpFileData.class, "sendId = " + sendData.getgId() + " and sendStatus <> "
						+ EnumData.MsgSendStatusEnum.SUCCEED.value(), "id ASC", 0, Integer.MAX_VALUE);
		if (StrUtil.listNotNull(files)) {
			// 上传完后由 AttachService 带上文件 id 发送
			AttachService.upLoadPicture(files, sendData.getgId(), params, sendData);
		} else {
			// If no file is pending, every file row of this send has succeeded, so their ids are
			// attached here. A send with no files gets an empty string, and fiIds stays unset.
			String fileIds = getFileIds(sendData.getgId());
			if (StrUtil.notEmptyOrNull(fileIds))
				params.setFiIds(fileIds);
			AttachService.startSend(params, sendData);
		}
	}

	/** 按请求类型还原参数对象 */
	private static Class<? extends ServiceParams> paramsClass(Integer itype) {
		// The null checks come first because comparing a null Integer with == to an int would
		// throw during unboxing.
		if (itype != null && itype == EnumData.RequestType.CHECKIN_ADD.order())
			return CheckInParams.class;
		if (itype != null && itype == EnumData.RequestType.FILE_ADD.order())
			return UpAttachParams.class;
		return ServiceParams.class;
	}

	/**
	 * 本次发送已上传文件的 id，逗号分隔
	 */
	public static String getFileIds(int sendId) {
		List<WaitUpFileData> files = CADApplication.getInstance().getDbUtil().findAllByWhereOrderByNoCo(
				WaitUpFileData.class, "sendId = " + sendId + " and sendStatus = "
						+ EnumData.MsgSendStatusEnum.SUCCEED.value(), "id ASC", 0, Integer.MAX_VALUE);
		StringBuilder sb = new StringBuilder();
		if (files != null) {
			for (WaitUpFileData file : files) {
				// Rows without a file id are skipped, so ids 5, empty and 9 give "5,9".
				if (StrUtil.isEmptyOrNull(file.getFileId()))
					continue;
				if (sb.length() > 0)
					sb.append(",");
				sb.append(file.getFileId());
			}
		}
		return sb.toString();
	}
}
