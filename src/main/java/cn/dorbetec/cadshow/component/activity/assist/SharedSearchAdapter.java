package cn.dorbetec.cadshow.component.activity.assist;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;

import com.sytevio.utils.StrUtil;

import java.util.List;

public abstract class SharedSearchAdapter<T> extends BaseAdapter {

	protected List<T> items;
	protected SharedTitleActivity ctx;
	protected String searchKeyWord;

	public SharedSearchAdapter(SharedTitleActivity ctx) {
		this.ctx = ctx;
	}

	public void setItems(List<T> chatMenuItems) {
		this.items = chatMenuItems;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public SpannableStringBuilder setStringColor(String string, String index, TextView tv) {

		SpannableStringBuilder builder = null;

		if (StrUtil.isEmptyOrNull(string) || StrUtil.isEmptyOrNull(index)) {
			return builder;
		}

		builder = new SpannableStringBuilder(string);

		if (string.contains(index)) {

			int color = ctx.getResources().getColor(R.color.newui_blue);

			ForegroundColorSpan redSpan = new ForegroundColorSpan(color);

			int start = string.indexOf(index);
			int end = start + index.length();

			if (tv != null) {
				int halfLength = string.length() / 3;
				if (start > halfLength) {
					tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				} else {
					tv.setEllipsize(TextUtils.TruncateAt.END);
				}
			}

			builder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return builder;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}
}
