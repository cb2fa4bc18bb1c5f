// Stand-in for the game engine: extras handed to a scene when it is started.
package com.galvolio.lib.content;

import java.util.HashMap;

public class SceneBundle {
	private final HashMap<String, Object> mExtras = new HashMap<>();

	public void putBooleanExtra(String key, boolean value) {
		mExtras.put(key, value);
	}

	public boolean getBooleanExtra(String key, boolean defaultValue) {
		Object v = mExtras.get(key);
		return v instanceof Boolean ? (Boolean) v : defaultValue;
	}
}
