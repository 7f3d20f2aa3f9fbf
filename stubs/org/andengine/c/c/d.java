package org.andengine.c.c;

/**
 * Stand-in for the engine's touch area: what a scene registers to receive touches. No touches
 * are delivered here.
 */
public interface d {
}
