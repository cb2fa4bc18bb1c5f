/*
 * A MatchLayer base that implements IConstant and stores the vertex buffer object manager in a
 * protected field, set after the super constructor finishes.
 */
package com.galvolio.popstar.entity;

import com.galvolio.lib.entity.layer.MatchLayer;
import com.galvolio.lib.entity.scene.Scene;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.popstar.util.IConstant;

public class PackageLayer extends MatchLayer implements IConstant {
    protected VertexBufferObjectManager pVertexBufferObjectManager = getVertexBufferObjectManager();

    public PackageLayer(Scene pScene) {
        super(pScene);
    }
}
