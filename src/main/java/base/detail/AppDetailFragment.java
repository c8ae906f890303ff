/*
 * Builds the detail page of one app from detailBean and keeps its button in step with the download
 * manager. onCreateView lays out an icon and four text rows in design units. onFirstUserVisible
 * fills them through initData and registers watcher, which onDestroy removes. Entries for this
 * app's id update the button: downloading entries show a percent, and other states show a word. ok
 * either launches the installed app or queues a new DownloadEntry.
 */
package base.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.layout.LayoutUtil;
import base.listener.DownloadViewListener;
import base.util.AppInfoManager;
import base.util.AppLauncher;
import base.util.ScreenUtil;

import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.squareup.picasso.Picasso;

/**
 * An app's icon, title, version and size, and one button: 下载 when the app is not installed,
 * 更新 when another version is, 打开 when this one is. A download shows its state on the button.
 */
public class AppDetailFragment extends DetailFragment implements DownloadViewListener<DownloadEntry> {
    private ImageView icon;
    private TextView title, version, size, button;

    /**
     * Entries for other apps are ignored by comparing ids; any status other than downloading goes
     * to updateDownloadViewStatus, which leaves the text unchanged for statuses it does not list.
     */
    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry entry) {
            if (entry.id.equals(detailBean.getAppid())) {
                if (entry.status == DownloadStatus.downloading) {
                    updateDownloadViewProgress(entry);
                } else {
                    updateDownloadViewStatus(entry);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        icon = new ImageView(getActivity());
        root.addView(icon, LayoutUtil.params(200, 200, 200, 200, false));
        // Rows sit 80 units apart from y 200: the title at 200 in size 52, the version at 280 and
        // the size at 360, each 1200 wide, and the button at 440, only 280 wide.
        TextView[] texts = new TextView[4];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = new TextView(getActivity());
            texts[i].setTextColor(Color.WHITE);
            ScreenUtil.setScaledTextSize(texts[i], i == 0 ? 52 : 34);
            root.addView(texts[i], LayoutUtil.params(460, 200 + i * 80, i < 3 ? 1200 : 280, 70, false));
        }
        title = texts[0];
        version = texts[1];
        size = texts[2];
        button = texts[3];
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xff2a7de1);
        return root;
    }

    @Override
    public void initData() {
        Picasso.with(getActivity()).load(detailBean.getAppico()).into(icon);
        title.setText(detailBean.getApptitle());
        version.setText("版本：" + detailBean.getAppver());
        // appsize must hold a whole byte count; a value that is not a number makes Long.parseLong
        // throw NumberFormatException.
        size.setText("大小：" + Formatter.formatFileSize(getActivity(), Long.parseLong(detailBean.getAppsize())));
        // An app that is not installed gives 下载, an installed app whose version matches gives 打开,
        // and any other installed version gives 更新.
        button.setText(!AppInfoManager.isInstalled(detailBean.getPackname()) ? "下载" : isCurrent() ? "打开" : "更新");
    }

    private boolean isCurrent() {
        return AppInfoManager.isVersionMatch(detailBean.getPackname(), detailBean.getAppver());
    }

    /**
     * Opens the installed app when it is this version, otherwise downloads it.
     */
    public void ok() {
        // This mirrors the 打开 case of initData, so the word on the button and the action it takes
        // agree.
        if (AppInfoManager.isInstalled(detailBean.getPackname()) && isCurrent()) {
            AppLauncher.launch(detailBean.getPackname());
        } else {
            // The entry is keyed by appid, the same id that watcher compares incoming entries
            // against.
            DownloadManager.getInstance(getActivity()).add(new DownloadEntry(detailBean.getAppid(),
                    detailBean.getDownurl(), detailBean.getApptitle(), detailBean.getAppico(), detailBean.getPackname()));
        }
    }

    @Override
    public void updateDownloadViewStatus(DownloadEntry entry) {
        switch (entry.status) {
            case waiting:
                button.setText("等待中");
                break;
            case connecting:
                button.setText("连接中");
                break;
            case completed:
                button.setText("安装");
                break;
            case error:
                button.setText("下载失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void updateDownloadViewProgress(DownloadEntry entry) {
        // percent is shown as it is, so 42 becomes "42%".
        button.setText(entry.percent + "%");
    }

    /**
     * The data is filled and observation starts only the first time the page becomes visible, not
     * when the view is created.
     */
    @Override
    public void onFirstUserVisible() {
        initData();
        DownloadManager.getInstance(getActivity()).addObserver(watcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the watcher stops the manager from calling into the views of a destroyed
        // fragment.
        DownloadManager.getInstance(getActivity()).removeObserver(watcher);
    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onFirstUserInvisible() {
    }
}
