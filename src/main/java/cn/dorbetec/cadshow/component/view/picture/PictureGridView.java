/*
 * Four-column grid that shows the picked image paths and, while it holds fewer than nine, one
 * trailing "+" cell. Tapping "+" starts a pick through SelectMediaUtils. Tapping an image opens
 * PicturePagerActivity at that index, and a long press asks before deleting. getAddedPaths hands
 * out the path list itself, so anyone who adds to it must call refresh to redraw the grid.
 */
package cn.dorbetec.cadshow.component.view.picture;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.imageselect.SelectMediaUtils;
import cn.dorbetec.cadshow.component.utils.DialogUtil;

import java.util.ArrayList;

/**
 * 编辑时的图片格：点"+"选图，点图看大图，长按删除，最多 9 张
 */
public class PictureGridView extends GridView {

	private static final int MAX = 9;
	private Activity ctx;
	/**
	 * A path's index in this list equals its grid position, which both the adapter and the click
	 * handlers rely on.
	 */
	private ArrayList<String> addedPaths = new ArrayList<String>();
	private BaseAdapter adapter;

	public PictureGridView(Activity ctx) {
		super(ctx);
		this.ctx = ctx;
		setNumColumns(4);
		int space = XUtil.dip2px(4);
		setHorizontalSpacing(space);
		setVerticalSpacing(space);
		adapter = new PicAdapter();
		setAdapter(adapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The "+" cell sits at index size, so with three paths position 3 opens the picker
				// and positions 0 to 2 open the viewer.
				if (position == addedPaths.size())
					SelectMediaUtils.addPicWithSource(PictureGridView.this.ctx);
				else
					PictureGridView.this.ctx.startActivity(PicturePagerActivity.intent(PictureGridView.this.ctx, addedPaths, position));
			}
		});
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The "+" cell has no path to delete, so the press is left unconsumed.
				if (position == addedPaths.size())
					return false;
				// The path is captured as a string rather than an index, because deletePic removes
				// by value once the dialog is confirmed.
				final String path = addedPaths.get(position);
				Dialog dialog = DialogUtil.initCommonDialog(PictureGridView.this.ctx, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE)
							deletePic(path);
						dialog.dismiss();
					}
				}, "删除这张图片?");
				dialog.show();
				return true;
			}
		});
	}

	// 在滚动的页面里全部展开
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
		// fit below them; AT_MOST with that size lets the grid take the height of every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public ArrayList<String> getAddedPaths() {
		return addedPaths;
	}

	/**
	 * List.remove(Object) drops only the first equal path, so when a path appears twice only one
	 * cell disappears.
	 */
	public void deletePic(String deletePath) {
		addedPaths.remove(deletePath);
		refresh();
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	private class PicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// For example, 3 paths give 4 cells with "+" last, and 9 paths give 9 cells with no
			// "+".
			return addedPaths.size() < MAX ? addedPaths.size() + 1 : MAX;
		}

		@Override
		public Object getItem(int position) {
			return position < addedPaths.size() ? addedPaths.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every cell is 72dp high and fills its column width.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, XUtil.dip2px(72));
			if (position == addedPaths.size()) {
				TextView tvAdd = new TextView(ctx);
				tvAdd.setText("+");
				tvAdd.setTextSize(32);
				tvAdd.setGravity(Gravity.CENTER);
				tvAdd.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
				tvAdd.setLayoutParams(lp);
				return tvAdd;
			}
			ImageView iv = new ImageView(ctx);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(lp);
			CADApplication.getInstance().getBitmapUtil().load(iv, addedPaths.get(position), null);
			return iv;
		}
	}
}
