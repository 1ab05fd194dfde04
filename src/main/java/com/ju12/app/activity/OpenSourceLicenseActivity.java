/*
 * Shows a toolbar screen listing third-party libraries and their licenses. onCreate sets the
 * layout, title and back arrow, then init builds two lists: values passed as the libraries to
 * leave out, and custom License entries. It hands both to a ScrollViewLicenseFragment and places
 * that fragment in the R.id.fragment container.
 */
package com.ju12.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvavio.licensefragment.model.License;
import com.melvavio.licensefragment.model.LicenseType;
import com.melvavio.licensefragment.support.v4.ScrollViewLicenseFragment;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;

import java.util.ArrayList;

public class OpenSourceLicenseActivity extends ToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_open_source_license);
        setToolbarTitle(getResources().getString(R.string.open_source_license));
        setToolbarBackUp();
        init();
    }

    /**
     * Both lists are built before the fragment is touched, because newInstance takes the exclusion
     * list and addCustomLicense takes the finished custom list.
     */
    void init() {
        ArrayList<Integer> exceptLibraries = new ArrayList<>();
        ArrayList<License> licenses = new ArrayList<>();

        // These five values go to ScrollViewLicenseFragment.newInstance as its list of libraries
        // to leave out; their meaning is defined by that library, not here.
        exceptLibraries.add(0);
        exceptLibraries.add(131072);
        exceptLibraries.add(262144);
        exceptLibraries.add(256);
        exceptLibraries.add(65536);

        licenses.add(new License(this, "Butter Knife", LicenseType.APACHE_LICENSE_20, "2013", "Jake Wharton"));
        licenses.add(new License(this, "FlycoSystemBar", LicenseType.MIT_LICENSE, "2016", "H07000223"));
        licenses.add(new License(this, "Android-ViewPagerIndicator", LicenseType.APACHE_LICENSE_20, "2012",
                "Jake Wharton" + "\n" +
                        "Copyright 2011 Patrik Åkerfeldt" + "\n" +
                        "Copyright 2011 Francisco Figueiredo Jr."));
        licenses.add(new License(this, "RxJava", LicenseType.APACHE_LICENSE_20, "2013", "Netflix, Inc."));
        licenses.add(new License(this, "RxAndroid", LicenseType.APACHE_LICENSE_20, "2015", "The RxAndroid authors"));
        licenses.add(new License(this, "jai-imageio", LicenseType.APACHE_LICENSE_20, "2005", "Sun Microsystems, Inc." + "\n" +
                "Copyright © 2010-2014 University of Manchester" + "\n" +
                "Copyright © 2010-2015 Stian Soiland-Reyes" + "\n" +
                "Copyright © 2015 Peter Hull" + "\n" +
                "All Rights Reserved."));
        licenses.add(new License(this, "stetho", LicenseType.BSD_3_CLAUSE, "2015", "Facebook, Inc."));
        licenses.add(new License(this, "AlbumSelector", LicenseType.APACHE_LICENSE_20, "2016", "lijunguan"));
        licenses.add(new License(this, "photoView", LicenseType.APACHE_LICENSE_20, "2011,", "2012 Chris Banes"));
        licenses.add(new License(this, "LeakCanary", LicenseType.APACHE_LICENSE_20, "2015", "Square, Inc."));
        licenses.add(new License(this, "Dagger", LicenseType.APACHE_LICENSE_20, "2014",
                "Google, Inc." + "\n" +
                        "Copyright 2012 Square, Inc."));
        licenses.add(new License(this, "RecyclerViewEnhanced", LicenseType.APACHE_LICENSE_20, "2016", "Nikhil Panju"));

        // These entries name a raw resource as the license text instead of a built-in type, along
        // with two address strings that the License constructor receives as is.
        licenses.add(new License(this, "Glide", R.raw.custom_license,
                "https://github.com/bumptech/glide",
                "https://raw.githubusercontent.com/bumptech/glide/master/LICENSE"));
        licenses.add(new License(this, "Zxing", R.raw.custom_license,
                "https://github.com/zxing/zxing",
                "https://raw.githubusercontent.com/zxing/zxing/master/LICENSE"));
        licenses.add(new License(this, "RxPermissions", R.raw.custom_license,
                "https://github.com/tbruyelle/RxPermissions",
                "https://raw.githubusercontent.com/tbruyelle/RxPermissions/master/LICENSE"));

        ScrollViewLicenseFragment licenseFragment = ScrollViewLicenseFragment.newInstance(exceptLibraries);
        // Add custom license in order of appearance
        licenseFragment.addCustomLicense(licenses);

        // R.id.fragment is looked up when the transaction executes, so the container has to be
        // part of the layout set by setLayout in onCreate.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment, licenseFragment)
                .commit();
    }
}
