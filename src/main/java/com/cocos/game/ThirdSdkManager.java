/*
 * Handles SDK messages that JavaScript sends as JSON strings carrying an integer "sdkCode",
 * dispatching ad initialisation, unit-id storage, show or hide ad commands and analytics events.
 * Replies go the other way by adding an sdkCode to a JSON payload and handing it to the bridge
 * singleton's customerCallBack with cmd "onSdkMessageFromNative". Codes are enum ordinals, so the
 * order of GFThirdSdkCode constants is the protocol both sides share. Ad commands run on the
 * activity's UI thread, and listener events map each ad type to its own status, reward or close
 * message.
 */
package com.cocos.game;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;

public class ThirdSdkManager {
    public static String TAG = "ThirdSdkManager";
    /**
     * Set only by the first getInstance call; later calls, whatever they pass, keep it.
     */
    private static AppActivity appActivity;
    private static ThirdSdkManager mInstance;
    private static String sKeySdkCode = "sdkCode";

    /**
     * Unit ids copied from JavaScript in onGetGoogleAdmobUnitIds; each stays "" until then, or
     * when its key is missing.
     */
    public static String googleAdLaunchOpen = "";
    public static String googleAdAppId = "";
    public static String googleAdBannerId = "";
    public static String googleAdInter = "";
    public static String googleAdRewarded = "";
    public static String googleAdRewardedInter = "";
    /**
     * Holds the last JSON received by onGetGoogleAdmobUnitIds or onShowGoogleAdsCmdCallback,
     * whichever ran most recently, so a show command replaces the stored unit-id object.
     */
    public static JSONObject googleAdmobIdsJson;

    public static ThirdSdkManager getInstance(AppActivity appActivity) {
        if (mInstance == null) {
            mInstance = new ThirdSdkManager();
            ThirdSdkManager.appActivity = appActivity;
        }
        return mInstance;
    }

    /**
     * Ordinals are the numeric sdkCode values on the wire: 0 SDK init, 1 unit ids, 2 to 6 the five
     * load statuses, 7 show command, 8 reward result, 9 close, 10 analytics event. Inserting or
     * reordering constants renumbers them for JavaScript too.
     */
    public enum GFThirdSdkCode {
        SDK_AdmobSDKInit,                   //初始化广告sdk
        SDK_GetAdmobUnitIds,                //获取广告id
        SDK_AdsStatusAppOpen,               //广告加载回调 app open
        SDK_AdsStatusBanner,                //广告加载回调 banner
        SDK_AdsStatusFullScreenInters,      //广告加载回调 insters view
        SDK_AdsStatusRewarded,              //广告加载回调 video reward
        SDK_AdsStatusRewardedInters,        //广告加载回调 RewardedInters
        SDK_showAdsCmd,                     //点击广告控制命令
        SDK_PublishAdsVideoRewardRst,       //一个广告播放完毕回调
        SDK_CloseNativeViewPublishAdsVideoReward,     //广告关闭是否弹窗回调
        SDK_FirebaseAnalyticsLogEvent,    //FirebaseAnalyticsLogEvent
    }

    /**
     * Ad type strings that JavaScript sends as adsType and that reward and close messages send
     * back.
     */
    public class GameAdsTypeKey {
        public static final String GA_AppOpen = "GA_AppOpen";
        public static final String GA_Banner = "GA_Banner";
        public static final String GA_FullScreenInters = "GA_FullScreenInters";
        public static final String GA_Rewarded = "GA_Rewarded";
        public static final String GA_RewardedInters = "GA_RewardedInters";
    }

    public void onSdkMessageFromJs(String jsonStr) {
        try {
            JSONObject getObj = new JSONObject(jsonStr);
            // getInt throws when sdkCode is missing or not numeric, which ends in the log below;
            // codes other than 0, 1, 7 and 10 are ignored.
            int sdkcode = getObj.getInt(sKeySdkCode);
            if (sdkcode == GFThirdSdkCode.SDK_AdmobSDKInit.ordinal()) {
                onGoogleAdmobSDKInit(getObj);
            } else if (sdkcode == GFThirdSdkCode.SDK_GetAdmobUnitIds.ordinal()){
                onGetGoogleAdmobUnitIds(getObj);
            } else if (sdkcode == GFThirdSdkCode.SDK_showAdsCmd.ordinal()){
                onShowGoogleAdsCmdCallback(getObj);
            } else if (sdkcode == GFThirdSdkCode.SDK_FirebaseAnalyticsLogEvent.ordinal()){
                onJsFirebaseAnalyticsLogEventCallback(getObj);
            }
        } catch (Exception e) {
            Log.e(TAG, "json exception" + e);
        }
    }

    public void onGoogleAdmobSDKInit(JSONObject jsonObj) {
        try {
            Log.d(TAG, jsonObj.toString());
            // The boolean result of initialize is forwarded as the status of an sdkCode 0 message;
            // if initialize throws, nothing is sent.
            noticeJsGoogleAdsSDkInit(MobileAds.initialize(appActivity));
        } catch (Exception e) {
            Log.e(TAG, "json exception" + e);
        }
    }

    public void onJsFirebaseAnalyticsLogEventCallback(JSONObject jsonObj) {
        try {
            Log.d(TAG,"<onJsFirebaseAnalyticsLogEventCallback> " + jsonObj.toString());
        } catch (Exception e) {
            Log.e(TAG, "json exception" + e);
        }
    }

    public void onShowGoogleAdsCmdCallback(JSONObject jsonObj) {
        try {
            Log.d(TAG,"<onShowGoogleAdsCmdCallback> " + jsonObj.toString());
            googleAdmobIdsJson = jsonObj;
            String adAppId = jsonObj.optString("adAppId");
            // Backslashes are removed from the unit id, e.g. a\/b becomes a/b.
            final String unitId = jsonObj.optString("unitId").replace("\\", "");
            // optBoolean defaults to false, so a command without showOrHide hides that ad type.
            final boolean showOrHide = jsonObj.optBoolean("showOrHide");
            final String adsType = jsonObj.optString("adsType");
            // The rstType names that publishAdsVideoRewardRst and closeNativeViewPublishAdsVideoReward
            // test for; a close is passed on for these three adsTypes alone.
            final String rstType = adsType.equals(GameAdsTypeKey.GA_Rewarded) ? "AdsRewardedAd"
                    : adsType.equals(GameAdsTypeKey.GA_RewardedInters) ? "AdsRewardedInterstitialAd"
                    : adsType.equals(GameAdsTypeKey.GA_FullScreenInters) ? "AdsFullScreenIntersAd" : null;

            // Hide and show are posted to the UI thread, so this method returns before either one
            // runs.
            appActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (!showOrHide) {
                        MobileAds.hide(adsType);
                        return;
                    }
                    MobileAds.show(adsType, unitId, new MobileAds.AdListener() {
                        public void onAdLoaded(boolean loaded) {
                            try {
                                JSONObject statusJson = new JSONObject();
                                // Each ad type has its own status code, e.g. a loaded banner sends
                                // status true with sdkCode 3; an unknown adsType sends nothing.
                                statusJson.put("status", loaded);
                                if (adsType.equals(GameAdsTypeKey.GA_AppOpen)) {
                                    noticeJsAdsAppOpenLoadStatus(statusJson);
                                } else if (adsType.equals(GameAdsTypeKey.GA_Banner)) {
                                    noticeJsAdsBannerLoadStatus(statusJson);
                                } else if (adsType.equals(GameAdsTypeKey.GA_FullScreenInters)) {
                                    noticeJsAdsFullScreenIntersLoadStatus(statusJson);
                                } else if (adsType.equals(GameAdsTypeKey.GA_Rewarded)) {
                                    noticeJsAdsRewardedLoadStatus(statusJson);
                                } else if (adsType.equals(GameAdsTypeKey.GA_RewardedInters)) {
                                    noticeJsAdsRewardedIntersLoadStatus(statusJson);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "json exception" + e);
                            }
                        }

                        public void onUserEarnedReward() {
                            // For app-open and banner ads rstType is null, so the mapping in
                            // publishAdsVideoRewardRst throws inside its try and no reward message
                            // goes out.
                            publishAdsVideoRewardRst(new JSONObject(), rstType);
                        }

                        public void onAdDismissed() {
                            if (rstType != null) {
                                closeNativeViewPublishAdsVideoReward(new JSONObject(), rstType);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "json exception" + e);
        }
    }

    public void publishAdsVideoRewardRst(JSONObject jsonObj, String rstType) {
        Log.i(TAG,"<publishAdsVideoRewardRst>: ===>" + jsonObj.toString());
        try {
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_PublishAdsVideoRewardRst.ordinal());

            // Maps the listener's rstType back to an adsType, and any other value stays
            // GA_Rewarded; a rewarded-ad reward reaches JavaScript with cmd
            // "onSdkMessageFromNative" and param holding sdkCode 8 and adsType "GA_Rewarded".
            String adsType = GameAdsTypeKey.GA_Rewarded;
            if (rstType.equals("AdsRewardedAd")){
                adsType = GameAdsTypeKey.GA_Rewarded;
            }
            else if (rstType.equals("AdsRewardedInterstitialAd")){
                adsType = GameAdsTypeKey.GA_RewardedInters;
            }
            else if (rstType.equals("AdsFullScreenIntersAd")){
                adsType = GameAdsTypeKey.GA_FullScreenInters;
            }

            jsonObj.put("adsType", adsType);
            // getInstance(null) reuses the bridge singleton; if that was never created with an
            // activity, callJSMethod drops the message.
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"<publishAdsVideoRewardRst>  err:  " + e);
        }
    }

    public void closeNativeViewPublishAdsVideoReward(JSONObject jsonObj, String rstType) {
        Log.i(TAG,"<closeNativeViewPublishAdsVideoReward>: ===>" + jsonObj.toString());
        try {
            // Same mapping as publishAdsVideoRewardRst but tagged sdkCode 9, sent when a
            // full-screen, rewarded or rewarded-interstitial ad is dismissed.
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_CloseNativeViewPublishAdsVideoReward.ordinal());

            String adsType = GameAdsTypeKey.GA_Rewarded;
            if (rstType.equals("AdsRewardedAd")){
                adsType = GameAdsTypeKey.GA_Rewarded;
            }
            else if (rstType.equals("AdsRewardedInterstitialAd")){
                adsType = GameAdsTypeKey.GA_RewardedInters;
            }
            else if (rstType.equals("AdsFullScreenIntersAd")){
                adsType = GameAdsTypeKey.GA_FullScreenInters;
            }
            jsonObj.put("adsType", adsType);
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"<closeNativeViewPublishAdsVideoReward>  err:  " + e);
        }
    }

    //广告加载回调
    public void noticeJsAdsRewardedIntersLoadStatus(JSONObject jsonObj) {
        Log.i(TAG,"noticeJsAdsRewardedIntersLoadStatus: ===>" + jsonObj.toString());
        try {
            // Each load-status notice adds sdkCode to the caller's object in place and sends it,
            // so the object passed in is modified.
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_AdsStatusRewardedInters.ordinal());
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"<noticeJsAdsRewardedIntersLoadStatus>  err:  " + e);
        }
    }

    public void noticeJsAdsRewardedLoadStatus(JSONObject jsonObj) {
        Log.i(TAG,"noticeJsAdsRewardedLoadStatus: ===>" + jsonObj.toString());
        try {
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_AdsStatusRewarded.ordinal());
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"<noticeJsAdsRewardedLoadStatus>  err:  " + e);
        }
    }

    public void noticeJsAdsFullScreenIntersLoadStatus(JSONObject jsonObj) {
        Log.i(TAG,"noticeJsAdsFullScreenIntersLoadStatus: ===>" + jsonObj.toString());
        try {
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_AdsStatusFullScreenInters.ordinal());
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"<noticeJsAdsFullScreenIntersLoadStatus>  err:  " + e);
        }
    }

    public void noticeJsAdsAppOpenLoadStatus(JSONObject jsonObj) {
        Log.i(TAG,"noticeJsAdsAppOpenLoadStatus: ==>" + jsonObj.toString());
        try {
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_AdsStatusAppOpen.ordinal());
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"<noticeJsAdsAppOpenLoadStatus>  err:  " + e );
        }
    }

    public void noticeJsAdsBannerLoadStatus(JSONObject jsonObj) {
        Log.i(TAG,"noticeJsAdsBannerLoadStatus: ===>" + jsonObj.toString());
        try {
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_AdsStatusBanner.ordinal());
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"<noticeJsAdsBannerLoadStatus>  err:  " + e);
        }
    }

    public void noticeJsGoogleAdsSDkInit(boolean bInit) {
        Log.i(TAG,"noticeJsGoogleAdsSDkInit:  status:" + bInit);
        try {
            JSONObject jsonObj = new JSONObject();
            // A failed initialize is still reported, with sdkCode 0 and status false.
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_AdmobSDKInit.ordinal());
            jsonObj.put("status", bInit);
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"<noticeJsGoogleAdsSDkInit>  err:  " + e);
        }
    }

    public void onGetGoogleAdmobUnitIds(JSONObject jsonObj) {
        try {
            Log.d(TAG,jsonObj.toString());
            googleAdmobIdsJson = jsonObj;
            // optString turns each missing key into an empty string, so a partial reply clears the
            // ids it leaves out.
            googleAdAppId = jsonObj.optString("ga_appid");
            googleAdLaunchOpen = jsonObj.optString("ga_appOpen");
            googleAdBannerId = jsonObj.optString("ga_banner");
            googleAdInter = jsonObj.optString("ga_interAd");
            googleAdRewardedInter = jsonObj.optString("ga_rewardedInter");
            googleAdRewarded = jsonObj.optString("ga_rewarded");

        } catch (Exception e) {
            Log.e(TAG, "json exception" + e);
        }
    }

    public void GetGoogleAdmobUnitIds(){
        try {
            JSONObject jsonObj = new JSONObject();
            // Sends a bare sdkCode 1 message to JavaScript; a message bearing the same code coming
            // back is routed by onSdkMessageFromJs to onGetGoogleAdmobUnitIds.
            jsonObj.put(sKeySdkCode, GFThirdSdkCode.SDK_GetAdmobUnitIds.ordinal());
            CocosNativeBridgeJSManager.getInstance(null).customerCallBack("onSdkMessageFromNative", jsonObj);
        } catch (Exception e) {
            Log.d(TAG,"moduleName："+"GetGoogleAdmobUnitIds" + "    " + e);
        }
    }

    public JSONObject getGoogleAdmobIdsJson() {
        // Null until one of the two storing methods has run.
        return googleAdmobIdsJson;
    }
}
