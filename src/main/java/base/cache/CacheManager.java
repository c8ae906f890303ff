/*
 * Keeps screens in one static map keyed by name: cache stores or replaces a screen, get returns
 * the kept screen or null, and clear drops every entry.
 */
package base.cache;

import base.screen.Screen;

import java.util.HashMap;

/**
 * Screens kept by name so that an activity started again can show the same screen.
 */
public class CacheManager {
    private static HashMap<String, Screen> screens = new HashMap<String, Screen>();

    public static void cache(String name, Screen screen) {
        screens.put(name, screen);
    }

    public static Screen get(String name) {
        return screens.get(name);
    }

    public static void clear() {
        screens.clear();
    }
}
