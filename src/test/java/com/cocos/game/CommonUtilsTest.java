/*
 * Checks CommonUtils' device readings against values planted in Robolectric shadows: battery
 * percent from a sticky broadcast, available storage in whole GiB, the model string chosen by
 * phone type, and a notch check whose source is picked by manufacturer.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = GameLaunch.launch();
    }

    /**
     * The broadcast is sticky, so each call replaces the battery state that the next read sees.
     */
    private void battery(int level, int scale) {
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
    }

    @Test
    public void batteryPercentOrZero() {
        // With no battery broadcast sent yet, the result is 0.
        assertEquals(0, CommonUtils.getBattery(activity));
        battery(45, 50);
        // A level of 45 on a scale of 50 gives 45 * 100 / 50 = 90.
        assertEquals(90, CommonUtils.getBattery(activity));
        battery(45, 0);
        // A zero scale here, and a negative level in the next case, both give 0.
        assertEquals(0, CommonUtils.getBattery(activity));
        battery(-1, 100);
        assertEquals(0, CommonUtils.getBattery(activity));
    }

    @Test
    public void storageInWholeGib() {
        // 3.5 GiB available, in blocks of ShadowStatFs.BLOCK_SIZE.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2 << 20, 1 << 20, 7 << 17);
        // 3.5 GiB comes back as 3, so a part GiB is dropped, not rounded up.
        assertEquals(3, CommonUtils.getStorageAvailable());
    }

    @Test
    public void osModelByTelephony() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertEquals("android phone", CommonUtils.getOsModel(activity));
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        assertEquals("android paid", CommonUtils.getOsModel(activity));
    }

    @Test
    public void notchByBrand() {
        ShadowBuild.setManufacturer("oppo");
        assertFalse(CommonUtils.hasNotchInScreen(activity));
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // For this brand the answer follows the package manager's system feature.
        assertTrue(CommonUtils.hasNotchInScreen(activity));

        ShadowBuild.setManufacturer("Xiaomi");
        assertFalse(CommonUtils.hasNotchInScreen(activity));
        ShadowSystemProperties.override("ro.miui.notch", "1");
        // For this brand, a notch property of 1 turns the answer true.
        assertTrue(CommonUtils.hasNotchInScreen(activity));

        // Each brand's own check, then any other brand or none, give false.
        for (String brand : new String[]{"HUAWEI", "vivo", "Google", ""}) {
            // The feature and the property set above are still in place, so these false results
            // show that each is read only for its own brand.
            ShadowBuild.setManufacturer(brand);
            assertFalse(brand, CommonUtils.hasNotchInScreen(activity));
        }
    }
}
