/*
 * A base EntityGroup that also implements IConstant and stores the vertex buffer object manager
 * for subclasses. The shorter constructors default the position to (0,0) and, for the scene-only
 * form, the size to zero.
 */
package com.galvolio.popstar.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.popstar.util.IConstant;

public class PackageGroup extends EntityGroup implements IConstant {
    /**
     * Field initializers run after the super constructor returns, so this holds what the group
     * reports at that point. Subclass constructors can use it once their super call has finished.
     */
    protected VertexBufferObjectManager pVertexBufferObjectManager = getVertexBufferObjectManager();
    public PackageGroup(float x, float y, float width, float height,
                        Scene pScene) {
        super(x, y, width, height, pScene);
    }
    public PackageGroup(float width, float height,
                        Scene pScene) {
        this(0,0,width,height,pScene);
    }

    public PackageGroup(Scene pScene) {
        this(0,0,0,0,pScene);
    }
}
