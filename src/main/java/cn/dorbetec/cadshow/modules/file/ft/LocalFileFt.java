/*
 * Lists readable local folders and openable files under /mnt, with breadcrumb navigation provided
 * by a NavHandler. Any arguments bundle turns on select mode. In that mode, tapping a file asks
 * for confirmation and returns the file's path as the activity result; otherwise the file is
 * opened. Tapping a folder saves the scroll position and pushes that folder. The allowed
 * extensions and hidden paths are read from resources into static maps, so they load only once per
 * process.
 */
package cn.dorbetec.cadshow.modules.file.ft;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.utils.AttachUtils;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.FileMiniUtil;
import cn.dorbetec.cadshow.modules.file.NavHandler;
import cn.dorbetec.cadshow.modules.file.assist.NavData;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFileFt extends RcBaseListFragment<File> {
	private SharedTitleActivity ctx;
	private NavHandler navHandler;

	/**
	 * Caches each folder's visible child count by absolute path for the fragment's lifetime.
	 */
	private Map<String, Integer> fileCount = new HashMap<>();
	private boolean select = false;

	/**
	 * Shared by all instances. Only the keys are used, as sets.
	 */
	private static Map<String, Integer> canOpenMap = new HashMap<>();
	private static Map<String, Integer> notShowMap = new HashMap<>();

	@Override
	public void initCustomView() {

		Bundle bundle = getArguments();
		if (bundle != null) {
			select = true;
		}

		if (canOpenMap.size() == 0) {
			for (String str : getResources().getStringArray(R.array.can_open_format)) {
				canOpenMap.put(str, 0);
			}
		}
		if (notShowMap.size() == 0) {
			for (String str : getResources().getStringArray(R.array.not_show_path)) {
				notShowMap.put(str, 0);
			}
		}

		ctx = (SharedTitleActivity) getActivity();
		setHasOptionsMenu(true);

		adapter = new RcFastAdapter<File>(ctx, R.layout.fm_cell) {
			@Override
			public void bindingData(RcBaseViewHolder holder, File item) {
				bindDataDo(holder, item);
			}

			@Override
			public void setFilter(final List<File> items) {
				setAll(items);
			}
		};

		setAdapter(adapter);

		// The root push must come before any folder tap.
		getNavHandler().getContentData(STORE_ROOT_PATH, null, true);
	}

	/**
	 * Files sort before folders, and names sort ignoring case within each group. For example,
	 * folder "A", "b.dwg" and "a.dwg" become a.dwg, b.dwg, A.
	 */
	private void sortFilesByDirectory(File[] files) {
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File f1, File f2) {
					if (f1.isDirectory() && f2.isFile())
						return 1;
					else if (f1.isFile() && f2.isDirectory())
						return -1;
					else
						return f1.getName().compareToIgnoreCase(f2.getName());
				}
			});
		}
	}

	FileFilter fileFilter = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			boolean isOp = false;
			// A folder is shown only if it is readable, its absolute path is not listed in
			// not_show_path, and its name does not start with a dot.
			if (pathname.isDirectory()) {
				if (pathname.canRead()) {
					isOp = true;
				}
				if (notShowMap.containsKey(pathname.getAbsolutePath())) {
					isOp = false;
				}
				if (pathname.getName().startsWith(".")) {
					isOp = false;
				}
			} else {
				// A file is shown only if its extension, as returned by StrUtil, exactly matches a
				// can_open_format entry, because the map lookup is case-sensitive.
				if (canOpenMap.containsKey(StrUtil.getFileNameExtensionByPath(pathname.getName()))) {
					isOp = true;
				}
			}
			return isOp;
		}
	};

	private void bindDataDo(RcBaseViewHolder holder, final File f) {
		if (f != null) {

			ImageView iv = holder.getView(R.id.adapter_icon);
			TextView tv = holder.getView(R.id.adapter_txt);
			TextView size = holder.getView(R.id.adapter_size);

			TextView tvState = holder.getView(R.id.tvStatus);
			ViewUtils.hideView(tvState);

			tv.setText(f.getName());

			if (f.isFile()) {
				f.getAbsolutePath();
				int rId = FileMiniUtil.fileRId(f.getName());
				iv.setImageResource(rId);
				size.setText(FileUtil.formetFileSize(f.length()) + " | " + TimeUtils.getDateTimeShort("" + f.lastModified()));
			} else {
				iv.setImageResource(R.drawable.f_folder);
				// 按完整路径缓存目录项数，避免同名目录互相覆盖
				Integer fcount = fileCount.get(f.getAbsolutePath());
				if (fcount == null) {
					// Counts only the children the filter accepts. An unreadable folder returns
					// null and counts as 0.
					File[] children = f.listFiles(fileFilter);
					fcount = children == null ? 0 : children.length;
					fileCount.put(f.getAbsolutePath(), fcount);
				}

				size.setText(fcount + "项" + " | " + TimeUtils.getDateTimeShort("" + f.lastModified()));
			}
			holder.getItemView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!f.canRead()) {
						Toast.makeText(ctx, "文件不可读", Toast.LENGTH_SHORT).show();
						return;
					}

					if (f.isFile()) {

						if (select) {
							uploadConfirm(f);
						} else {
							AttachUtils.openFile(ctx, f.getAbsolutePath());
						}
					} else {
						// The position is saved before the push so that going back restores it.
						int lastPos = layoutManager.findFirstCompletelyVisibleItemPosition();
						getNavHandler().setLastPos(lastPos);
						// Only the name is passed. NavHandler joins it onto the current crumb's
						// path.
						getNavHandler().getContentData(f.getName(), null, false);
					}
				}

			});

		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The search menu is offered only when browsing, not in select mode.
		if (!select) {
			inflater.inflate(R.menu.menu_search, menu);
			createSearchMenu(menu.findItem(R.id.action_search));
		}
	}

	@Override
	public void loadMore() {
		// Each folder is loaded whole, so paging finishes at once.
		loadComplete();
	}

	public void backDo() {
		getNavHandler().backDo();
	}

	public NavHandler getNavHandler() {
		if (navHandler == null) {
			// Created lazily. ctx must already be set, because the constructor adds the breadcrumb
			// bar to headerView.
			navHandler = new NavHandler(ctx, rcListView, headerView) {
				@Override
				public void loadDataImp(NavData pathData) {
					File f = new File(pathData.getPath());
					File[] files = f.listFiles(fileFilter);
					// listFiles returns null for a path that is not a folder or cannot be read,
					// and the current list then stays as it is.
					if (files != null) {
						sortFilesByDirectory(files);
						List<File> items = new ArrayList<>();
						for (File file : files) {
							items.add(file);
						}
						setAll(items);
					}
				}
			};
		}
		return navHandler;
	}

	private static final String STORE_ROOT_PATH = "/mnt";

	@Override
	protected String getFiterText(File data) {
		String str;
		if (data == null) {
			str = "";
		} else {
			str = data.getName();
			if (StrUtil.isEmptyOrNull(str)) {
				str = "";
			}
		}
		return str;
	}

	private void uploadConfirm(final File file) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button returns the file. Every button closes the dialog.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					selectFileBack(file);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定要上传" + file.getName() + "吗?");
		mDialog.show();
	}

	/**
	 * 需要选择文件的获取使用
	 * 
	 * @param file
	 */
	public void selectFileBack(File file) {
		Intent intent = new Intent();
		// The caller reads the absolute path from the "FILE-PATH" extra.
		intent.putExtra("FILE-PATH", file.getAbsolutePath());
		ctx.setResult(Activity.RESULT_OK, intent);
		ctx.finish();
	}

}
