/*
 * Shared static dim alpha, 0.6 unless reassigned at runtime.
 */
package com.evlador.music.config;

public class BaseConfig {
    public static float dimAlpha = 0.6f;
}
