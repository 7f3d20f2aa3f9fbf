package com.dalnera.scene;

/**
 * The game's scene: the engine updates it every frame, and the level's panels attach to it and
 * register their touch areas on it.
 */
public class GameScene extends org.andengine.c.c.e {
}
