package com.jalnoren.utils.downloadutils;

/**
 * 一个下载任务的状态：0未下载 1下载中 2暂停 3等待 4失败 5已下载 6已安装
 */
public class DownloadInfo {
    public int state;
    public long curSize;
    public long totalSize;
    public String url;
    public String packageName;
}
