/*
 * Plain holder for three strings, code, name and icon, with an empty constructor, a full
 * constructor and getter and setter pairs. Unlike the area classes, it keeps no database session
 * and loads no relations.
 */
package com.application.hunting.dao;

public class EHAnimal {

    public String code;
    public String name;
    public String icon;

    public EHAnimal() {
    }

    public EHAnimal(String code, String name, String icon) {
        this.code = code;
        this.name = name;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
