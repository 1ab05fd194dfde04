package com.ju12.app.model.bean;

import java.io.Serializable;

/**
 * Profile of the logged-in user. Sex is 1-based (1 to 3), area holds "province,city,county" ids.
 */
public class User implements Serializable {

    private String trueName;
    private Integer sex;
    private String area;
    private String headIco;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHeadIco() {
        return headIco;
    }
}
