package com.netease.nimlib.download.http.task;

/**
 * One download task: the URL, the file the download writes (from offset on, to resume), and the
 * target path the finished file goes to. Subclasses override the callbacks; all but onCancel
 * (called where the task is removed) come on the main thread.
 */
public class DownloadInfo {
    private final String url;
    private final String filePath;
    private final String targetPath;
    private final Record record = new Record();

    public DownloadInfo(String url, String filePath, String targetPath, long offset) {
        this.url = url;
        this.filePath = filePath;
        this.targetPath = targetPath;
        record.offset = offset;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public long getOffset() {
        return record.offset;
    }

    public Record getRecord() {
        return record;
    }

    public void onStart() {
    }

    public void onProgress(long progress) {
    }

    public void onRename(String newFilePath) {
    }

    public void onFinish() {
    }

    public void onPause(long progress) {
    }

    public void onCancel() {
    }

    /**
     * The stored resume point; clearing it makes the next download start from the beginning.
     */
    public static final class Record {
        long offset;

        public void clear() {
            offset = 0;
        }
    }
}
