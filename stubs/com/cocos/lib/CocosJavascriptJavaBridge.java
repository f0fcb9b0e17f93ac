// Stand-in for the Cocos engine, which is not rebuilt here: there is no JS engine to run a
// script, so each script native hands to JS is logged instead.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static String TAG = "CocosJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
