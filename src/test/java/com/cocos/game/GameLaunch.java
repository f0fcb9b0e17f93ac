package com.cocos.game;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches AppActivity as Android does for the game. The bridge and ThirdSdkManager keep the first
 * activity for the life of the process, and Robolectric runs every test in one process: each
 * launch clears them first, as a new process would.
 */
class GameLaunch {
    static AppActivity launch() {
        ReflectionHelpers.setStaticField(CocosNativeBridgeJSManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ThirdSdkManager.class, "mInstance", null);
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }
}
