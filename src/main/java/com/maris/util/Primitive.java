/*
 * Point helpers: OffsetPoints and RotatePoints overwrite the coordinates of the given Point
 * objects in place, and vectorDraw fills an arrow as two polygons.
 */
package com.maris.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class Primitive
{
	/*********************************************************************************/
	public static void OffsetPoints(Point []pts, int dx, int dy)
	{
		for (int i=0;i<pts.length;i++)
			pts[i].translate(dx,dy);
	}

	/*********************************************************************************/
	// Turns the points about center; on the screen a positive angle turns +x toward +y
	public static void RotatePoints(Point center, double angle, Point []pts)
	{
		double cos=Math.cos(angle);
		double sin=Math.sin(angle);

		for (int i=0;i<pts.length;i++)
		{
			// Each result is rounded to a whole pixel, so (20,10) turned 45 degrees about (10,10)
			// lands at (17,17) from 7.07 each way.
			int dx=pts[i].x-center.x;
			int dy=pts[i].y-center.y;

			pts[i].x=center.x+(int)Math.round(dx*cos-dy*sin);
			pts[i].y=center.y+(int)Math.round(dx*sin+dy*cos);
		}
	}

	/*********************************************************************************/
	// A shaft of the given width from 'from', and an arrowhead ending at 'to'
	public static void vectorDraw(Graphics g, Point from, Point to, Dimension head, int width)
	{
		double len=from.distance(to);
		if (len==0)
			return;

		// (ux,uy) is the unit direction, (bx,by) the head's base head.width back from 'to', and
		// (-uy,ux) the sideways offset; from (0,0) to (100,0) with head 20x8 and width 4, the
		// shaft is (0,2),(80,2),(80,-2),(0,-2) and the head is (100,0),(80,8),(80,-8).
		double ux=(to.x-from.x)/len;
		double uy=(to.y-from.y)/len;
		double bx=to.x-ux*head.width;
		double by=to.y-uy*head.width;
		double w=width/2.0;

		g.fillPolygon(
			new int[]{Round(from.x-uy*w),Round(bx-uy*w),Round(bx+uy*w),Round(from.x+uy*w)},
			new int[]{Round(from.y+ux*w),Round(by+ux*w),Round(by-ux*w),Round(from.y-ux*w)},
			4);

		g.fillPolygon(
			new int[]{to.x,Round(bx-uy*head.height),Round(bx+uy*head.height)},
			new int[]{to.y,Round(by+ux*head.height),Round(by-ux*head.height)},
			3);
	}

	/*********************************************************************************/
	private static int Round(double v)
	{
		return (int)Math.round(v);
	}
}
