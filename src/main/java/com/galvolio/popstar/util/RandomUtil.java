/*
 * Random helpers: an integer in an inclusive range, a percent chance, and a pick of a map key
 * weighted by its value.
 */
package com.galvolio.popstar.util;

import java.util.Map;
import java.util.Random;

public class RandomUtil {

    /**
     * 随机两个数之间的数
     * @param min
     * @param max
     * @return
     */
    public static int getRandom(int min,int max){
        Random random = new Random();
        // Both ends are included: min 3 and max 5 give nextInt(3) + 3, which is 3, 4 or 5. If max
        // is less than min the bound is not positive and nextInt throws.
        return random.nextInt(max + 1 -min) + min;
    }

    /**
     * 是否获得该奖励
     * @param percent
     * @return
     */
    public static boolean getPercent(int percent){
        Random random = new Random();
        // percent 30 is true when the draw is 0 to 29. 0 or less is never true, and 100 or more is
        // always true.
        return random.nextInt(100) < percent;
    }

    /**
     * Draws rand from 1 to the weight sum, then subtracts weights in the map's iteration order
     * until rand reaches 0 or below. For weights {1:2, 2:3}, a draw of 2 picks key 1 and a draw of
     * 4 picks key 2. A weight sum of 0 makes nextInt throw.
     */
    public static Integer getPreKey(Map<Integer,Integer> map){
        if(map == null || map.size()==0){
            return null;
        }
        Integer sum = 0;
        for(Integer f:map.values()){
            sum +=f;
        }

        Integer rand = new Random().nextInt(sum)+1;
        for(Map.Entry<Integer,Integer> entry :map.entrySet()){
            Integer realValue = entry.getValue();
            rand -= realValue;
            if(rand <=0){return entry.getKey();}
        }
        return null;
    }

}
