/*
 * Checks Slider's step mapping, clamping and mouse handling on a horizontal track from x 10 to
 * 159, counting the events that reach the owner's action.
 */
package com.maris.awt;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Event;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class SliderTest
{
	int events;

	Canvas owner=new Canvas()
	{
		public boolean action(Event evt, Object arg)
		{
			events++;
			return true;
		}
	};

	Slider slider=new Slider(new BufferedImage(11,19,BufferedImage.TYPE_INT_RGB),
		10,291,159,291,14,1.0,2.4,owner);

	@Test
	public void stepsAndEnds()
	{
		slider.setAbsolutPosition(1.54);
		assertEquals(1.5,slider.getAbsolutPosition(),0);
		slider.setAbsolutPosition(9);
		assertEquals(2.4,slider.getAbsolutPosition(),0);
		slider.mouseDown(159,291);
		slider.mouseDrag(-50,291);
		assertEquals(1.0,slider.getAbsolutPosition(),0);
		assertEquals(1,events);
	}

	@Test
	public void mouseTellsTheOwnerOfEachNewStep()
	{
		// y 320 is below the box widened by 19/2=9 to y 300, so there is no grab; (10,291) grabs
		// at step 0 and posts nothing.
		slider.mouseDown(10,320);
		slider.mouseDown(10,291);
		assertEquals(0,events);
		// t*14 gives 1.03, 1.32 and 1.97, so steps 1, 1 and 2, which makes two events.
		slider.mouseDrag(21,291);
		slider.mouseDrag(24,291);
		slider.mouseDrag(31,291);
		assertEquals(2,events);
		slider.mouseMove(31,291);
		slider.mouseDrag(100,291);
		assertEquals(2,events);
		assertTrue(slider.inside(5,300));
		assertFalse(slider.inside(4,300));
	}
}
