package com.ju12.app.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.module.seller.SellerActivity;
import com.ju12.app.module.seller.SellerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 7: the rules the screens rest on (sizes and deletion, icon scaling, QR file, back handling). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static File write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void cacheSizeCountsSubfoldersAndDeletionKeepsTheFolder() throws IOException {
        File cache = tmp.newFolder("cache");
        assertEquals("0B", FileHelper.getFileSizesString(cache));
        write(new File(cache, "a"), 1000);
        File sub = new File(cache, "img");
        assertTrue(sub.mkdir());
        write(new File(sub, "b"), 2 * 1024 * 1024);
        assertEquals("2.00MB", FileHelper.getFileSizesString(cache));
        assertEquals("1000B", FileHelper.getFileSizesString(new File(cache, "a")));

        assertTrue(FileHelper.deletedFiles(cache));
        assertTrue(cache.isDirectory());
        assertEquals(0, cache.list().length);
        assertFalse("a missing folder is a failure", FileHelper.deletedFiles(new File(cache, "gone")));
    }

    private static BufferedImage decode(String base64) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(Base64.decode(base64, Base64.NO_WRAP)));
    }

    @Test
    public void base64IconIsScaledDownKeepingItsShapeButNeverUp() throws IOException {
        File big = tmp.newFile("big.png");
        ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", big);
        BufferedImage scaled = decode(ImageHelper.file2Base64WithScale(big, 144, 144, Bitmap.CompressFormat.JPEG));
        assertEquals(144, scaled.getWidth());
        assertEquals(72, scaled.getHeight());

        File small = tmp.newFile("small.png");
        ImageIO.write(new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB), "png", small);
        BufferedImage kept = decode(ImageHelper.file2Base64WithScale(small, 144, 144, Bitmap.CompressFormat.PNG));
        assertEquals(50, kept.getWidth());
        assertEquals(40, kept.getHeight());

        assertEquals(null, ImageHelper.file2Base64WithScale(write(tmp.newFile("x.jpg"), 10), 144, 144,
                Bitmap.CompressFormat.JPEG));
    }

    @Test
    public void qrImageIsWrittenAsPngThatDecodesBack() throws Exception {
        File png = new File(tmp.getRoot(), "qr.png");
        assertTrue(QRCodeUtil.createQRImage("AR0001", 300, png.getPath()));
        BufferedImage image = ImageIO.read(png);
        assertEquals(300, image.getWidth());
        int[] pixels = image.getRGB(0, 0, 300, 300, null, 0, 300);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals("AR0001", new QRCodeReader().decode(bitmap).getText());

        File none = new File(tmp.getRoot(), "none.png");
        assertFalse(QRCodeUtil.createQRImage("", 300, none.getPath()));
        assertFalse(none.exists());
    }

    @Test
    public void backFirstClosesTheStoresCategoriesThenLeaves() {
        AppTestSupport.server();
        SellerActivity seller = Robolectric.buildActivity(SellerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellerActivity.class).putExtra("seller_id", 1)).setup().get();
        SellerFragment page = null;
        for (Fragment f : seller.getSupportFragmentManager().getFragments()) {
            if (f instanceof SellerFragment && f.getUserVisibleHint()) page = (SellerFragment) f;
        }
        View categories = page.getView().findViewById(R.id.category_container);
        page.getView().findViewById(R.id.action_category).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(1, page.getChildFragmentManager().getBackStackEntryCount());

        seller.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(0, page.getChildFragmentManager().getBackStackEntryCount());
        assertFalse(seller.isFinishing());

        seller.onBackPressed();
        assertTrue(seller.isFinishing());
    }
}
