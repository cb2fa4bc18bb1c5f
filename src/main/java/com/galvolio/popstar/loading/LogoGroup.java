/*
 * An entity group bound to a scene that adds nothing to its base class.
 */
package com.galvolio.popstar.loading;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;

public class LogoGroup extends EntityGroup {

	public LogoGroup(Scene pScene) {
		super(pScene);
	}
}
