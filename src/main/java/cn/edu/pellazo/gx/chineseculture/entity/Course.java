/*
 * Holds a read-only course record that Gson fills from list and personal-center responses. Every
 * field has a getter and none has a setter, so the values stay exactly as the server sent them.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

/**
 * 课程
 * classhour、haveClassHour 以十分之一学时为单位
 */
public class Course {
    private String id;
    private String title;
    private String image;
    private String url;
    private String courseTypeId;
    private String lecturer;
    private String reader;
    private String guider;
    private String tyy;
    private int totalTime;
    private int themeType;
    private int out;
    /**
     * Both hour counts are in tenths, so a stored 15 means 1.5 class hours.
     */
    private int classhour;
    private int haveClassHour;
    private int learnerCount;
    /**
     * progress is a boxed Integer, so a progress missing from the response stays null instead of
     * reading as 0.
     */
    private Integer progress;
    private boolean released;
    private boolean joined;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public String getLecturer() {
        return lecturer;
    }

    public String getReader() {
        return reader;
    }

    public String getGuider() {
        return guider;
    }

    public String getTyy() {
        return tyy;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getThemeType() {
        return themeType;
    }

    public int getOut() {
        return out;
    }

    public int getClasshour() {
        return classhour;
    }

    public int getHaveClassHour() {
        return haveClassHour;
    }

    public int getLearnerCount() {
        return learnerCount;
    }

    public Integer getProgress() {
        return progress;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isJoined() {
        return joined;
    }
}
