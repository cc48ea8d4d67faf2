/*
 * Adapter for list-style views that shows each NavData's showPath in the breadcrumb cell layout.
 * It reuses inflated rows through a SharedSearchHolder stored in each row's tag.
 */
package cn.dorbetec.cadshow.modules.file.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.activity.assist.SharedSearchAdapter;
import cn.dorbetec.cadshow.component.activity.assist.SharedSearchHolder;

public class FilePathAdapter extends SharedSearchAdapter<NavData> {

	private SharedTitleActivity ctx;

	public FilePathAdapter(SharedTitleActivity ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SharedSearchHolder holder = null;
		// A recycled row already has its holder in the tag, so only new rows are inflated.
		if (convertView != null) {
			holder = (SharedSearchHolder) convertView.getTag();
		} else {
			holder = new SharedSearchHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_file_path_title, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_path_title);
			convertView.setTag(holder);
		}
		NavData pathData = getItem(position);
		// A null item leaves the recycled row's previous text in place.
		if (pathData != null) {
			holder.tvTitle.setText(pathData.getShowPath());
		}
		return convertView;
	}

}
