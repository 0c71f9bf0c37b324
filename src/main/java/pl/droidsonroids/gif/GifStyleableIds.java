/*
 * Groups attribute id arrays for GIF views with int constants that index into each array.
 */
package pl.droidsonroids.gif;

public final class GifStyleableIds {

    public static final class Styleable {

        public static final int[] GifTextureView = new int[]{
                0x7f01019a, 0x7f01019b
        };
        public static final int GifTextureView_gifSource = 0;
        /**
         * Each index must stay below its array's length, so 1 is the last slot here.
         */
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[]{
                0x7f01019c
        };
        public static final int GifView_freezesAnimation = 0;
    }
}
