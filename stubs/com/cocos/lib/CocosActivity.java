// Stand-in for the Cocos engine, which is not rebuilt here: the engine's base activity, with
// nothing of the engine behind it.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
