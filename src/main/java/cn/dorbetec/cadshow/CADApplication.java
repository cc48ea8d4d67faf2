/*
 * Sets up the app process and keeps app-wide session state. On start, only the main process gets
 * the full set-up, in this order: copy the bundled database, read free memory, then set up HTTP,
 * the image loader, push, the update helper and analytics, and load the font scale. Last, it sends
 * an init action with a parameter map to the "pvshowdraw" provider through the router. Static
 * fields hold process-wide values such as the company id, the font scale and the set of refresh
 * flags. Instance fields hold the login user, sending ids and document data. resetAppData clears
 * all of these and stops the active push channel.
 */
package cn.dorbetec.cadshow;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import cn.dorbetec.cadshow.component.SelectArrUtil;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.component.paker.MyPackerNg;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;
import cn.dorbetec.cadshow.component.utils.ShareUtil;
import cn.dorbetec.cadshow.component.utils.autoupdate.UpdateUtil;
import cn.dorbetec.cadshow.component.utils.bitmap.WqImageDownloader;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.DocData;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.data.global.PushConfig;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.baidu.mapapi.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.BitmapInit;
import com.sytevio.utils.L;
import com.sytevio.utils.MIUIUtils;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.http.okgo.OkGo;
import com.sytevio.utils.http.okgo.cache.CacheMode;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class CADApplication extends UtilApplication {

	/**
	 * Starts true; onCreate sets it false only in the main process, after the image loader and
	 * bitmap util are set up.
	 */
	public  static boolean bFirst = true;
	private static CADApplication instance;
	/**
	 * Defaults to "1000", but resetAppData sets it to null, so getgMCoId returns null after a
	 * reset until setgMCoId is called.
	 */
	private static String gMCoId = "1000";
	public static boolean  isLev = false;
	public static boolean isLogout = false;
	/**
	 * Font scale: onCreate loads it from the "font_protion" preference with default 1, and
	 * resetAppData sets it back to 1.0f.
	 */
	private static float proSize;
	public static boolean hasFilePerm=true;
	private ActivityManager myActivityManager;
	/**
	 * Free memory in whole megabytes, written by upDateMemInfo and used by initImageLoader as an
	 * upper cap. It stays 0 until upDateMemInfo has run, which is why onCreate calls that first.
	 */
	private  static int avamem;
	public SytevioDbUtil dbUtil;
	/**
	 * Created lazily by getgSendingIds; resetAppData nulls it, so the next get returns a fresh
	 * empty list.
	 */
	private List<Integer> gSendingIds;
	public boolean isFirstInstall = false;
	public boolean bInitWQList = false;
	public boolean isAppOn = true;
	private String lastNetInfo;
	/**
	 * Holds RefeshKey.value() integers shared by addRf, wantRf and removeRf. It is created lazily
	 * and set to null on reset, so every flag is lost on reset.
	 */
	private static Set<Integer> wantRfSet;
	private String mFilePath="";

	private String lastState;
	
	private DocData docData;


	/**
	 * Ends a session by putting flags back to their defaults and emptying the bitmap memory cache,
	 * image error list, request cache and selection data. It also resets HTTP, stops the push
	 * channel, and clears the stored login user.
	 */
	public void resetAppData() {
		if (dbUtil != null) {
		}
		isLogout = false;
		bInitWQList = false;
		isAppOn = true;
		if (gSendingIds != null) {
			gSendingIds.clear();
			gSendingIds = null;
		}
		gMCoId = null;
		proSize = 1.0f;
		SelectArrUtil.getInstance().resetData();
		docData =null;
		if (wantRfSet != null)
		{
			wantRfSet.clear();
			wantRfSet = null;
		}
		UserService.resetHttp();
		getBitmapUtil().clearMemoryCache();
		BitmapInit.getInstance().getErrList().clear();
		ServiceRequester.getReqCache().evictAll();
		// Only the channel that initPush turned on is shut down, because these flags are set
		// there.
		if (PushConfig.igetui_safe) {
			PushManager.getInstance().stopService(ctx);
		}
		if (PushConfig.xinge) {
		}
		if (PushConfig.xiaomi) {
			MiPushClient.unregisterPush(ctx);
		}
		
		// Passing null also removes "user_info" from preferences, so getLoginUser cannot load the
		// old user again.
		setLoginUser(null);
		
	}
	
	private LoginUserData loginUser;
	
	/**
	 * Reads "user_info" from preferences whenever the cached field is null, so a user saved by
	 * setLoginUser is still there after a restart.
	 */
	public LoginUserData getLoginUser() {
		if(loginUser==null){
			loginUser= WPfCommon.getInstance().get("user_info", LoginUserData.class);
		}
		return loginUser;
	}
	
	/**
	 * Writes through to preferences: null removes the key, and any other value is stored under
	 * "user_info".
	 */
	public void setLoginUser(LoginUserData loginUser) {
		this.loginUser = loginUser;
		if(this.loginUser==null){
			WPfCommon.getInstance().remove("user_info");
		}else{
			WPfCommon.getInstance().put("user_info", loginUser, true);
		}
	}

	/**
	 * Null until onCreate runs.
	 */
	public static CADApplication getInstance() {
		return instance;
	}

	public boolean isFirstInstall() {
		return isFirstInstall;
	}

	public void setFirstInstall(boolean isFirstInstall) {
		this.isFirstInstall = isFirstInstall;
	}

	public boolean isbInitWQList() {
		return bInitWQList;
	}

	public void setbInitWQList(boolean bInitWQList) {
		this.bInitWQList = bInitWQList;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned right after super.onCreate because getAppName and initImageLoader read
		// instance.
		instance = this;

		int pid = android.os.Process.myPid();
		String processAppName = getAppName(pid);
		// The map SDK is set up in every process, before the main-process check.
		SDKInitializer.initialize(this);

		// 只在主进程中做完整初始化，其他进程（service）直接返回
		if (processAppName == null || !processAppName.equalsIgnoreCase(instance.getPackageName())) {
			if (L.D) {
				L.e("----service调用初始化");
			}
			// When the process name differs from the package name or cannot be found (null), the
			// process stops here with only instance and the map SDK set.
			return;
		}
		
		// Runs first so the database file is in place before the rest of start-up.
		configDb();
		ShareUtil.initShare();
		WPfCommon.getInstance();
		// Must come before initImageLoader, which caps its memory budget with avamem.
		upDateMemInfo();
		
		// An HTTP set-up failure is only printed; start-up goes on.
		try {
			initHttp();
		} catch (IOException e) {
			e.printStackTrace();
		}
		initImageLoader(instance);
		// The override ignores its argument and installs the BitmapUtil singleton that
		// initImageLoader has just configured.
		setBitmapUtil(null);

		bFirst = false;

		initPush(ctx);
		initUpdate();
		String market = MyPackerNg.getMarket(this, "cad_site");
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(ctx, ctx.getString(R.string.umeng_key), market));
		// Default 1f when no value is stored.
		proSize=WPfCommon.getInstance().get("font_protion", Float.class,1f);
		if(L.D){
			L.e("proSize："+proSize);
		}
		
		UserService.getHttpUtil();
		
		// Every value is a string; severIp takes UserService.httpServ as it stands at this point.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("appKey", "YOUR_APP_KEY");
		param.put("downItype", "231");
		param.put("severIp", UserService.httpServ);
		param.put("signKey", "YOUR_SIGN_KEY");
		param.put("sourceType", "2");
		param.put("realUrlItype", "100");
		param.put("gzItype", "232");
		
		// Goes to the provider that ShowDrawProvider names "pvshowdraw", with action "acinitshow".
		ShowDrawRouterUtil.routerActionSync(getApplicationContext(), "pvshowdraw", "acinitshow", param);
	}

	private UpdateUtil updateUtil;
	
	/**
	 * getUpdateUtil returns null until this runs, which happens only in the main process.
	 */
	private void initUpdate() {
		updateUtil = UpdateUtil.create();
	}

	public UpdateUtil getUpdateUtil() {
		return updateUtil;
	}
	
	private void initHttp() throws IOException {
		OkGo.init(this);
		// Connect 20 s, read 5 min, write 1 min. With no cache and a retry count of 0, a failed
		// request is not sent again.
		OkGo.getInstance().setConnectTimeout(20 * 1000).setReadTimeOut(5 * 60 * 1000).setWriteTimeOut(1 * 60 * 1000)// 全局的写入超时时间
				.setCacheMode(CacheMode.NO_CACHE).setRetryCount(0);
	}

	/**
	 * Turns on exactly one push flag. On MIUI devices it picks the Xiaomi client and registers it
	 * with ids from resources; elsewhere it picks the igetui_safe channel. pushType records the
	 * choice.
	 */
	public static void initPush(Context ctx) {
		if (MIUIUtils.isMIUI()) {
			PushConfig.xinge = false;
			PushConfig.igetui_safe = false;
			PushConfig.huawei = false;
			PushConfig.xiaomi = true;
			PushConfig.pushType = EnumData.PushTypeEnum.XIAOMI.order();

			MiPushClient.registerPush(ctx, ctx.getString(R.string.mi_app_id), ctx.getString(R.string.mi_app_key));
		} else {
			PushConfig.xinge = false;
			PushConfig.xiaomi = false;
			PushConfig.igetui_safe = true;
			PushConfig.huawei = false;
			PushConfig.pushType = EnumData.PushTypeEnum.IGETUI_SAFE.order();
		}

		L.e("pushType:" + PushConfig.pushType);
	}

	/**
	 * mkdir makes only the last folder level. The raw database is copied only when the file is
	 * missing, so an existing database is never overwritten.
	 */
	private void configDb() {
		// 数据库文件夹
		File file = new File(GlobalUtil.getDbFile(ctx));
		if (!file.exists()) {
			file.mkdir();
		}
		if (!new File(GlobalUtil.getDbFileName(ctx)).exists()) {
			// 从 raw 资源中拷贝初始数据库
			FileOutputStream outputStream = null;
			InputStream inputStream = null;
			try {
				outputStream = new FileOutputStream(
						GlobalUtil.getDbFileName(ctx));
				// Copies in 1 KB chunks and stops when read returns 0 or -1.
				byte[] buf = new byte[1024];
				int count;
				inputStream = ctx.getResources()
						.openRawResource(R.raw.weiqiadb2);
				while ((count = inputStream.read(buf)) > 0) {
					outputStream.write(buf, 0, count);
				}
			} catch (Exception e) {
				CheckedExceptionHandler.handleException(e);
				// 拷贝失败：删掉不完整的库文件，下次启动重新拷贝
				new File(GlobalUtil.getDbFileName(ctx)).delete();
			} finally {
				try {
					if (outputStream != null)
						outputStream.close();
					if (inputStream != null)
						inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Scans the running processes for the matching pid and returns its name, or null when none
	 * matches.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return processName;
	}

	public void upDateMemInfo() {
		myActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		myActivityManager.getMemoryInfo(memoryInfo);
		// Bytes are divided by 1048576 and truncated, e.g. 1,610,612,736 bytes gives 1536.
		avamem = (int) (memoryInfo.availMem / (1024 * 1024));
		if(L.D){
			L.e("ava_mem = " + avamem + "M");
		}
	}

	public static void initImageLoader(Context context) {
		String cachePath = PathUtil.getCachePath();
		File cachFile = null;
		if (StrUtil.notEmptyOrNull(cachePath))
			cachFile = new File(cachePath);
		// One third of the heap limit in bytes, e.g. a 256 MB heap gives about 85 MB for the LRU
		// cache.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 3);
		MemoryCache memoryCache;
		// 判断版本号大于2.3 使用LruMemoryCache ：
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {// API 9,2.3
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {// 使用 LRULimitedMemoryCache
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}
		// The cast applies before the divisions, so the result is whole megabytes of heap.
		int max_mem = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
		if(L.D){
			L.e("max_mem = " + max_mem + "M");
		}
		// Takes the smaller of heap and free memory, e.g. heap 256 and avamem 1536 gives 256, and
		// the line below then asks for 256/3 = 85 MB.
		max_mem = (max_mem >= avamem) ? avamem : max_mem;
		if(L.D){
			L.e("use_mem = " + max_mem + "M");
		}
		// Six loader threads at priority NORM_PRIORITY - 2. LIFO serves the newest request first,
		// and the disk cache is limited to 100 MB and 5000 files with MD5 file names.
		ImageLoaderConfiguration.Builder build = new ImageLoaderConfiguration
				.Builder(context)
				.memoryCacheExtraOptions(900, 1680)
				.threadPoolSize(6)// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(memoryCache)// 内存缓存
				.memoryCacheSize(max_mem / 3 * 1024 * 1024)
				.diskCacheSize(100 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheFileCount(5000)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new WqImageDownloader(instance, 20*1000, 300*1000));

		// An unlimited disk cache is set only when the cache path is non-empty; otherwise the
		// builder keeps its default.
		if (cachFile != null) {
			build.diskCache(new UnlimitedDiskCache(cachFile));
		}
		
		ImageLoaderConfiguration config = build.build();
		
		BitmapUtil.getInstance().init(config);

	}

	@Override
	public void setBitmapUtil(BitmapUtil bitmapUtil) {
		super.setBitmapUtil(getBitmapUtilLoadContact());
	}

	/** copy asset file to local */
	public static void copyAssets(Context context, String fName, String desPath) {
		// The target is desPath, a separator, then the asset name.
		String desFileName = desPath + File.separator + fName;
		File desFile = new File(desFileName);
		// Copies only when the target is missing, so a file already there is kept even if the
		// asset has changed.
		if (!desFile.exists()) {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = context.getAssets().open(fName);
				fos = new FileOutputStream(desFile);
				byte[] buffer = new byte[1024];
				int byteCount;
				while ((byteCount = is.read(buffer)) != -1) {
					fos.write(buffer, 0, byteCount);
				}
				fos.flush();// 刷新缓冲区
			} catch (IOException e) {
				e.printStackTrace();
				// 拷贝失败：删掉不完整的文件，下次重新拷贝
				desFile.delete();
			} finally {
				try {
					if (is != null)
						is.close();
					if (fos != null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public BitmapUtil getBitmapUtilLoadContact() {
		return BitmapUtil.getInstance();
	}

	@Override
	public SytevioDbUtil getDbUtil() {
		if (dbUtil == null) {
			L.i("initDbAndUser: dbUtil == null");
			XUtil.initDbAndUser();
		}
		return dbUtil;
	}

	/**
	 * Keeps the base class and this field in step.
	 */
	public void setDbUtil(SytevioDbUtil dbUtil) {
		super.setDbUtil(dbUtil);
		this.dbUtil = dbUtil;
	}

	public static String getgMCoId() {
		return gMCoId;
	}

	public static float getProSize() {
		return proSize;
	}
	
	public static void setProSize(float proSize) {
		CADApplication.proSize = proSize;
	}

	public static void setgMCoId(String gMCoId) {
		CADApplication.gMCoId = gMCoId;
	}

	@Override
	public void onLowMemory() {
		if (L.D) {
			L.e("没有内存了，释放一下图片缓存");
		}
		// Empties the bitmap memory cache before passing the event on.
		if (this.getBitmapUtil() != null) {
			this.getBitmapUtil().clearMemoryCache();
		}
		super.onLowMemory();
	}

	/**
	 * Never returns null; creates an empty list on demand.
	 */
	public List<Integer> getgSendingIds() {
		if (gSendingIds == null) {
			gSendingIds = new ArrayList<Integer>();
		}
		return gSendingIds;
	}

	public void setgSendingIds(List<Integer> gSendingIds) {
		this.gSendingIds = gSendingIds;
	}

	/**
	 * 我是否想要刷新
	 * 
	 * @param refeshKey
	 */
	public static boolean wantRf(WorkEnum.RefeshKey refeshKey) {
		return wantRf(refeshKey, false);
	}

	/**
	 * 我是否想要刷新
	 * 
	 * @param refeshKey
	 * @param bRemove 为 true 时同时移除该标志
	 */
	public static boolean wantRf(WorkEnum.RefeshKey refeshKey, boolean bRemove) {
		// A null key gives false and leaves the set unchanged.
		if (refeshKey == null)
			return false;

		boolean bContains = getWantRfSet().contains(refeshKey.value());
		if (bContains) {
			if (L.D) {
				L.e("刷新    " + refeshKey.description());
			}
		}

		// With bRemove, the flag is cleared after it is read, e.g. addRf(k), then wantRf(k, true)
		// gives true, and wantRf(k) gives false.
		if (bRemove)
			removeRf(refeshKey);
		return bContains;
	}

	/**
	 * 不再 想要 刷新了
	 * 
	 * @param refeshKey
	 */
	public static void removeRf(WorkEnum.RefeshKey refeshKey) {
		if (refeshKey == null)
			return;

		// Logs only when the key was present.
		boolean bRemove = getWantRfSet().remove(refeshKey.value());
		if (bRemove) {
			if (L.D) {
				L.e("移除标志    " + refeshKey.description());
			}
		}
	}

	/**
	 * 刷新
	 * 
	 * @param refeshKey
	 */
	public static void addRf(WorkEnum.RefeshKey refeshKey) {
		if (refeshKey == null)
			return;

		// A duplicate add leaves the set unchanged and does not log.
		boolean bAdd = getWantRfSet().add(refeshKey.value());
		if (bAdd) {
			if (L.D) {
				L.e("添加标志    " + refeshKey.description());
			}
		}
	}

	private static Set<Integer> getWantRfSet() {
		if (wantRfSet == null) {
			wantRfSet = new HashSet<Integer>();
		}
		return wantRfSet;
	}

	public String getLastNetInfo() {
		return lastNetInfo;
	}

	public void setLastNetInfo(String lastNetInfo) {
		this.lastNetInfo = lastNetInfo;
	}
	
	
	public String getmFilePath() {
		return mFilePath;
	}
	
	public void setmFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}
	
	public String getLastState() {
		return lastState;
	}
	
	public void setLastState(String lastState) {
		this.lastState = lastState;
	}

	public DocData getDocData() {
		return docData;
	}

	public void setDocData(DocData docData) {
		this.docData = docData;
	}
	
}
