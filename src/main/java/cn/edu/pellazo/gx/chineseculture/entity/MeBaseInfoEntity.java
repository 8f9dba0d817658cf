/*
 * Row model for the personal-center list. The constructor sets the icon resource, label, progress
 * and count, and the getters return them unchanged. Nothing is validated, so each value is stored
 * exactly as given.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

/**
 * 个人中心的一行，imageId 为 -1 时是分割线
 */
public class MeBaseInfoEntity {
    private int imageId;
    private String labelTitle;
    /**
     * 学习进度，0 到 1 之间的小数
     */
    private double progress;
    private int count;

    public MeBaseInfoEntity(int imageId, String labelTitle, double progress, int count) {
        this.imageId = imageId;
        this.labelTitle = labelTitle;
        this.progress = progress;
        this.count = count;
    }

    public int getImageId() {
        return imageId;
    }

    public String getLabelTitle() {
        return labelTitle;
    }

    public double getProgress() {
        return progress;
    }

    public int getCount() {
        return count;
    }
}
