package com.eldarel.photogrid;

/**
 * Glide's GIF encoder, with the frame delay given when it is made.
 */
public class AnimatedGifEncoder extends com.bumptech.glide.gifencoder.AnimatedGifEncoder {
    public AnimatedGifEncoder(int delay) {
        setDelay(delay);
    }
}
