/*
 * Wraps a list so callers can read getContent without checking for null.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页接口转换后的一页内容，content 不为 null
 */
public class Page<T> {
    private List<T> content;

    public Page(List<T> content) {
        // A null list becomes a new empty ArrayList; a non-null list is kept as the same
        // reference.
        this.content = content != null ? content : new ArrayList<T>();
    }

    public List<T> getContent() {
        return content;
    }
}
