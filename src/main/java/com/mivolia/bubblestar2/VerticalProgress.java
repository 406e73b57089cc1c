package com.mivolia.bubblestar2;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A vertical progress bar; BallEmitter only declares one.
 */
public class VerticalProgress extends Actor {
}
