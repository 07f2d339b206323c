/*
 * Stand-in for the game engine's native side of CallNative: a Robolectric shadow, registered in
 * robolectric.properties, that keeps the notification names posted to the game.
 */
package com.jalnoren.bbmodule.system.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(CallNative.class)
public class ShadowCallNative {

    public static final List<String> notifications = new ArrayList<>();

    @Implementation
    protected static void postNotification(String name) {
        notifications.add(name);
    }
}
