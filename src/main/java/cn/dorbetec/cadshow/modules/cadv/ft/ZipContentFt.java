/*
 * Browses a zip archive like a folder tree. Each directory change rescans every entry of the
 * archive at zipPath and keeps only the immediate children of curDir. Directories come first, then
 * files whose extension is in can_open_format, each group sorted by name ignoring case. Tapping a
 * directory calls loadDir with its path, and goBack trims the last segment from curDir. Tapping a
 * file copies it out of the archive and hands the copy to AttachUtils.openFile.
 */
package cn.dorbetec.cadshow.modules.cadv.ft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.utils.AttachUtils;
import cn.dorbetec.cadshow.component.utils.FileMiniUtil;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.FileUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩包内容：按目录列出条目，目录可进入，goBack 回上一级；点击文件解压后打开
 */
public class ZipContentFt extends RcBaseListFragment<ZipEntry> {

	private String zipPath;
	// 当前目录，"" 为根，否则以 / 结尾
	private String curDir = "";
	// 能打开的格式，只列出这些文件
	private Set<String> canOpenSet;

	@Override
	public void initCustomView() {
		// zipPath must be present in the arguments. It is read once here, and every later scan and
		// extraction reopens this path.
		zipPath = getArguments().getString("zipPath");
		canOpenSet = new HashSet<String>(Arrays.asList(getResources().getStringArray(R.array.can_open_format)));
		adapter = new RcFastAdapter<ZipEntry>(getActivity(), R.layout.fm_cell) {
			@Override
			public void bindingData(RcBaseViewHolder holder, ZipEntry item) {
				bindDataDo(holder, item);
			}
		};
		setAdapter(adapter);
		// Starts at the root, where the empty prefix matches every entry name.
		loadDir("");
	}

	private void loadDir(String dir) {
		curDir = dir;
		List<ZipEntry> items = new ArrayList<ZipEntry>();
		Set<String> dirs = new HashSet<String>();
		try (ZipFile zip = new ZipFile(zipPath)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String name = entry.getName();
				// Skips entries outside curDir and the entry that names curDir itself, so a
				// directory never lists itself.
				if (!name.startsWith(dir) || name.equals(dir)) {
					continue;
				}
				// If no slash follows the prefix, the entry is a file directly in this directory.
				// Otherwise its subdirectory name runs up to that slash. For dir "a/" and name
				// "a/b/c.dwg", i is 3 and the child row is "a/b/".
				int i = name.indexOf('/', dir.length());
				// The dirs set keeps one row per subdirectory even when many entries share it.
				// That row is a new ZipEntry whose name ends in '/', so isDirectory is true for
				// it.
				if (i < 0) {
					if (canOpenSet.contains(StrUtil.getFileNameExtensionByPath(name))) {
						items.add(entry);
					}
				} else if (dirs.add(name.substring(0, i + 1))) {
					// 子目录（也可能只出现在文件路径里）
					items.add(new ZipEntry(name.substring(0, i + 1)));
				}
			}
		} catch (IOException e) {
			// If the read fails, whatever was collected before the failure is still sorted and
			// shown, possibly an empty list.
			L.toastShort("压缩包无法打开");
		}
		// All names in one directory share the prefix, so the case-insensitive comparison of full
		// names orders rows by their short names.
		Collections.sort(items, new Comparator<ZipEntry>() {
			public int compare(ZipEntry e1, ZipEntry e2) {
				if (e1.isDirectory() != e2.isDirectory()) {
					return e1.isDirectory() ? -1 : 1;
				}
				return e1.getName().compareToIgnoreCase(e2.getName());
			}
		});
		setAll(items);
	}

	/**
	 * Returns the last path segment without a directory's trailing slash. For "a/b/", end is 3 and
	 * the slash search from index 2 finds 1, giving "b". For "a/c.dwg", end is 7, the search finds
	 * 1, and the result is "c.dwg". With no slash, the search returns -1 and the name starts at 0.
	 */
	private static String shortName(ZipEntry entry) {
		String name = entry.getName();
		int end = entry.isDirectory() ? name.length() - 1 : name.length();
		return name.substring(name.lastIndexOf('/', end - 1) + 1, end);
	}

	private void bindDataDo(RcBaseViewHolder holder, final ZipEntry entry) {
		ImageView iv = holder.getView(R.id.adapter_icon);
		TextView size = holder.getView(R.id.adapter_size);
		// Hides tvStatus, which this list never fills.
		ViewUtils.hideView(holder.getView(R.id.tvStatus));
		((TextView) holder.getView(R.id.adapter_txt)).setText(shortName(entry));
		if (entry.isDirectory()) {
			iv.setImageResource(R.drawable.f_folder);
			// Clears the size text because a recycled holder may still show an earlier file's
			// size.
			size.setText("");
		} else {
			iv.setImageResource(FileMiniUtil.fileRId(entry.getName()));
			size.setText(FileUtil.formetFileSize(entry.getSize()));
		}
		holder.getItemView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (entry.isDirectory()) {
					// A directory row's name already ends in '/', which matches the curDir format
					// that loadDir and goBack rely on.
					loadDir(entry.getName());
				} else {
					openEntry(entry);
				}
			}
		});
	}

	/** 解压到文件目录下以压缩包命名的文件夹，再打开 */
	private void openEntry(ZipEntry entry) {
		// Strips the extension only when a dot appears after the first character, so "plans.zip"
		// gives the folder "plans" while ".zip" stays whole.
		String stem = new File(zipPath).getName();
		if (stem.lastIndexOf('.') > 0) {
			stem = stem.substring(0, stem.lastIndexOf('.'));
		}
		File dir = new File(PathUtil.getFilePath(), stem);
		File out = new File(dir, shortName(entry));
		// The folder must exist before FileOutputStream opens the file. An existing file with the
		// same name is overwritten.
		dir.mkdirs();
		// The entry is looked up again by name in a freshly opened archive, because the listed
		// ZipEntry came from a ZipFile that was closed after the scan. All three streams close
		// when the block ends.
		try (ZipFile zip = new ZipFile(zipPath); InputStream in = zip.getInputStream(zip.getEntry(entry.getName()));
				OutputStream os = new FileOutputStream(out)) {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the entry, so the loop copies 8 KB chunks until then.
			while ((n = in.read(buf)) > 0) {
				os.write(buf, 0, n);
			}
		} catch (IOException e) {
			// On failure the exception goes to the shared handler and the file is not opened.
			CheckedExceptionHandler.handleException(e);
			return;
		}
		AttachUtils.openFile(getActivity(), out.getAbsolutePath());
	}

	/** 返回上一级目录，已在根目录时关闭页面 */
	public void goBack() {
		if (curDir.length() == 0) {
			getActivity().finish();
		} else {
			// Cuts the last segment. For "a/b/" the search starts at index 2 and finds the slash
			// at 1, giving "a/". For "a/" no slash is found, -1 + 1 is 0, and the result is the
			// root "".
			loadDir(curDir.substring(0, curDir.lastIndexOf('/', curDir.length() - 2) + 1));
		}
	}

	@Override
	public void loadMore() {
		// The whole directory is loaded at once, so paging ends immediately.
		loadComplete();
	}

	@Override
	protected String getFiterText(ZipEntry data) {
		// Filtering matches the displayed short name rather than the full entry path.
		return shortName(data);
	}
}
