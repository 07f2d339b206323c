package com.jalnoren.bbmodule.system.jni;

/**
 * Java half of the bridge to the game's native code, which implements these methods.
 */
public class CallNative {

    /**
     * Posts the named notification to the game.
     */
    public static native void postNotification(String name);
}
