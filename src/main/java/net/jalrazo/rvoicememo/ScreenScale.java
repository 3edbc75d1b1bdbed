/*
 * Static holder for the display scale factors and base layout size set in MainActivity, plus one
 * time-seeded random generator.
 */
package net.jalrazo.rvoicememo;

import java.util.Random;

public class ScreenScale  {
	public static float scaleX;
	public static float scaleY;
	public static float baseWidth;
	public static float baseHeight;
	public static Random random = new Random(System.currentTimeMillis());

}
