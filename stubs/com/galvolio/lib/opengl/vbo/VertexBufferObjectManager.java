// Stand-in for the game engine: a token handed to drawable entities (the plain renderer needs nothing from it).
package com.galvolio.lib.opengl.vbo;

public class VertexBufferObjectManager {
}
