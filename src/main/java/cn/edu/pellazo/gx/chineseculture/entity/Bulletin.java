/*
 * Holds one bulletin as parsed from the JSON response, read only through getters. createTime is
 * kept as the raw string the server sends.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

/**
 * 公告
 */
public class Bulletin {
    private String id;
    private String title;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
