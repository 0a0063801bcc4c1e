/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (a whole engine, not rebuilt here):
 * evalString logs the script it is handed under this class's name, so a run reads what the game
 * would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
