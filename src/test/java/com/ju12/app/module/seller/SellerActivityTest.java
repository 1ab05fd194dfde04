/*
 * Opens SellerActivity with or without a "seller_id" extra, moves its ViewPager to the details tab
 * at index 3, and checks what that tab shows once the store profile arrives. The first test
 * follows the profile into the toolbar title, the area and phone labels and the dial intent. It
 * then checks the QR dialog kept in the details fragment's child fragment manager and decodes the
 * PNG written for the auth code with ZXing's QRCodeReader. Native graphics mode makes the bitmap
 * written to disk hold real pixels. Without the extra the page loads a different store, whose name
 * row is hidden, so tapping the name opens nothing.
 */
package com.ju12.app.module.seller;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ju12.app.AppTestSupport;
import com.ju12.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.ju12.app.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Store page: header from getSellerProfile, the details tab, call and the store's QR dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerActivityTest {

    @Before
    public void setUp() {
        // The server must be up before the activity is built, because the profile is requested as
        // the page starts.
        AppTestSupport.server();
    }

    /** Opens the store as the home list does (seller_id) and turns to the details tab. */
    private SellerActivity openDetails(Intent intent) {
        SellerActivity activity = Robolectric.buildActivity(SellerActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        // Idling the main looper lets the pager create and attach the tab-3 fragment after the
        // page change without animation.
        ShadowLooper.idleMainLooper();
        return activity;
    }


    private static String text(SellerActivity activity, int id) {
        // Reads a TextView's current text as a plain String, as it is shown now.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storePageShowsProfileDetailsCallAndQrCode() throws Exception {
        SellerActivity activity = openDetails(new Intent().putExtra("seller_id", 2));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title comes from the profile reply, which arrives later, so the test waits for it
        // instead of asserting at once.
        AppTestSupport.waitUntil(() -> "林家家居".equals(String.valueOf(toolbar.getTitle())));

        // Details: phone label, and the area names resolved from assets/areas.json plus the address.
        AppTestSupport.waitUntil(() -> text(activity, R.id.seller_area).length() > 0);
        // The area line joins the province, city and district names with the street address, with
        // no separators between them.
        assertEquals("所在地:北京市北京市东城区东城区示例路12号", text(activity, R.id.seller_area));
        assertEquals("客服电话：010-6500-1002", text(activity, R.id.phone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_layout_seller_name).getVisibility());

        // Tapping call opens the dialer with the profile's phone as a tel: URI instead of placing
        // the call, so the test reads the started intent.
        click(activity.findViewById(R.id.action_call_phone));
        Intent call = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:010-6500-1002", call.getData().toString());

        // The store's QR code: name, auth code, a PNG written for the code; a tap closes it.
        click(activity.findViewById(R.id.seller_name));
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the details tab opened in openDetails.
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":3");
        // The dialog lives in the details fragment's child fragment manager, not the activity's
        // manager.
        DialogFragment dialog = (DialogFragment) details.getChildFragmentManager().findFragmentByTag("SellerQRCodeDialog");
        View dialogView = dialog.getView();
        assertEquals("林家家居", ((TextView) dialogView.findViewById(R.id.text_seller_name)).getText().toString());
        assertEquals("授权码：JJ8832", ((TextView) dialogView.findViewById(R.id.text_seller_qrcode)).getText().toString());
        // The image is named after the auth code and placed in the app's external Pictures
        // directory.
        File png = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JJ8832.png");
        // The PNG is written off the main thread: it is read once whole.
        BufferedImage[] written = new BufferedImage[1];
        // ImageIO.read throws or returns null while the file is missing or unreadable, so the loop
        // repeats until a whole image is read. The array lets the lambda hand that image out.
        AppTestSupport.waitUntil(() -> {
            try {
                return (written[0] = ImageIO.read(png)) != null;
            } catch (IOException notYet) {
                return false;
            }
        });
        BufferedImage image = written[0];
        int size = image.getWidth();
        // The QR image is read as a size-by-size square of packed ARGB ints, row by row with a
        // scan width of size.
        int[] pixels = image.getRGB(0, 0, size, size, null, 0, size);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
        // Decoding the pixels back to the auth code proves the PNG really encodes it.
        assertEquals("JJ8832", new QRCodeReader().decode(bitmap).getText());

        // Tapping the dialog's own view closes it and removes the fragment under that tag.
        click(dialogView);
        assertNull(details.getChildFragmentManager().findFragmentByTag("SellerQRCodeDialog"));
    }

    @Test
    public void withoutExtraOpensHouseStoreWithoutQrCode() {
        // An intent with no extra opens the store shown below.
        SellerActivity activity = openDetails(new Intent());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        AppTestSupport.waitUntil(() -> "AR体验馆".equals(String.valueOf(toolbar.getTitle())));
        AppTestSupport.waitUntil(() -> text(activity, R.id.phone).contains("400-800-1234"));
        // The name row is hidden here, and the click below adds no QR dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.frame_layout_seller_name).getVisibility());

        click(activity.findViewById(R.id.seller_name));
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":3");
        assertNull(details.getChildFragmentManager().findFragmentByTag("SellerQRCodeDialog"));
    }
}
