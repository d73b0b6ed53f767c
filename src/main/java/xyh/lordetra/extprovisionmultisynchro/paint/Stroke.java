/*
 * Stores handwriting as a grid of longs. Each row of mSumStroke is one path, and each nonzero long
 * in it is one packed point. A zero slot means unused, and the code expects used rows and slots to
 * be packed at the front, so the search methods can find the end by halving. add packs a whole
 * path and appends it, growing rows and the row array on demand. getX, getY, getWidth and getColor
 * unpack single points, with colour types turned back into colours through the two maps, which are
 * serialized along with the points.
 */
package xyh.lordetra.extprovisionmultisynchro.paint;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Stroke implements Serializable {

    private static final long serialVersionUID = 1L;

    /*
     * 每个点编码为一个long：x的符号位为第41位，数值从第42位开始；
     * y的符号位为第18位，数值为第19~40位；
     * 宽度为第8~17位，范围为0~1023；低8位为颜色类型
     * 把x,y,宽度,颜色信息组成数组
     */
    private long[][] mSumStroke;
    /**
     * Index of the next free path row. -1 means not yet counted, so the first add measures the
     * existing data.
     */
    private int mPathCount = -1;

    //颜色值与颜色类型的双向映射，类型从0开始递增
    private Map<Integer, Integer> colorMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> colorValueMap = new HashMap<Integer, Integer>();
    /**
     * Last colour type handed out; the first new colour gets type 0.
     */
    private int maxColorValue = -1;

    /**
     * Extra rows added when every row is in use, and extra slots added when a path row fills up.
     */
    private static final int PATH_ARRAY_CAPACITY_INCREMENT = 10;
    private static final int ARRAY_CAPACITY_INCREMENT = 100;
    /**
     * Negative codes from the two search methods, so they cannot be mistaken for a real count.
     */
    private static final int ARRAY_EMPTY = -2;
    private static final int ARRAY_FULL = -1;
    /**
     * Each mask selects one field of the layout described above; for example, X_MASK keeps bit 42
     * and every bit above it.
     */
    private static final long X_SIGN_MASK = 2199023255552l;
    private static final long Y_SIGN_MASK = 262144l;
    private static final long WIDTH_SCALE = 1l;
    private static final long X_MASK =   -4398046511104l;
    private static final long Y_MASK =     2199022731264l;
    private static final long WIDTH_MASK = 261888l;
    private static final long COLOR_MASK = 255l;

    /**
     * Starts with 100 empty path rows of 150 slots each.
     */
    public Stroke() {
        mSumStroke = new long[ARRAY_CAPACITY_INCREMENT][ARRAY_CAPACITY_INCREMENT + 50];
    }

    /**
     * Returns {minX, maxX, minY, maxY}, stopping at the first empty row or slot. The maxima start
     * at 0 and the minima at Integer.MAX_VALUE, so with no points the result is {MAX_VALUE, 0,
     * MAX_VALUE, 0}.
     */
    public int[] getBoundaryValue() {
        int maxX = 0;
        int minX = Integer.MAX_VALUE;
        int maxY = 0;
        int minY = Integer.MAX_VALUE;
        if (mSumStroke != null) {
            for (int j = 0; j < mSumStroke.length; j++) {
                if (mSumStroke[j][0] == 0)
                    break;
                for (int i = 0; i < mSumStroke[j].length; i++) {
                    if (mSumStroke[j][i] == 0)
                        break;
                    int x = (int) getX(j,i);
                    int y = (int) getY(j,i);
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }

        int[] z = {minX,maxX,minY,maxY};
        return z;
    }

    /**
     * Adds ten rows once the last row holds a point. The new rows have length 1, and addInArray
     * widens such a row when its second point arrives.
     */
    private void expansionPathArrayIfNeed() {
        if (mSumStroke != null) {
            int current_capacity = mSumStroke.length;
            long[] path = mSumStroke[mSumStroke.length - 1];
            if (path[0] != 0) {
                long[][] tmp = new long[current_capacity + PATH_ARRAY_CAPACITY_INCREMENT][1];
                System.arraycopy(mSumStroke, 0, tmp, 0, current_capacity);
                mSumStroke = tmp;
            }
        }
    }

    /**
     * Finds the first zero slot by halving. Returns ARRAY_FULL if the last slot is used,
     * ARRAY_EMPTY if slot 0 is zero, and otherwise the point count. Example, length 8 with slots 0
     * to 2 filled: slot 4 is zero and slot 3 is zero, so mid drops to 2; slot 2 is used, so mid
     * moves to 3; slot 3 is zero and slot 2 is not, giving 3.
     */
    public int searchEndOfArray(long[] array) {
        int hi = array.length;
        int mid = array.length / 2;
        int pointCount = ARRAY_EMPTY;
        if (array[array.length - 1] != 0) {
            pointCount = ARRAY_FULL;
        } else if (array.length == 1) {
            pointCount = ARRAY_EMPTY;
        } else {
            while (true) {
                if (mid == 0) {
                    break;
                }

                if (array[mid] == 0) {
                    if (mid >= 1 && array[mid - 1] != 0) {
                        pointCount = mid;
                        break;
                    }

                    hi = mid;
                    mid = mid / 2;
                } else {
                    // A used slot just before an empty last slot means the count is length - 1.
                    if (mid == array.length - 2 && array[array.length - 1] == 0) {
                        pointCount = array.length - 1;
                        break;
                    }

                    mid = mid + (hi - mid) / 2;
                }
            }
        }
        return pointCount;
    }

    /**
     * Same search over rows, where a row counts as used if its first slot is nonzero.
     */
    public int searchEndOf2DArray(long[][] array) {
        int hi = array.length;
        int mid = array.length / 2;
        int pointCount = ARRAY_EMPTY;
        if (array[array.length - 1][0] != 0) {
            pointCount = ARRAY_FULL;
        } else if (array.length == 1) {
            pointCount = ARRAY_EMPTY;
        } else {
            while (true) {
                if (mid == 0) {
                    break;
                }

                if (array[mid][0] == 0) {
                    if (mid >= 1 && array[mid - 1][0] != 0) {
                        pointCount = mid;
                        break;
                    }

                    hi = mid;
                    mid = mid / 2;
                } else {
                    if (mid == array.length - 2 && array[array.length - 1][0] == 0) {
                        pointCount = array.length - 1;
                        break;
                    }

                    mid = mid + (hi - mid) / 2;
                }
            }
        }
        return pointCount;

    }
    /**
     * Turns the search codes into a count: 0 when the row is empty, the row length when it is
     * full.
     */
    public int countOfOnePathPoint(int path) {
        int pointCount = 0;
        pointCount = searchEndOfArray(mSumStroke[path]);
        if (pointCount == ARRAY_EMPTY) {
            return 0;
        } else if (pointCount == ARRAY_FULL) {
            return mSumStroke[path].length;
        } else {
            return pointCount;
        }
    }

    public int countOfAllPaths() {
        int pathCount = 0;
        pathCount = searchEndOf2DArray(mSumStroke);
        if (pathCount == ARRAY_EMPTY) {
            return 0;
        } else if (pathCount == ARRAY_FULL) {
            return mSumStroke.length;
        } else {
            return pathCount;
        }
    }

    /**
     * Example: a point added with x = -5 holds 5 << 42 with bit 41 set, so this returns -5.0.
     */
    public float getX(int path, int point) {
        float x = (mSumStroke[path][point] & X_MASK) >>> 42;
        if (((mSumStroke[path][point] & X_SIGN_MASK) >>> 41) == 1) {
            x = -1.0f * x;
        }

        return x;
    }

    public float getY(int path, int point) {

        float y = (mSumStroke[path][point] & Y_MASK) >>> 19;
        if (((mSumStroke[path][point] & Y_SIGN_MASK) >>> 18) == 1) {
            y = -1.0f * y;
        }
        return y;
    }

    /**
     * The literal equals WIDTH_MASK. With WIDTH_SCALE at 1, the width comes back as a whole
     * number.
     */
    public float getWidth(int path, int point) {
        float result = (float) ((mSumStroke[path][point] & 261888) >>> 8) / WIDTH_SCALE;

        return result;
    }

    public int getColor(int path, int point) {
        return getColorFromType((int) (mSumStroke[path][point] & COLOR_MASK));
    }

    /**
     * Writes one new path into row mPathCount. y and width need at least x.size() entries, and
     * every point gets the same colour type. Widths are truncated, so 2.7 is stored as 2. Example:
     * x = -5, y = 3, width 2 and a first colour store (2 << 8) | (1 << 41) | (5 << 42) | (3 << 19)
     * | 0.
     */
    public void add(ArrayList<Integer> x, ArrayList<Integer> y, ArrayList<Float> width, int color) {
        // Rows already present at the first add are counted, so they are skipped rather than
        // overwritten.
        if (mPathCount == -1) {
            mPathCount = countOfAllPaths();
        }
        // Makes room before row mPathCount is written, if every row is in use.
        expansionPathArrayIfNeed();
        for (int i = 0; i < x.size(); i++) {

            long xtmp = 1l * x.get(i);
            long ytmp = 1l * y.get(i);
            long xSign = 0;
            long ySign = 0;
            if (xtmp < 0) {
                xSign = 1l << 41;
            }
            if (ytmp < 0) {
                ySign = 1l << 18;
            }

            long pointData = 0;
            pointData = (long) (WIDTH_SCALE * width.get(i)) << 8;
            pointData = pointData | xSign | (Math.abs(xtmp) << 42) | ySign | (Math.abs(ytmp) << 19) | (translateColorToType(color));
            // addInArray may return a longer copy, so the row is reassigned for each point.
            mSumStroke[mPathCount] = addInArray(mSumStroke[mPathCount], pointData, i);
        }
        mPathCount++;
    }

    /**
     * Before writing, copies the row into one 100 slots longer if its last slot is used. With
     * points written in order from 0, the copy happens just as index reaches the old length; a row
     * of length 1 grows to 101 on its second point.
     */
    private long[] addInArray(long[] array, long data, int index) {
        if (array != null) {
            int current_capacity = array.length;
            if (array[array.length - 1] != 0) {
                long[] tmp = new long[current_capacity + ARRAY_CAPACITY_INCREMENT];
                System.arraycopy(array, 0, tmp, 0, current_capacity);
                array = tmp;
            }
            array[index] = data;
        }
        return array;
    }

    /**
     * Deletes row index by shifting later rows down one place, shrinking the row array by one
     * while keeping row order. The rows are moved by reference, and they replace the 150-slot rows
     * allocated in tmp. When exactly one path is stored, or only one row exists, storage resets to
     * 10 empty rows of 150 slots and mPathCount to 0.
     */
    public void removePath(int index) {
        if (mSumStroke != null) {
            if (searchEndOf2DArray(mSumStroke) == 1) {
                mSumStroke = new long[10][150];
                mPathCount = 0;
                return;
            } else {
                int currentCapacity = mSumStroke.length;
                if (currentCapacity == 1) {
                    mSumStroke = new long[10][150];
                    mPathCount = 0;
                } else {
                    long[][] tmp = new long[currentCapacity - 1][150];
                    System.arraycopy(mSumStroke, 0, tmp, 0, index);
                    System.arraycopy(mSumStroke, index + 1, tmp, index, currentCapacity - index - 1);
                    mSumStroke = tmp;
                    if (mPathCount > 0) {
                        mPathCount--;
                    }
                }
            }
        }
    }

    /**
     * Returns the colour's existing type, or assigns the next number and records it in both maps.
     * Types must stay below 256 to fit the 8-bit colour field.
     */
    private int translateColorToType(int color) {
        int colorType = 0;
        if (colorMap.containsKey(color)) {
            colorType = colorMap.get(color);
        } else {
            maxColorValue += 1;
            colorType = maxColorValue;
            colorMap.put(color, colorType);
            colorValueMap.put(colorType, color);
        }
        return colorType;
    }

    /**
     * Unboxing throws NullPointerException for a type that this Stroke's maps never assigned.
     */
    private int getColorFromType(int colorType) {
        int colorValue = colorValueMap.get(colorType);
        return colorValue;
    }

    /**
     * Returns the live array, so changes made through it alter this Stroke.
     */
    public long[][] getmSumStroke() {
        return mSumStroke;
    }

    /**
     * Leaves mPathCount and the colour maps as they are, so the given points must use this
     * Stroke's colour types.
     */
    public void setmSumStroke(long[][] mSumStroke) {
        this.mSumStroke = mSumStroke;
    }

}
