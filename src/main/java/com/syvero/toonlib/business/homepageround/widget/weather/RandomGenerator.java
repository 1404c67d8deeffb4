/*
 * Supplies random floats and ints for the weather animations from one shared static Random.
 */
package com.syvero.toonlib.business.homepageround.widget.weather;

import java.util.Random;

/**
 * 天气动画用的随机数
 */
public class RandomGenerator {

    private static final Random RANDOM = new Random();

    /**
     * [lower, upper) 之间的随机数
     */
    public float getRandom(float lower, float upper) {
        // Bounds may come in either order: (30, 18) also yields [18, 30).
        float min = Math.min(lower, upper);
        float max = Math.max(lower, upper);
        return getRandom(max - min) + min;
    }

    /**
     * [0, upper) 之间的随机数
     */
    public float getRandom(float upper) {
        return RANDOM.nextFloat() * upper;
    }

    /**
     * [0, upper) 之间的随机整数
     */
    public int getRandom(int upper) {
        // upper must be positive; nextInt throws IllegalArgumentException otherwise.
        return RANDOM.nextInt(upper);
    }
}
