package com.gui;

import com.journeyapps.barcodescanner.CaptureActivity;

/*
 * - 类描述：扫码界面，由 IntentIntegrator.setCaptureActivity 启动，沿用 zxing-android-embedded 的 CaptureActivity
 */
public class CustomScannerActivity extends CaptureActivity {
}
