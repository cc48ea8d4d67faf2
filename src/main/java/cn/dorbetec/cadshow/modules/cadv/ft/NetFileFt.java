/*
 * Shows the signed-in user's cloud documents as a paged list that can be browsed folder by folder,
 * and shows a login prompt when no user is signed in. Each folder change, refresh or load-more
 * goes through NavHandler into getFileDatas. getFileDatas can first fill the list from cached
 * DocData rows and then asks the server for one page. On the first page it replaces the cached
 * rows for that folder, then saves each returned row. EventBus events reload the list after an
 * upload, and mark the last clicked file as downloaded. NetFileOpHander handles long-press actions
 * and reordering, and both the list and the database are updated when items move.
 */
package cn.dorbetec.cadshow.modules.cadv.ft;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.SelectArrUtil;
import cn.dorbetec.cadshow.component.imageselect.SelectMediaUtils;
import cn.dorbetec.cadshow.component.utils.AttachUtils;
import cn.dorbetec.cadshow.component.utils.FileMiniUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.AttachmentData;
import cn.dorbetec.cadshow.data.DocData;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.MediaData;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.data.global.GlobalConstants;
import cn.dorbetec.cadshow.modules.cadv.CADActivity;
import cn.dorbetec.cadshow.modules.cadv.assist.NetFileOpHander;
import cn.dorbetec.cadshow.modules.file.NavHandler;
import cn.dorbetec.cadshow.modules.file.assist.NavData;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.http.okserver.download.DownloadInfo;
import com.sytevio.utils.http.okserver.download.DownloadManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云空间列表  (云空间列表)
 *
 */
public class NetFileFt extends RcBaseListFragment<DocData> {

	/**
	 * Host activity, cast from getActivity(), so this fragment only works inside a CADActivity or
	 * a subclass of it.
	 */
	private CADActivity ctx;
	private NavHandler navHandler;
	/**
	 * One-based page number, used both for the server query and for the database offset. It goes
	 * back to 1 on refresh and when a folder is opened, and loadMore advances it.
	 */
	private int pageIndex = 1;
	private Button btLogin;
	private NetFileOpHander netFileOpHander;
	
	@Override
	public void initCustomView() {
		ctx = (CADActivity) getActivity();
		// 注册eventBus
		EventBus.getDefault().register(this);
		// No user: the options menu is off, the list and the activity's action button are hidden,
		// and the header holds only a login view.
		if (ctx.getLoginUser() == null) {
			setHasOptionsMenu(false);
			ViewUtils.showView(headerView);
			ViewUtils.hideViews(new View[] { rcListView,
					ctx.getBtAction() });
			
			View view = LayoutInflater.from(ctx).inflate(R.layout.view_no_login, null);
			btLogin = (Button) view.findViewById(R.id.login_btn_login);
			btLogin.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					ctx.startToActivity(LoginActivity.class, "登录");
				}
			});
			headerView.addView(view);
		} else {
			ViewUtils.showView(ctx.getBtAction());
			// A user is signed in, so the action button is shown and the list is set up.
			initView();
		}
	}

	public NavHandler getNavHandler() {
		// Created lazily so its loadDataImp hook can send every navigation request to getFileDatas
		// for this fragment.
		if (navHandler == null) {
			navHandler = new NavHandler(ctx, rcListView, headerView) {
				@Override
				public void loadDataImp(NavData pathData) {
					getFileDatas(pathData);
				}

			};
		}
		return navHandler;

	}
	
	/**
	 * 加载本地数据库同时，加载远程数据
	 * 
	 * @param pathData  数据路径信息
	 */
	private void getFileDatas(final NavData pathData){
		// An empty path id becomes null, which turns into an "isNull" parent condition in the
		// database query.
		final String pId = StrUtil.notEmptyOrNull(pathData.getPathId())?pathData.getPathId():null;
		
		//加载本地数据库
		if(pathData.isWantDb()){
			// The list jumps back to the top only when the first page is about to load.
			if (pageIndex==1) {
				layoutManager.scrollToPosition(0);
			}
			L.i("加载数据库");
			// On back navigation the flag is passed as "all", so every cached row of that folder
			// is loaded in one query.
			getDataFromDb(pId, pathData.isBackNav());
		}
		
		// Going back makes no server call. The page counter is restored so the next load-more
		// continues after the saved page: backPage 2 gives pageIndex 3. The flag is then cleared.
		if(pathData.isBackNav()){
			pageIndex = pathData.getBackPage()+1;
			pathData.setBackNav(false);
		}else{
			if(pageIndex == 1){
				// A first-page fetch waits 500 ms before the server request; later pages are
				// requested at once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getDataFromNt(pId);
					}
				}, 500);
				
			}else{
				getDataFromNt(pId);
			}
			
		}
	}

	public NetFileOpHander getNetFileOpHander() {
		if (netFileOpHander == null) {
			netFileOpHander = new NetFileOpHander(ctx, adapter){
				@Override
				public void moveItem(int fromPosition, int toPosition) {
					// Swaps the two items' orderNum values, swaps their positions in both lists,
					// and saves both rows. For example, orderNum 3 and 5 become 5 and 3, so the
					// database ordering matches the new positions.
					DocData from = NetFileFt.this.getItems().get(fromPosition);
					DocData to = NetFileFt.this.getItems().get(toPosition);
					
					int tmp = from.getOrderNum();
					from.setOrderNum(to.getOrderNum());
					to.setOrderNum(tmp);
					
					Collections.swap(NetFileFt.this.adapter.getmObjects(),fromPosition,toPosition);
					Collections.swap(NetFileFt.this.getItems(),fromPosition,toPosition);
					//更新数据库内容项目排序号
					NetFileFt.this.ctx.getDbUtil().update(from);
					NetFileFt.this.ctx.getDbUtil().update(to);
					NetFileFt.this.adapter.notifyItemMoved(fromPosition, toPosition);
				}
			};
		}
		return netFileOpHander;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 反注册EventBus
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Static, so the pending download position and document are shared by all instances of this
	 * fragment. -1 and null mean nothing is pending.
	 */
	private static int notifiDown = -1;//记录下载文件的下标
	private static DocData notifiDownDoc = null;//记录下载文件
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// After an upload succeeds, the current folder is reloaded from page 1 once
		// GlobalConstants.DELAY_TIME_ES has passed.
		if (event.type == EnumDataTwo.RefreshEnum.UPFILE_SUCCESS.getValue()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onRefresh();
				}
			}, GlobalConstants.DELAY_TIME_ES);
		}else if(event.type == EnumDataTwo.RefreshEnum.NETFILE_DOWN_STATUS_REFRESH.getValue() ){
			//下载完成  刷新UI
			if(notifiDown!=-1&& notifiDownDoc!=null){
				//直接强制修改下载状态, 下载完成
				notifiDownDoc.setDstate(4);
				// State 4 is the value bindDataDo shows as downloaded. Clearing both fields right
				// after means only the first status event changes the row.
				adapter.update(notifiDownDoc,notifiDown);
				notifiDown = -1;
				notifiDownDoc = null;
			}
		}
	}

	@Override
	public void onRefresh() {
		// Refresh clears back-navigation and turns off the database step, so refreshData only asks
		// the server for page 1 of the current folder.
		pageIndex = 1;
		NavData navData = getNavHandler().getLastTitleData();
		navData.setBackNav(false);
		navData.setBackPage(0);
		navData.setWantDb(false);
		L.e("------onRefresh == " + navData.toString());
		getNavHandler().refreshData();
	}
	
	@Override
	public void loadMore() {
		NavData navData = getNavHandler().getLastTitleData();
		// Stores the current page before the increment and then requests the next one. From
		// pageIndex 1, backPage becomes 1 and page 2 is fetched.
		navData.setBackPage(pageIndex++);
		navData.setBackNav(false);
		navData.setWantDb(false);
		L.e("------loadMore == " + navData.toString());
		getNavHandler().refreshData();
	}
	
	/**
	 * 查询菜单初始化
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_search, menu);
		final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
		createSearchMenu(myActionMenuItem);
	};

	private void initView() {
		setHasOptionsMenu(true);
		// Shown again because the not-logged-in branch hides these views.
		ViewUtils.showViews(new View[] { headerView , rcListView});
		adapter = new RcFastAdapter<DocData>(ctx, R.layout.fm_cell) {
			@Override
			public void bindingData(RcBaseViewHolder vh, final DocData data) {
				bindDataDo(vh, data);
			}
			
			@Override
			public void setFilter(List<DocData> items) {
				// The filtered result replaces the whole list.
				setAll(items);
			}
		};
		setAdapter(adapter);
		// Loads the starting folder with an empty name and id "-1".
		getNavHandler().getContentData("", "-1", true);
	}

	private void bindDataDo(RcBaseViewHolder vh, final DocData data) {
		if (data != null) {
			final View contentView = vh.getView(R.id.ll_file_content);
			ImageView iv = vh.getView(R.id.adapter_icon);
			TextView tv = vh.getView(R.id.adapter_txt);
			TextView size = vh.getView(R.id.adapter_size);
			//文件下载等状态
			TextView tvState = vh.getView(R.id.tvStatus);
			final String name = data.getDocName();
			final String fileSize = StrUtil.formatFileSize(String.valueOf(data.getFileSize()));

			tv.setText(name);
			if (EnumData.DocType.FILE.value() == data.getDocType()) {
				int res = FileMiniUtil.fileRId(name);
				if (res == R.drawable.f_img) {
					ctx.getBitmapUtil().load(iv, data.getUrl(),
							EnumData.ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				} else {
					ctx.getBitmapUtil().load(iv, ImageDownloader.Scheme.DRAWABLE.wrap(res + ""), null);
				}
				size.setText(fileSize + " | " + TimeUtils.getDateTimeShort(data.getCdate() + ""));
			} else {
				iv.setImageResource(R.drawable.f_folder);
				size.setText(TimeUtils.getDateTimeShort(data.getCdate() + ""));
			}
            
			// Download state to label: 0 hides the label, 2 shows "下载中", 4 shows "已下载", 3 shows
			// "暂停", and any other value shows empty text.
			int dStatus = data.getDstate();
			if(dStatus ==0){
				//下载状态, 默认不显示
				ViewUtils.hideView(tvState);
			}else{
				ViewUtils.showView(tvState);
				if(dStatus==2){//正在下载 
					tvState.setText("下载中");
				}else if(dStatus==4){//下载完成
					tvState.setText("已下载");
				}else if(dStatus==3){//暂停
					tvState.setText("暂停");
				}else{
					tvState.setText("");
				}
			}
			
			contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (view == contentView) {
						if (EnumData.DocType.FILE.value() == data.getDocType()) {
							// Copies the document into an AttachmentData whose pathRoot is the
							// app's file directory, for AttachUtils to open or download.
							AttachmentData tmpData = new AttachmentData();
							tmpData.setUrl(data.getUrl());
							tmpData.setName(data.getDocName());
							tmpData.setType(data.getType());
							tmpData.setFileSize(data.getFileSize());
							tmpData.setPathRoot(PathUtil.getFilePath());
							
							// The clicked position and document are then recorded, so the next
							// NETFILE_DOWN_STATUS_REFRESH event marks this row as downloaded.
							AttachUtils.attachClick(ctx, tmpData,
									view.findViewById(R.id.iv_attachment_icon));
							
							//记录当前正在下载的位置
							notifiDown = adapter.getPos(data);
							notifiDownDoc = data;
							L.e("notifiDown:::::"+notifiDown);
						} else {
							//进入文件夹, 页码重置
							pageIndex = 1;
							
							//记录列表中, 当前第一个完全可见的元素
							int lastPos = layoutManager.findFirstCompletelyVisibleItemPosition();
							L.e("最后一个可见的元素为 = " + lastPos);
							// The first fully visible position is stored in NavHandler before the
							// subfolder is loaded with its name and docId.
							getNavHandler().setLastPos(lastPos);
							
							L.e("******点击前的元素 == " + getNavHandler().getLastTitleData().toString());
							
							//记录加载进入文件夹
							getNavHandler().getContentData(name, data.getDocId(), false, false);
						}
					}
				}
			});

			// Long-press actions for this row are handed to NetFileOpHander.
			getNetFileOpHander().setLongClick(contentView,data);
		}
	}

	/**
	 * 发送http请求
	 * 
	 * @param parentId
	 *            请求参数
	 */
	private void getDataFromNt(final String parentId) {
		// Query for one page of documents under parentId, with the page number taken from
		// pageIndex at call time.
		ServiceParams params = new ServiceParams(
				EnumData.RequestType.FOLD_FILE_QUERY.order());
		params.setHasCoId(true);
		params.put("ownType", "1");
		params.put("docParentId", parentId);
		params.put("classifyType", "1");
		params.put("page", pageIndex + "");
		L.e("加载第几页 = " + pageIndex);

		// Each request is tagged with its folder id, so a null parent gives "null--". A reply
		// whose requester id differs from rId is ignored.
		final String rId = parentId + "--";
		UserService.getDataFromServer(params, new ServiceRequester(rId) {

			@Override
			public void onResult(ResultEx data) {
				if (!getId().equalsIgnoreCase(rId)) {
					L.e("不是当次请求，不处理");
					return;
				}
				
				if (data.isSuccess()) {
					// On page 1 the cached rows of this folder are deleted before the fresh ones
					// are saved. Quotes are doubled for the SQL literal, so a'b becomes 'a''b'.
					if (pageIndex == 1) {
						if (parentId == null) {
							ctx.getDbUtil().deleteByWhere(DocData.class, "parentId isNull");
						} else {
							ctx.getDbUtil().deleteByWhere(DocData.class,
									"parentId ='" + parentId.replace("'", "''") + "'");
						}
					}
					List<DocData> tmps = data.getDataArray(DocData.class);
					if (StrUtil.listNotNull(tmps)) {
						for (DocData docData : tmps) {

							if (docData.getDocType() == EnumData.DocType.FILE
									.value()) {
								// A file's download state comes from DownloadManager only when a
								// record exists and its target file is on disk; otherwise it is
								// reset to 0.
								DownloadInfo downloadInfo = DownloadManager
										.getInstance().getDownloadInfo(
												docData.getUrl());
								if (downloadInfo != null
										&& new File(downloadInfo
												.getTargetPath()).exists()) {
									docData.setDstate(downloadInfo.getState());
								} else {
									docData.setDstate(0);
								}
	
							}
							ctx.getDbUtil().save(docData, true);
						}
					}
					// Page 1 replaces the list; later pages are appended.
					if (pageIndex == 1) {
						setAll(tmps);
					} else {
						addAll(tmps);
					}
					
					// 15 matches the database page size. A page with fewer than 15 items, or none,
					// turns off further loading.
					if(tmps!=null&&tmps.size()>=15){
						rcListView.setNoMore(false);
					}else{
						rcListView.setNoMore(true);
					}
					loadComplete();
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// A failed request still ends the loading indicator.
				loadComplete();
			}

		});
	}

	/**
	 * 加载数据库数据
	 * 
	 * @param parentId  父文件夹id
	 */
	private void getDataFromDb(String parentId, boolean all) {
		L.e("加载数据库" + parentId + ", 是否是all = " + all);
		// Rows are limited to the current mid as well as the parent folder.
		String whe = "mid = '" + ctx.getMid() + "'";
		if (parentId == null) {
			whe += " and parentId isNull";
		} else {
			whe += " and parentId ='" + parentId.replace("'", "''") + "'";
		}
		// Offset is (page − 1) × 15, so page 3 reads rows 30 to 44. With "all", the size is
		// Integer.MAX_VALUE at offset 0, which avoids overflow.
		int pageSize = 15;
		int loadPage = pageIndex;
		if (all) {
			pageSize = Integer.MAX_VALUE;
			loadPage = 1;
		}
		List<DocData> tmpDatas = ctx.getDbUtil().findAllByWhereOrderByNoCo(DocData.class, whe,
				"docType desc, orderNum asc, cdate desc", (loadPage - 1) * pageSize, pageSize);
		if (loadPage == 1) {
			setAll(tmpDatas);
		} else {
			addAll(tmpDatas);
		}
		// After a full cached load, more pages can still be requested from the server.
		if (all) {
			rcListView.setNoMore(false);
		}
	}
	
	public void backDo() {
		getNavHandler().backDo();
	}

	/**
	 * 添加文件
	 */
	public void addClick() {
		NavData curData = getNavHandler().getLastTitleData();
		// New files are added to the folder currently shown in the navigation header.
		getNetFileOpHander().addClick(curData);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picked images are uploaded one by one into the current folder, then the shared selection
		// is cleared. Video and local-file results are handled only when an Intent is returned.
		if (resultCode == Activity.RESULT_OK) {
			NavData curData = getNavHandler().getLastTitleData();
			//选择图片
			if(requestCode == SelectMediaUtils.REQ_PICTURE){
				for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize() ; i++) {
					NetFileOpHander.upLoadFile(ctx,
							SelectArrUtil.getInstance().getSelImg(i),
							EnumData.AttachType.PICTURE.value(), curData);
				}
				SelectArrUtil.getInstance().clearImage();
			}else if(data != null){
				switch (requestCode) {
					//拍摄视频
					case SelectMediaUtils.REQ_VIDEO: 

						// The extras bundle is read without a check, so it must be present for
						// REQ_VIDEO.
						Long time = data.getExtras().getLong(
								"video_time");
						String filePath = data.getExtras().getString(
								"video_path");
						Uri fileUri = (Uri) data.getExtras().getParcelable("video_uri");

						MediaData mediaData = new MediaData();
						mediaData.setPath(filePath);
						mediaData.setDuration(time);
						mediaData.setFileUri(fileUri);
						NetFileOpHander.upLoadFile(ctx,
								mediaData.getPath(),
								EnumData.AttachType.VIDEO.value(), curData);

						break;
					//本地文件
					case SelectMediaUtils.REQ_LOCAL_FILE:
						// The chosen file's path comes from the "FILE-PATH" extra.
						String path = data.getExtras().getString("FILE-PATH");
						NetFileOpHander.uploadLocalFile(ctx, path, curData);
						break;
				}
			}
			
		}
	}

	@Override
	protected String getFiterText(DocData data) {
		// Search matches the document name. A null item or an empty name gives "", so it never
		// matches a non-empty query.
		String filterText;
		if(data==null){
			filterText = "";
		}else{
			filterText = data.getDocName();
			if(StrUtil.isEmptyOrNull(filterText)){
				filterText = "";
			}
		}
		return filterText;
	}
}
