/*
 * Dispatches each call to every plugin in constructor order; an exception from one plugin ends the
 * loop, so the later ones miss that event.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the game's plugins, hands each the activity and forwards the activity's lifecycle to
 * them. The game reaches a plugin through get().
 */
public class BBPluginManager {

    private final List<BBPlugin> plugins;

    public BBPluginManager(Activity activity, BBPlugin... plugins) {
        // A fixed-size list over the passed array, so the set of plugins is settled at
        // construction.
        this.plugins = Arrays.asList(plugins);
        for (BBPlugin plugin : plugins) {
            // Assigned here, before onCreate can run, so every plugin's onCreate already has the
            // activity.
            plugin.mActivity = activity;
        }
    }

    /**
     * Returns the first plugin that is an instance of type, subclasses included, or null when none
     * matches.
     */
    public <T extends BBPlugin> T get(Class<T> type) {
        for (BBPlugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    public void onCreate() {
        for (BBPlugin plugin : plugins) {
            plugin.onCreate();
        }
    }

    public void onResume() {
        for (BBPlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    public void onPause() {
        for (BBPlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    public void onStop() {
        for (BBPlugin plugin : plugins) {
            plugin.onStop();
        }
    }

    public void onDestory() {
        for (BBPlugin plugin : plugins) {
            plugin.onDestory();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BBPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onFinish() {
        for (BBPlugin plugin : plugins) {
            plugin.onFinish();
        }
    }
}
