package cn.dorbetec.cadshow.component.activity.assist;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表 cell 的公共 holder
 */
public class SharedSearchHolder {

	public TextView tvTitle;
	public TextView picNumber;
	public View rlAttach;
	public TextView tvAttachCount;
	public ImageView ivAttach;
	public GridView gvPicture;

}
