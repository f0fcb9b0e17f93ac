/*
 * Sends SDK messages through CocosNativeBridgeJSManager.OnSdkMessageJSToNative after a fresh
 * launch, then reads back what ThirdSdkManager reported to JS from the scripts logged under the JS
 * bridge's tag. Each report is cut down to sdkCode, adsType and status, which pins the code
 * sequence that each ad type and MobileAds.show outcome produce. Other cases cover init, unit ids,
 * result naming and a message with no sdkCode.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdSdkManagerTest {
    @Before
    public void launch() {
        GameLaunch.launch();
    }

    /** The param of each message that reached JS through the engine stand-in, as "sdkCode adsType status". */
    private static List<String> toJs() throws Exception {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CocosJavascriptJavaBridge")) {
            String script = item.msg;
            // The JSON is taken from between the script's first '(' and its last ')', which holds
            // only while the callback name contains no '('.
            JSONObject message = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
            assertEquals("onSdkMessageFromNative", message.getString("cmd"));
            JSONObject param = message.getJSONObject("param");
            // optString gives "" for a missing key, so a load reads "5  true" with two spaces, and
            // trim drops only the trailing space of "8 GA_Rewarded".
            sent.add((param.getInt("sdkCode") + " " + param.optString("adsType") + " " + param.optString("status")).trim());
        }
        // Clearing the log makes each call return only what was sent since the previous call.
        ShadowLog.clear();
        return sent;
    }

    private static void showAd(String adsType, String unitId, boolean showOrHide) {
        CocosNativeBridgeJSManager.OnSdkMessageJSToNative("{\"sdkCode\":7,\"adsType\":\"" + adsType
                + "\",\"unitId\":\"" + unitId + "\",\"showOrHide\":" + showOrHide + "}");
    }

    @Test
    public void rewardedAdComesBackToJs() throws Exception {
        showAd("GA_Rewarded", "ca-app-pub-1\\/2", true);
        // There are three reports, in the order MobileAds.show calls its listener: 5 true for the
        // load, 8 for the reward and 9 for the close.
        assertEquals("[5  true, 8 GA_Rewarded, 9 GA_Rewarded]", toJs().toString());
    }

    @Test
    public void emptyUnitIdFailsToLoad() throws Exception {
        showAd("GA_Rewarded", "", true);
        // An empty unit id fails to load and show stops there, so only a 5 with status false
        // reaches JS.
        assertEquals("[5  false]", toJs().toString());
    }

    @Test
    public void eachAdsTypeReportsUnderItsOwnCodes() throws Exception {
        showAd("GA_AppOpen", "u", true);
        assertEquals("[2  true]", toJs().toString());
        showAd("GA_Banner", "u", true);
        assertEquals("[3  true]", toJs().toString());
        // A banner sends only its load report, and hiding it sends nothing.
        showAd("GA_Banner", "u", false);
        assertEquals("[]", toJs().toString());
        showAd("GA_FullScreenInters", "u", true);
        // There is no reward here, so 8 is absent and the close report 9 follows the load.
        assertEquals("[4  true, 9 GA_FullScreenInters]", toJs().toString());
        showAd("GA_RewardedInters", "u", true);
        assertEquals("[6  true, 8 GA_RewardedInters, 9 GA_RewardedInters]", toJs().toString());
    }

    @Test
    public void rstTypeNamesTheAdsType() throws Exception {
        ThirdSdkManager manager = ThirdSdkManager.getInstance(null);
        manager.publishAdsVideoRewardRst(new JSONObject(), "AdsFullScreenIntersAd");
        manager.publishAdsVideoRewardRst(new JSONObject(), "other");
        manager.closeNativeViewPublishAdsVideoReward(new JSONObject(), "AdsRewardedInterstitialAd");
        // An unlisted type such as other reports as GA_Rewarded. A null close type throws nothing
        // and sends no report.
        manager.closeNativeViewPublishAdsVideoReward(new JSONObject(), null);
        assertEquals("[8 GA_FullScreenInters, 8 GA_Rewarded, 9 GA_RewardedInters]", toJs().toString());
    }

    @Test
    public void initIsAnswered() throws Exception {
        CocosNativeBridgeJSManager.OnSdkMessageJSToNative("{\"sdkCode\":0}");
        assertEquals("[0  true]", toJs().toString());
    }

    @Test
    public void unitIdsFillTheIdFields() {
        CocosNativeBridgeJSManager.OnSdkMessageJSToNative("{\"sdkCode\":1,\"ga_appid\":\"app\",\"ga_appOpen\":\"open\","
                + "\"ga_banner\":\"banner\",\"ga_interAd\":\"inter\",\"ga_rewardedInter\":\"rewardedInter\",\"ga_rewarded\":\"rewarded\"}");
        // A single assert over all six fields in order catches two keys that land in swapped
        // fields.
        assertEquals("app open banner inter rewardedInter rewarded", ThirdSdkManager.googleAdAppId + " "
                + ThirdSdkManager.googleAdLaunchOpen + " " + ThirdSdkManager.googleAdBannerId + " " + ThirdSdkManager.googleAdInter
                + " " + ThirdSdkManager.googleAdRewardedInter + " " + ThirdSdkManager.googleAdRewarded);
    }

    @Test
    public void messageWithoutSdkCodeIsDropped() throws Exception {
        // Static fields outlive earlier tests in this process, and GameLaunch resets only the two
        // instances, so this field is cleared by hand.
        ThirdSdkManager.googleAdmobIdsJson = null;
        // The message is dropped before any dispatch: nothing reaches JS and the ids JSON stays
        // null.
        CocosNativeBridgeJSManager.OnSdkMessageJSToNative("{\"adsType\":\"GA_Rewarded\",\"unitId\":\"u\",\"showOrHide\":true}");
        assertEquals("[]", toJs().toString());
        assertNull(ThirdSdkManager.getInstance(null).getGoogleAdmobIdsJson());
    }
}
