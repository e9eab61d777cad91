/*
 * Serializable wrapper for a list of nested news entries, each with five public strings: id,
 * title, time, URL and content.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class NewsListModle implements Serializable {
    public List<NewsItem> list;

    public class NewsItem implements Serializable {
        public String id;
        public String news_title;
        public String news_time;
        public String url;
        public String news_content;
    }
}
