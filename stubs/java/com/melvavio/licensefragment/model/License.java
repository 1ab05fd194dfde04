// Replaces com.melvavio.licensefragment.model.License (licence fragment library, served by no
// registry here): own code with the two constructors OpenSourceLicenseActivity uses.
package com.melvavio.licensefragment.model;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * One library's entry: its name, a header (the copyright line, or the library's addresses) and
 * the licence text, read from a raw resource when the entry is made.
 */
public class License implements Serializable {
    private final String mName;
    private final String mHeader;
    private final String mText;

    /** A library under a known licence: the header reads "Copyright year holder". */
    public License(Context context, String name, LicenseType type, String year, String holder) {
        mName = name;
        mHeader = "Copyright " + year + " " + holder;
        mText = readRaw(context, type.getTextResId());
    }

    /** A library whose licence text is the given raw resource: the header shows the two addresses. */
    public License(Context context, String name, int licenseTextResId, String url, String licenseUrl) {
        mName = name;
        mHeader = url + "\n" + licenseUrl;
        mText = readRaw(context, licenseTextResId);
    }

    public String getName() {
        return mName;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getText() {
        return mText;
    }

    private static String readRaw(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }
}
