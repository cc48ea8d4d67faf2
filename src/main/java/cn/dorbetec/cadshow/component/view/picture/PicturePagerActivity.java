/*
 * Full-screen black viewer that pages through the image URLs passed in the intent and shows a
 * position counter. It can also show a button that replaces the current picture with a cropped
 * pick. The intent helper sets only urls and position, so the caller must add cropType and
 * canChange, or they default to 0 and false. After a successful replacement, the new file URI
 * takes that slot in urls and the static bChange flag turns true. Tapping any image finishes the
 * activity.
 */
package cn.dorbetec.cadshow.component.view.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.component.imageselect.SelectMediaUtils;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

/**
 * 看大图（左右滑动），可更换时底部有"更换"按钮；更换过 bChange 为 true
 */
public class PicturePagerActivity extends Activity {

	/**
	 * Static, so it keeps its value after this activity finishes; only the replacement path sets
	 * it.
	 */
	public static boolean bChange = false;
	// 没有头像时的占位
	private static final String DEFAULT_PEOPLE = "storage_people_picture";

	/**
	 * Shared by the adapter and the counter, and edited in place when a picture is replaced.
	 */
	private ArrayList<String> urls;
	private int cropType;
	private ViewPager viewPager;
	private TextView tvIndex;

	public static Intent intent(Context ctx, ArrayList<String> urls, int position) {
		return new Intent(ctx, PicturePagerActivity.class).putStringArrayListExtra("urls", urls).putExtra("position", position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = getIntent().getStringArrayListExtra("urls");
		cropType = getIntent().getIntExtra("cropType", 0);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		viewPager = new ViewPager(this);
		viewPager.setAdapter(new PicAdapter());
		// A height of 0 with weight 1 makes the pager take all the height left above the bar.
		root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		tvIndex = new TextView(this);
		tvIndex.setTextColor(Color.WHITE);
		tvIndex.setPadding(20, 20, 20, 20);
		bar.addView(tvIndex, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		if (getIntent().getBooleanExtra("canChange", false)) {
			Button btChange = new Button(this);
			btChange.setText("更换");
			btChange.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectMediaUtils.addPicWithCrop(PicturePagerActivity.this, cropType);
				}
			});
			bar.addView(btChange);
		}
		root.addView(bar);
		setContentView(root);

		// The listener is registered before the first setCurrentItem, but showIndex is still
		// called directly below, because staying on page 0 is no page change and fires nothing.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		viewPager.setCurrentItem(position);
		showIndex(position);
	}

	/**
	 * Shows a one-based index, so position 0 of three images reads "1/3".
	 */
	private void showIndex(int position) {
		tvIndex.setText((position + 1) + "/" + urls.size());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SelectMediaUtils.REQ_PICTURE && resultCode == RESULT_OK) {
			// 更换后显示裁剪好的新图
			bChange = true;
			String uri = ImageDownloader.Scheme.FILE.wrap(SelectMediaUtils.getCropPath(cropType));
			// Drops any bitmap cached under the same URI, so the loader reads the new file instead
			// of an older image at that path.
			CADApplication.getInstance().getBitmapUtil().clearCache(uri);
			int position = viewPager.getCurrentItem();
			urls.set(position, uri);
			// A fresh adapter forces every page to be rebuilt, since the default getItemPosition
			// keeps existing pages; the new adapter starts at page 0, which is why the position is
			// restored afterwards.
			viewPager.setAdapter(new PicAdapter());
			viewPager.setCurrentItem(position);
		}
	}

	private class PicAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so the test is
			// identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(PicturePagerActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String url = urls.get(position);
			if (DEFAULT_PEOPLE.equals(url))
				iv.setImageResource(GlobalUtil.getPeopleRes(PicturePagerActivity.this));
			else
				CADApplication.getInstance().getBitmapUtil().load(iv, url, null);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
