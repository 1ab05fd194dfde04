// Replaces com.melvavio.licensefragment.model.LicenseType (licence fragment library, served by no
// registry here): own code with the three types OpenSourceLicenseActivity uses.
package com.melvavio.licensefragment.model;

import com.melvavio.licensefragment.R;

/** A licence kind and the raw resource holding its text. */
public enum LicenseType {
    APACHE_LICENSE_20(R.raw.apache_license_v20),
    MIT_LICENSE(R.raw.mit_license),
    BSD_3_CLAUSE(R.raw.bsd_3_clause);

    private final int mTextResId;

    LicenseType(int textResId) {
        mTextResId = textResId;
    }

    public int getTextResId() {
        return mTextResId;
    }
}
