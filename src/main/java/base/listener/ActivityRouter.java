/*
 * Maps numeric route codes to Manager navigation calls, passing along the caller activity and, for
 * a few codes, the first extra param. Codes 0 to 9 call assorted Manager methods directly. The
 * 11xx, 12xx and 13xx ranges open list screens whose index is the code's remainder after the range
 * base. The 14xx codes open single screens. Many branches also set the opened screen's static
 * clazz field to MessageDetailActivity.class after navigating. Codes without a case fall through
 * to default and do nothing.
 */
package base.listener;

import android.app.Activity;

import com.dalvino.activity.Manager;
import com.dalvino.activity.MessageDetailActivity;
import com.dalvino.dnsoptimize.DNSScreen;
import com.dalvino.screen.AppAccelerateScreen;
import com.dalvino.screen.AppUninstallScreen;
import com.dalvino.screen.DeviceInfoScreen;
import com.dalvino.screen.FilmZtScreen2;
import com.dalvino.screen.InstallScreen;
import com.dalvino.screen.NewScreen;
import com.dalvino.screen.SettingScreen;
import com.dalvino.screen.SynScreen;
import com.dalvino.screen.TopScreen;
import com.dalvino.screen.YingyongScreen;
import com.dalvino.screen.YinyinScreen;
import com.dalvino.screen.YouxiScreen;

/**
 * ActivityRouter is a collection that provide
 * <code>route</code> apis to route to an activity by
 * a numeric code.
 */
public final class ActivityRouter {

    /**
     * what selects the target; params is read only by codes 8, 9 and 10, which need at least one
     * element or params[0] throws ArrayIndexOutOfBoundsException.
     */
    public static final void route(Activity instance, int what, Object... params) {
        switch (what) {
            // Codes 0 through 4 pass the code itself as the second argument and ignore instance.
            case 0:
                Manager.toMainActivity(true, 0);
                break;
            case 1:
                Manager.toMainActivity(true, 1);
                break;
            case 2:
                Manager.toMainActivity(true, 2);
                break;
            case 3:
                Manager.toMainActivity(true, 3);
                break;
            case 4:
                Manager.toMainActivity(true, 4);
                break;
            case 5:
                Manager.toSettingActivity(instance, true, false);
                // Assigned after the navigation call; each clazz field is static, so the last
                // route that sets it wins.
                SettingScreen.clazz = MessageDetailActivity.class;
                break;
            case 6:
                Manager.toZhuangtifenleiActivity(true);
                break;
            case 7:
                Manager.toHuodongActivity(true);
                break;
            case 8:
                // A null first param skips navigation silently.
                if (params[0] != null) {
                    Manager.toNewDetailActivity(String.valueOf(params[0]), "", false, instance, MessageDetailActivity.class);
                }
                break;
            case 9:
                // No null check here: String.valueOf turns a null param into the text "null".
                Manager.toZhuangtiActivity(instance, String.valueOf(params[0]), true, false);
                break;
            case 10:
                if (params[0] != null) {
                }
                break;

            case 1001:
                Manager.toNewActivity(instance, false);
                NewScreen.clazz = MessageDetailActivity.class;
                break;
            case 1002:
                Manager.toTopActivity(instance, true, false);
                TopScreen.clazz = MessageDetailActivity.class;
                break;
            case 1003:
                Manager.toSearchActivity(instance, true, false);
                break;

            case 1101:
            case 1102:
            case 1103:
                // what % 1100 yields 1 to 3, e.g. 1102 becomes 2; this Manager method takes the
                // index before instance, unlike the 12xx and 13xx calls.
                Manager.toYinyinListActivity(what % 1100, true, instance, false);
                YinyinScreen.clazz = MessageDetailActivity.class;
                break;

            case 1104:
                Manager.toFilmZtActivity2(instance, null, true, false);
                FilmZtScreen2.clazz = MessageDetailActivity.class;
                break;

            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1206:
            case 1207:
            case 1208:
                // what % 1200 yields 1 to 8, e.g. 1205 becomes 5.
                Manager.toYouxiListActivity(instance, what % 1200, true, false);
                YouxiScreen.clazz = MessageDetailActivity.class;
                break;

            case 1301:
            case 1302:
            case 1303:
                // what % 1300 yields 1 to 3, e.g. 1303 becomes 3.
                Manager.toYingyongListActivity(instance, what % 1300, true, false);
                YingyongScreen.clazz = MessageDetailActivity.class;
                break;

            case 1401:
                // Codes 1401, 1403 and 1407 navigate without setting any clazz field.
                Manager.toUpdateActivity(instance, true, false);
                break;
            case 1402:
                Manager.toAppUninstallActivity(instance, true, false);
                AppUninstallScreen.clazz = MessageDetailActivity.class;
                break;
            case 1403:
                Manager.toDownloadActivity(instance, true, false);
                break;
            case 1406:
                Manager.toInstallActivity(instance, true, false);
                InstallScreen.clazz = MessageDetailActivity.class;
                break;
            case 1407:
                Manager.toNetSpeedScreenActivity(instance, true, false);
                break;
            case 1409:
                Manager.toSynActivity(instance, true, false);
                SynScreen.clazz = MessageDetailActivity.class;
                break;
            case 1410:
                Manager.toAppAccelerateActivity(instance, true, false);
                AppAccelerateScreen.clazz = MessageDetailActivity.class;
                break;
            case 1411:
                Manager.toDeviceInfoActivity(instance, true, false);
                DeviceInfoScreen.clazz = MessageDetailActivity.class;
                break;
            case 1414:
                Manager.toDNSActivity(instance, true, false);
                DNSScreen.clazz = MessageDetailActivity.class;
                break;
            // Unlisted codes, including 1404, 1405, 1408, 1412 and 1413, are ignored.
            default:
                break;
        }
    }
}
