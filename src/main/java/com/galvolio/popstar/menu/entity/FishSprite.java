/*
 * Moves a fish sprite back and forth horizontally between randomly chosen turning points, with a
 * physics update handler supplying the motion. move() registers the handler and starts the fish
 * swimming left. Each frame, onManagedUpdate checks the position against the bound ahead. On
 * passing it, the fish reverses, is mirrored, restarts its animation at a new random speed, and
 * picks a fresh bound for the opposite side.
 */
package com.galvolio.popstar.menu.entity;

import com.galvolio.lib.engine.handler.physics.PhysicsHandler;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.popstar.entity.PackageSprite;

import java.util.Random;

/**
 * 小鱼
 * 
 */
public class FishSprite extends PackageSprite {
	private static final float[] lefts = new float[] { -100f, -50f, -30f,
			-10f, 0f, 50f, 70f, 90f, 120f, 150f, 200f };
	private static final float[] rights = new float[] { 550f, 490f, 450f,
			420f, 400f, 350f, 300f, 250f };

	/**
	 * Indexed together with animateDurations, so a faster speed gets shorter frames: index 0 gives
	 * velocity 30 with 180 ms per frame, index 3 gives 10 with 350.
	 */
	private static final float[] speeds = new float[] { 30f, 20f, 15f, 10f };

	private static final long[] animateDurations = new long[] { 180, 220, 280,
			350, };

	private PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
	private boolean isLeftToRight = false;
	/**
	 * Each fish draws its own first bounds at construction; each turn redraws only the bound on
	 * the side it is now heading to.
	 */
	float left = lefts[new Random().nextInt(lefts.length)];
	float right = rights[new Random().nextInt(rights.length)];

	public FishSprite(float pX, float pY, String pName,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pName, pVertexBufferObjectManager);
	}

	public void move() {
		registerUpdateHandler(mPhysicsHandler);
		int index = new Random().nextInt(speeds.length);
		mPhysicsHandler.setVelocityX(-speeds[index]);
		animate(animateDurations[index]);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (isLeftToRight) { // 正 自左向右
			if (getX() > right) {
				isLeftToRight = false;
				setFlippedHorizontal(isLeftToRight);
				int index = new Random().nextInt(speeds.length);
				mPhysicsHandler.setVelocityX(-speeds[index]);
				stopAnimation();
				animate(animateDurations[index]);
				left = lefts[new Random().nextInt(lefts.length)];
			}
		} else { // 反
			if (getX() < left) {
				isLeftToRight = true;
				setFlippedHorizontal(isLeftToRight);
				int index = new Random().nextInt(speeds.length);
				mPhysicsHandler.setVelocityX(speeds[index]);
				stopAnimation();
				animate(animateDurations[index]);
				right = rights[new Random().nextInt(rights.length)];
			}
		}
	}

	@Override
	public void onDetached() {
		super.onDetached();
		unregisterUpdateHandler(mPhysicsHandler);
		mPhysicsHandler = null;
	}
}
