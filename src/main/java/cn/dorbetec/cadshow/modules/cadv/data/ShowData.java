/*
 * Holds one file entry for the lists, stored in the show_data table with the file path as its key.
 * The constructors fill name, size and date from the file on disk when it exists. One constructor
 * also picks the open mode from FileMiniUtil checks on the path. The list fragments save these
 * records and query them by openWay, the collected flag, pindex and the dates. The size getter
 * measures the file again whenever a path is set.
 */
package cn.dorbetec.cadshow.modules.cadv.data;

import cn.dorbetec.cadshow.component.utils.FileMiniUtil;
import cn.dorbetec.cadshow.data.BaseData;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WorkEnum;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.utils.datastorage.file.FileUtil;

import java.io.File;

@Table(name = "show_data")
public class ShowData extends BaseData {
	
	private static final long serialVersionUID = 1L;
	
	public ShowData() {
		super();
	}
	@Id
	private String path;
	private String name;
	private double size;
	private long cDate;
	private long modifyDate;
	/**
	 * Starts as not collected; the favourites list only shows rows whose collected equals the YES
	 * value.
	 */
	private int collected = WorkEnum.CollectedEnum.NO.value();
	/**
	 * Defaults to -1; every list ordering sorts by pindex descending first, so rows with a higher
	 * value come before untouched ones.
	 */
	private int pindex = -1;
	private int toped = WorkEnum.TopEnum.NO.value();
	@Transient
	private transient boolean show = false;
	/**
	 * Stays 0 when the path matches none of the checks in the one-argument constructor.
	 */
	private int openWay;
	
	public ShowData(String path) {
		super();
		this.path = path;
		// DWG is tested first, and HSF and db files share the HSF mode.
		if (FileMiniUtil.isDwg(path)) {
			openWay = EnumData.OpenWayEnum.DWG.value();
		}else if (FileMiniUtil.isHsf(path) || FileMiniUtil.isDb(path)) {
			openWay = EnumData.OpenWayEnum.HSF.value();
		}
		// If the file is missing, name, size and cDate keep their defaults (null, 0, 0), and the
		// history list's cDate != 0 filter then hides the row.
		File file = new File(path);
		if (file.exists()) {
			name = file.getName();
			size = FileUtil.getFileOrFilesSize(path, 2);
			// cDate takes the file's last-modified time, since java.io.File gives no creation
			// time.
			cDate = file.lastModified();
		}
	}
	/**
	 * Reads the file the same way, but the caller supplies the open mode instead of it being taken
	 * from the path.
	 */
	public ShowData(String path, int openWay) {
		super();
		this.path = path;
		this.openWay = openWay;
		File file = new File(path);
		if (file.exists()) {
			name = file.getName();
			size = FileUtil.getFileOrFilesSize(path, 2);
			cDate = file.lastModified();
		}
	}
	
	/**
	 * Builds a record only from the given values without touching the disk; the float size widens
	 * to the double field.
	 */
	public ShowData(String path, String name, float size, long cDate) {
		super();
		this.path = path;
		this.name = name;
		this.size = size;
		this.cDate = cDate;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getSize() {
		// Measures the file again on every call while path is non-empty and overwrites the stored
		// size, so setSize only lasts while path is empty or null.
		if (StrUtil.notEmptyOrNull(path)) {
			size = FileUtil.getFileOrFilesSize(path, 2);
		}
		return size;
	}
	public void setSize(double size) {
		this.size = size;
	}
	public long getcDate() {
		return cDate;
	}
	public void setcDate(long cDate) {
		this.cDate = cDate;
	}
	public long getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(long modifyDate) {
		this.modifyDate = modifyDate;
	}
	public int getCollected() {
		return collected;
	}
	public void setCollected(int collected) {
		this.collected = collected;
	}
	public int getPindex() {
		return pindex;
	}
	public void setPindex(int pindex) {
		this.pindex = pindex;
	}
	public int getToped() {
		return toped;
	}
	public void setToped(int toped) {
		this.toped = toped;
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
	public int getOpenWay() {
		return openWay;
	}
	public void setOpenWay(int openWay) {
		this.openWay = openWay;
	}


}
