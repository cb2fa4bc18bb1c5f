// Stand-in for the game engine: the scene type the game's scenes extend.
package com.galvolio.lib.entity.scene;

public class MatchScene extends Scene {
}
