/*
 * Converts angles between degrees and radians by scaling with pi/180, so 90 degrees becomes pi/2.
 */
package com.maris.util;

public class MMath
{
	/*********************************************************************************/
	public static double Deg2Rad(double deg)
	{
		return deg*Math.PI/180;
	}

	/*********************************************************************************/
	public static double Rad2Deg(double rad)
	{
		return rad*180/Math.PI;
	}
}
