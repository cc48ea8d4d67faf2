/*
 * Turns long-press and add-menu choices on a server-backed document list into server requests, and
 * applies successful results to the adapter and the activity's local database. A long press opens
 * a menu whose pick leads to rename, delete or reorder. Each goes through a dialog or straight to
 * a ServiceParams request sent by UserService; on success the handler updates the RcFastAdapter,
 * the database row, or the order through the subclass's moveItem. The add menu opens the file,
 * picture or video pickers, or a new-folder dialog whose success is broadcast as an EventBus
 * RefreshEvent. The static upload methods save three linked queue records, then start
 * AttachService with the newest pending send record.
 */
package cn.dorbetec.cadshow.modules.cadv.assist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.AttachService;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.imageselect.SelectMediaUtils;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.DocData;
import cn.dorbetec.cadshow.data.EnumData.AttachType;
import cn.dorbetec.cadshow.data.EnumData.DocType;
import cn.dorbetec.cadshow.data.EnumData.RequestType;
import cn.dorbetec.cadshow.data.EnumDataTwo.RefreshEnum;
import cn.dorbetec.cadshow.data.UpAttachData;
import cn.dorbetec.cadshow.data.UpAttachParams;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.data.WaitUpFileData;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.file.assist.NavData;

import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.exception.CheckedExceptionHandler;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract so the owning list screen can supply moveItem, which is called only after the server
 * accepts a reorder.
 */
public abstract class NetFileOpHander {
	
	private SharedTitleActivity ctx;
	/**
	 * Last menu shown by a long press; the menu's click listener dismisses whatever this holds
	 * when clicked.
	 */
	private Dialog longDialog;
	/**
	 * Last add menu shown by addClick; its click listener dismisses it the same way.
	 */
	private Dialog othDialog;
	private String[] menuStrs = new String[]{};
	private RcFastAdapter adapter;
	
	public NetFileOpHander(SharedTitleActivity ctx, RcFastAdapter adapter) {
		this.ctx = ctx;
		this.adapter = adapter;
	}

	/**
	 * Binds a long-press menu to one row's DocData. Returning true consumes the long press, so a
	 * normal click does not also fire.
	 */
	public void setLongClick(View view, final DocData data) {
		view.setOnLongClickListener(new View.OnLongClickListener() {

			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					longDialog.dismiss();
					// The clicked entry's tag picks the action: 0 rename, 1 delete, 2 move up, 3
					// move down. A null tag or any other value does nothing.
					Integer key = (Integer) v.getTag();
					if (key != null) {
						if (key.intValue() == 0) {
							reNameDialog(data);
						} else if (key.intValue() == 1) {
							delDialog(data);
						} else if (key.intValue() == 2) {
							moveFile(data, true);
						} else if (key.intValue() == 3) {
							moveFile(data, false);
						}
					}
				}
			};

			@Override
			public boolean onLongClick(View v) {
				menuStrs = new String[] { "重命名", "删除", "上移", "下移" };
				if (menuStrs.length > 0) {
					longDialog = DialogUtil.initLongClickDialog(ctx, data.getDocName(), menuStrs, onClickListener);
					longDialog.show();
				}
				return true;

			}
		});
	}

	/**
	 * Receives adapter positions, not server order values. For example, moving up the item at
	 * position 3 calls moveItem(3, 2).
	 */
	public abstract void moveItem(int fromPosition, int toPosition);


	/**
	 * Requests a one-step reorder. The file request is the default and is replaced by the folder
	 * request when the type is DOC, and orderNum is -1 for up and 1 for down.
	 */
	private void moveFile(final DocData docData, final boolean isUp) {
		ServiceParams params = new ServiceParams(RequestType.FILE_MOVE_ORDER.order());
		if (docData.getDocType() == DocType.DOC.value()) {
			params = new ServiceParams(RequestType.FOLD_MOVE_ORDER.order());
			params.put("classifyId", docData.getDocId());
		} else {
			params.put("documentId", docData.getDocId());
		}
		params.setHasCoId(false);
		params.put("orderNum", isUp ? "-1" : "1");
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// The position is looked up when the response arrives, so it reflects the list
					// as it is then.
					int pos = adapter.getPos(docData);
					int toPos = isUp ? pos - 1 : pos + 1;
					moveItem(pos, toPos);
				}
			}

			@Override
			public void onError(Integer stateCode) {
				super.onError(stateCode);
			}
		});

	}

	/**
	 * Asks for confirmation before deleting. The title word is chosen by type and is left empty
	 * for any other type. Only the positive button calls delDoc.
	 */
	private void delDialog(final DocData docData) {
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		String title = "";
		if (docData.getDocType() == DocType.FILE.value()) {
			title = "文件";
		} else if (docData.getDocType() == DocType.DOC.value()) {
			title = "目录";
		}
		builder.setTitle("删除" + title);
		builder.setMessage("确定删除" + title + "“" + docData.getDocName() + "”吗?");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delDoc(docData);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	/**
	 * Sends a file or folder delete by type. On success, removes the row from the adapter and the
	 * cached DocData by id, so the list and the database stay aligned.
	 */
	private void delDoc(final DocData docData) {

		ServiceParams params = null;
		if (docData.getDocType() == DocType.FILE.value()) {
			params = new ServiceParams(RequestType.FILE_DELETE.order());
			params.put("documentId", docData.getDocId());
		} else if (docData.getDocType() == DocType.DOC.value()) {
			params = new ServiceParams(RequestType.FOLD_DELETE.order());
			params.put("classifyId", docData.getDocId());
		}
		params.setHasCoId(true);

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					adapter.remove(docData);
					ctx.getDbUtil().deleteById(DocData.class, docData.getDocId());
					L.toastShort("删除成功!");
				}

			}
		});

	}

	/**
	 * Builds the rename dialog with the current name prefilled and the keyboard raised.
	 */
	private void reNameDialog(final DocData docData) {

		final String oldName = docData.getDocName();
		final int docType = docData.getDocType();
		String title = "";
		if (docType == DocType.FILE.value()) {
			title = "修改文件名称";
		} else if (docType == DocType.DOC.value()) {
			title = "修改目录名称";
		}

		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		View view = LayoutInflater.from(ctx).inflate(R.layout.view_new_fold, null);
		final EditText etInput = (EditText) view.findViewById(R.id.et_Input);
		if (StrUtil.notEmptyOrNull(oldName)) {
			etInput.setText(oldName);
			try {
				// For files the cursor lands before the last dot, e.g. "plan.dwg" puts it at index
				// 4, before ".dwg". A name with no dot gives -1, an invalid selection, and the
				// catch absorbs the resulting exception.
				if (docType == DocType.FILE.value()) {
					etInput.setSelection(oldName.lastIndexOf("."));
				} else {
					etInput.setSelection(oldName.length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		XUtil.autoKeyBoardShow(etInput);
		builder.setTitle(title);
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = etInput.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(input)) {
					reName(etInput.getText().toString().trim(), docData);
				} else {
					L.toastShort("请输入新的名称!");
				}
				// The dialog closes even on empty input, so the user must long-press again to
				// retry.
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

	}

	/**
	 * Compares old and new extensions case-insensitively before renaming files. "a.DWG" to "b.dwg"
	 * goes straight through, while "a.dwg" to "a.pdf" first shows the confirmation dialog. Without
	 * a dot, lastIndexOf gives -1, so the whole name counts as the extension: "readme" versus
	 * "readme.txt" compares "readme" with "txt" and warns.
	 */
	private void reName(final String newName, final DocData docData) {
		if (docData.getDocType() == DocType.FILE.value()) {
			String newNameEnd = newName.substring(newName.lastIndexOf(".") + 1);
			String oldNameEnd = docData.getDocName().substring(docData.getDocName().lastIndexOf(".") + 1);
			if (newNameEnd == null) {
				newNameEnd = "";
			}
			if (oldNameEnd == null) {
				oldNameEnd = "";
			}

			if (!newNameEnd.equalsIgnoreCase(oldNameEnd)) {
				// 弹窗提示
				SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
				builder.setTitle("警告");
				builder.setMessage("修改后缀名后导致文件无法打开，确定要修改文件后缀名？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						renameDo(newName, docData);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				renameDo(newName, docData);
			}
		} else {
			renameDo(newName, docData);
		}

	}

	/**
	 * Sends the rename for a file or folder. On success, writes the new name to the object and the
	 * database, then redraws that row at its current position.
	 */
	private void renameDo(final String newName, final DocData docData) {
		String docId = docData.getDocId();
		int docType = docData.getDocType();
		ServiceParams params = null;
		if (docType == DocType.FILE.value()) {
			params = new ServiceParams(RequestType.FILE_NAME_UPADTE.order());
			params.put("documentId", docId);
			params.put("documentName", newName);
		} else if (docType == DocType.DOC.value()) {
			params = new ServiceParams(RequestType.FOLD_NAME_UPDATE.order());
			params.put("classifyId", docId);

			params.put("classifyName", newName);
		}
		params.setHasCoId(true);

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					docData.setDocName(newName);
					ctx.getDbUtil().update(docData);
					adapter.notifyItemChanged(adapter.getPos(docData));
				}
			}
		});

	}

	/**
	 * Same input layout as rename, but empty. Confirming with blank text only toasts and closes.
	 */
	private void newFoldDialog(final NavData curData) {
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		View view = LayoutInflater.from(ctx).inflate(R.layout.view_new_fold, null);
		final EditText etInput = (EditText) view.findViewById(R.id.et_Input);
		builder.setTitle("新建目录");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("创建", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = etInput.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(input)) {
					newFold(etInput.getText().toString().trim(), curData);
				} else {
					L.toastShort("请输入目录名称!");
				}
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
	}

	/**
	 * Creates a folder under the current navigation path. The parent id stays null when the path
	 * id is empty or null.
	 */
	private void newFold(String foldName, NavData curData) {
		ServiceParams params = new ServiceParams(RequestType.FOLD_ADD.order());
		params.setHasCoId(true);

		String parentId = null;
		if (StrUtil.notEmptyOrNull(curData.getPathId())) {
			parentId = curData.getPathId();
		}

		params.put("classifyPid", parentId);
		params.put("classifyType", "1");
		params.put("classifyName", foldName);
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// The list is not edited here; subscribers to this refresh event reload it.
					EventBus.getDefault().post(new RefreshEvent(RefreshEnum.UPFILE_SUCCESS.getValue()));
					L.toastShort("新建目录成功!");
				}
			}
		});
	}

	/**
	 * Rebuilds the add menu on each call. Its tags map 0 to local file, 1 to picture, 2 to video,
	 * and 3 to the new-folder dialog for navData.
	 */
	public void addClick(final NavData navData) {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				othDialog.dismiss();
				Integer key = (Integer) v.getTag();
				switch (key) {
				case 0:
					SelectMediaUtils.addLocalFile(ctx);
					break;
				case 1:
					SelectMediaUtils.addPicWithSource(ctx);
					break;
				case 2:
					SelectMediaUtils.addVideo(ctx, 1);
					break;
				case 3:
					newFoldDialog(navData);
					break;
				default:
					break;
				}
			}
		};
		othDialog = DialogUtil.initLongClickDialog(ctx, null, new String[] { "文件", "图片", "视频", "新建目录" }, onClickListener);
		othDialog.show();
	}

	/**
	 * Checks the file before queuing it. A missing file and a zero-length file both get the same
	 * "not found" toast. The limit is strict: 300 * 1024 * 1024 = 314,572,800 bytes, so a file of
	 * exactly that size is refused.
	 */
	public static void uploadLocalFile(SharedTitleActivity attachView, String path, NavData navData) {
		File tmp = new File(path);
		if (tmp.exists() && tmp.length() > 0) {
			// 判断文件大小是300M
			if (tmp.length() < 300 * 1024 * 1024) {
				upLoadFile(attachView, path, AttachType.FILE.value(), navData);
			} else {
				L.toastShort("文件大小不能超过300MB!");
			}
		} else {
			L.toastShort("文件不存在!");
		}
	}

	/**
	 * Queues an upload as two request types, the upload itself and the follow-up add, and links
	 * three database records for AttachService.
	 */
	public static void upLoadFile(SharedTitleActivity attachView, String path, int attachtType, NavData navData) {
		int itype_up_file = RequestType.FILE_UPLOAD.order(); // 第一步操作
		int itype_up_file_add = RequestType.FILE_ADD.order(); // 第二步操作
		try {
			// 添加到附件附件信息库
			File tmp = new File(path);
			if (!tmp.exists()) {
				L.toastShort("文件不存在~");
				return;
			}
			// Size is stored in KB and truncated by the cast, e.g. 2,560,000 bytes becomes 2500.
			UpAttachData data = new UpAttachData(0, itype_up_file, tmp.getName(), "", (long) (tmp.length() / 1024.0), tmp.getAbsolutePath());
			attachView.getDbUtil().save(data);

			UpAttachParams upAttachParams = new UpAttachParams(itype_up_file_add);
			upAttachParams.setHasCoId(false);
			upAttachParams.setFileIType(itype_up_file);

			upAttachParams.setDocumentType("1");
			if(navData !=null){
				upAttachParams.setClassifyId(navData.getPathId());
			}

			// The add request's parameters are stored as a string, together with the current time
			// and the global company id.
			WaitSendData sendData = new WaitSendData(Integer.valueOf(itype_up_file_add), "", TimeUtils.getLongTime(), upAttachParams.toString(),
					CADApplication.getgMCoId());
			attachView.getDbUtil().save(sendData, false);

			// 获取队列中的最后一条 调用上传队列
			WaitSendData top = attachView.getDbUtil().findTop(WaitSendData.class);
			WaitUpFileData uploadUpFileData = new WaitUpFileData(top.getgId(), path, attachtType);

			// 获取本条源操作ID
			StringBuffer sb = new StringBuffer();
			// Reads the largest globalId in up_attach_data, or 1 if the table is empty, as the id
			// of the attach record saved above.
			sb.append("select  ifnull(max(globalId),1) as max_id from up_attach_data");
			Integer globalId = attachView.getDbUtil().findDbModelBySQL(sb.toString()).getInt("max_id");
			uploadUpFileData.setBusiness_id(globalId);
			attachView.getDbUtil().save(uploadUpFileData, false);

			Intent intent = new Intent(attachView, AttachService.class);
			// The service receives the pending send record and works from it.
			intent.putExtra("key_attach_op", top);
			attachView.startService(intent);

			L.toastShort("上传中，请稍候...");
		} catch (Exception e) {
			// Any failure in the chain goes to the shared handler. In that case the upload toast
			// is not shown, and records saved before the failure remain.
			CheckedExceptionHandler.handleException(e);
		}
	}

}
