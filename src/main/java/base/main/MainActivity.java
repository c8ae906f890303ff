/*
 * Runs the app's main screen and its startup work for the whole process. The first creation in a
 * process loads saved settings, starts background reports, a cache check and services, and fills
 * static state (instance, channel, uid, device id, ip) that other code reads through static
 * getters. Screens are set through setCurScr or addCurScr, and key events, pause, resume, stop and
 * cache clearing go to the current Screen. From onResume to onStop a download observer installs
 * each completed download and posts download counts. waitFocus queues view tags, and one
 * background thread focuses them in order through setFocus once each view is shown.
 */
package base.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import base.cache.CacheManager;
import base.config.AppSettings;
import base.listener.FocusListener;
import base.screen.Screen;
import base.util.PrefsHelper;
import base.util.ScreenUtil;

import com.dalvino.DangBeiStoreApplication;
import com.dalvino.Tool.AppUpdateUtil;
import com.dalvino.Tool.DeviceUuidFactory;
import com.dalvino.Tool.DownloadFileInstallHelper;
import com.dalvino.activity.NecessaryInstalledActivity;
import com.dalvino.activity.NewDetailActivity;
import com.dalvino.download.Complete;
import com.dalvino.download.ImageDownloader;
import com.dalvino.download.JSONDownloader;
import com.dalvino.download.TextDownloader;
import com.dalvino.download.me.database.DownloadApkEntityDao;
import com.dalvino.download.receiver.AppInstallOrUnInstallReceiver;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.dalvino.downloader.notify.UpdateListen;
import com.dalvino.downloader.notify.UpdateListenManager;
import com.dalvino.service.AppUninstallMonitorService;
import com.dalvino.service.DownloadService;
import com.dalvino.service.MonitorService;
import com.dalvino.view.AppTile;
import com.dalvino.view.InstallTip;
import com.dalvino.view.ListTile;
import com.dalvino.view.SpaceShortageTip;
import com.dalvino.view.UninstallTile;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public class MainActivity extends BaseActivity {
    /**
     * Page name sent to the analytics page start and end calls in onResume and onPause.
     */
    private final String mPageName = "Base";
    /**
     * Filled by the first onCreate that finds chanel null: chanel comes from the UMENG_CHANNEL
     * meta-data and mode from the device model in lower case.
     */
    public static String chanel, mode;
    /**
     * Holds the parts of the lookup text fetched in onCreate, split on ';'. It stays null until
     * that request completes with a non-null result.
     */
    public static String[] ip;
    /**
     * Static, so preference loading, the reports, the cache check and the uninstall monitor start
     * run once per process, not once per activity.
     */
    private static boolean isInit;
    /**
     * Set true in onResume and false in onPause and onDestroy. The focus worker's loop ends the
     * next time it reads false.
     */
    private boolean running = true;
    private static boolean mainSer = true;
    /**
     * Set in both onCreate and onResume and not cleared in onDestroy, so it keeps the last
     * activity that was created or resumed.
     */
    private static MainActivity instance;
    /**
     * Null until setCurScr or addCurScr runs, and again after destoryCurScreen. Most uses check
     * for null; setFocus and clearData catch the resulting exception instead.
     */
    private Screen curScr;
    /**
     * Only one worker runs at a time. The worker sets this back to null in its finally block, so a
     * later waitFocus can start a new one.
     */
    private Thread focusThread;
    /**
     * tags and delays are parallel queues: delays[i] is the wait in milliseconds before tag i is
     * tried. Both are changed only while holding the tags lock.
     */
    private ArrayList<String> tags;
    private ArrayList<Integer> delays;
    /**
     * Set by quit so that onDestroy also kills the process.
     */
    private boolean killSelf;
    /**
     * Written by the background thread started in the first onCreate. Until that thread runs,
     * getUid returns null.
     */
    private static String uid;
    private static String deviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Assigned first, so startup code that calls getInstance, such as the background thread
        // below, sees this activity.
        instance = this;
        // Settings are loaded on every create. On the first create in a process, the saved
        // preference values below then overwrite them.
        AppSettings.init(getApplication());
        AppSettings.load();
        ScreenUtil.init();
        if (chanel == null) {
            chanel = getUmengMeta();
            mode = Build.MODEL.toLowerCase();
        }
        // A missing key keeps the AppSettings value. Boolean.parseBoolean gives true only for
        // "true" in any letter case, so "yes" becomes false.
        if (!isInit) {
            String state = PrefsHelper.get(this, "silenceInstall"); // 静默安装
            if (state != null)
                AppSettings.silentInstall = Boolean.parseBoolean(state);
            state = PrefsHelper.get(this, "autoUpdate");
            if (state != null)
                AppSettings.autoUpdate = Boolean.parseBoolean(state);
            state = PrefsHelper.get(this, "mute");// 静音
            if (state != null)
                AppSettings.mute = Boolean.parseBoolean(state);
            state = PrefsHelper.get(this, "lang");
            if (state != null)
                AppSettings.lang = Integer.parseInt(state);
            state = PrefsHelper.get(this, "checkUpdate");
            if (state != null)
                AppSettings.checkUpdate = Boolean.parseBoolean(state);
            state = PrefsHelper.get(this, "autoClear");
            if (state != null)
                AppSettings.autoClear = Boolean.parseBoolean(state);
            state = PrefsHelper.get(this, "desktopTool");
            if (state != null)
                AppSettings.desktopTool = Boolean.parseBoolean(state);
            state = PrefsHelper.get(this, "needBootHint");
            if (state != null)
                AppSettings.needBootHint = Boolean.parseBoolean(state);

            // This runs off the UI thread because it reads package meta-data, builds the device id
            // and may post over the network.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String user = PrefsHelper.get(MainActivity.this, "user");
                    uid = getUidgMeta();
                    // Set in every process, as download reports carry it too.
                    deviceId = new DeviceUuidFactory().getDeviceId(MainActivity.getInstance());
                    // getUidgMeta returns the literal "umeng" when the uid meta-data is missing or
                    // the lookup throws, and no report is sent in that case.
                    if (!uid.equals("umeng") && (user == null || user.equals("false"))) {
                        // The flag is written before the post, and the post's result is ignored.
                        // The type=1 report is therefore attempted once per install and never
                        // retried.
                        PrefsHelper.set(MainActivity.this, "user", "true");
                        JSONDownloader.post("http://down.market.example/api/down/zndsuser.php", "type=1&uid=" + uid + "&deviceId=" + deviceId + "&appid=", new Complete() {

                            @Override
                            public void complete(Object bundle) {

                            }
                        });
                    }
                }
            }).start();

            // Schedules a single cache size check to run 10 seconds from now.
            releaseCache();
            MobclickAgent.setDebugMode(true);
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.updateOnlineConfig(this);
            // The result string is split on ';' into ip. A null result leaves ip as it was.
            TextDownloader.startNoMD5("http://119.29.29.29/d?dn=app.market.example", new Complete() {
                @Override
                public void complete(Object bundle) {
                    if (bundle != null)
                        ip = ((String) bundle).split(";");
                }
            });
            // Stores the launch time as epoch milliseconds in string form.
            PrefsHelper.set(this, "launcherTime", String.valueOf(System.currentTimeMillis()));
            startService(new Intent(this, AppUninstallMonitorService.class));
            // Set only after all the one-time work above has started.
            isInit = true;
        }
        // Started on every create, unlike the uninstall monitor service, which starts only on the
        // first create.
        startService(new Intent(this, MonitorService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register done in onResume. Clearing running also stops the focus worker.
        AppInstallOrUnInstallReceiver.unregister(this);
        running = false;
        if (killSelf)
            Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current screen gets the key first. Returning true consumes it, so the default
        // handling is skipped.
        if (curScr != null && curScr.onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The focus worker stops at its next loop check.
        running = false;
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        TCAgent.onPause(this);
        // Set to 2 while paused and to 1 while resumed.
        InstallTip.install_type = 2;
        if (curScr != null) {
            curScr.onActivityPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is replaced on each resume. The space-shortage tip is shown unless
        // AppSettings.noSpaceTip is set.
        UpdateListenManager.setDownloaderUpdateListen(new UpdateListen() {
            @Override
            public void onNoMemoryListener(Boolean aBoolean) {
//                容量不足提示
                if (!AppSettings.noSpaceTip)
                    SpaceShortageTip.showSpaceShortageTip();
            }
        });
        instance = this;
        running = true;
        AppInstallOrUnInstallReceiver.register(getApplication(), DownloadService.getInstance());
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        TCAgent.onResume(this);
        InstallTip.install_type = 1;
        // The INSTALL action is broadcast on every resume.
        Intent intent = new Intent();
        intent.setAction("android.com.dalvino.broadcastreceiver.action.INSTALL");
        MainActivity.this.sendBroadcast(intent);
        if (curScr != null) {
            curScr.onActivityResume();
        }

        // Added here and removed in onStop, so completed downloads are handled only while this
        // activity is between these two calls.
        DownloadManager.getInstance(DangBeiStoreApplication.getInstance()).addObserver(watch);
    }

    /**
     * Acts only on the completed status. The install is skipped when this activity is a
     * NecessaryInstalledActivity, and the call takes the extra false argument when the current
     * instance is a NewDetailActivity. It then posts the download count and, unless uid is
     * "umeng", a type=2 user report.
     */
    private DataWatcher watch = new DataWatcher() {
        @Override
        public void notifyUpdate(final DownloadEntry entry) {
            if (entry != null) {
                switch (entry.status) {
                    case completed:
                        if (!(MainActivity.this instanceof NecessaryInstalledActivity)) {
                            if (getInstance() instanceof NewDetailActivity) {
                                DownloadFileInstallHelper.doInstallApk(getInstance(), entry, false);
                            } else {
                                DownloadFileInstallHelper.doInstallApk(getInstance(), entry);
                            }
                        }
                        // Checked after the install call. For entry id 42 with an update pending,
                        // post_parm becomes "appid=42&gengxin=1"; with no update pending it is
                        // just "appid=42".
                        boolean isUpdate = AppUpdateUtil.getInstance().isNeedUpdate(entry.packName);
                        String post_parm = "appid=" + entry.id + (isUpdate ? "&gengxin=1" : "");
                        TextDownloader.post("http://down.market.example/apinew/downnum.php", post_parm, new Complete() {
                            @Override
                            public void complete(Object bundle) {
                            }
                        });

                        if (!MainActivity.getUid().equals("umeng")) {
                            JSONDownloader.post("http://down.market.example/api/down/zndsuser.php", "type=2&uid=" + MainActivity.getUid() + "&deviceId=" + MainActivity.getDeviceUuid() + "&appid=" + entry.id, new Complete() {

                                @Override
                                public void complete(Object bundle) {

                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        if (curScr != null) {
            curScr.onActivityStop();
        }
        // Removes the observer added in onResume, so downloads that finish while stopped are not
        // installed from here.
        DownloadManager.getInstance(DangBeiStoreApplication.getInstance()).removeObserver(watch);
    }

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Both paths end with killSelf true and finish(), so onDestroy then kills the process. The
     * service start only decides which path runs.
     */
    public void quit() {
        try {
            startService(new Intent(this, MonitorService.class));
        } catch (Exception e) {
            killSelf = true;
            finish();
        }
        killSelf = true;
        finish();
    }

    public Screen getCurScr() {
        return curScr;
    }

    /**
     * Uses a 10 ms wait before each attempt.
     */
    public void waitFocus(String tag) {
        waitFocus(tag, 10);
    }

    /**
     * Empties both queues under the lock. A running worker then finds no head and only sleeps 50
     * ms per loop.
     */
    public void clearTags() {
        if (tags != null) {
            synchronized (tags) {
                tags.clear();
                delays.clear();
            }
        }
    }

    /**
     * The tag is appended to the queue, and a worker is started if none exists. The worker only
     * peeks at the head. It waits delay ms, then tries the focus on the UI thread and removes the
     * head only after a pass that focused it. Example: waitFocus("a-3", 10) while that view is
     * hidden is retried about every 60 ms. Tags queued later wait behind it until it shows or
     * clearTags runs.
     */
    public void waitFocus(final String tag, final int delay) {
        if (tags == null) {
            tags = new ArrayList<String>();
            delays = new ArrayList<Integer>();
        }
        synchronized (tags) {
            tags.add(tag);
            delays.add(delay);
        }
        if (focusThread == null) {
            focusThread = new Thread(new Runnable() {
                // These fields are shared by the worker and the UI runnable. The latch makes the
                // UI thread's write to focused happen before the worker reads it.
                boolean focused;
                private int delay;
                private String tag;

                @Override
                public void run() {
                    try {
                        while (running) {
                            synchronized (tags) {
                                // Read under the lock so that tag and delay come from the same
                                // index.
                                tag = tags.size() > 0 ? tags.get(0) : null;
                                delay = tag != null ? delays.get(0) : 0;
                            }
                            if (tag != null) {
                                Thread.sleep(delay);
                                // The view lookup and focus run on the UI thread, and the worker
                                // waits for them. It drops the head only on a pass that sets
                                // focused, and otherwise tries it again.
                                final CountDownLatch pass = new CountDownLatch(1);
                                MainActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (curScr != null) {
                                            View view = curScr.findViewWithTag(tag);
                                            if (view != null && view.isShown()) {
                                                setFocus(tag);
                                                focused = true;
                                            }
                                        }
                                        pass.countDown();
                                    }
                                });
                                pass.await();
                                if (focused) {
                                    focused = false;
                                    synchronized (tags) {
                                        // clearTags may have emptied the queue meanwhile.
                                        if (tags.size() > 0 && tags.get(0) == tag) {
                                            // The == check compares object identity. If clearTags
                                            // runs and a new waitFocus queues an equal but
                                            // distinct string, that new head stays in the queue.
                                            tags.remove(0);
                                            delays.remove(0);
                                        }
                                    }
                                }
                            }
                            // Also spaces out the polling while the queue is empty.
                            Thread.sleep(50);
                        }
                    } catch (Exception e) {
                        // An interrupt or any other exception ends the worker. The finally block
                        // lets the next waitFocus start a fresh one.
                        e.printStackTrace();
                    } finally {
                        focusThread = null;
                    }
                }
            });
            focusThread.start();
        }
    }

    //设置焦点
    public boolean setFocus(String tag) {
        // Locks on the activity so that focus changes happen one at a time. It returns false for a
        // null tag, a missing view, a view that is not a FocusListener, or any exception, such as
        // curScr being null.
        synchronized (this) {
            try {
                if (tag == null || curScr.findViewWithTag(tag) == null || !(curScr.findViewWithTag(tag) instanceof FocusListener)) {
                    return false;
                } else {
                    View newView = curScr.findViewWithTag(tag);
                    String curTag = curScr.getCur();
                    View curView = curScr.findViewWithTag(curTag);
                    // With no earlier focus, only the new view gets focusChanged(true).
                    if (curTag == null || curView == null) {// 之前无焦点
                        ((FocusListener) newView).focusChanged(true);
                        curScr.setCur(tag);
                        // Tile tags carry an index after a dash: "app-5" records checked number 5.
                        if ((newView instanceof ListTile) || (newView instanceof AppTile) || (newView instanceof UninstallTile)) {
                            curScr.setCheckednumber(Integer.parseInt(tag.split("-")[1]));
                        }
                        return true;
                    } else {
                        // Focusing the view that already has focus fires no callbacks and still
                        // returns true.
                        if (newView.equals(curView)) {
                            return true;
                        }
                        // 之前有焦点，且现在要获焦点不同则失去焦点
                        ((FocusListener) curView).focusChanged(false);
                        ((FocusListener) newView).focusChanged(true);
                        curScr.setCur(tag);
                        if ((newView instanceof ListTile) || (newView instanceof AppTile) || (newView instanceof UninstallTile)) {
                            curScr.setCheckednumber(Integer.parseInt(tag.split("-")[1]));
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public static boolean isMainSer() {
        return mainSer;
    }

    /**
     * Replaces the whole content view with the screen.
     */
    public void setCurScr(Screen scr) {
        curScr = scr;
        super.setContentView(scr);
    }

    /**
     * Lays the screen full size over the existing content. Only the new screen becomes curScr.
     */
    public void addCurScr(Screen scr) {
        curScr = scr;
        super.addContentView(scr, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only drops the reference. The view stays in the layout.
     */
    public void destoryCurScreen() {
        curScr = null;
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns "" if the package lookup fails.
     */
    public String getVersion() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void onEvent(String eventId) {
        // Both analytics agents receive the event, with the last assigned instance as the context.
        MobclickAgent.onEvent(instance, eventId);
        TCAgent.onEvent(instance, eventId);
    }

    public String getUidgMeta() {
        // Falls back to "umeng" when the uid is missing or the lookup throws.
        String uid = "umeng";
        try {
            ApplicationInfo appinfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            uid = appinfo.metaData.getString("uid", uid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * After 10 seconds, on the Timer's thread, this sums the sizes of the top-level entries in the
     * cache directory, pausing 10 ms per entry. The total is cut down to whole MiB by integer
     * division, so 199.9 MiB gives 199 and is kept, while 250 MiB clears the data.
     */
    private void releaseCache() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    File file = new File(AppSettings.getCachePath());
                    File[] f = file.listFiles();
                    long size = 0;
                    for (File f1 : f) {
                        size += f1.length();
                        Thread.sleep(10);
                    }
                    if (size / 1024 / 1024 >= 200) {
                        clearData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The check runs once, so the timer's thread ends with it.
                timer.cancel();
            }
        }, 10000);
    }

    /**
     * Clears the image downloader, the screen, the cache manager and the stored download entries,
     * then deletes the top-level cache entries except the seven names listed. An exception skips
     * every step after it.
     */
    public void clearData() {
        try {
            ImageDownloader.getInstance().clearData();
            curScr.clearData();
            CacheManager.clear();
            new DownloadApkEntityDao(this).deleteAll();
            File file = new File(AppSettings.getCachePath());
            String[] files = file.list();
            if (files != null) {
                if (files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].equals("acc") || files[i].equals("uid") || files[i].equals("jingpind1") || files[i].equals("yingyind1") || files[i].equals("yingyongd1") || files[i].equals("youxid1") || files[i].equals("uuid")) {
                        } else {
                            File del = new File(AppSettings.getCachePath(), files[i]);
                            if (del.exists()) {
                                del.delete();
                            }
                            Thread.sleep(10);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMainSer(boolean mainSer) {
        MainActivity.mainSer = mainSer;
    }

    /**
     * Bundle.getString without a default returns null for a missing key. chanel then stays null,
     * so the next onCreate looks it up again. "Umeng" is returned only when the lookup throws.
     */
    public String getUmengMeta() {
        String channelcode = "Umeng";
        try {
            ApplicationInfo appinfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelcode = appinfo.metaData.getString("UMENG_CHANNEL");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelcode;
    }

    public static String getUid() {
        return uid;
    }

    public static String getDeviceUuid() {
        return deviceId;
    }

    /**
     * Does nothing here.
     */
    public void installFinish(String packName) {
    }

    /**
     * Does nothing here.
     */
    public void uninstallFinish(String packName) {
    }
}
