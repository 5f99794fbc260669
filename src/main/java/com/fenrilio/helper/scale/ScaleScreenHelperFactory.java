package com.fenrilio.helper.scale;

/**
 * Gives the one ScaleScreenHelper of the program.
 */
public class ScaleScreenHelperFactory {
    private static final ScaleScreenHelper INSTANCE = new ScaleScreenHelper();

    public static ScaleScreenHelper getInstance() {
        return INSTANCE;
    }
}
