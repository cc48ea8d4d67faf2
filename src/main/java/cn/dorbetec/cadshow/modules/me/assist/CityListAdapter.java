package cn.dorbetec.cadshow.modules.me.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.modules.me.data.CityData;

import com.sytevio.utils.StrUtil;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private List<CityData> items;
	private Context ctx;

	public CityListAdapter(Context context) {
		super();
		ctx = context;
	}

	public void setItems(List<CityData> items) {
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return items != null ? items.get(position).getCity_id()
				.intValue() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddressViewHolder holder;

		if (convertView != null) {
			holder = (AddressViewHolder)convertView.getTag();
		} else {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.cell_lv_address, null);
			holder.tvAddress = (TextView)convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		}

		CityData cityData = (CityData)getItem(position);
		String cityName = cityData.getCity_name();
		if (StrUtil.notEmptyOrNull(cityName)) {
			holder.tvAddress.setText(cityName);
		} else {
			holder.tvAddress.setText("");
		}
		return convertView;
	}
	
	class AddressViewHolder {
		public TextView tvAddress;
	}

}
