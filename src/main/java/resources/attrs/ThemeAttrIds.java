/*
 * Two static arrays of attribute ids. Their order fixes the index each attribute takes when an
 * array is used.
 */
package resources.attrs;

public abstract class ThemeAttrIds {
    public static final int[] colorAttrs = new int[]{
            2130969232, 2130969681
    };
    public static final int[] styleableAttrs = new int[]{
            16842931, 2130969245,
            2130969246, 2130969247,
            2130969296, 2130969306,
            2130969307
    };
}
