/*
 * Read-only area node: there are no setters, and sub nests the same type, so one object can hold a
 * whole province tree.
 */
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

    public String getName() {
        return name;
    }

    public List<Area> getSub() {
        return sub;
    }
}
