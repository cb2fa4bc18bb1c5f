// Stand-in for the game engine: moves an entity by a velocity every frame.
package com.galvolio.lib.engine.handler.physics;

import com.galvolio.lib.engine.handler.IUpdateHandler;
import com.galvolio.lib.entity.Entity;
import com.galvolio.lib.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
	private final Entity mEntity;
	private float mVelocityX;

	public PhysicsHandler(IEntity entity) {
		mEntity = (Entity) entity;
	}

	public void setVelocityX(float velocityX) {
		mVelocityX = velocityX;
	}

	@Override
	public void onUpdate(float seconds) {
		mEntity.setX(mEntity.getX() + mVelocityX * seconds);
	}
}
