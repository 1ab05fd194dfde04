/*
 * Write-only upload part: the caller sets the encoded data and the extension, and Feedback carries
 * a list of these.
 */
package com.ju12.app.model.bean;

/**
 * An uploaded picture: base64 data and its file extension.
 */
public class Image {

    private String image;
    private String ext_name;

    public void setImage(String image) {
        this.image = image;
    }

    public void setExt_name(String ext_name) {
        this.ext_name = ext_name;
    }
}
