/*
 * Plain holder for a hunt type: a String id that serves as its primary key, and a name.
 */
package com.application.hunting.dao;

public class EHHuntType {

    public String id;
    public String name;

    public EHHuntType() {
    }

    public EHHuntType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
