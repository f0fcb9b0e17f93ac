package com.cocos.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): launches AppActivity under Robolectric as Android does, then plays the game
 * scripts' part as the engine would. Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        String[] calls = {
                "{\"cmd\":\"GetAppBundleId\"}",
                "{\"cmd\":\"GetAppShowVersionStr\"}",
                "{\"cmd\":\"GetCurrentSystemLanguage\"}",
                "{\"cmd\":\"VibrateShakeDevice\",\"param\":{\"shakeCount\":\"2\"}}"};
        for (String call : calls) {
            System.out.println("JS -> native: " + call + "\n    reply: \"" + CocosNativeBridgeJSManager.callNativeFunction(call) + "\"");
        }
        String message = "{\"sdkCode\":7,\"adsType\":\"GA_Rewarded\",\"unitId\":\"ca-app-pub-1\\/2\",\"showOrHide\":true}";
        System.out.println("JS -> native: OnSdkMessageJSToNative " + message);
        CocosNativeBridgeJSManager.OnSdkMessageJSToNative(message);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CocosJavascriptJavaBridge")) {
            System.out.println("native -> JS: " + item.msg);
        }
    }
}
