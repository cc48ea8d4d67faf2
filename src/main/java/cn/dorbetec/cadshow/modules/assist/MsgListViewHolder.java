/*
 * Holds public view references for one list row, extending SharedSearchHolder with three labels, a
 * content text, a MoreTextView, a content container and a PushCountView.
 */
package cn.dorbetec.cadshow.modules.assist;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.component.activity.assist.SharedSearchHolder;
import cn.dorbetec.cadshow.component.view.MoreTextView;
import cn.dorbetec.cadshow.component.view.PushCountView;

public class MsgListViewHolder extends SharedSearchHolder {

    public TextView tvPerson;
    public TextView tvSystem;
    public TextView tvMap;

    public TextView tvContent;

    public MoreTextView tvMore;

    public LinearLayout llProContent;

    public PushCountView tvPushCount;

}
