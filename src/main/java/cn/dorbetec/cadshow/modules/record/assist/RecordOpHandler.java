/*
 * Attaches long-press menus to record list items and carries out the chosen action. The menu
 * depends on the record type: type 2 offers delete and sync, any other type offers delete and
 * share. A shared click listener dispatches on the clicked view's Integer tag: 0 leads through
 * deleteConfirm to deleteDo, and 1 leads to addVisit for type 2 or shareTo otherwise. addVisit
 * queues a WaitSendData row and starts AttachService. It skips entries whose id is already in the
 * application's sending list. doodle is a standalone bitmap helper.
 */
package cn.dorbetec.cadshow.modules.record.assist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.AttachService;
import cn.dorbetec.cadshow.component.SelectArrUtil;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.imageselect.SelectMediaUtils;
import cn.dorbetec.cadshow.component.utils.BaseUtils;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.ShareUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.modules.record.RecordActivity;
import cn.dorbetec.cadshow.modules.record.data.CheckInParams;
import cn.dorbetec.cadshow.modules.record.data.RecordData;

import com.alibaba.fastjson.JSON;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;

import java.util.List;

public class RecordOpHandler {

	/**
	 * deleteDo removes deleted items from this adapter so the list updates.
	 */
	private RcFastAdapter adapter;
	private SharedTitleActivity ctx;

	/**
	 * Holds the dialog that was shown last, so the menu listener can dismiss it.
	 */
	private Dialog longDialog;
	private String[] menuStrs = new String[] {  };

	public RecordOpHandler(SharedTitleActivity ctx,RcFastAdapter adapter) {
		this.ctx = ctx;
		this.adapter = adapter;
	}
	
	public void setLongClick(View view,final RecordData data) {
		view.setOnLongClickListener(new View.OnLongClickListener() {
            // One listener is created per setLongClick call and reused on every long press of that
            // view. It captures that view's record.
            private View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The menu is dismissed before the action runs, because delete then opens its
                    // own confirm dialog.
                    longDialog.dismiss();
                    Integer key = (Integer) view.getTag();
                    // A view without a tag does nothing. Tag 0 runs delete, and tag 1 runs sync or
                    // share.
                    if (key != null) {
                        if (key == 0) {

                            deleteConfirm(data);
                        } else if (key == 1) {
                            // Type 2 marks a locally stored record, as deleteDo's comment also
                            // notes.
                            if (data.getRecordType() == 2) {//同步操作

                                addVisit(data);
                            }else {//分享
                                shareTo(data);


                            }
                        }
                    }

                }
            };
			@Override
			public boolean onLongClick(View v) {
                if (data.getRecordType()==2){
                    menuStrs = new String[] { "删除", "同步" };
                }else {
                    menuStrs = new String[] { "删除", "分享" };
                }
				if (menuStrs.length > 0) {
					longDialog = DialogUtil.initLongClickDialog(ctx,data.getNoteBody(), menuStrs, onClickListener);
					longDialog.show();
				}
				// Returning true consumes the long press, so no ordinary click fires after it.
				return true;
			}
		});
	}


    private void shareTo(RecordData data){
        if (data !=null){
            // The base host comes from the home_url resource. When the is_private_ip preference is
            // true (it defaults to false), the stored private_ip replaces it.
            String serverIp = ctx.getResources().getString(R.string.home_url);
            if (WPfCommon.getInstance().get("is_private_ip", Boolean.class, false)) {
                serverIp = WPfCommon.getInstance().get("private_ip",String.class);
            }
            String shareType = EnumData.ShareType.RECORD.value();
            String shareHead = "http://" + serverIp;
            // The note id and type are encoded together into a single id parameter. For example,
            // noteId 42 with type T gives shareEncode("42&type=T").
            String shareUrl = shareHead+"/share/shareInfo.htm?id="+ StrUtil.shareEncode(data.getNoteId()+"&type="+shareType);
            ShareUtil.getInstance(ctx).share(ctx, data.getNoteBody(), "Hi，给你一条分享！", null, shareUrl, EnumData.ShareTypeEnum.WEBO.value());
        }
    }

    @SuppressWarnings("deprecation")
    public Bitmap doodle(Bitmap src, Bitmap watermark) {
        Bitmap newb = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(newb);
        canvas.drawBitmap(src, 0, 0, null);//在 0，0坐标开始画入src
        canvas.drawBitmap(watermark, ( src.getWidth() - watermark.getWidth())/2,
				( src.getHeight() - watermark.getHeight())/2, null );//在src的中间位置画入水印
        canvas.save(Canvas.ALL_SAVE_FLAG);//保存
        canvas.restore();
        watermark.recycle();
        return newb;    
    }

	private void deleteConfirm(final RecordData item) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button deletes, but every button closes the dialog.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					deleteDo(item);
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	private void deleteDo(final RecordData item) {
        if (item.getRecordType()==2){//本地
            // Local records are matched by signDate, not by id. Every row sharing that signDate is
            // deleted, while only this item leaves the adapter.
            ctx.getDbUtil().deleteByWhere(RecordData.class,"signDate="+item.getSignDate());
            adapter.remove(item);
        }else {
            ServiceParams params = new ServiceParams(EnumData.RequestType.CHECKIN_DELETE.order());
            params.put("noteId", item.getNoteId());
            // Server records are removed from the database and the adapter only inside the
            // callback, after the server has replied.
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    ctx.getDbUtil().deleteById(RecordData.class,item.getNoteId());
            		adapter.remove(item);
                }
            });
        }
	}

    private void  addVisit(RecordData recordData) {
        if (ctx instanceof RecordActivity && CADApplication.getInstance().getLoginUser()==null){
            ((RecordActivity)ctx).showNetErrorTips();
        }else {
            // There are three cases, keyed by saveId = noteId. If a queued entry is already
            // sending, nothing happens. If there is no entry, a new one is built and sent. If an
            // entry exists but is idle, it is resent as it is.
            WaitSendData data = ctx.getDbUtil().findByWhere(WaitSendData.class,"saveId="+recordData.getNoteId());
            L.e(CADApplication.getInstance().getgSendingIds().toString());
            if(data!=null && CADApplication.getInstance().getgSendingIds().contains(data.getgId())){
                L.e( "已经在发送了，不再发送");
            }else if (data==null){
                // The parameters are rebuilt from the JSON stored with the record, then stamped
                // with the current user's mid.
                CheckInParams params = JSON.parseObject(recordData.getJson(),CheckInParams.class);
                params.setMid(CADApplication.getInstance().getLoginUser().getMid());
                // The global image selection is cleared before this record's files are added, so
                // saveSendFile only sees them. It is cleared again after the service starts.
                SelectArrUtil.getInstance().clearImage();
                if (StrUtil.notEmptyOrNull(params.getFileList())){
                    List<String> imgs = BaseUtils.getFileList(params.getFileList());
                    if (StrUtil.listNotNull(imgs)){
                        for (int i=0;i<imgs.size();i++){
                            String tmpStr = imgs.get(i);
                            if (StrUtil.notEmptyOrNull(tmpStr)){
                                SelectArrUtil.getInstance().addImage(tmpStr);
                            }
                        }
                    }
                }
                WaitSendData waitSendData = new WaitSendData(params.getItype(),params.getNoteContent(),TimeUtils.getLongTime(),params.toString(), CADApplication.getgMCoId());
                // noteId must be numeric, or parseInt throws NumberFormatException.
                waitSendData.setSaveId(Integer.parseInt(recordData.getNoteId()));
                ctx.getDbUtil().save(waitSendData, false);
                // The row returned by findTop, not waitSendData, is the one that receives the
                // files and is handed to AttachService.
                WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
                if (StrUtil.listNotNull(SelectArrUtil.getInstance().getSelectedImgs()) && top!=null){
                    SelectMediaUtils.saveSendFile(top,ctx);
                }
                Intent intent = new Intent(ctx, AttachService.class);
                intent.putExtra("key_attach_op", top);
                ctx.startService(intent);
                SelectArrUtil.getInstance().clearImage();
            }else {
                List<Integer> gSendingIds = CADApplication.getInstance().getgSendingIds();
                if (gSendingIds.contains(data.getgId())){
                    //已经在发送了，不在发送
                }else {
                    Intent intent = new Intent(ctx, AttachService.class);
                    intent.putExtra("key_attach_op", data);
                    ctx.startService(intent);
                    SelectArrUtil.getInstance().clearImage();
                }
            }
        }
    }

	
}
