/*
 * Read-only goods record. To read content, split on "&&" first and then on commas: "a,b&&x.jpg"
 * gives the text items a and b and the image x.jpg. A null or empty arAndroid means no AR.
 */
package com.ju12.app.model.bean;

/**
 * One goods item of a seller. content is "text1,text2&&img1,img2"; a non-empty arAndroid marks AR
 * support.
 */
public class Goods {

    private int id;
    private int sellerId;
    private String name;
    private String content;
    private String description;
    private String arAndroid;
    /**
     * Held as a float, so a price such as 0.1 is stored only approximately.
     */
    private float sellPrice;
    private String img;

    public int getId() {
        return id;
    }

    public int getSellerId() {
        return sellerId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getArAndroid() {
        return arAndroid;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public String getImg() {
        return img;
    }
}
