// Stand-in for the Cocos engine, which is not rebuilt here: there is no game thread, so a task
// meant for it runs at once on the calling thread.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
