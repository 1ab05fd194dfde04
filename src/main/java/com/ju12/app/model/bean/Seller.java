/*
 * Store record that moves between Android components as a Parcelable: writeToParcel writes the
 * twelve fields in a fixed order, and CREATOR rebuilds a Seller through the Parcel constructor,
 * which reads them back in that same order. The public no-argument constructor leaves every field
 * at its default, and no setters exist.
 */
package com.ju12.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store. Image urls are relative to the image host; province, city and area are ids of
 * areas.json; authCode is the code (also shown as QR code) that binds the store to a user.
 */
public class Seller implements Parcelable {

    private int id;
    private String trueName;
    private String logoUrl;
    private String bgImageUrl;
    private String paperImgUrl;
    private String description;
    private String phone;
    private String address;
    private int province;
    private int city;
    private int area;
    private String authCode;

    public Seller() {
    }

    /**
     * Reads must mirror writeToParcel exactly: a Parcel holds untagged values, so adding, dropping
     * or reordering a field on one side only shifts every later value; for example, swapping the
     * province and city reads silently exchanges the two ids.
     */
    protected Seller(Parcel in) {
        id = in.readInt();
        trueName = in.readString();
        logoUrl = in.readString();
        bgImageUrl = in.readString();
        paperImgUrl = in.readString();
        description = in.readString();
        phone = in.readString();
        address = in.readString();
        province = in.readInt();
        city = in.readInt();
        area = in.readInt();
        authCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the strings may be null; Parcel.writeString and readString carry null through
        // unchanged.
        dest.writeInt(id);
        dest.writeString(trueName);
        dest.writeString(logoUrl);
        dest.writeString(bgImageUrl);
        dest.writeString(paperImgUrl);
        dest.writeString(description);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeInt(province);
        dest.writeInt(city);
        dest.writeInt(area);
        dest.writeString(authCode);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it must stay public
     * static final under that name.
     */
    public static final Creator<Seller> CREATOR = new Creator<Seller>() {
        @Override
        public Seller createFromParcel(Parcel in) {
            return new Seller(in);
        }

        @Override
        public Seller[] newArray(int size) {
            return new Seller[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public String getPaperImgUrl() {
        return paperImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getArea() {
        return area;
    }

    public String getAuthCode() {
        return authCode;
    }
}
