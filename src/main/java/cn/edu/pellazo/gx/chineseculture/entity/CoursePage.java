/*
 * Holds one page of courses; transform wraps the list in a Page so callers never receive null.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

import java.util.List;

/**
 * 课程列表接口返回的一页课程
 */
public class CoursePage {
    private List<Course> items;

    public Page<Course> transform() {
        return new Page<>(items);
    }
}
