/*
 * Shows the note types as a single-choice row of text cells for RecordNewActivity. The selection
 * state lives in each RecordTypeData's selected flag, not in the adapter. A tap clears every flag,
 * marks the tapped item and redraws the whole list. Binding a selected item pushes its dictId to
 * RecordNewActivity.setTypeIndex, so the activity's type index changes as a side effect of
 * rebinding.
 */
package cn.dorbetec.cadshow.modules.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.modules.record.RecordNewActivity;
import cn.dorbetec.cadshow.modules.record.data.RecordTypeData;

import java.util.ArrayList;
import java.util.List;

public class RecordTypeListAdapter extends RecyclerView.Adapter {
        /**
         * The constructor and setAll replace this with the caller's own list reference. Flag
         * changes made here are therefore visible to whoever holds that list.
         */
        private List<RecordTypeData> typeDataList = new ArrayList<RecordTypeData>();
        private RecordNewActivity ctx;

        public RecordTypeListAdapter(List<RecordTypeData> typeDataList,
                                      RecordNewActivity ctx){
            this.ctx = ctx;
            this.typeDataList = typeDataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return new RecordTypeViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.cell_record_note_type, parent,
                    false));
           
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            RecordTypeViewHolder viewHolder = (RecordTypeViewHolder) holder;
            final RecordTypeData item = typeDataList.get(position);
            viewHolder.tvType.setText(item.getDictValue());
            if (item.isSelected()){
                // setTypeIndex is only called when the selected row is actually bound. For
                // example, with three types and the second selected, binding position 1 reports
                // the second type's dictId.
                ctx.setTypeIndex(item.getDictId());
                viewHolder.tvType.setSelected(true);
                viewHolder.tvType.setTextColor(ctx.getResources().getColor(R.color.main_color));
            }else {
                viewHolder.tvType.setSelected(false);
                viewHolder.tvType.setTextColor(ctx.getResources().getColor(R.color.black));
            }
            viewHolder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting the tapped item leaves exactly one item
                    // selected, even if several were selected before the tap.
                    for (int i=0;i<typeDataList.size();i++){
                        typeDataList.get(i).setSelected(false);
                    }
                    item.setSelected(true);
                    // A full refresh is needed so the previously selected cell redraws black and
                    // the new one reports its dictId.
                    notifyDataSetChanged();
                }
            });

        }

        /**
         * Swaps in a new list and redraws. A null list would make getItemCount throw.
         */
        public void setAll(List<RecordTypeData> list) {
            this.typeDataList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return typeDataList.size();
        }

        public class RecordTypeViewHolder extends RecyclerView.ViewHolder {
            private TextView tvType;

            public RecordTypeViewHolder(View itemView) {
                super(itemView);
                tvType = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }

        

    }
