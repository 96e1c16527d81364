/*
 * Empty abstract supertype for models; it declares no fields or behavior.
 */
package com.evlador.music.model.base;

public abstract class BaseModel {
}
