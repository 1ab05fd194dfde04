/*
 * Shows the about screen. It sets the layout, the toolbar title and the back-up action, then fills
 * the bound version text from the version_info format resource.
 */
package com.ju12.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;

public class AboutActivity extends ToolbarActivity {

    @Bind(R.id.version_info)
    TextView tvVersionInfo;

    private void initView() {
        setLayout(R.layout.activity_about);
        setToolbarTitle(getResources().getString(R.string.about_us));
        setToolbarBackUp();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        // The literal "2.0" is passed as the format argument of version_info, so the shown version
        // is fixed here and not read from the package.
        tvVersionInfo.setText(String.format(getString(R.string.version_info), "2.0"));
    }
}
