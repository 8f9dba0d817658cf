/*
 * Holds the category tree shown on the home screen. Each child carries an id, title, type and
 * course count, and callers check type against TYPE_ARTICLE to tell article categories apart.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

import java.util.List;

/**
 * 课程分类，children 为首页展示的各个分类
 */
public class CourseTypes {
    /**
     * 文章类分类的 type，点击后打开文章列表
     */
    public static final String TYPE_ARTICLE = "article";

    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        private String id;
        private String title;
        private String type;
        private int courseCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * title is the only field with a setter, so a caller can relabel a category after Gson has
         * parsed it.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public int getCourseCount() {
            return courseCount;
        }
    }
}
