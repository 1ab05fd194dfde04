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
    private float sellPrice;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArAndroid() {
        return arAndroid;
    }

    public void setArAndroid(String arAndroid) {
        this.arAndroid = arAndroid;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(float sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
