package com.baidu.car.radio.sdk.net.http.bean;

/**
 * One entry of a hot search list: the query text.
 */
public final class HotQuery {

    private String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(final String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return "{" +
                "query='" + query + '\'' +
                '}';
    }
}
