package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;

public class AppActivity extends CocosActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge keeps the first activity it is given, so it is handed this one before
        // ThirdSdkManager, which passes the bridge null.
        CocosNativeBridgeJSManager.getInstance(this);
        ThirdSdkManager.getInstance(this);
    }
}
