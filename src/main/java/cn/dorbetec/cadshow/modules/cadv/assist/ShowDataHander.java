/*
 * Binds the shared actions for rows of ShowData file records: an inline action bar that expands
 * and collapses, plus a long-press dialog offering the same actions. setOpView is called for each
 * row holder and attaches listeners that route to private ops. Those ops write pin, collect,
 * delete and rename state through SytevioDbUtil, mostly with hand-built SQL keyed by the file
 * path. They then refresh either the adapter or, when the host is a CADActivity, its list. The
 * othOp flag switches between the full action set and a reduced set whose only action is
 * un-collecting. Subclasses supply topTo, which runs after the pin state is written.
 */
package cn.dorbetec.cadshow.modules.cadv.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.component.utils.AttachUtils;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.modules.cadv.CADActivity;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;

import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.NativeFileUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;

import java.io.File;

/**
 * @ClassName: ShowDataHander 
 * @Description: (共有操作区) 
 *
 */
public abstract class ShowDataHander{
	
	private SharedTitleActivity ctx;
	private RcFastAdapter adapter;
	/**
	 * Kept in a field so the delete dialog built by deleteOp stays referenced after it is shown.
	 */
	private Dialog deleteDlg;
	
	//long click
	private Dialog othDialog;
	/**
	 * Replaced by showOpDlg before each long-press dialog is built, so these initial labels are
	 * never shown.
	 */
	private String[] choose_up_items = {"置顶", "收藏", "发送到", "删除", "重命名"};	
	/**
	 * True shows all five row actions and pin highlighting; false shows only the collect button,
	 * labelled as removing the item from the collection.
	 */
	protected boolean othOp = true;
	
	public void setOthOp(boolean othOp) {
		this.othOp = othOp;
	}

	public ShowDataHander(SharedTitleActivity ctx, RcFastAdapter adapter){
		this.ctx = ctx;
		this.adapter = adapter;
	}
	
	/**
	 * @Description: (设置公有操作) 
	 */
	public void setOpView(RcBaseViewHolder holder, final ShowData item){
		View contentView = holder.getView(R.id.rl_cad_content);
		
		// Pinned rows get the selected background only in full mode; in reduced mode every row
		// uses the plain one.
		if(othOp){
			if(item.getToped() == WorkEnum.TopEnum.YES.value())
				contentView.setBackgroundResource(R.drawable.default_sytevio_list_bg_sel);
			else
				contentView.setBackgroundResource(R.drawable.default_sytevio_list_bg);
		}else{
			contentView.setBackgroundResource(R.drawable.default_sytevio_list_bg);
		}
		
		final ImageView ivOp = holder.getView(R.id.iv_operate);
		final LinearLayout llView = holder.getView(R.id.rl_op_content);
		
		// The expanded state lives on the data item, not the view, so it survives holder recycling
		// and is restored on every bind.
		if(item.isShow()){
			ivOp.setImageResource(R.drawable.icon_shang);
			
			ViewUtils.showView(llView);
		}else{
			ivOp.setImageResource(R.drawable.icon_xia);
			
			ViewUtils.hideView(llView);
		}
		
		final TextView tvOpTop = holder.getView(R.id.tv_cad_op_top);
		final TextView tvOpFav = holder.getView(R.id.tv_cad_op_fav);
		final TextView tvOpShare = holder.getView(R.id.tv_cad_op_share);
		final TextView tvOpDelete = holder.getView(R.id.tv_cad_op_delete);
		final TextView tvOpRename = holder.getView(R.id.tv_cad_op_rename);
		
		Drawable dra = null;
		if(item.getCollected() == WorkEnum.CollectedEnum.YES.value())
			dra = ctx.getResources().getDrawable(R.drawable.bg_collect_on);
		else
			dra = ctx.getResources().getDrawable(R.drawable.bg_collect_off);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its intrinsic minimum size first.
		dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
		tvOpFav.setCompoundDrawables(null, dra, null, null);
		
		// In reduced mode the collect button always reads as removal, whatever the item's
		// collected value.
		if(!othOp){
			ViewUtils.showView(tvOpFav);
			ViewUtils.hideViews(new View[]{tvOpTop, tvOpShare, tvOpDelete, tvOpRename});
			ViewUtils.setTextView(tvOpFav, ctx.getResources().getString(R.string.op_rm_fav));
		}else{
			ViewUtils.showViews(new View[]{tvOpTop, tvOpFav, tvOpShare, tvOpDelete, tvOpRename});
			if(item.getToped() == WorkEnum.TopEnum.YES.value())
				ViewUtils.setTextView(tvOpTop, ctx.getResources().getString(R.string.op_rm_top));
			else
				ViewUtils.setTextView(tvOpTop, ctx.getResources().getString(R.string.op_top));
			
			if(item.getCollected() == WorkEnum.CollectedEnum.YES.value())
				ViewUtils.setTextView(tvOpFav, ctx.getResources().getString(R.string.op_rm_fav));
			else
				ViewUtils.setTextView(tvOpFav, ctx.getResources().getString(R.string.op_fav));
		}
		
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flips the item's flag from the current bar visibility, then rebinds all rows so
				// setOpView redraws the arrow and bar from that flag.
				if(view == ivOp){
					if(llView.getVisibility() == View.VISIBLE)
						item.setShow(false);
					else
						item.setShow(true);
					
					adapter.notifyDataSetChanged();
				}else if(view == tvOpTop){
					topOp(item);
				}else if(view == tvOpFav){
					favOp(item);
				}else if(view == tvOpShare){
					shareOp(item);
				}else if(view == tvOpDelete){
					deleteOp(item);
				}else if(view == tvOpRename){
					renameOp(item);
				}else if(view == contentView){
					// A row whose file is gone is reported, its record is deleted by path, and it
					// is removed from the adapter instead of being opened.
					if(!new File(item.getPath()).exists()){
						DialogUtil.commonShowDialog(ctx, "文件不存在").show();
						ctx.getDbUtil().deleteById(ShowData.class, item.getPath());
						adapter.remove(adapter.getPos(item));
					}else
						AttachUtils.openFile(ctx, item.getPath());
				}
			}
		};
		
		ViewUtils.bindClickListenerOnViews(
				clickListener, ivOp, tvOpTop, tvOpFav, tvOpShare, tvOpDelete, tvOpRename, contentView);
		
		contentView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showOpDlg(item);
				
				// Returning true consumes the long press, so the content view's click listener
				// does not also open the file.
				return true;
			}
		});
	}
	
	/**
	 * @Description: (弹出框切换管理页) 
	 * @param data
	 */
	private void showOpDlg(final ShowData data){
		View.OnClickListener nupDlg = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				othDialog.dismiss();
				
				// The tag is the index of the chosen label. In reduced mode index 0 is the only
				// label, so it maps to favOp rather than topOp. Index 5, the cloud upload, exists
				// only in the full list.
				int which = (Integer)v.getTag();
				switch (which) {
					case 0:
						if(!othOp)
							favOp(data);
						else
							topOp(data);
						break;
					case 1:
						favOp(data);
						break;
					case 2:
						shareOp(data);
						break;
					case 3:
						deleteOp(data);
						break;
					case 4:
						renameOp(data);
						break;
					case 5:
						NetFileOpHander.uploadLocalFile(ctx, data.getPath(), null);
						break;
					default:
						break;
				}
			}
		};
		
		// Labels are rebuilt on each long press so that the pin and collect entries reflect the
		// item's current state.
		if(!othOp){
			String[] tmp_items = {"取消收藏"};
			choose_up_items = tmp_items;
		}else{
			String[] tmp_items = {"置顶", "收藏", "发送到", "删除", "重命名", "发送到云盘"};
			if(data.getToped() == WorkEnum.TopEnum.YES.value())
				tmp_items[0] = "取消置顶";
			else
				tmp_items[0] = "置顶";
			
			if(data.getCollected() == WorkEnum.CollectedEnum.YES.value())
				tmp_items[1] = "取消收藏";
			else
				tmp_items[1] = "收藏";
			
			choose_up_items = tmp_items;
		}
		
		othDialog = DialogUtil.initLongClickDialog(ctx, data.getName(), choose_up_items, nupDlg);
		othDialog.show();
	}
	
	/**
	 * Toggles based on the item's in-memory collected value, not a fresh database read. Only a
	 * CADActivity host gets its list refreshed here.
	 */
	private void favOp(ShowData data){
		if(data.getCollected() == WorkEnum.CollectedEnum.YES.value())
			favList(data.getPath(), false);
		else
			favList(data.getPath(), true);
		
		if(ctx instanceof CADActivity)
			((CADActivity)ctx).refeshList();
	}
	
	/**
	 * Writes the opposite pin state, then hands the item to the subclass hook topTo.
	 */
	private void topOp(ShowData data){
		if(data.getToped() == WorkEnum.TopEnum.YES.value()){
			topList(data.getPath(), false);
		}else{
			topList(data.getPath(), true);
		}
		topTo(data);
	}	
	
	public abstract void topTo(ShowData data);
	
	/**
	 * @Description: (删除本地文件) 
	 * @param data
	 */
	private void deleteOp(final ShowData data){
		// On the positive button the file itself is deleted only if the dialog's checkbox is
		// ticked. The record is kept, with cDate set to 0, and then updated. The success toast
		// appears even when no database is available.
		final DeleteView deleteView = new DeleteView(ctx);
		deleteDlg = DialogUtil.initDeleteFileDialog(
				ctx,  new DialogInterface.OnClickListener() {
					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					if(which == DialogInterface.BUTTON_POSITIVE){
						
						if(deleteView.icSelectChecked())
							NativeFileUtil.delFile(new File(data.getPath()));
						
						data.setcDate(0L);
						
						SytevioDbUtil dbUtil = ctx.getDbUtil();
						if(dbUtil != null){
							dbUtil.update(data);
							
							if(ctx instanceof CADActivity)
								((CADActivity)ctx).refeshList();
						}
						
						L.toastShort("删除成功");
					}
					
					dialog.dismiss();
				}
			
			}, deleteView);
		deleteDlg.show();
	}
	
	private void shareOp(ShowData data){
		sendTo(ctx, data);
	}
	
	private void renameOp(ShowData data){
		reNameDialog(ctx, data);
	}	
	
	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// For example, a'b.dwg becomes a''b.dwg, so the quote does not end the literal in the
		// WHERE clause.
		return value == null ? null : value.replace("'", "''");
	}
	
	public void topList(String pkey, boolean flag) {
		
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		if (dbUtil != null){
			if(flag){
				// The +0 makes max compare pindex numerically. Unpinning stores -1, so when no row
				// is pinned the max is -1 and the base becomes 10000, giving the first pin 10001.
				// A later pin gets max+1, so the newest pin always has the highest index.
				int maxSortNumber = dbUtil.findDbModelBySQL("select max(pindex+0) as max_sort  from show_data")
						.getInt("max_sort");
				if(maxSortNumber == -1)
					maxSortNumber = 10000;
				dbUtil.updateBySql(ShowData.class, "pindex = " + (maxSortNumber + 1) + " , toped = " + WorkEnum.TopEnum.YES.value() + " where path = '" + escapeSql(pkey) + "'");
			}else{
				// Unpinning resets pindex to -1. This is what lets topList detect a table with
				// nothing pinned.
				dbUtil.updateBySql(ShowData.class, "pindex = -1 , toped = " + WorkEnum.TopEnum.NO.value() + "  where path = '" + escapeSql(pkey) + "'");
			}
		}
	}	
	
	public void favList(String pkey, boolean flag) {
		
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		if (dbUtil != null){
			// Only the collected column changes; the row is matched by its path, which serves as
			// the record key.
			if(flag)
				dbUtil.updateBySql(ShowData.class, "collected = " + WorkEnum.CollectedEnum.YES.value() + " where path = '" + escapeSql(pkey) + "'");
			else
				dbUtil.updateBySql(ShowData.class, "collected = " + WorkEnum.CollectedEnum.NO.value() + " where path = '" + escapeSql(pkey) + "'");
		}
	}	
	
	public void sendTo(Activity ctx, ShowData sd) {
		
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sd.getPath())));
		shareIntent.setType("*/*");
		ctx.startActivity(Intent.createChooser(shareIntent, "发送到"));
	}	
	
	public void reNameDialog(final SharedTitleActivity ctx, final ShowData sd) {
		String oldName = sd.getName();
		String title = "修改文件名称";
		
		// Expects the name to contain a dot. Only the part before the last dot is offered for
		// editing; for example, plan.v2.dwg shows plan.v2.
		oldName = oldName.substring(0,  oldName.lastIndexOf("."));
		
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		final View view = inflater.inflate(R.layout.view_new_fold, null);
		final EditText etInput = (EditText) view.findViewById(R.id.et_Input);
		if (StrUtil.notEmptyOrNull(oldName)) {
			etInput.setText(oldName);
			etInput.setSelection(oldName.length());
		}
		XUtil.autoKeyBoardShow(etInput);
		builder.setTitle(title);
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("修改",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String input = etInput.getText().toString().trim();

						// Blank or whitespace-only input only shows a toast. The dialog is
						// dismissed either way.
						if (StrUtil.notEmptyOrNull(input))
							reName(ctx, etInput.getText().toString().trim(), sd);
						else
							L.toastShort("请输入新的名称!");
						
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setContentView(view);
		builder.create().show();
	}

	private void reName(SharedTitleActivity ctx, String newName, ShowData sd){
		// The old extension is kept and the file stays in its directory. For example,
		// /sdcard/a/plan.dwg renamed to site becomes /sdcard/a/site.dwg. The rename is refused if
		// a different file already has that path, or if the move on disk fails.
		String att = sd.getName().substring(sd.getName().lastIndexOf("."));
		String newFileName = newName + att;
		String oldPath = sd.getPath();
		int tmpLast = oldPath.lastIndexOf("/");
		String parentPath = oldPath.substring(0, tmpLast);
		String newPath = parentPath + "/" + newFileName;
		if ((!newPath.equals(oldPath) && new File(newPath).exists()) || !NativeFileUtil.renameFile(oldPath, newPath)) {
			L.toastShort("修改失败");
			return;
		}
		sd.setName(newFileName);
		sd.setPath(newPath);
		
		SytevioDbUtil dbUtil = ctx.getDbUtil();
		if (dbUtil != null){
			// The path is the record's id, so the old row is deleted and the changed item saved as
			// a new row instead of being updated in place.
			dbUtil.deleteById(ShowData.class, oldPath);
			dbUtil.save(sd);
			// The position is looked up with the same item object, which now holds the new name
			// and path, so only that row rebinds.
			adapter.notifyItemChanged(adapter.getPos(sd));
		}
	}
}
