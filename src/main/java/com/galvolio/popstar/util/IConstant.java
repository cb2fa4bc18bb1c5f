/*
 * Shared constants for the game: screen sizing and drop duration, font names, piece colour codes,
 * play status codes, prop indexes, gift and combo flags, and the key names and defaults that
 * DataUtil uses in the SHARED_NAME preferences group. Changing a key string makes existing saved
 * values unreachable.
 */
package com.galvolio.popstar.util;

public interface IConstant {
    int DESIRED_SIZE = 480;
    float DESIRED_WIDTH = 1080;
    float BOTTOM_HEIGHT = 204;
    float DROP_DURATION = 0.4f;

    String FONT_LARGE = "Font_large";
    String FONT_MIDDLE = "Font_middle";
    String FONT_SMALL = "Font_small";

    String FONT_SEVENDAY = "sevenDay";

    String FONT_32 = "Font_32";
    String FONT_28 = "Font_28";
    String FONT_24 = "Font_24";

    String FONT_60 = "Font_60";

    /**
     * Each colour is built on the previous one, so BLUE to RED are 1 to 5, and changing COLOR_BLUE
     * shifts them all.
     */
    int COLOR_BLUE = 1;
    int COLOR_GREEN = COLOR_BLUE + 1;
    int COLOR_ORANGE = COLOR_GREEN + 1;
    int COLOR_PURPLE = COLOR_ORANGE + 1;
    int COLOR_RED = COLOR_PURPLE + 1;


    int STATUS_WAIT = 0;
    int STATUS_PLAY = 1;
    int STATUS_DIE = 2;
    int STATUS_READY = 3;
    int STATUS_PROP_BOMB = 4;
    int STATUS_PROP_PAINT = 5;

    /**
     * This order matches the key array in DataUtil.getPropsNum and setPropsNum: bomb, paint,
     * flush.
     */
    int PROP_BOMB = 0;
    int PROP_PAINT = 1;
    int PROP_FLUSH = 2;

    int PROP_BUY_NUM = 5;

    /**
     * Preference key names. Renaming one makes DataUtil return the default instead of a player's
     * stored value.
     */
    String SAVE_FILE_NAME = "popStar";
    String LEVEL = "level";
    String SCORE = "score";
    String TARGET = "target";
    String LEVEL_SCORE = "level_score";
    String BEST_SCORE = "best_score";
    String NEW_GAME = "newGame";
    String FIRST_PLAY = "firstPlay";
    String IS_NEWGAME = "isNewGame";
    String GAME_DATA = "gameData";
    String IF_PASS_WHEN_EXIT = "if_pass_when_exit";
    String PAY_GIFT = "gift";
    String PAY_GIFT_NEWGAME = "gift_new";

    int FLAG_GIFT_PAY_LIMIT = 0;
    int FLAG_GIFT_PAY_HAPPY = 1;
    int FLAG_GIFT_PAY_HELP = 2;

    String LOGIN_NUM = "login_num";

    int COMBO_TYPE_1 = 0;
    int COMBO_TYPE_2 = 1;
    int COMBO_TYPE_3 = 2;

    /**
     * DataUtil returns these when a prop count was never stored.
     */
    int PROP_BOMB_NUM_DEFAULT = 1;
    int PROP_PAINT_NUM_DEFAULT = 1;
    int PROP_FLUSH_NUM_DEFAULT = 1;
    String PROP_BOMB_NUM = "bomb_num";
    String PROP_PAINT_NUM = "paint_num";
    String PROP_FLUSH_NUM = "flush_num";

    float MUSIC_VOLUME = 1.0F;
    String SHARED_NAME = "shared_name";
}
