// Stand-in for the game engine: a layer the size of its scene's camera.
package com.galvolio.lib.entity.layer;

import com.galvolio.lib.entity.scene.Scene;

public class MatchLayer extends Layer {
	public MatchLayer(Scene scene) {
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
	}
}
