/*
 * Stateless static helpers that read device facts from Android system services, build constants
 * and secure settings for callers such as the JavaScript bridge. Nothing is cached, so each call
 * queries the system again. Notch detection matches the manufacturer string against four brand
 * names and runs that brand's probe, each reached through reflection or a system feature flag,
 * treating any failure as no notch.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.UUID;

public class CommonUtils {
    public static String TAG = "CommonUtils";

    static public int getBattery(Context mContext) {
        int level = 0;
        try {
            // Passing a null receiver returns the last sticky battery broadcast without
            // registering anything, so there is nothing to unregister.
            Intent intent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                int extraLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int extraScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Guards against missing extras (-1) and a zero scale, leaving 0; e.g. level 45 of
                // scale 50 gives 4500 / 50 = 90, while 7 of 9 gives 700 / 9 = 77 because integer
                // division truncates.
                if (extraLevel >= 0 && extraScale > 0) {
                    level = (extraLevel * 100) / extraScale;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }

    static public long getStorageAvailable() {
        File path =  Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Converts bytes to whole gibibytes by integer division, so 5.9 GiB reports 5 and anything
        // under 1 GiB reports 0.
        return stat.getAvailableBytes() / 1024 / 1024 / 1024;
    }

    static public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    static public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    static public String getOsModel(Context context) {
        String osModel = null;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // A device whose phone type is PHONE_TYPE_NONE is labelled "android paid" and any
            // other "android phone"; null is returned if the service lookup throws.
            if (mTelephonyMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                osModel = "android paid";
            } else {
                osModel = "android phone";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osModel;
    }

    static public String getDeviceMacAddress(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // The address comes from the current Wi-Fi connection info rather than from a network
        // interface.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    static public String getAndroidDeviceID(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static public String getDeviceRandomUUID() {
        return UUID.randomUUID().toString();
    }

    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            // Loads the class through the activity's class loader and calls its static no-argument
            // method; any failure, including the class being absent, quietly yields false.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean hasNotchXiaoMi(Activity activity){
        boolean hasNotch= false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads an integer system property through the hidden SystemProperties class with
            // default 0; only the value 1 counts as a notch.
            int isNotch = (int)getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            hasNotch= (isNotch==1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return hasNotch;
    }

    private static boolean hasNotchVIVO(Activity activity){
        try {
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            // Calls a static feature query with the flag value shown; a reflection failure is
            // printed and treated as no notch.
            return (boolean)isFeatureSupport.invoke(FtFeature, 0x20);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private static boolean hasNotchOPPO(Activity activity) {
        // Relies on a system feature flag declared by the device instead of reflection.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchInScreen(Activity activity) {
        //小米、华为、Oppo、Vivo官方支持刘海屏的API
        try {
            // Brand matching ignores case, so a manufacturer reported in any capitalisation still
            // matches; an empty or unmatched brand, or any exception, yields false.
            String mBrand = Build.MANUFACTURER;
            if (mBrand.isEmpty()){
                return false;
            }
            if (mBrand.equalsIgnoreCase("HUAWEI")){
                return hasNotchHw(activity);
            }else if (mBrand.equalsIgnoreCase("xiaomi")){
                return hasNotchXiaoMi(activity);
            }else if (mBrand.equalsIgnoreCase("OPPO")){
                return hasNotchOPPO(activity);
            }else if (mBrand.equalsIgnoreCase("vivo")){
                return hasNotchVIVO(activity);
            }else {
                return false;
            }
        }catch (Exception e) {
        }

        return false;
    }
}
