/*
 * Generic download-view callback, told separately when an entry's status or progress changes.
 */
package base.listener;

import com.dalvino.downloader.entities.DownloadEntry;

public interface DownloadViewListener<T> {
    public void updateDownloadViewStatus(DownloadEntry entry);

    public void updateDownloadViewProgress(DownloadEntry entry);
}
