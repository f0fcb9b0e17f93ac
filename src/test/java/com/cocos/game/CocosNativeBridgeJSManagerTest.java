/*
 * Sends {"cmd", "param"} JSON through CocosNativeBridgeJSManager.callNativeFunction against a
 * newly launched AppActivity, then checks each reply string and the effect left on Robolectric's
 * shadows. An empty reply stands both for done and for not handled, while text that is not JSON
 * throws. The last case checks the native-to-JS direction through the script logged under the
 * engine bridge's tag.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CocosNativeBridgeJSManagerTest {
    /**
     * Launched anew before each test, so the bridge is bound to this activity.
     */
    private AppActivity activity;

    @Before
    public void launch() {
        activity = GameLaunch.launch();
    }

    /**
     * cmd is pasted into the JSON unescaped, so it must hold no quote or backslash.
     */
    private static String call(String cmd) throws JSONException {
        return CocosNativeBridgeJSManager.callNativeFunction("{\"cmd\":\"" + cmd + "\"}");
    }

    /**
     * param is pasted raw and must itself be JSON text, such as {"shakeCount":"2"}.
     */
    private static String call(String cmd, String param) throws JSONException {
        return CocosNativeBridgeJSManager.callNativeFunction("{\"cmd\":\"" + cmd + "\",\"param\":" + param + "}");
    }

    @Test
    public void deviceFacts() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", call("GetAndroidDeviceID"));

        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("12:34:56:78:9a:bc");
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        assertEquals("12:34:56:78:9a:bc", call("GetDeviceMacAddress"));

        String uuid = call("GetDeviceRandomUUID");
        // A UUID's text form is 36 characters, and two calls must give different values.
        assertEquals(36, uuid.length());
        assertTrue(!uuid.equals(call("GetDeviceRandomUUID")));
    }

    @Test
    public void languageIsTheLocaleLanguageOrEnglish() throws Exception {
        // Locale.setDefault is process-wide and is not restored here, so tests that run after this
        // one see the last locale set.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh", call("GetCurrentSystemLanguage"));
        // An empty language with a country set still gives en, so only the language part counts.
        Locale.setDefault(new Locale("", "CN"));
        assertEquals("en", call("GetCurrentSystemLanguage"));
    }

    @Test
    public void appFactsComeFromTheManifest() throws Exception {
        assertEquals("com.cocos.game", call("GetAppBundleId"));
        assertEquals("1.2.0", call("GetAppShowVersionStr"));
        assertEquals("3", call("GetAppDevelopVersionCode"));
    }

    @Test
    public void vibrateTimeFollowsShakeCount() throws Exception {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        String[] counts = {"1", "2", "3", "9"};
        // The table expects 100, 150 and 200 ms for 1 to 3 shakes, and still 200 for 9.
        long[] millis = {100, 150, 200, 200};
        for (int i = 0; i < counts.length; i++) {
            assertEquals("", call("VibrateShakeDevice", "{\"shakeCount\":\"" + counts[i] + "\"}"));
            assertEquals(millis[i], shadowOf(vibrator).getMilliseconds());
        }
    }

    @Test
    public void inviteShareOpensAChooser() throws Exception {
        assertEquals("", call("OpenSysInviteShare", "{\"desc\":\"Join me\",\"url\":\"https://x.test/r\"}"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("SHARE TO", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is desc and url joined by one space.
        assertEquals("Join me https://x.test/r", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        assertEquals("", call("jsToNativeExitCocosGameApp"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCmdGivesEmptyReply() throws Exception {
        assertEquals("", call("NoSuchMethod"));
        // A known command sent with an empty param object also gets the empty reply.
        assertEquals("", call("GetAppBundleId", "{}"));
    }

    @Test(expected = JSONException.class)
    public void textThatIsNotJsonThrows() throws Exception {
        // Parsing fails, and the JSONException leaves callNativeFunction rather than becoming an
        // empty reply.
        CocosNativeBridgeJSManager.callNativeFunction("cmd=GetAppBundleId");
    }

    @Test
    public void nativeToJsReachesTheEngine() throws Exception {
        // getInstance(null) returns the instance bound at launch. The wrapped cmd and param reach
        // evalString, which logs the script under this tag.
        CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", new JSONObject("{\"a\":1}"));
        assertEquals("nativeToJSCallback.acceptanceMessage({\"cmd\":\"onSdkMessageFromNative\",\"param\":{\"a\":1}});",
                ShadowLog.getLogsForTag("CocosJavascriptJavaBridge").get(0).msg);
    }
}
