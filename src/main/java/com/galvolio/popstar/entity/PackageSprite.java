/*
 * An AnimatedSprite with constructors only. They pass an explicit size, just a position, or
 * neither to the superclass. The two-argument form places the sprite at (0,0). All behaviour comes
 * from AnimatedSprite.
 */
package com.galvolio.popstar.entity;

import com.galvolio.lib.entity.sprite.AnimatedSprite;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

public class PackageSprite extends AnimatedSprite {
    public PackageSprite(float pX, float pY, float pWidth, float pHeight,
                         String tiledTextureRegionName,
                         VertexBufferObjectManager vertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, tiledTextureRegionName, vertexBufferObjectManager);
    }
    public PackageSprite(float pX, float pY, String tiledTextureRegionName,
                         VertexBufferObjectManager vertexBufferObjectManager) {
        super(pX, pY, tiledTextureRegionName, vertexBufferObjectManager);
    }
    public PackageSprite(String tiledTextureRegionName,
                         VertexBufferObjectManager vertexBufferObjectManager) {
        this(0,0,tiledTextureRegionName,vertexBufferObjectManager);
    }

}
