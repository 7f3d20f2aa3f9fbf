package org.andengine.b.a.a;

/**
 * Stand-in for the engine's HUD: a scene that a camera shows above the game scene.
 */
public class a_2 extends org.andengine.c.c.e {
}
