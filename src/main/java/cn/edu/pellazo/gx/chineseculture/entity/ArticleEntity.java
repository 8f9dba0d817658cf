/*
 * Holds one page of articles as Gson parses it from the response. items holds Article rows, each
 * with a title, summary and url. Both classes are read-only, and items stays null if the response
 * omits it.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

import java.util.List;

/**
 * 文章列表接口返回的一页文章
 */
public class ArticleEntity {
    private List<Article> items;

    public List<Article> getItems() {
        return items;
    }

    public static class Article {
        private String title;
        private String summary;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }
    }
}
