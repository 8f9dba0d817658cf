/*
 * A Parcelable snapshot of one download: the task id, url, target path, bytes so far and total
 * bytes. CacheFileService builds it for each broadcast and puts it under the "task" extra.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个缓存下载任务的状态，随下载广播的 "task" 发出
 */
public class Task implements Parcelable {
    private int id;
    private String url;
    private String path;
    private long soFar;
    private long total;

    public Task(int id, String url, String path, long soFar, long total) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.soFar = soFar;
        this.total = total;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would put values into the wrong fields.
     */
    protected Task(Parcel in) {
        id = in.readInt();
        url = in.readString();
        path = in.readString();
        soFar = in.readLong();
        total = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeLong(soFar);
        dest.writeLong(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR when rebuilding a Task from a Parcel, for example when
     * a receiver reads the "task" extra.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
