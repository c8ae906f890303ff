package com.dalvino.downloader.entities;

/*代表下载状态*/
public enum DownloadStatus {
    /**
     * Persisted through DownloadEntry.status, so renaming a constant changes how stored rows map.
     */
    idle, // 初始状态
    waiting, // 等待下载
    connecting, // 链接中
    downloading, // 下载中
    paused, // 成功暂停
    pauseding, // 等待暂停
    resumed, // 重新开始
    cancelled, // 已经取消
    completed, // 完成状态
    error // 错误状态
}
