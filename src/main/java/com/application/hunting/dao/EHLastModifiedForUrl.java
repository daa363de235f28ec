/*
 * Plain holder that pairs a url string, which is the table key, with a last-modified string. Both
 * are kept as text exactly as set.
 */
package com.application.hunting.dao;

public class EHLastModifiedForUrl {

    public String url;
    public String lastModified;

    public EHLastModifiedForUrl() {
    }

    public EHLastModifiedForUrl(String url, String lastModified) {
        this.url = url;
        this.lastModified = lastModified;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

}
