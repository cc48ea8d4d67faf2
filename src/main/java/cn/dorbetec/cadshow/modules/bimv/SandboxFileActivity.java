/*
 * Reuses CADActivity's paged screen for BIM models, supplying SanboxFileFt and BimCollectFt as its
 * history and collection pages, each created once and cached. The HSF_REFRESH key is cleared on
 * create, and onResume reloads the list when wantRf reports that key. An HSFAC_BACK event either
 * goes to the page at index 2 or pauses all downloads and closes the screen; every other event
 * goes to logoutEvent.
 */
package cn.dorbetec.cadshow.modules.bimv;

import android.os.Bundle;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.bimv.ft.BimCollectFt;
import cn.dorbetec.cadshow.modules.bimv.ft.SanboxFileFt;
import cn.dorbetec.cadshow.modules.cadv.CADActivity;
import cn.dorbetec.cadshow.modules.cadv.ft.CollectFt;
import cn.dorbetec.cadshow.modules.cadv.ft.HistoryFt;

import com.sytevio.utils.L;
import com.sytevio.utils.http.okserver.download.DownloadManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SandboxFileActivity extends CADActivity {

    private SanboxFileFt sanboxFileFt;
    private BimCollectFt bimCollectFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner(this, "BIM看模");
        // The key is removed before the first onResume checks it, so the list reloads only when a
        // refresh is raised after this point.
        CADApplication.removeRf(WorkEnum.RefeshKey.HSF_REFRESH);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == EnumDataTwo.RefreshEnum.HSFAC_BACK.getValue()) {
            // On page 2, back is handled by that page's backDo and the activity stays open.
            if (mViewPager.getCurrentItem() == 2) {
                getpmCloundFt().backDo();
            }else{
                // Every task in the DownloadManager instance is paused before the activity
                // finishes.
                DownloadManager.getInstance().pauseAllTask();
                finish();
            }
        } else {
            logoutEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CADApplication.wantRf(WorkEnum.RefeshKey.HSF_REFRESH, true)) {
            refeshList();
            L.e("刷新hsf图 ---- 图");
        }
    }

    @Override
    public HistoryFt getHisFt() {
        // Lazy creation returns the same instance on every call, so the pager keeps one history
        // page instead of building a new one each time.
        if (sanboxFileFt == null) {
            sanboxFileFt = new SanboxFileFt();
        }
        return sanboxFileFt;
    }

    @Override
    protected CollectFt getCollectFt() {
        if (bimCollectFt == null) {
            bimCollectFt = new BimCollectFt();
        }
        return bimCollectFt;
    }
}
