/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer: it keeps the messages sent to the game
 * instead of delivering them. Test class path only; the plugins reach it by reflection.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnityPlayer {

    public static final List<List<String>> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(Arrays.asList(gameObject, method, message));
    }
}
