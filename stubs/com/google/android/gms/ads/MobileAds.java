// Stand-in for the Google Mobile Ads service, which no registry here serves and which is not
// rebuilt: no ad is fetched or drawn. It logs what it is asked and tells the listener how each ad
// went, as the service would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static String TAG = "MobileAds";

    public interface AdListener {
        void onAdLoaded(boolean loaded);

        void onUserEarnedReward();

        void onAdDismissed();
    }

    public static boolean initialize(Context context) {
        Log.i(TAG, "initialize: " + context.getPackageName());
        return true;
    }

    /**
     * An empty unit id fails to load, as the network would refuse it. A loaded banner stays until
     * it is hidden; any other ad is shown full screen and closed, the rewarded ones with a reward.
     */
    public static void show(String adsType, String unitId, AdListener listener) {
        Log.i(TAG, "show: " + adsType + " " + unitId);
        listener.onAdLoaded(!unitId.isEmpty());
        if (unitId.isEmpty() || adsType.equals("GA_Banner")) {
            return;
        }
        if (adsType.equals("GA_Rewarded") || adsType.equals("GA_RewardedInters")) {
            listener.onUserEarnedReward();
        }
        listener.onAdDismissed();
    }

    public static void hide(String adsType) {
        Log.i(TAG, "hide: " + adsType);
    }
}
