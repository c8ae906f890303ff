/*
 * Starts an installed app by package name through MainActivity's instance, recording the package
 * with MyAppFlagmentHelper first. It uses the package's launch intent when there is one. Otherwise
 * it falls back to the first HOME-category activity the package declares.
 */
package base.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.dalvino.utils.MyAppFlagmentHelper;

import base.main.MainActivity;

import java.util.List;

public class AppLauncher {

    public static void launch(String packageName) {
        // Runs before any launch attempt, so the package is saved even when nothing starts.
        MyAppFlagmentHelper.savePackageInfo(packageName,
                MainActivity.getInstance());

        Intent appIntent = MainActivity.getInstance().getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if (appIntent != null) {
            MainActivity.getInstance().startActivity(appIntent);
            return;
        }

        PackageInfo packinfo = null;
        // getPackageInfo throws for an uninstalled package; the trace is printed and packinfo
        // stays null, so nothing launches.
        try {
            packinfo = MainActivity.getInstance().getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packinfo != null) {

            // 没有启动入口时，尝试以HOME方式启动
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_HOME);
            resolveIntent.setPackage(packinfo.packageName);

            List<ResolveInfo> apps = MainActivity.getInstance()
                    .getPackageManager().queryIntentActivities(resolveIntent, 0);

            // With no HOME activity either, the method returns without starting anything or
            // reporting it.
            if (apps.size() > 0) {
                ResolveInfo ri = apps.iterator().next();
                if (ri != null) {
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_HOME);
                    mainIntent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                    MainActivity.getInstance().startActivity(mainIntent);
                }
            }
        }
    }
}
