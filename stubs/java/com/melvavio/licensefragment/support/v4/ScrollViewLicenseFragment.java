// Replaces com.melvavio.licensefragment.support.v4.ScrollViewLicenseFragment (licence fragment
// library, served by no registry here): own code written from OpenSourceLicenseActivity's calls,
// newInstance(ArrayList<Integer>) and addCustomLicense(ArrayList<License>), using the committed
// com.melvavio.licensefragment.R ids.
package com.melvavio.licensefragment.support.v4;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavio.licensefragment.R;
import com.melvavio.licensefragment.model.License;
import com.melvavio.licensefragment.model.LicenseType;

import java.util.ArrayList;

/**
 * Shows, in one scrolling text, the built-in libraries whose ids were given to newInstance
 * (ids are the lfLicenseID flag values: GSON 0x0, OKHTTP 0x100, OTTO 0x10000, PICASSO 0x20000,
 * RETROFIT 0x40000), then the custom entries in the order they were added: each with its name,
 * header (copyright line or addresses) and licence text.
 */
public class ScrollViewLicenseFragment extends Fragment {
    private static final String ARG_LICENSE_IDS = "license_ids";
    private static final String ARG_CUSTOM_LICENSES = "custom_licenses";

    public static ScrollViewLicenseFragment newInstance(ArrayList<Integer> licenseIds) {
        ScrollViewLicenseFragment fragment = new ScrollViewLicenseFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(ARG_LICENSE_IDS, licenseIds);
        fragment.setArguments(args);
        return fragment;
    }

    /** Kept in the arguments, so the entries survive the fragment being re-created. */
    public void addCustomLicense(ArrayList<License> licenses) {
        ArrayList<License> all = customLicenses();
        all.addAll(licenses);
        getArguments().putSerializable(ARG_CUSTOM_LICENSES, all);
    }

    @SuppressWarnings("unchecked")
    private ArrayList<License> customLicenses() {
        ArrayList<License> list = (ArrayList<License>) getArguments().getSerializable(ARG_CUSTOM_LICENSES);
        return list != null ? list : new ArrayList<>();
    }

    private License builtIn(int id) {
        switch (id) {
            case 0x0:
                return new License(getContext(), "Gson", LicenseType.APACHE_LICENSE_20, "2008", "Google Inc.");
            case 0x100:
                return new License(getContext(), "OkHttp", LicenseType.APACHE_LICENSE_20, "2016", "Square, Inc.");
            case 0x10000:
                return new License(getContext(), "Otto", LicenseType.APACHE_LICENSE_20, "2012", "Square, Inc.");
            case 0x20000:
                return new License(getContext(), "Picasso", LicenseType.APACHE_LICENSE_20, "2013", "Square, Inc.");
            case 0x40000:
                return new License(getContext(), "Retrofit", LicenseType.APACHE_LICENSE_20, "2013", "Square, Inc.");
            default:
                return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scroll_view_license, container, false);
        ArrayList<License> licenses = new ArrayList<>();
        ArrayList<Integer> ids = getArguments().getIntegerArrayList(ARG_LICENSE_IDS);
        if (ids != null) {
            for (int id : ids) {
                License license = builtIn(id);
                if (license != null) licenses.add(license);
            }
        }
        licenses.addAll(customLicenses());

        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.license_fragment_library));
        for (License license : licenses) {
            text.append("\n\n");
            int start = text.length();
            text.append(license.getName());
            text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(1.2f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append('\n').append(license.getHeader()).append("\n\n").append(license.getText());
        }
        ((TextView) view.findViewById(R.id.tvLicense)).setText(text);
        return view;
    }
}
