/*
 * Two public static int arrays of attribute resource ids, held as shared constants.
 */
package app.styleables;

public abstract class Styleables {

    public static final int[] carouselAttrs = new int[]{2130903701, 2130904156};
    public static final int[] layoutAttrs =  new int[]{16842931, 2130903713, 2130903714, 2130903715, 2130903764, 2130903774, 2130903775};
}
