package com.syvero.interact.trends.view.scaleImageView;

/**
 * Provides a factory that can create instances of a class used to decode images and read dimensions.
 */
public interface DecoderFactory<T> {

    /**
     * Create an instance of a class that can decode images.
     * @return an instance of the class.
     */
    T make() throws IllegalAccessException, InstantiationException;
}
