/*
 * Shows attachment images. setPicView fills a GridView with up to nine thumbnails, sizes the grid
 * through the XUtil helpers for the shown count, and opens PicturePagerActivity at the tapped
 * position. showAndChangePicture opens the same pager for a single image and waits for a result.
 */
package cn.dorbetec.cadshow.component.utils.bitmap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.component.view.picture.PicturePagerActivity;
import cn.dorbetec.cadshow.data.AttachmentData;
import cn.dorbetec.cadshow.data.EnumData;

import com.sytevio.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片显示：列表中的九宫格，点击看大图
 */
public class PictureUtil {

	/**
	 * Request code for startActivityForResult; the caller's onActivityResult matches it.
	 */
	public static final int SHOW_AND_CHANGE_HEAD_PIC = 312;

	/**
	 * 看大图，bChange 为 true 时可更换（裁剪类型 cropType）
	 */
	public static void showAndChangePicture(Activity ctx, String url, int cropType, boolean bChange) {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(url);
		// cropType and canChange travel as extras for the pager. The single url sits at index 0,
		// which is also the start position.
		ctx.startActivityForResult(PicturePagerActivity.intent(ctx, urls, 0).putExtra("cropType", cropType)
				.putExtra("canChange", bChange), SHOW_AND_CHANGE_HEAD_PIC);
	}

	/**
	 * 九宫格显示图片：网络图片用服务器地址，未上传的用本地路径
	 */
	public static void setPicView(final SharedTitleActivity ctx, GridView gvPicture, List<AttachmentData> pics) {
		final ArrayList<String> urls = new ArrayList<String>();
		for (AttachmentData pic : pics) {
			// An uploaded picture uses its server url made absolute. A picture without a url falls
			// back to its local path.
			urls.add(StrUtil.notEmptyOrNull(pic.getUrl()) ? UserService.getBitmapUrl(pic.getUrl()) : pic.getLoaclUrl());
		}
		// Only the first nine appear in the grid, but urls keeps all of them, so the pager opened
		// from a tap can page through every picture.
		final int count = Math.min(urls.size(), 9);
		// Columns, width and height come from the XUtil helpers for the shown count. Width and
		// height are set only when the grid already has layout params.
		gvPicture.setNumColumns(XUtil.gvNumColumns(count));
		ViewGroup.LayoutParams lp = gvPicture.getLayoutParams();
		if (lp != null) {
			lp.width = XUtil.gvWidth(count, 0);
			lp.height = XUtil.gvHeight(count, 0);
			gvPicture.setLayoutParams(lp);
		}
		gvPicture.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public Object getItem(int position) {
				return urls.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views are reused. Scale type, size and image are reset on every call
				// because a recycled view may still hold another position's picture.
				ImageView iv = convertView == null ? new ImageView(ctx) : (ImageView) convertView;
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
						count == 1 ? XUtil.gvHeight(1, 0) : XUtil.SINGLE_WIDTH));
				ctx.getBitmapUtil().load(iv, urls.get(position), EnumData.ImageThumbTypeEnums.THUMB_SMALL.value());
				return iv;
			}
		});
		gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The full urls list is passed, so the pager starts at the tapped picture and can
				// page past the ninth.
				ctx.startActivity(PicturePagerActivity.intent(ctx, urls, position));
			}
		});
	}
}
