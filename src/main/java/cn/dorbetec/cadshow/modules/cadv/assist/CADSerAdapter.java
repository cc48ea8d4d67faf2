/*
 * Supplies rows of ShowData items for search results. Each row inflates the cell_cad layout and is
 * reused through a SharedSearchHolder kept in the view's tag.
 */
package cn.dorbetec.cadshow.modules.cadv.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.activity.assist.SharedSearchAdapter;
import cn.dorbetec.cadshow.component.activity.assist.SharedSearchHolder;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;

public class CADSerAdapter extends SharedSearchAdapter<ShowData>{

	private SharedTitleActivity ctx;
	
	public CADSerAdapter(SharedTitleActivity context) {
		super(context);
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SharedSearchHolder holder = null;
		// A new row gets a fresh holder stored as its tag, while a recycled row reads its holder
		// back, so inflation happens only for rows not yet created.
		if (convertView == null) {
			holder = new SharedSearchHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_cad, null);
			convertView.setTag(holder);
		} else {
			holder = ((SharedSearchHolder) convertView.getTag());
		}
		this.setData(position, holder);
		return convertView;
	}
	
	
	private void setData(int position,SharedSearchHolder holder){
		
		ShowData showData = getItem(position);
		
	}

}
