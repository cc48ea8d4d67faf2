/*
 * Holds the text, left and right drawable ids, optional numeric id and Context for one titled
 * entry, with all fields public and filled by whichever constructor is called.
 */
package cn.dorbetec.cadshow.component.view.title_pop;

import android.content.Context;

public class TitleItem {

	public CharSequence mTitle;
	public Integer drawableId;
	public Integer drawableRightId;
	public Context ctx;
	public Integer id;
	
	/**
	 * Fields a constructor does not set stay null because they are boxed Integers: id is set only
	 * by the second constructor, drawableRightId only by the third.
	 */
	public TitleItem(Context ctx,CharSequence title,Integer dId) {
		this.ctx=ctx;
		this.mTitle=title;
		this.drawableId=dId;
	}

	public TitleItem(Context ctx,Integer id,CharSequence title,Integer dId) {
		this.ctx=ctx;
		this.id=id;
		this.mTitle=title;
		this.drawableId=dId;
	}

	public TitleItem(Context ctx,CharSequence title,Integer dId, Integer drawableRightId) {
		this.ctx=ctx;
		this.mTitle=title;
		this.drawableId=dId;
		this.drawableRightId = drawableRightId;
	}
}
