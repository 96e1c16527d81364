/*
 * Shared static state: themeName starts null and debugMode false.
 */
package com.evlador.music.config;

public class AppState {

    public static String themeName;
    public static boolean debugMode;

}
