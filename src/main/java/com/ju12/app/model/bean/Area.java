package com.ju12.app.model.bean;

import java.util.List;

/**
 * One entry of assets/areas.json: province, city or county, with its lower level in sub.
 */
public class Area {

    private int areaId;
    private String name;
    private List<Area> sub;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Area> getSub() {
        return sub;
    }

    public void setSub(List<Area> sub) {
        this.sub = sub;
    }
}
