/*
 * Hosts a UnityPlayer as the whole screen: onCreate builds it with this activity and sets it as
 * content, and onPause passes the pause on to it.
 */
package com.bradanix.game.utils.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * 承载Unity画面的Activity
 */
public class unityActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause, and the player exists by now because onCreate precedes onPause
        // in the Activity lifecycle.
        mUnityPlayer.pause();
    }
}
