package org.andengine.opengl.d;

/**
 * Stand-in for the engine's vertex buffer object manager. Nothing is drawn here, so it holds
 * nothing; the start makes one and the entities are given it.
 */
public class e {
}
