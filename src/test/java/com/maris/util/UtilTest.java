/*
 * Checks rotation direction and rounding, decimal formatting and hex colour parsing with fixed
 * examples.
 */
package com.maris.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import org.junit.Test;

public class UtilTest
{
	@Test
	public void rotatePointsTurnsXTowardYAndRounds()
	{
		Point []pts={new Point(20,10),new Point(10,13)};
		Primitive.RotatePoints(new Point(10,10),MMath.Deg2Rad(90),pts);
		assertEquals(new Point(10,20),pts[0]);
		// (10,13) is 3 below the centre; turned 90 degrees, it goes 3 left, to (7,10).
		assertEquals(new Point(7,10),pts[1]);

		pts=new Point[]{new Point(20,10)};
		Primitive.RotatePoints(new Point(10,10),MMath.Deg2Rad(45),pts);
		assertEquals(new Point(17,17),pts[0]);
	}

	@Test
	public void formatDoubleRounds()
	{
		assertEquals("41.8",zUtil.formatDouble(41.810314,1));
		// The shortest decimal string of this double is 1.7999999999999998, which rounds half up
		// to 1.8.
		assertEquals("1.8",zUtil.formatDouble(1.7999999999999998,1));
		assertEquals("48.6",zUtil.formatDouble(48.59,1));
		assertEquals("1.0",zUtil.formatDouble(1,1));
	}

	@Test
	public void parseHTMLColor()
	{
		assertEquals(new Color(0x12,0xab,0xef),zUtil.parseHTMLColor("#12abEF"));
		assertEquals(new Color(0x12,0xab,0xef),zUtil.parseHTMLColor("12abef"));
		assertNull(zUtil.parseHTMLColor("red"));
		assertNull(zUtil.parseHTMLColor("#-12345"));
	}
}
