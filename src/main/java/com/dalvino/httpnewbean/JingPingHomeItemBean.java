/*
 * Home page item that adds a URL to the inherited app fields, set and read through plain
 * accessors.
 */
package com.dalvino.httpnewbean;

/**
 * A home page item; url is the topic list URL (ending in "page=") when tagtype is "1".
 */
public class JingPingHomeItemBean extends AppDetailBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
