/*
 * Float helpers: an approximate equality test and a variadic maximum.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

class MathUtils {
	/**
	 * Values closer than 1e-5 count as equal.
	 */
	private static final float SMALL = (float) Math.pow(10.0f, -5.0f);
	
	public static boolean equals(float value1, float value2) {
		return Math.abs(value1 - value2) < SMALL;
	}
	
	public static float max(float... args) {
		final int length = args.length;
		// An empty argument list throws instead of returning a value.
		if (length == 0) {
			throw new IllegalArgumentException("length of args is zero!");
		} else {
			float result = args[0];
			for (int i = 1; i < length; i++) {
				if (result < args[i]) {
					result = args[i];
				}
			}
			return result;
		}
	}
}
