/*
 * Shows place names fetched from the server in a list. A tap returns the chosen name to the
 * hosting activity, and a long press offers to edit or delete that entry. Each change goes out
 * through UserService as a typed request, and its callback then patches addrLists and the adapter
 * so the two stay in step. initCustomView must run first, because it binds ctx, builds the adapter
 * and starts the first load, and every later method reads ctx and adapter. showEditDialog collects
 * a name and sends it either to the add request or to the rename request.
 */
package cn.dorbetec.cadshow.modules.record.ft;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.modules.record.RecordHistoryAddrActivity;
import cn.dorbetec.cadshow.modules.record.data.HistoryAddrData;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddrFragment extends RcBaseListFragment<HistoryAddrData> {

    /**
     * The host activity, cast in initCustomView. It supplies the mid sent with the list, add and
     * edit requests, and it receives the picked name.
     */
    private RecordHistoryAddrActivity ctx;

    /**
     * Local copy of the entries. It is replaced whole on each successful load and is kept next to
     * the adapter for removals and additions.
     */
    private List<HistoryAddrData> addrLists = new ArrayList<>();

    /**
     * The page sent with the list request. The shown code only ever sets it to 1, both here and on
     * refresh.
     */
    private int page = 1;
    /**
     * Kept in a field so that the option listener, created inside the long-press handler, can
     * dismiss the dialog it belongs to. Each long press replaces it.
     */
    private Dialog delDlg;

    @Override
    public void initCustomView() {
        super.initCustomView();
        // The cast is unchecked, so hosting this fragment in any other activity throws
        // ClassCastException here.
        this.ctx = (RecordHistoryAddrActivity) getActivity();
        adapter = new RcFastAdapter<HistoryAddrData>(ctx, R.layout.cell_record_history_adrr) {
            @Override
            public void bindingData(RcBaseViewHolder holder, final HistoryAddrData item) {
                LinearLayout llCell = holder.getView(R.id.ll_cell);
                TextView tvContent = holder.getView(R.id.tvContent);
                tvContent.setText(item.getPositionList());
                llCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap ends the picker. The entry's name goes back under the extra key
                        // addrName with RESULT_OK, and the activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("addrName", item.getPositionList());
                        ctx.setResult(Activity.RESULT_OK, intent);
                        ctx.finish();
                    }
                });
                llCell.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Option index 0 edits and index 1 deletes. The switch reads that index
                        // from the clicked view's tag, so the tag must be an Integer for the cast
                        // to succeed.
                        delDlg = DialogUtil.initLongClickDialog(ctx, null, new String[]{"编辑", "删除"}, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delDlg.dismiss();
                                switch ((Integer) v.getTag()) {
                                    case 0:
                                        L.e("编辑");
                                        showEditDialog("编辑位置", "输入位置名称", item);
                                        break;
                                    case 1:
                                        removeAddrNet(item);
                                        break;
                                }
                            }
                        });
                        delDlg.show();
                        // Returning true consumes the long press, so the plain click listener does
                        // not also fire and close the activity.
                        return true;
                    }
                });

            }
        };
        // The adapter must be attached before initData runs, because the load callback calls
        // adapter.setAll. loadComplete and setNoMore(false) are both called before the first
        // request is sent.
        this.setAdapter(adapter);
        loadComplete();
        rcListView.setNoMore(false);
        initData();

    }

    /**
     * Deletes one entry on the server by its positionId. The entry is dropped locally only after a
     * successful reply; on error the lists stay untouched.
     */
    private void removeAddrNet(final HistoryAddrData item) {
        ServiceParams params = new ServiceParams(EnumData.RequestType.REMOVE_RECORD_ADDR.order());
        params.put("positionId", item.getPositionId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {

                if (resultEx.isSuccess()) {
                    L.toastShort("删除成功");
                    // indexOf gives -1 when the item is not in the current addrLists, for example
                    // after a reload has replaced that list. In that case neither addrLists nor
                    // the adapter changes.
                    int position = addrLists.indexOf(item);
                    if (position != -1) {
                        addrLists.remove(position);
                        adapter.remove(item);
                    }

                }

            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                L.toastShort("删除失败");
            }
        });

    }


    private void initCellSelected() {
        for (HistoryAddrData data : adapter.getmObjects()) {
            data.setSelected(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, so initData clears and reloads from the first page.
        super.onRefresh();
        page = 1;
        initData();
    }

    /**
     * Requests up to 100 entries for ctx's mid and the current page. The success and error
     * callbacks both call loadComplete, so the load is closed off either way.
     */
    private void initData() {

        ServiceParams params = new ServiceParams(EnumData.RequestType.RECORD_HISTORY_LIST.order());
        params.setMid(ctx.getMid());
        params.put("page", page);
        params.setSize(100);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                loadComplete();
                if (resultEx.isSuccess()) {
                    // On any page, the parsed array then replaces addrLists outright and setAll
                    // swaps the adapter's content, so entries from earlier loads are not kept.
                    if (page == 1) {
                        if (StrUtil.listNotNull(addrLists)) {
                            addrLists.clear();
                        }
                    }
                    addrLists = resultEx.getDataArray(HistoryAddrData.class);
                    adapter.setAll(addrLists);
                }
            }


            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                L.e("errCode:" + errCode);
                loadComplete();
            }
        });
    }

    @Override
    public void loadMore() {
        loadComplete();
    }

    @Override
    protected String getFiterText(HistoryAddrData data) {
        return null;
    }


    /**
     * Creates an entry named addr. The typed name is written into the reply object's positionList
     * before that object is appended to both addrLists and the adapter.
     */
    private void addAddrToNet(final String addr) {

        ServiceParams params = new ServiceParams(EnumData.RequestType.NEW_RECORD_ADDR.order());
        params.setMid(ctx.getMid());
        params.put("notePosition", addr);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                HistoryAddrData addrData = resultEx.getDataObject(HistoryAddrData.class);
                // When the reply carries no object, nothing is appended, but the lines after this
                // block still run.
                if (addrData != null) {
                    addrData.setPositionList(addr);
                    addrLists.add(addrData);
                    adapter.add(addrData);
                }
                L.toastShort("添加成功");

            }


            @Override
            public void onErrorMsg(Integer errCode, String errorMsg) {
                super.onErrorMsg(errCode, errorMsg);
                L.toastShort("添加失败：" + errorMsg);
            }
        });


    }

    /**
     * Renames an entry in place. When modifyData came from the adapter, as on the long-press path,
     * setting its positionList changes that row's data directly, so only a redraw is needed.
     */
    private void modifyAddrToNet(final String addr, final HistoryAddrData modifyData) {
        ServiceParams params = new ServiceParams(EnumData.RequestType.EDIT_RECORD_ADDR.order());
        params.setMid(ctx.getMid());
        params.put("positionId", modifyData.getPositionId());
        params.put("notePosition", addr);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                // The position is looked up before the name changes, so the search uses the object
                // in its current state.
                int index = adapter.getPos(modifyData);
                modifyData.setPositionList(addr);
                L.e(index + "...");
                // If the object is not found (index -1), the whole list is redrawn instead of a
                // single row.
                if (index != -1) {
                    adapter.notifyItemChanged(index);
                } else {
                    adapter.notifyDataSetChanged();
                }
                L.toastShort("修改成功");
            }

            @Override
            public void onErrorMsg(Integer errCode, String errorMsg) {
                super.onErrorMsg(errCode, errorMsg);
                L.toastShort("修改失败：" + errorMsg);
            }
        });

    }

    // 新建或编辑位置名称
    public void showEditDialog(String digTitle, String etHint, final HistoryAddrData modifyData) {
        // A null modifyData, or one whose name is empty, opens the dialog for creating. Otherwise
        // the field is prefilled with the current name and the cursor is placed at its end.
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_new_fold, null);
        final EditText etInput = (EditText) view.findViewById(R.id.et_Input);
        final String oldAddr = modifyData == null ? null : modifyData.getPositionList();
        if (modifyData != null && StrUtil.notEmptyOrNull(oldAddr)) {
            etInput.setText(oldAddr);
            etInput.setSelection(oldAddr.length());
        } else {
            etInput.setHint(etHint);
        }
        XUtil.autoKeyBoardShow(etInput);
        builder.setTitle(digTitle);
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String addrName = etInput.getText().toString().trim();
                // Blank or whitespace-only input calls no dismiss here. dismiss runs only once a
                // non-empty trimmed name is entered.
                if (StrUtil.notEmptyOrNull(addrName)) {
                    dialog.dismiss();
                    String newStr = etInput.getText().toString().trim();
                    // oldAddr decides the request: an empty value means add, and anything else
                    // means rename.
                    if (StrUtil.isEmptyOrNull(oldAddr)) {
                        // 新建
                        addAddrToNet(newStr);
                    } else {
                        // The comparison ignores case, so changing Office to office sends no
                        // request and the stored name stays Office.
                        if (!oldAddr.equalsIgnoreCase(newStr)) {
                            modifyAddrToNet(newStr, modifyData);
                        }

                    }
                } else {
                    L.toastShort("请输入地址名称！");
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel empties the field before closing, so no typed text is left behind in the
                // view.
                etInput.setText("");
                dialog.dismiss();
            }
        });
        builder.setContentView(view);
        builder.create().show();

    }


}
