/*
 * Keeps the knob at a whole step 0..steps along a straight track that maps linearly onto min..max.
 * The owner forwards mouse events and calls draw; mouseDown grabs, mouseDrag moves, mouseMove
 * releases, and setAbsolutPosition moves the knob without posting any event.
 */
package com.maris.awt;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

// A slider that its owner draws into its own Graphics and hands the mouse;
// each move to another step by the mouse posts an ACTION_EVENT to the owner
public class Slider
{
	private Image		m_knob;
	private int			m_x1,m_y1,m_x2,m_y2;
	private int			m_steps;
	private double		m_min,m_max;
	private Component	m_owner;

	/**
	 * Starts at 0, which is the (x1,y1) end and the value min.
	 */
	private int			m_step		=0;
	private boolean		m_visible	=false;
	private boolean		m_grabbed	=false;

	public Slider(Image knob, int x1, int y1, int x2, int y2, int steps,
		double min, double max, Component owner)
	{
		m_knob	=knob;
		m_x1	=x1;
		m_y1	=y1;
		m_x2	=x2;
		m_y2	=y2;
		m_steps	=steps;
		m_min	=min;
		m_max	=max;
		m_owner	=owner;
	}

	/*********************************************************************************/
	public void setAbsolutPosition(double pos)
	{
		// Rounds to the nearest step, then clamps; with min 1.0, max 2.4 and 14 steps, 1.54 gives
		// 0.54*14/1.4=5.4, so step 5, read back as 1.5, while 9 clamps to step 14.
		m_step=(int)Math.round((pos-m_min)*m_steps/(m_max-m_min));
		m_step=Math.max(0,Math.min(m_steps,m_step));
	}

	/*********************************************************************************/
	public double getAbsolutPosition()
	{
		return m_min+(m_max-m_min)*m_step/m_steps;
	}

	/*********************************************************************************/
	public void show()
	{
		m_visible=true;
	}

	/*********************************************************************************/
	public boolean isEnabled()
	{
		return true;
	}

	/*********************************************************************************/
	// On the track, widened by the knob's size
	public boolean inside(int x, int y)
	{
		int w=m_knob.getWidth(m_owner)/2;
		int h=m_knob.getHeight(m_owner)/2;

		return	x>=Math.min(m_x1,m_x2)-w && x<=Math.max(m_x1,m_x2)+w &&
				y>=Math.min(m_y1,m_y2)-h && y<=Math.max(m_y1,m_y2)+h;
	}

	/*********************************************************************************/
	public void draw(Graphics g)
	{
		// Integer division truncates the knob centre to a whole pixel; step 5 of 14 on x 10..159
		// puts it at 10+745/14=63.
		if (m_visible)
			g.drawImage(m_knob,
				m_x1+(m_x2-m_x1)*m_step/m_steps-m_knob.getWidth(m_owner)/2,
				m_y1+(m_y2-m_y1)*m_step/m_steps-m_knob.getHeight(m_owner)/2,
				m_owner);
	}

	/*********************************************************************************/
	public void mouseDown(int x, int y)
	{
		if (inside(x,y))
		{
			m_grabbed=true;
			// Dragging at once makes a click jump the knob to the pointer.
			mouseDrag(x,y);
		}
	}

	/*********************************************************************************/
	// Moves the knob to the step nearest the pointer along the track
	public void mouseDrag(int x, int y)
	{
		if (!m_grabbed)
			return;

		int dx=m_x2-m_x1;
		int dy=m_y2-m_y1;
		// t is the pointer's projection onto the track as a fraction of its length; clamping to
		// 0..1 before scaling pins the knob at an end when the pointer goes past it.
		double t=((x-m_x1)*dx+(y-m_y1)*dy)/(double)(dx*dx+dy*dy);
		int step=(int)Math.round(Math.max(0,Math.min(1,t))*m_steps);

		if (step!=m_step)
		{
			m_step=step;
			m_owner.postEvent(new Event(this,Event.ACTION_EVENT,this));
		}
	}

	/*********************************************************************************/
	public void mouseMove(int x, int y)
	{
		m_grabbed=false;
	}
}
