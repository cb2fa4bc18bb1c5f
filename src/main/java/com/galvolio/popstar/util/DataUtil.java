/*
 * Reads and writes saved game progress in the preferences group IConstant.SHARED_NAME through
 * SharedPreferencesUtils, with each getter returning its own default when the key is missing. The
 * values cover scores, level, target, new-game and first-play flags, pass-on-exit and gift flags,
 * prop counts and a pay id. It also decides once per calendar day whether to show the daily screen
 * and computes a level's target score. A single text blob is saved to and loaded from the private
 * app file "klw_data". All state lives in storage, so a value written by a setter is what the
 * matching getter returns.
 */
package com.galvolio.popstar.util;

import android.content.Context;

import com.galvolio.lib.util.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {
    private final static String GAME_DATA="pp_data";
    /**
     * 获取最高分
     * @param context
     * @return
     */
    public static int getBestScore(final Context context){
        // Returns 0 when no best score has been stored yet.
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.BEST_SCORE, 0);
    }

    /**
     * Stored under a literal key, not an IConstant name; defaults to false.
     */
    public static boolean isChannelGift(Context context){
        return SharedPreferencesUtils.getBoolean(context, IConstant.SHARED_NAME, "channel_gift", false);
    }
    public static void setChannelGift(Context context,boolean b){
        SharedPreferencesUtils.editBoolean(context, IConstant.SHARED_NAME, "channel_gift", b);
    }
    /**
     * 设置最高分
     * @param context
     * @param value
     */
    public static void setBestScore(final Context context,int value){
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.BEST_SCORE, value);
    }

    public static int getLevel(final Context context){
        // Defaults to 1, so a fresh install starts at the first level.
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.LEVEL, 1);
    }
    public static void setLevel(final Context context,int level){
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.LEVEL, level);
    }

    public static int getLevelScore(final Context context){
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.LEVEL_SCORE, 0);
    }
    public static void setLevelScore(final Context context,int target){
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.LEVEL_SCORE, target);
    }

    public static int getTarget(final Context context){
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.TARGET, 0);
    }
    public static void setTarget(final Context context,int target){
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.TARGET, target);
    }

    public static int getScore(final Context context){
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.SCORE, 0);
    }
    public static void setScore(final Context context,int score){
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.SCORE, score);
    }

    public static boolean isPlayNewGame(final Context context){
        // Defaults to true: with nothing stored, a new game is assumed.
        return SharedPreferencesUtils.getBoolean(context, IConstant.SHARED_NAME, IConstant.NEW_GAME,true);
    }
    public static void setPlayNewGame(final Context context,boolean b){
        SharedPreferencesUtils.editBoolean(context, IConstant.SHARED_NAME, IConstant.NEW_GAME, b);
    }

    public static boolean isFirstPlayGame(final Context context){
        return SharedPreferencesUtils.getBoolean(context, IConstant.SHARED_NAME, IConstant.FIRST_PLAY,true);
    }
    public static void setFirstPlayGame(final Context context,boolean b){
        SharedPreferencesUtils.editBoolean(context, IConstant.SHARED_NAME, IConstant.FIRST_PLAY, b);
    }

    /**
     * Defaults to false until setPassWhenExit stores a value.
     */
    public static boolean isPassWhenExit(final Context context){
        return SharedPreferencesUtils.getBoolean(context, IConstant.SHARED_NAME, IConstant.IF_PASS_WHEN_EXIT,false);
    }
    public static void setPassWhenExit(final Context context,boolean b){
        SharedPreferencesUtils.editBoolean(context, IConstant.SHARED_NAME, IConstant.IF_PASS_WHEN_EXIT, b);
    }

    public static boolean isPayGift(final Context context){
        return SharedPreferencesUtils.getBoolean(context, IConstant.SHARED_NAME, IConstant.PAY_GIFT,false);
    }
    public static void setPayGift(final Context context,boolean b){
        SharedPreferencesUtils.editBoolean(context, IConstant.SHARED_NAME, IConstant.PAY_GIFT, b);
    }

    // 付费新游戏礼包
    public static boolean isPayNewGameGift(final Context context) {
        return SharedPreferencesUtils.getBoolean(context, IConstant.SHARED_NAME, IConstant.PAY_GIFT_NEWGAME, false);
    }

    public static void setPayNewGameGift(final Context context, boolean b ) {
        SharedPreferencesUtils.editBoolean(context, IConstant.SHARED_NAME, IConstant.PAY_GIFT_NEWGAME, b);
    }

    /**
     * Formats today as yyyyMMdd in the device time zone and compares it with the last stored date.
     * On a new day it stores today and returns true. The first call on a given day returns true
     * and every later call that day returns false, so calling it also records the check.
     */
    public static boolean isShowDaily(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String newestDate = sdf.format(new Date());
        String lastDate = SharedPreferencesUtils.getString(context, IConstant.SHARED_NAME, "__dddd__", "");
        if(!newestDate.equals(lastDate)){
            SharedPreferencesUtils.editString(context, IConstant.SHARED_NAME, "__dddd__", newestDate);
            return true;
        }
        return false;
    }

    /**
     * Defaults to 0 when no count is stored.
     */
    public static int getLoginNumAfterPayGift(Context context){
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.LOGIN_NUM, 0);
    }

    public static void setLoginNumAfterPayGift(Context context, int num){
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.LOGIN_NUM, num);
    }

    /**
     * prop 0 is bomb, 1 is paint and 2 is flush, the same order as IConstant.PROP_BOMB, PROP_PAINT
     * and PROP_FLUSH. Any other index throws ArrayIndexOutOfBoundsException. The default here is a
     * literal 1, not the PROP_*_NUM_DEFAULT constants, so this and the named getters agree only
     * while those constants stay 1.
     */
    public static int getPropsNum(Context context, int prop) {
        String[] propStr = new String[] { IConstant.PROP_BOMB_NUM, IConstant.PROP_PAINT_NUM, IConstant.PROP_FLUSH_NUM };
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, propStr[prop], 1);
    }

    /**
     * Writes the same keys as setPropBombNum, setPropPaintNum and setPropFlushNum, so both paths
     * share one set of counts.
     */
    public static void setPropsNum(Context context, int prop, int num) {
        String[] propStr = new String[] { IConstant.PROP_BOMB_NUM, IConstant.PROP_PAINT_NUM, IConstant.PROP_FLUSH_NUM };
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, propStr[prop], num);
    }

    public static int getPropBombNum(final Context context) {
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.PROP_BOMB_NUM, IConstant.PROP_BOMB_NUM_DEFAULT);
    }

    public static void setPropBombNum(final Context context, int num) {
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.PROP_BOMB_NUM, num);
    }

    public static int getPropPaintNum( final Context context) {
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.PROP_PAINT_NUM, IConstant.PROP_PAINT_NUM_DEFAULT);
    }

    public static void setPropPaintNum(final Context context, int num) {
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.PROP_PAINT_NUM, num);
    }

    public static int getPropFlushNum(final Context context) {
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, IConstant.PROP_FLUSH_NUM, IConstant.PROP_FLUSH_NUM_DEFAULT);
    }

    public static void setPropFlushNum(final Context context, int num) {
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, IConstant.PROP_FLUSH_NUM, num);
    }

    /**
     * Returns -1 when no pay id has been stored.
     */
    public static int getPayId(Context context){
        return SharedPreferencesUtils.getInt(context, IConstant.SHARED_NAME, "__payId__", -1);
    }

    public static void setPayId(Context context ,int id){
        SharedPreferencesUtils.editInt(context, IConstant.SHARED_NAME, "__payId__", id);
    }

    /**
     * yu is the last digit of the level and jian is the number of whole tens. more picks a
     * multiplier from yu, and the result is beginLevel plus (more + jian) * 1000, truncated. For
     * level 12: yu 2 and jian 1 give more 1.5, so the result is beginLevel + 2500.
     */
    public static int getTargetScore(int level,int beginLevel){
        float more = 1f,yu=level%10;
        float jian = level/10*1f;
        // The empty branch keeps more at 1 for last digits 0 and 1. Digit 3 gives 2.8, digit 7
        // gives 2.5, and the final else gives 1.5 for digits 4 to 6 and 8 to 9.
        if (yu <=1){;}
        else if (yu<=2)more +=0.5f;
        else if (yu<=3)more = 2.8f;
        else if(yu>6&&yu<=7)more = 2.5f;
        else more +=0.5f;

        return beginLevel+(int)((more+jian)*1000) ;
    }

    /**
     * Replaces the whole file with the string's bytes in the platform default charset. Failures
     * are printed or swallowed, so the caller never learns that a save failed.
     */
    public static void saveGameData(Context context, String object){
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput("klw_data", Context.MODE_PRIVATE);
            fos.write(object.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // other failures are ignored
        } finally {
            // fos is still null when openFileOutput itself failed, so there is nothing to close.
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and decodes it with the same default charset that
     * saveGameData uses. It returns "" when the file is missing or unreadable, so a caller cannot
     * tell an empty save from no save.
     */
    public static String getGameData(Context context){
        FileInputStream fis = null;
        try {
            fis = context.openFileInput("klw_data");
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while((len = fis.read(buffer)) != -1){
                outStream.write(buffer, 0, len);
            }
            String result = new String(outStream.toByteArray());
            outStream.close();
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
