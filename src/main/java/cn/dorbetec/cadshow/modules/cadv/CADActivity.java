/*
 * Hosts three tabbed lists in a pager: history, favourites and a network file list, with one
 * floating button whose action and visibility follow the selected tab. Getters create each
 * fragment lazily and cache it in a field, so the adapter, the resume refresh and the event
 * handling all act on the same instances. EventBus delivers back and logout events on the main
 * thread between registration in onCreate and unregistration in onDestroy. Tab index 2 is the
 * network tab throughout: the button, back events and activity results all go to that fragment.
 */
package cn.dorbetec.cadshow.modules.cadv;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.view.picture.NoScrollViewPager;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.cadv.ft.CollectFt;
import cn.dorbetec.cadshow.modules.cadv.ft.HistoryFt;
import cn.dorbetec.cadshow.modules.cadv.ft.NetFileFt;
import cn.dorbetec.cadshow.modules.file.LocalFileActivity;

import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.http.okserver.download.DownloadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CADActivity extends SharedTitleActivity {

	private TabLayout mTabLayout;
	protected ViewPager mViewPager;
	private String[] title;
	private NetFileFt pmcloundFt;
	private CollectFt collectFt;
	private HistoryFt hisFt;
	private FloatingActionButton btAction;

	private CADActivity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_cad_list);

		ctx = this;
		// This registration is paired with the unregister call in onDestroy; without that call the
		// destroyed activity would stay subscribed.
		EventBus.getDefault().register(this);
		sharedTitleView.initTopBanner(ctx ,"CAD看图");
		CADApplication.removeRf(WorkEnum.RefeshKey.DWG_REFRESH);
		initView();
	}

	private void initView() {

		btAction = (FloatingActionButton) findViewById(R.id.bt_cad_float);
		ViewUtils.bindClickListenerOnViews(this, this, R.id.bt_cad_float);
		// The length of the tab titles array sets the page count through getCount, so it must hold
		// one entry for each case handled in getItem.
		title = getResources().getStringArray(R.array.tab_titles_home_index);
		mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		PagerAdapter pagerAdapter = new MyPageAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			};

			@Override
			public void onPageSelected(int position) {
				// On the network tab the button is shown only for a logged-in user; on favourites
				// it is hidden, and on history it is shown.
				switch (position) {
				case 0:
					ViewUtils.showView(getBtAction());
					break;
				case 1:
					ViewUtils.hideView(getBtAction());
					break;
				case 2:
					if(ctx.getLoginUser() == null){
						ViewUtils.hideView(getBtAction());
						}else{
							ViewUtils.showView(getBtAction());
							}
					break;

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mTabLayout = (TabLayout) findViewById(R.id.tabs);
		mTabLayout.setupWithViewPager(mViewPager);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent re) {
		// On the network tab a back event lets that fragment step back; on any other tab all
		// downloads are paused and the activity closes. Every other event type goes to
		// logoutEvent.
		if (re.type == EnumDataTwo.RefreshEnum.CADAC_BACK.getValue()) {
			if (mViewPager.getCurrentItem() == 2) {
				getpmCloundFt().backDo();
			} else {
				DownloadManager.getInstance().pauseAllTask();
				finish();
			}
		}else {
			logoutEvent(re);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When the DWG refresh key is set, the history fragment reloads through getCADDb and
		// loadComplete, and the favourites list refreshes.
		if (CADApplication.wantRf(WorkEnum.RefeshKey.DWG_REFRESH, true)) {
			getHisFt().getCADDb();
			getHisFt().loadComplete();
			getCollectFt().refreshlList();

			L.e("刷新dwg ---- 图");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.bt_cad_float) {
			// On the network tab the button adds through that fragment; on the other tabs it opens
			// the local file browser.
			if (mViewPager.getCurrentItem() == 2) {
				getpmCloundFt().addClick();
			} else {
				startToActivity(LocalFileActivity.class, "文件查看");
			}

		}
	}

	public void refeshList() {
		getHisFt().refreshlList();
		getCollectFt().refreshlList();
	}

	/**
	 * The fragment is created on the first call and reused afterwards, so every caller gets the
	 * same instance.
	 */
	protected HistoryFt getHisFt() {
		if (hisFt == null) {
			hisFt = new HistoryFt();
		}
		return hisFt;
	}

	protected CollectFt getCollectFt() {
		if (collectFt == null) {
			collectFt = new CollectFt();
		}
		return collectFt;
	}

	protected NetFileFt getpmCloundFt() {
		if (pmcloundFt == null) {
			pmcloundFt = new NetFileFt();
		}
		return pmcloundFt;
	}

	public class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Besides choosing the fragment, each case sets the floating button's visibility. Tab
			// 2 uses the same login rule as page selection.
			switch (position) {
			case 0:
				fragment = getHisFt();
				ViewUtils.showView(getBtAction());
				break;
			case 1:
				fragment = getCollectFt();
				ViewUtils.showView(getBtAction());
				break;
			case 2:
				fragment = getpmCloundFt();
				if(ctx.getLoginUser() == null){
					ViewUtils.hideView(getBtAction());
					}else{
						ViewUtils.showView(getBtAction());
						}
				
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the network fragment, whatever its request code.
		getpmCloundFt().onActivityResult(requestCode, resultCode, data);
	}
	public FloatingActionButton getBtAction() {
		return btAction;
	}
	
}
