package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (not rebuilt here). It draws nothing; it keeps the
 * activity that hosts it and prints each message the Android side sends to the game, keeping them
 * in MESSAGES as {gameObject, method, message} so the start driver and tests can read them.
 */
public class UnityPlayer extends View {

    public static Activity currentActivity;

    public static final List<String[]> MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        MESSAGES.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
