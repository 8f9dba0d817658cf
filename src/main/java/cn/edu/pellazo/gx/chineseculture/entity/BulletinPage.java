/*
 * Holds one page of bulletins together with the server's total page count.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

import java.util.List;

/**
 * 公告列表接口返回的一页公告
 */
public class BulletinPage {
    private List<Bulletin> items;
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Wraps items in a Page, which replaces a missing list with an empty one.
     */
    public Page<Bulletin> transform() {
        return new Page<>(items);
    }
}
