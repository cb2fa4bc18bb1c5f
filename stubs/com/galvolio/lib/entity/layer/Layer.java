// Stand-in for the game engine: a group used as a layer of a scene.
package com.galvolio.lib.entity.layer;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;

public class Layer extends EntityGroup {
	protected Layer(float width, float height, Scene scene) {
		super(width, height, scene);
	}
}
