/*
 * Plain data holder for one reader row: an optional id, the reader's userId and fullName, and the
 * postId that ties the row to its parent item. Instances are filled either by the four-argument
 * constructor or by the setters after the empty one.
 */
package com.application.hunting.dao;

public class EHSyledorConversationItemReader {

    public Long id;
    public Long userId;
    public String fullName;
    public Long postId;

    public EHSyledorConversationItemReader() {
    }

    public EHSyledorConversationItemReader(Long id, Long userId, String fullName, Long postId) {
        this.id = id;
        this.userId = userId;
        this.fullName = fullName;
        this.postId = postId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

}
