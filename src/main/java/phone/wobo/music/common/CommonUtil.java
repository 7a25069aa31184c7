/*
 * One shared Random draws the numbers; max must be greater than min, so randomInt(3, 7) gives 3,
 * 4, 5 or 6.
 */
package phone.wobo.music.common;

import java.util.Random;

public class CommonUtil {
	private static final Random random = new Random();

	/**
	 * A random number from min up to, but not including, max.
	 */
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min);
	}
}
