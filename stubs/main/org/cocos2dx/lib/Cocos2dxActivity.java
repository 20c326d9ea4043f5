// Stand-in for the cocos2d-x engine's activity. The engine, which draws the game, is not rebuilt:
// this is a plain Activity that GreedyFlies extends.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
