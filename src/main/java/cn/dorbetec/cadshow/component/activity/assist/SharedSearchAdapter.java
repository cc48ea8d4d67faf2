/*
 * Base list adapter for search screens that keeps a replaceable item list and the current keyword,
 * and colors that keyword in row text. A subclass supplies getView; setItems swaps the list and
 * refreshes, while setSearchKeyWord only stores the keyword.
 */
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

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before setItems is first called.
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

	/**
	 * Returns null when the text or keyword is null or empty, an uncolored copy when the keyword
	 * is absent, and otherwise colors only the first case-sensitive match.
	 */
	public SpannableStringBuilder setStringColor(String string, String keyword, TextView tv) {

		SpannableStringBuilder builder = null;

		if (StrUtil.isEmptyOrNull(string) || StrUtil.isEmptyOrNull(keyword)) {
			return builder;
		}

		builder = new SpannableStringBuilder(string);

		if (string.contains(keyword)) {

			int color = ctx.getResources().getColor(R.color.newui_blue);

			ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);

			int start = string.indexOf(keyword);
			int end = start + keyword.length();

			if (tv != null) {
				// For a 30-character string the third is 10, so a match at index 12 gives MIDDLE
				// and one at index 5 gives END; with no match the view's ellipsis is left
				// unchanged.
				int thirdLength = string.length() / 3;
				if (start > thirdLength) {
					tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				} else {
					tv.setEllipsize(TextUtils.TruncateAt.END);
				}
			}

			builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return builder;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}
}
