/*
 * A chapter that is also stored in Realm. The same object is parsed from the chapter-list
 * response. Once userId, courseId, downType and localPath are set, it is saved with id as the
 * primary key, so saving again overwrites the earlier record. During a download, CacheFileService
 * looks chapters up by url and rewrites taskId, progress and downType on each callback.
 */
package cn.edu.pellazo.gx.chineseculture.entity.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 课程章节，同时是本地缓存记录
 * level：0 章，1 节，2 可缓存的内容
 * downType：0 未缓存，1 已完成，2 等待或下载中，3 暂停，4 出错
 */
public class CourseChapter extends RealmObject {
    @PrimaryKey
    private String id;
    private String title;
    private int level;
    private boolean playable;
    private String userId;
    private String courseId;
    private int downType;
    private String url;
    private String localPath;
    /**
     * Holds the id that FileDownloader returned when the download started; every listener callback
     * writes it again.
     */
    private int taskId;
    /**
     * 下载进度，百分比
     */
    private int progress;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
