/*
 * Lists installed launchable apps as maps of the requested fields and answers single-package
 * install and version questions. forEachInstalled filters the package manager's list and feeds an
 * AppVisitor. getAppList builds its maps synchronously. loadApps instead registers each package in
 * pendingSizes, asks for its size through reflection, and reports appList to one
 * OnAppsLoadedListener, sorted by size, once every size has arrived. pendingSizes, appList and
 * listener are shared between loadApps and the size observer, so a second loadApps call clears the
 * first one's state.
 */
package base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalvino.DangBeiStoreApplication;

import base.main.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppInfoManager {

    // 扫描整个机器上的有launcher activity的应用程序，并且返回一个列表
    private static AppInfoManager instance = null;//单例类

    // 设备上安装的应用程序。
    private ArrayList<HashMap<String, Object>> appList = new ArrayList<HashMap<String, Object>>();
    /**
     * Package names forEachInstalled skips: three fixed names plus each line of the config file
     * read by the constructor.
     */
    private HashSet<String> whitelist = new HashSet<String>();

    public AppInfoManager() {
        whitelist.add("com.jushi.dalvino");
        whitelist.add("com.android.letv.browser");
        whitelist.add("com.dalvino");
        // A missing or unreadable file adds nothing, leaving only the three fixed names.
        List<String> ret = readConfigLines("/system/ppfconf/store.conf");
        if (ret != null && ret.size() > 0) {
            whitelist.addAll(ret);
        }

    }

    /**
     * Returns every non-empty line untrimmed, so a line with stray spaces won't match a package
     * name and a spaces-only line is kept; a read error ends the loop but keeps the lines already
     * read.
     */
    private List<String> readConfigLines(String path) {
        List<String> ret = new ArrayList<String>();
        File f = new File(path);
        if (f == null || !f.exists() || !f.canRead()) {
            return ret;
        }

        try (FileInputStream input = new FileInputStream(f)) {
            BufferedReader br = new BufferedReader(new InputStreamReader(input));
            String line = null;
            while (true) {
                line = br.readLine();
                if (line == null)
                    break;
                if (TextUtils.isEmpty(line))
                    continue;
                ret.add(line);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

        return ret;
    }

    /**
     * 获取当前类的单例
     *
     * @return
     */
    public static AppInfoManager getInstance() {
        // Created lazily on the first call; the constructor reads the config file, so that file
        // access happens here.
        if (instance == null) {
            synchronized (AppInfoManager.class) {
                if (instance == null) {
                    instance = new AppInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a package name to the map awaiting its size; entries leave as PackageSizeObserver fills
     * them, and a load finishes when this empties.
     */
    private HashMap<String, HashMap<String, Object>> pendingSizes = new HashMap<String, HashMap<String, Object>>();

    /**
     * The map survives only if registered in pendingSizes, which needs both PackageName and Size
     * in keys; a package already pending keeps its earlier map. Unlike buildAppMap, it never sets
     * isSystem and leaves Size to the observer.
     */
    private void collectInfo(final Context context, PackageInfo pinfo, Set<String> keys) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (keys.contains("uid")) {
            map.put("uid", pinfo.applicationInfo.uid);
        }
        if (keys.contains("PackageName")) {
            String pkgName = pinfo.packageName;
            map.put("PackageName", pkgName);

            if (!pendingSizes.containsKey(pkgName) && keys.contains("Size")) {
                pendingSizes.put(pkgName, map);
            }
        }
        if (keys.contains("loadLabel")) {
            CharSequence label = pinfo.applicationInfo.loadLabel(context.getPackageManager());
            map.put("loadLabel", label == null ? null : label.toString());
        }
        if (keys.contains("VersionCode")) {
            map.put("VersionCode", pinfo.versionCode);
        }
        if (keys.contains("VersionName")) {
            map.put("VersionName", pinfo.versionName);
        }
        if (keys.contains("loadIcon")) {
            map.put("loadIcon", pinfo.applicationInfo.loadIcon(context.getPackageManager()));

        }
    }

    /**
     * Fills only the fields named in keys; keys spelled any other way are ignored.
     */
    @SuppressLint("NewApi")
    private HashMap<String, Object> buildAppMap(Context context, PackageInfo pinfo, boolean isSys, Set<String> keys) {
        String pkgName;
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (keys.contains("uid")) {
            map.put("uid", pinfo.applicationInfo.uid);
        }
        if (keys.contains("PackageName")) { // 应用包名
            pkgName = pinfo.packageName;
            map.put("PackageName", pkgName);
        }
        if (keys.contains("loadLabel")) {
            CharSequence label = pinfo.applicationInfo.loadLabel(context.getPackageManager());//安卓应用的名字
            map.put("loadLabel", label == null ? null : label.toString());
        }
        if (keys.contains("VersionCode")) {
            map.put("VersionCode", pinfo.versionCode);
        }
        if (keys.contains("VersionName")) {
            map.put("VersionName", pinfo.versionName);
        }
        if (keys.contains("isSystem")) {
            map.put("isSystem", isSys);
        }
        if (keys.contains("loadIcon")) {
            map.put("loadIcon", pinfo.applicationInfo.loadIcon(context.getPackageManager()));
        }
        if (keys.contains("Size")) {
            String appDir = pinfo.applicationInfo.publicSourceDir;
            File appFile = new File(appDir);// 只是获取apk的大小
            // The file length is narrowed to int, so Size here is an Integer rather than the Long
            // the size observer stores; a missing file gives 0.
            final int appSize = (int) appFile.length();// 或者使用cache,data,codesize
            map.put("Size", appSize);
        }

        return map;
    }

    /**
     * Asks the package manager through reflection for code, data and cache sizes, which arrive on
     * sizeObserver. If the call fails, the package is reported as a failed request with sizes of 0.
     */
    public void requestPackageSize(String packageName) {
        Context context = DangBeiStoreApplication.getInstance();
        PackageManager pm = context.getPackageManager();

        try {
            Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // getPackageSizeInfo is not part of the public PackageManager API, hence the
            // reflective lookup; on success the stats arrive later on sizeObserver.
            method.invoke(pm, packageName, sizeObserver);
        } catch (Exception e) {
            sizeObserver.onGetStatsCompleted(new PackageStats(packageName), false);
        }
    }

    /**
     * forEachInstalled calls onPackage once per accepted package in list order, then onEnd once
     * after the loop, all on the calling thread.
     */
    public interface AppVisitor {
        public void onPackage(PackageInfo pinfo, boolean isSys);

        public void onEnd();
    }

    /**
     * Synchronous: returns user apps first, then system apps when containSystem is set, each group
     * in package manager order; e.g. [sysA, userB, sysC] gives [userB, sysA, sysC]. It touches
     * none of the shared state.
     */
    public ArrayList<HashMap<String, Object>> getAppList(final Context context, final boolean reverse, final boolean containSystem, final Set<String> keys, int flag) {

        final ArrayList<HashMap<String, Object>> rlist = new ArrayList<HashMap<String, Object>>();
        final ArrayList<HashMap<String, Object>> userApps = new ArrayList<HashMap<String, Object>>();
        final ArrayList<HashMap<String, Object>> sysApps = new ArrayList<HashMap<String, Object>>();
        forEachInstalled(context, reverse, new AppVisitor() {

            @Override
            public void onPackage(PackageInfo pinfo, boolean isSys) {

                if (!containSystem && isSys)
                    return;

                HashMap<String, Object> map = buildAppMap(context, pinfo, isSys, keys);
                if (!isSys) {
                    userApps.add(map);
                } else {
                    sysApps.add(map);
                }
            }

            @Override
            public void onEnd() {

            }
        }, flag);

        rlist.addAll(userApps);
        if (containSystem) {
            rlist.addAll(sysApps);
        }

        return rlist;
    }

    public interface OnAppsLoadedListener {
        void onFinishGetApp(ArrayList<HashMap<String, Object>> rlist);
    }

    private OnAppsLoadedListener listener;

    /**
     * Asynchronous: the listener gets appList after the last size callback, or at once and empty
     * when nothing was registered. Calling again replaces the listener.
     */
    public void loadApps(final Context context, final boolean reverse, final boolean containSystem, final Set<String> keys, int flag, OnAppsLoadedListener listener) {
        this.listener = listener;

        // Both are cleared so entries from a previous run don't leak into this result.
        pendingSizes.clear();
        if (appList != null)
            appList.clear();
        forEachInstalled(context, reverse, new AppVisitor() {

            @Override
            public void onPackage(PackageInfo pinfo, boolean isSys) {
                if (!containSystem && isSys)
                    return;

                collectInfo(context, pinfo, keys);
            }

            @Override
            public void onEnd() {
                if (pendingSizes == null || pendingSizes.isEmpty()) {
                    if (AppInfoManager.this.listener != null)
                        AppInfoManager.this.listener.onFinishGetApp(appList);
                } else {
                    // Iterates a copy because a failed reflective call runs the observer
                    // synchronously, which removes from pendingSizes while the keys are being
                    // walked.
                    HashMap<String, HashMap<String, Object>> clone = (HashMap<String, HashMap<String, Object>>) pendingSizes.clone();
                    for (String k : clone.keySet()) {
                        requestPackageSize(k);
                    }
                }
            }
        }, flag);
    }

    // One observer for all requests, so its synchronized callback takes the stats one at a time.
    private final PackageSizeObserver sizeObserver = new PackageSizeObserver();

    /**
     * Each result for a pending package stores code, data and cache size summed as a Long Size,
     * moves the map into appList and removes the entry; results for packages not pending are
     * ignored.
     */
    class PackageSizeObserver extends IPackageStatsObserver.Stub {
        public synchronized void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            if (pendingSizes.containsKey(pStats.packageName)) {
                HashMap<String, Object> map = pendingSizes.get(pStats.packageName);
                if (map != null) {
                    map.put("Size", pStats.codeSize + pStats.dataSize + pStats.cacheSize);
                    if (!appList.contains(map)) {
                        appList.add(map);
                    }

                    pendingSizes.remove(pStats.packageName);

                    // Only the callback that empties pendingSizes sorts and notifies, so the
                    // listener hears once per completed load.
                    if (pendingSizes.isEmpty()) {
                        if (listener != null && appList.size() > 0) {
                            Collections.sort(appList, new Comparator<HashMap<String, Object>>() {
                                //按照软件的大小比较
                                @Override
                                public int compare(HashMap<String, Object> entry1, HashMap<String, Object> entry2) {
                                    return compareBySize(entry1, entry2);
                                }

                                public int compareBySize(HashMap<String, Object> entry1, HashMap<String, Object> entry2) {
                                    // 这里实现降序
                                    return ((Long) entry2.get("Size")).compareTo((Long) entry1.get("Size"));
                                }
                            });

                            listener.onFinishGetApp(appList);
                        }
                    }
                }
            }
        }
    }

    // 机器上已经安装过的应用程序计算回调。
    @SuppressWarnings("deprecation")
    public void forEachInstalled(Context context, boolean reverse, AppVisitor visitor, int flag) {
        // Visits packages that pass the system-flag step, aren't named android and don't contain
        // com.android., aren't whitelisted, and have a launcher activity; visitor may be null.
        PackageManager pm = context.getPackageManager();

        // A flag of -1 selects GET_UNINSTALLED_PACKAGES; any other is passed through unchanged.
        List<PackageInfo> pList = pm.getInstalledPackages(flag == -1 ? PackageManager.GET_UNINSTALLED_PACKAGES : flag);
        // The local user is true for non-system apps. Visitors receive its negation, so their isSys
        // is true for system and updated system apps.
        boolean user = false;
        for (int j = 0; j < pList.size(); j++) {
            PackageInfo pinfo = pList.get(j);
            ApplicationInfo ainfo = pinfo.applicationInfo;

            boolean flagAccept = false;
            // Updated system apps are accepted as system whatever reverse is.
            if ((ainfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                user = false;
                flagAccept = true;
            } else if (reverse) {
                if ((ainfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    user = true;
                    flagAccept = true;
                }
            } else {
                if ((ainfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    user = true;
                    flagAccept = true;
                } else if ((ainfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    user = false;
                    flagAccept = true;
                }
            }

            if (flagAccept) {
                String pkgName = pinfo.packageName;
                // Substring match anywhere in the name, so any package name containing
                // com.android. is skipped.
                if (pkgName.indexOf("com.android.") >= 0)
                    continue;
                if (pkgName.equals("android"))
                    continue;

                if (whitelist.contains(pkgName))
                    continue;

                Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                resolveIntent.setPackage(pkgName);
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Packages with no MAIN/LAUNCHER activity resolve to null and are skipped.
                ResolveInfo ri = pm.resolveActivity(resolveIntent, PackageManager.GET_INTENT_FILTERS);
                if (ri == null) {
                    continue;
                }

                if (visitor != null) {
                    visitor.onPackage(pinfo, !user);
                }

            }
        }

        if (visitor != null)
            visitor.onEnd();

    }

    public static boolean isInstalled(String pkgName) {
        ApplicationInfo info = getAppInfo(pkgName);
        return (info != null);
    }

    /**
     * ver must be non-null; both sides are trimmed and compared ignoring case, so an installed
     * "V1.2 " matches "v1.2".
     */
    public static boolean isVersionMatch(String pkgName, String ver) {
        String verInstalled = getInstalledVersionName(pkgName);
        String verExpected = ver.trim();
        verInstalled = verInstalled.trim();
        return verExpected.equalsIgnoreCase(verInstalled);
    }

    /**
     * Null for an empty name or any lookup failure, such as a package that isn't installed; needs
     * MainActivity's instance to exist.
     */
    public static ApplicationInfo getAppInfo(String pkgName) {
        ApplicationInfo appInfo = null;
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                appInfo = MainActivity.getInstance().getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
            }
        }
        return appInfo;
    }

    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        PackageInfo packInfo = null;
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                packInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
            }
        }
        return packInfo;
    }

    public static String getInstalledVersionName(String pkgName) {
        return getVersionName(MainActivity.getInstance(), pkgName);
    }

    /**
     * Returns the trimmed versionName, or an empty string when the name is empty, the package is
     * missing, or it has no versionName.
     */
    public static String getVersionName(Context context, String pkgName) {
        String versionName = "";
        if (!TextUtils.isEmpty(pkgName)) {
            PackageInfo packInfo = getPackageInfo(context, pkgName);
            if (packInfo != null && packInfo.versionName != null)
                versionName = packInfo.versionName.trim();
        }
        return versionName;
    }

    /**
     * Parses an APK file on disk without installing it; the result can be null when the file can't
     * be parsed.
     */
    public static PackageInfo getArchiveInfo(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * Returns 0 when the archive can't be parsed.
     */
    public static int getArchiveVersionCode(Context context, String path) {
        PackageInfo pinfo = getArchiveInfo(context, path);
        if (pinfo == null) {
            return 0;
        }
        return pinfo.versionCode;
    }

}
