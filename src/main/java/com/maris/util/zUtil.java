/*
 * Static helpers for number text, colour parsing, blocking image loads and reading system
 * properties; each method stands alone.
 */
package com.maris.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;

public class zUtil
{
	/*********************************************************************************/
	public static String formatDouble(double v, int decimals)
	{
		// BigDecimal.valueOf goes through the shortest decimal string of the double, so
		// 1.7999999999999998 rounds HALF_UP to 1.8, and the result always shows exactly 'decimals'
		// places, as 1 gives 1.0.
		return BigDecimal.valueOf(v).setScale(decimals,RoundingMode.HALF_UP).toPlainString();
	}

	/*********************************************************************************/
	// "#rrggbb", the # may be left off; null for anything else
	public static Color parseHTMLColor(String s)
	{
		// A null string throws NullPointerException here.
		if (!s.matches("#?[0-9a-fA-F]{6}"))
			return null;

		// The last six characters are the hex digits, with or without the leading #.
		return new Color(Integer.parseInt(s.substring(s.length()-6),16));
	}

	/*********************************************************************************/
	// Loads the image and waits until it is there, or until the thread is interrupted
	public static Image loadImage(Component c, URL base, String name)
	{
		Image img=null;
		try
		{
			img=c.getToolkit().getImage(new URL(base,name));

			MediaTracker tracker=new MediaTracker(c);
			tracker.addImage(img,0);
			tracker.waitForID(0);
		}
		catch(MalformedURLException e)
		{
			throw new IllegalArgumentException(e);
		}
		catch(InterruptedException e)
		{
			// On interruption the flag is restored and the image is returned, possibly not fully
			// loaded.
			Thread.currentThread().interrupt();
		}

		return img;
	}

	/*********************************************************************************/
	public static boolean sysIsMacOS()
	{
		return System.getProperty("os.name","").startsWith("Mac");
	}

	/*********************************************************************************/
	public static boolean sysIsNetscape()
	{
		return System.getProperty("java.vendor","").startsWith("Netscape");
	}
}
