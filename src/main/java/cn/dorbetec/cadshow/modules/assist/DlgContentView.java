/*
 * Lays out a vertical list of tappable rows built from ActionItem entries. Each tap is forwarded
 * to the subclass through doClick with that row's action id.
 */
package cn.dorbetec.cadshow.modules.assist;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.XUtil;

import com.sytevio.utils.dialog.quickaction.ActionItem;

import java.util.List;

/**
 * 对话框中的操作列表，点击一项回调 doClick(actionId)
 */
public abstract class DlgContentView extends LinearLayout {

	public DlgContentView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public abstract void doClick(int actionId);

	/** ops 为主操作，otherOps 列在分隔线之后 */
	public void initWorkOpInfo(List<ActionItem> ops, List<ActionItem> otherOps) {
		// Clearing first makes each call replace the list rather than append to it.
		removeAllViews();
		addItems(ops);
		// The one-pixel divider and the second group appear only when otherOps has items. otherOps
		// must not be null.
		if (!otherOps.isEmpty()) {
			View line = new View(getContext());
			line.setBackgroundColor(0xffdddddd);
			addView(line, LayoutParams.MATCH_PARENT, 1);
			addItems(otherOps);
		}
	}

	private void addItems(List<ActionItem> items) {
		int pad = XUtil.dip2px(16);
		for (final ActionItem item : items) {
			TextView tv = new TextView(getContext());
			tv.setText(item.getTitle());
			tv.setTextSize(16);
			tv.setPadding(pad, pad, pad, pad);
			// Places the item's icon to the left of its title.
			tv.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Because item is final, each row's listener keeps its own action id.
					doClick(item.getActionId());
				}
			});
			addView(tv);
		}
	}
}
