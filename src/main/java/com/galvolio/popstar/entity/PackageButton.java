/*
 * A ButtonSprite with convenience constructors only. The two constructors without coordinates
 * place the button at (0,0), one with a click listener and one without. Everything else comes from
 * ButtonSprite.
 */
package com.galvolio.popstar.entity;

import com.galvolio.lib.entity.sprite.ButtonSprite;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

public class PackageButton extends ButtonSprite {

    public PackageButton(final float pX, final float pY,final String textureRegionName,final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
        super(pX, pY, textureRegionName, pVertexBufferObjectManager,pOnClickListener);
    }

    public PackageButton(final float pX, final float pY,final String textureRegionName,final VertexBufferObjectManager pVertexBufferObjectManager ) {
        super(pX, pY, textureRegionName, pVertexBufferObjectManager);
    }

    /**
     * No listener is given, so clicks have no callback unless ButtonSprite allows one to be set
     * later.
     */
    public PackageButton(String textureRegionName,
                         VertexBufferObjectManager vertexBufferObjectManager) {
        this(0,0,textureRegionName,vertexBufferObjectManager);
    }

    public PackageButton(String textureRegionName,
                         VertexBufferObjectManager vertexBufferObjectManager,
                         OnClickListener pOnClickListener) {
        this(0,0,textureRegionName,
                vertexBufferObjectManager,pOnClickListener);
    }
}
