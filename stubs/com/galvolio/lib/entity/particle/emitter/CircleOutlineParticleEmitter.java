// Stand-in for the game engine: spawns particles on an ellipse outline (settings only).
package com.galvolio.lib.entity.particle.emitter;

public class CircleOutlineParticleEmitter implements IParticleEmitter {
	private final float mStartX, mStartY, mStartRadiusX, mStartRadiusY;
	private float mCenterX, mCenterY, mRadiusX, mRadiusY;

	public CircleOutlineParticleEmitter(float centerX, float centerY, float radiusX, float radiusY) {
		mStartX = mCenterX = centerX;
		mStartY = mCenterY = centerY;
		mStartRadiusX = mRadiusX = radiusX;
		mStartRadiusY = mRadiusY = radiusY;
	}

	public void setCenter(float centerX, float centerY) {
		mCenterX = centerX;
		mCenterY = centerY;
	}

	public void setRadius(float radius) { setRadius(radius, radius); }

	public void setRadius(float radiusX, float radiusY) {
		mRadiusX = radiusX;
		mRadiusY = radiusY;
	}

	/** Back to the centre and radii it was made with. */
	public void reset() {
		setCenter(mStartX, mStartY);
		setRadius(mStartRadiusX, mStartRadiusY);
	}
}
