/*
 * Bridges the Cocos JavaScript layer and Android in both directions. JavaScript sends a JSON
 * string such as {"cmd":"GetAppBundleId"} to callNativeFunction, which finds a public static
 * method of this class by the cmd name, passing the param object as its one argument when present,
 * and returns the result as a string. The reverse path wraps a command and payload in
 * customerCallBack and evaluates it on the game thread as a call to
 * nativeToJSCallback.acceptanceMessage. The activity captured by the first getInstance call is
 * static state used by most helpers, so getInstance must receive the real activity before any of
 * them run.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.Keep;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CocosNativeBridgeJSManager {
    public static String TAG = "CocosNativeBridgeJSManager";
    private static CocosNativeBridgeJSManager mInstance;
    /**
     * Set only when the first getInstance call creates the instance; later calls, including the
     * getInstance(null) calls made from ThirdSdkManager, leave it unchanged.
     */
    private static AppActivity appActivity;

    /**
     * Reply of the latest callNativeFunction; it is reset to "" at the start of each call, so a
     * failed lookup or invocation replies with an empty string.
     */
    private static String nativeStr = "";

    /**
     * 单例
     *
     * @param appActivity appActivity
     * @return 返回对象
     */
    public static CocosNativeBridgeJSManager getInstance(AppActivity appActivity) {
        // Lazy singleton without locking; the activity argument counts only when the instance is
        // created, so the first caller must pass a real activity.
        if (mInstance == null) {
            mInstance = new CocosNativeBridgeJSManager();
            CocosNativeBridgeJSManager.appActivity = appActivity;
        }
        return mInstance;
    }

    public static JSONObject convertToJSONObjectWithJSONString(String jsonStr) throws JSONException {
        return new JSONObject(jsonStr);
    }

    public static String convertToJSONStringWithJSONObject(JSONObject jsonObject) {
        return jsonObject.toString();
    }

    /**
     * js to native
     */
    public static String callNativeFunction(String jsonStr) throws JSONException {

        // A malformed jsonStr throws JSONException out to the caller instead of being swallowed
        // like the reflection errors below.
        JSONObject getObj = convertToJSONObjectWithJSONString(jsonStr);
        Method method = null;
        nativeStr = "";

        //执行js端传过来的函数
        if (getObj.has("cmd")) {
            String methodName = getObj.getString("cmd");
            Log.d(TAG, "method: " + methodName);
            try {
                // With a param object the lookup needs a public method taking exactly one
                // JSONObject, e.g. {"cmd":"VibrateShakeDevice","param":{"shakeCount":"2"}}
                // resolves to VibrateShakeDevice(JSONObject), vibrates 150 ms and replies "". A
                // param that is not an object throws JSONException, which these catches do not
                // handle.
                if (getObj.has("param")) {
                    JSONObject param = getObj.getJSONObject("param");
                    Log.d(TAG, "invoke: 222 " + methodName + " with param: " + param.toString());
                    method = CocosNativeBridgeJSManager.class.getMethod(methodName, JSONObject.class);
                    // The method is invoked on null, so only static methods work, and its return
                    // value's toString() becomes the reply; a void method replies "".
                    nativeStr = Objects.toString(method.invoke(null, param), "");
                } else {
                    Log.d(TAG, "invoke:" + methodName);
                    // Without param a public no-argument method is needed, e.g.
                    // {"cmd":"GetAppBundleId"} replies with the package name.
                    method = CocosNativeBridgeJSManager.class.getMethod(methodName);
                    nativeStr = Objects.toString(method.invoke(null), "");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        return nativeStr;
    }

    /**
     * Builds {"cmd": methodName, "param": jsonObjParam}; ThirdSdkManager uses it with cmd
     * "onSdkMessageFromNative" for each SDK event it reports.
     */
    public void customerCallBack(String methodName, JSONObject jsonObjParam) throws JSONException {
        JSONObject jsonNative = new JSONObject();
        jsonNative.put("cmd", methodName);
        jsonNative.put("param", jsonObjParam);
        callJSMethod(jsonNative.toString());
    }

    /**
     * native to js
     */
    public void callJSMethod(String jsonStr) {
        Log.d(TAG, "jsonStr === " + jsonStr);
        // Until getInstance has stored an activity, outgoing messages are dropped with only a log
        // line.
        if (appActivity == null) {
            Log.i(TAG, "app appActivity is null");
            return;
        }
        // The script runs on the game thread, so this returns before JavaScript sees the message;
        // jsonStr is spliced in as an object literal and must be valid JSON text, as
        // JSONObject.toString() produces.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "callJSMethod ===>     " + "jsonStr === " + jsonStr);
                CocosJavascriptJavaBridge.evalString("nativeToJSCallback.acceptanceMessage(" + jsonStr + ");");
            }
        });
    }

    public static String GetAndroidDeviceID() {
        return CommonUtils.getAndroidDeviceID(appActivity.getApplicationContext());
    }

    public static String GetDeviceMacAddress() {
        return CommonUtils.getDeviceMacAddress(appActivity.getApplicationContext());
    }

    /**
     * A new random value on every call, so a caller needing a stable id must keep the first one
     * itself.
     */
    public static String GetDeviceRandomUUID() {
        return CommonUtils.getDeviceRandomUUID();
    }

    /**
     * 关闭这个activity
     */
    public static void jsToNativeExitCocosGameApp() {
        if (appActivity != null) {
            appActivity.finish();
        }
    }

    //get game app current language
    public static String GetCurrentSystemLanguage() {
        String currentLanguage = null;
        String currentCountry = null;
        String currentLocaleString = null;
        String result = "en";   //default en as english language

        Locale locale = Locale.getDefault();
        currentLanguage = locale.getLanguage();
        currentCountry = locale.getCountry();

        currentLocaleString = locale.toString();
        Log.i(TAG, "GetCurrentSystemLanguage: > currentLanguage: " + currentLanguage + ", currentCountry: " + currentCountry + ", currentLocaleString: " + currentLocaleString);
        // Only the language part is returned, e.g. a zh_CN locale gives "zh"; the "en" fallback
        // applies only when the default locale has an empty language.
        if (!currentLanguage.isEmpty()) {
            result = currentLanguage;
        }

        return result;
    }

    public static String GetAppBundleId() {
        return appActivity.getBaseContext().getPackageName();
    }

    public static String GetAppShowVersionStr() {   //对外显示的发布版本号：例如 1.0
        // Fallback returned when there is no context or the package lookup fails; otherwise the
        // package's versionName is returned as is, even if it is null.
        String version = "16.0";
        try {
            Context context = appActivity.getBaseContext();
            if (null != context) {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                version = pi.versionName;
                Log.i(TAG, "GetAppShowVersionStr: " + version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "GetAppShowVersionStr: " + version);
        return version;
    }

    public static String GetAppDevelopVersionCode() {
        String version = "16";
        try {
            Context context = appActivity.getBaseContext();
            if (context != null) {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                // versionCode is the integer build number, e.g. 42 becomes "42"; "16" is returned
                // when the lookup fails.
                version = String.valueOf(pi.versionCode);
                Log.i(TAG, "GetAppDevelopVersionCode: " + version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "GetAppDevelopVersionCode: " + version);
        return version;
    }

    public static String VibrateShakeDevice(JSONObject jsonObj) throws JSONException {
        Log.d(TAG, "VibrateShakeDevice jsonObj:" + jsonObj.toString());
        if (appActivity == null) {
            return "";
        }
        // optString yields "" for a missing key, so an absent count, "3" or any other value all
        // vibrate 200 ms; "1" gives 100 ms and "2" gives 150 ms.
        String shakeCount = jsonObj.optString("shakeCount");
        int shakeTimeMillSeconds = 200;
        if (shakeCount.equals("1")) {
            shakeTimeMillSeconds = 100;
        } else if (shakeCount.equals("2")) {
            shakeTimeMillSeconds = 150;
        } else if (shakeCount.equals("3")) {
            shakeTimeMillSeconds = 200;
        }

        Vibrator vibrator = (Vibrator) appActivity.getSystemService(Activity.VIBRATOR_SERVICE);
        vibrator.vibrate(shakeTimeMillSeconds);
        return "";
    }

    public static String OpenSysInviteShare(JSONObject jsonObj) {
        String shareExtraContent = "";
        if (appActivity == null) {
            return shareExtraContent;
        }
        try {
            String shareTitle = jsonObj.optString("title", "SHARE TO");
            String referralLink = jsonObj.optString("url");
            String shareExtraContentPre = jsonObj.optString("desc", "");
            // The shared text is desc, a space, then url, e.g. desc "Join me" and url "x" give
            // "Join me x"; with both keys missing a single space is sent.
            shareExtraContent = shareExtraContentPre + " " + referralLink;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareExtraContent);
            shareIntent.setType("text/plain");
            //设置分享列表的标题，并且每次都显示分享列表
            appActivity.startActivity(Intent.createChooser(shareIntent, shareTitle));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" on every path, including after a failed launch, so the caller cannot tell
        // whether the chooser opened.
        return "";
    }

    public static void OnSdkMessageJSToNative(String jsonStr) {
        // Takes a String rather than a JSONObject, so the raw SDK message is parsed by
        // ThirdSdkManager; its getInstance keeps whatever activity its own first call received.
        ThirdSdkManager.getInstance(appActivity).onSdkMessageFromJs(jsonStr);
    }
}
