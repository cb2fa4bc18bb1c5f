/*
 * Holds one array of asset paths and no behaviour. The paths are relative to the assets folder.
 */
package com.galvolio.popstar.res;

/**
 * The texture atlases under assets/xml that LogoScene loads before the menu starts. Each file
 * lists its regions and their images under assets/gfx. xml/loading.xml (only loading.bg) is not
 * here: MainActivity loads it itself, because LogoScene draws loading.bg before these load.
 */
public class Res {

	public static final String[] ALL_XML = {
		"xml/menu.xml",
		"xml/dialog.xml",
		"xml/daily.xml",
		"xml/game.xml",
		"xml/effect.xml",
		"xml/game_dialog.xml",
	};
}
