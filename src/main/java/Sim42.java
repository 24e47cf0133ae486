/*
 * An applet that shows a light ray crossing the boundary between two media, with refractive
 * indices n1 (upper rectangle) and n2 (lower rectangle) and an angle of incidence, each set by a
 * slider. init reads the applet parameters, lays out the torch points and starts a thread. The
 * thread loads two images, builds the sliders and then the back buffer. Until backGC exists, paint
 * shows a loading message and the mouse handlers do nothing. Slider changes arrive through action,
 * which updates the matching value and repaints. paint draws the whole scene offscreen, placing
 * the refracted ray with Snell's law, and then copies it to the screen.
 */
import com.maris.awt.Slider;
import com.maris.awt.zImageButton;
import com.maris.util.MMath;
import com.maris.util.Primitive;
import com.maris.util.zUtil;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

public class Sim42 extends Applet implements  Runnable
{
	protected Color			m_stringColor		=null;
	protected Thread		m_loadData			=null;
	protected Graphics		m_gr				=null;

	private Graphics		backGC				=null;
	private Image			backBuffer			=null;

	protected int			m_loadProgress		=0;

	private Image			m_bgImage			=null;
	private Image			m_sliderImage		=null;
	private Slider			m_sdN1				=null;
	private Slider			m_sdN2				=null;
	private Slider			m_sdAngle			=null;

	protected	Color		m_colorN1;
	protected	Color		m_colorN2;

	private	static final Color sColor1	= new Color(0xff,0xd5,0x11);
	private	static final Color sColor2	= new Color(0xfa,0xc2,0x00);
	private	static final Color sColor3	= new Color(0xec,0xb7,0x00);
	private	static final Color sColor4	= new Color(0xe1,0xae,0x00);
	private	static final Color sColor5	= new Color(0xd4,0xa4,0x00);
	private	static final Color sColor6	= new Color(0xc7,0x9a,0x00);
	private	static final Color sColor7	= new Color(0xb5,0x8c,0x00);
	private	static final Color sColor8	= new Color(0x4f,0x4f,0x4f);
	private	static final Color sColor9	= new Color(0x5c,0x5c,0x5c);
	private	static final Color sColor10	= new Color(0x69,0x69,0x69);
	private	static final Color sColor11	= new Color(0x83,0x83,0x83);
	private	static final Color sColor12	= new Color(0xff,0x00,0x00);

	/**
	 * Point where the incident ray meets the boundary; the torch rotates about it and the
	 * refracted ray starts here. Its y equals sRectN2.y, the top of the lower medium.
	 */
	private	static final Point sCenter= new Point(134,130);

	/**
	 * Torch outline in local coordinates, with its axis on y=0 and its tip at x=43 to 45. Entries
	 * 0 to 47 are line pairs. Entries 48 to 53 serve only as polygon corners in drawLighter: index
	 * 35 is the tip (43,0) and index 14 is the back end (4,0).
	 */
	private	static final Point []sTorch= {
		new Point(0,-1), new Point(0,1),
		new Point(1,-2), new Point(1,2),
		new Point(2,-3), new Point(2,3),
		new Point(3,-3), new Point(3,3),
		new Point(4,-3), new Point(30,-3),
		new Point(4,-2), new Point(30,-2),
		new Point(4,-1), new Point(30,-1),
		new Point(4,0),	 new Point(30,0),
		new Point(4,1),  new Point(30,1),
		new Point(4,2),  new Point(30,2),
		new Point(4,3),  new Point(30,3), 
		new Point(31,-3),new Point(43,-6),
		new Point(31,-3),new Point(43,-5),
		new Point(31,-2),new Point(43,-4),
		new Point(31,-2),new Point(43,-3),
		new Point(31,-1),new Point(43,-2),
		new Point(31,-1),new Point(43,-1),
		new Point(31,0), new Point(43,0),
		new Point(31,1), new Point(43,1),
		new Point(31,1), new Point(43,2),
		new Point(31,2), new Point(43,3),
		new Point(31,2), new Point(43,4),
		new Point(31,3), new Point(43,5),
		new Point(31,3), new Point(43,6), 
		new Point(23,-3),new Point(27,-3),
		new Point(23,-5),new Point(27,-5),
		new Point(45,-6),new Point(45,6)
	};

	/**
	 * One colour for each of the 24 line pairs (indices 0 to 23), plus entries 24 and 25 for the
	 * last two polygons in drawLighter.
	 */
	private	static final Color sTorchColor[]= {
		sColor1,sColor3,sColor5,sColor7,sColor8,sColor9,sColor10,sColor11,
		sColor10,sColor9,sColor8,sColor7,sColor6,sColor5,sColor4,
		sColor3,sColor2,sColor1,sColor2,sColor3,sColor4,
		sColor5,sColor6,sColor7,sColor12,sColor9
	};

	/**
	 * Scratch corner arrays, reused for every quadrilateral that drawLighter fills.
	 */
	private	int		[]m_ltPoligonX	=new int[4];
	private	int		[]m_ltPoligonY	=new int[4];
	/**
	 * Transformed torch points in screen coordinates. init allocates the Point objects, and
	 * UpdateLighter only overwrites their coordinates.
	 */
	private	Point	m_lt[]			=new Point[sTorch.length];

	/**
	 * Upper medium (n1) and lower medium (n2); they touch at y=130, the boundary line.
	 */
	private	static final Rectangle sRectN1= new Rectangle(14,10,240,120);
	private	static final Rectangle sRectN2= new Rectangle(14,130,240,120);

	private	static final double minN=1.0;
	private	static final double maxN=2.4;
	/**
	 * The brightness range runs downward: minN maps to 190 and maxN maps to 50.
	 */
	private	static final int minBrightness=190;
	private	static final int maxBrightness=50;

	private int app_width;
	private int app_height;

	private Font font12=null;

	private double m_N1=minN;
	private double m_N2=1.5;
	private int m_angle=45;

	private String m_mediaBase=null;

	public Sim42()
	{
		// With the defaults, n1=1.0 gives Color(190,190,255) and n2=1.5 gives Color(140,140,255).
		m_colorN1 = new Color(Brightness(m_N1),Brightness(m_N1),255);
		m_colorN2 = new Color(Brightness(m_N2),Brightness(m_N2),255);
	}

	/*********************************************************************************/
	private final void UpdateLighter()
	{
		// Resets each point from the template, so repeated rotations never add up.
		for (int i=0;i<sTorch.length;i++)
		{
			m_lt[i].x = sTorch[i].x;
			m_lt[i].y = sTorch[i].y;
		}

		// Shifts the local origin to (16,130), which puts the torch on the boundary line to the
		// left of sCenter, pointing at it.
		Primitive.OffsetPoints(m_lt,sRectN2.x+2,sRectN2.y);
		
		// The unrotated torch lies along the boundary. Turning it by 90-m_angle about sCenter
		// leaves it m_angle degrees from the vertical normal; at m_angle=90 it is not turned at
		// all.
		Primitive.RotatePoints(sCenter,
			MMath.Deg2Rad(90-m_angle),
			m_lt);

	}

	/*********************************************************************************/
	private synchronized void newBackBuffer()
	{
		// If createImage returns null, the else branch sends drawing straight to the applet's own
		// Graphics.
		backBuffer = getParent().createImage(app_width,app_height);
		if(zUtil.sysIsMacOS() && zUtil.sysIsNetscape())
			font12 = new Font("Arial", Font.PLAIN, 11);
		else
			font12 = new Font("Arial", Font.PLAIN, 12);

		// Any non-null backGC counts as "loading finished" for paint and the mouse handlers. That
		// is why run calls this method only after the sliders exist.
		if (backBuffer != null)
		{
			backGC = backBuffer.getGraphics();
			backGC.setFont(font12);
		}
		else
			backGC = getGraphics();
	}

	/*********************************************************************************/
	private void drawLighter(Graphics g)
	{
		// Fills the three body quadrilaterals first, so the 24 outline lines drawn afterwards sit
		// on top of them.
		g.setColor(sTorchColor[5]);
		
		m_ltPoligonX[0]=m_lt[8].x;m_ltPoligonY[0]=m_lt[8].y;
		m_ltPoligonX[1]=m_lt[9].x;m_ltPoligonY[1]=m_lt[9].y;
		m_ltPoligonX[2]=m_lt[21].x;m_ltPoligonY[2]=m_lt[21].y;
		m_ltPoligonX[3]=m_lt[20].x;m_ltPoligonY[3]=m_lt[20].y;
		
		g.fillPolygon(m_ltPoligonX,m_ltPoligonY,4);

		g.setColor(sTorchColor[13]);

		m_ltPoligonX[0]=m_lt[22].x;m_ltPoligonY[0]=m_lt[22].y;
		m_ltPoligonX[1]=m_lt[23].x;m_ltPoligonY[1]=m_lt[23].y;
		m_ltPoligonX[2]=m_lt[47].x;m_ltPoligonY[2]=m_lt[47].y;
		m_ltPoligonX[3]=m_lt[46].x;m_ltPoligonY[3]=m_lt[46].y;

		g.fillPolygon(m_ltPoligonX,m_ltPoligonY,4);

		g.setColor(sTorchColor[24]);

		m_ltPoligonX[0]=m_lt[48].x;m_ltPoligonY[0]=m_lt[48].y;
		m_ltPoligonX[1]=m_lt[49].x;m_ltPoligonY[1]=m_lt[49].y;
		m_ltPoligonX[2]=m_lt[51].x;m_ltPoligonY[2]=m_lt[51].y;
		m_ltPoligonX[3]=m_lt[50].x;m_ltPoligonY[3]=m_lt[50].y;

		g.fillPolygon(m_ltPoligonX,m_ltPoligonY,4);

		// Steps through pairs (0,1) to (46,47), giving 24 lines. Pair i/2 takes colour
		// sTorchColor[i/2]. The last 6 points are polygon corners only.
		for (int i=0;i<m_lt.length-6;i+=2)
		{
			g.setColor(sTorchColor[i>>>1]);
			g.drawLine(m_lt[i].x,m_lt[i].y,m_lt[i+1].x,m_lt[i+1].y);
		}

		// Drawn after the lines, so this quadrilateral (points 23, 47, 53, 52) covers the ends of
		// the head lines.
		g.setColor(sTorchColor[25]);

		m_ltPoligonX[0]=m_lt[23].x;m_ltPoligonY[0]=m_lt[23].y;
		m_ltPoligonX[1]=m_lt[47].x;m_ltPoligonY[1]=m_lt[47].y;
		m_ltPoligonX[2]=m_lt[53].x;m_ltPoligonY[2]=m_lt[53].y;
		m_ltPoligonX[3]=m_lt[52].x;m_ltPoligonY[3]=m_lt[52].y;

		g.fillPolygon(m_ltPoligonX,m_ltPoligonY,4);
	}

	/*********************************************************************************/
        public void paint(Graphics g)
	{
		// Each frame repaints the background, both media and the controls into the back buffer, so
		// no state carries over from the previous frame.
		if (backGC!=null)
		{
			backGC.drawImage(m_bgImage,0,0,this);

			backGC.setColor(m_colorN1);
			backGC.fillRect(sRectN1.x,sRectN1.y,	sRectN1.width,sRectN1.height);
			
			backGC.setColor(m_colorN2);
			backGC.fillRect(sRectN2.x,sRectN2.y,	sRectN2.width,sRectN2.height);
			
			backGC.setColor(Color.black);

			// Short dashes at y=130 marking the boundary: each dash runs from i-2 to i, for
			// example 14 to 16 and then 20 to 22, every 6 pixels.
			for (int i=sRectN2.x+2;i<sRectN2.x+sRectN2.width;i+=6)
			{
				backGC.drawLine(i-2,sRectN2.y,i,sRectN2.y);
			}

			backGC.setColor(Color.red);

			// Vertical normal through sCenter; angles are measured from it.
			backGC.drawLine(sCenter.x,sRectN1.y+10,sCenter.x,sRectN2.y+sRectN2.height-10);

			double refractAngle;

			backGC.setColor(Color.yellow);
			// Incident ray from the torch tip (m_lt[35]) to the point where it strikes the
			// boundary.
			Primitive.vectorDraw(	backGC,
									m_lt[35],
										sCenter,
										new Dimension(10,6),
										7);
			
			double alfa2;
			double angle=90;
			double alfa=MMath.Deg2Rad(m_angle);

			if (m_N1>m_N2)
			{
				backGC.setColor(Color.yellow);
				
				// Mirror-image ray: the back end of the torch (m_lt[14]) is reflected across the
				// normal's x, so the ray leaves at the same angle on the other side.
				Primitive.vectorDraw(	backGC,
										sCenter,
										new Point(
												sCenter.x+sCenter.x-m_lt[14].x,
												m_lt[14].y),

										new Dimension(10,6),
										7);

				// Example: n1=2.0 and n2=1.5 give asin(0.75), about 48.6 degrees. Incidence at or
				// beyond this angle draws no refracted ray.
				double criticalAngle=Math.asin(m_N2/m_N1);

				backGC.setColor(Color.black);

				backGC.drawString(
					"Critical angle = "+zUtil.formatDouble(MMath.Rad2Deg(criticalAngle),1)+" degrees",290,20);

				if (alfa<criticalAngle && m_angle<90)
				{
					// Snell's law. With n1=2.0, n2=1.5 and 45 degrees: asin(0.7071*1.333) =
					// asin(0.943), about 70.5 degrees.
					refractAngle=Math.asin(Math.sin(alfa)*m_N1/m_N2);

					backGC.setColor(Color.yellow);
					
					// Refracted ray, 115 pixels long, into the lower medium. sin gives the
					// sideways offset and cos the downward offset from the normal.
					Primitive.vectorDraw(	backGC,
											sCenter,
											new Point(
												sCenter.x+(int)(Math.sin(refractAngle)*115),
												sCenter.y+(int)(Math.cos(refractAngle)*115)),
											new Dimension(10,6),
											7);

					backGC.setColor(Color.black);
					backGC.drawString(
	"Angle of refraction = "+zUtil.formatDouble(MMath.Rad2Deg(refractAngle),1)
	+" degrees",290,35);
				}
			}
			else if (m_N1<m_N2)
			{
				backGC.setColor(Color.yellow);
				
				Primitive.vectorDraw(	backGC,
										sCenter,
										new Point(
												sCenter.x+sCenter.x-m_lt[14].x,
												m_lt[14].y),
										new Dimension(10,6),
										7);

				// Here n1/n2 < 1, so the asin argument stays at most 1 and a refracted ray always
				// exists.
				alfa2=Math.asin(Math.sin(alfa)*m_N1/m_N2);

				if (alfa<angle && m_angle<90)
				{
					backGC.setColor(Color.yellow);
					
					Primitive.vectorDraw(	backGC,
											sCenter,
											new Point(
												sCenter.x+(int)(Math.sin(alfa2)*115),
												sCenter.y+(int)(Math.cos(alfa2)*115)
											),
											new Dimension(10,6),
											7);

					backGC.setColor(Color.black);

					backGC.drawString(
	"Angle of refraction = "+zUtil.formatDouble(MMath.Rad2Deg(alfa2),1)
	+" degrees",290,35);
				}
			}
			else
			{
				// Equal indices give a ratio of 1, so the refracted angle equals the incidence
				// angle and the ray continues straight on.
				alfa2=Math.asin(Math.sin(alfa)*m_N1/m_N2);
				if (alfa<angle)
				{
					backGC.setColor(Color.yellow);
					
					Primitive.vectorDraw(	backGC,
											sCenter,
											new Point(
												sCenter.x+(int)(Math.sin(alfa2)*115),
												sCenter.y+(int)(Math.cos(alfa2)*115)
											),
											new Dimension(10,6),
											7);

					backGC.setColor(Color.black);
					backGC.drawString(
"Angle of refraction = "+zUtil.formatDouble(MMath.Rad2Deg(alfa2),1)
+" degrees",290,35);
				}
			}

			// Drawn after the rays, so the torch covers the start of the incident ray.
			drawLighter(backGC);

			backGC.setFont(font12);
			backGC.setColor(Color.black);
			
			backGC.drawString(zUtil.formatDouble(m_N1,1),125,272);
			
			backGC.drawString(zUtil.formatDouble(m_N2,1),295,272);
			
			backGC.drawString(String.valueOf(m_angle),462,272);
			
			backGC.drawString("n1 = "+zUtil.formatDouble(m_N1,1),
				205,24);
			
			backGC.drawString("n2 = "+zUtil.formatDouble(m_N2,1),
				205,245);

			m_sdN1.draw(backGC);
			m_sdN2.draw(backGC);
			m_sdAngle.draw(backGC);

			// A single copy to the screen; update does not clear first, so the background is never
			// shown on its own.
			g.drawImage(backBuffer, 0, 0, this);
		}
		else
		{
			g.setColor(m_stringColor);
			String progStr="Loading media";

			// One " ." for each image loaded so far (0 to 2), updated by run.
			for (int i=0;i<m_loadProgress;i++)
					progStr=progStr + " .";

			g.drawRect(0,0,app_width-1,app_height-1);
			g.drawString(progStr,20,20);
		}
	}

	/*********************************************************************************/
	protected boolean IsChangeCursor(zImageButton btn, int x, int y)
	{
		// Converts applet coordinates to the button's own coordinates before the hit test. The
		// Slider overload passes x and y unchanged.
		Point pos = btn.location();
		if (    btn.isEnabled() &&
				btn.inside( x - pos.x,y - pos.y)
		   )
		{
			return true;
		}

		return false;
	}
	
	/*********************************************************************************/
        public boolean mouseUp(Event event,int x,int y)
	{
		// Sends the release position on as a move, so the sliders and the cursor shape update once
		// more.
		return mouseMove(event,x,y);
	}
	
	/*********************************************************************************/
	protected boolean IsChangeCursor(Slider sdr, int x, int y)
	{
		if (    sdr.isEnabled() &&
				sdr.inside( x , y )
		   )
		{
			return true;
		}

		return	false;
	}

	/*********************************************************************************/
	public void destroy()
	{
		// Drops references to images and sliders so they can be reclaimed once the applet is
		// unloaded.
		removeAll();
		m_loadData	=null;
		backGC		=null;
		backBuffer	=null;
		m_bgImage	=null;
		m_sliderImage=null;
		m_sdN1		= null;
		m_sdN2		= null;
		m_sdAngle	= null;
	}

	/*********************************************************************************/
        public void update(Graphics g)
	{
		// Overridden so the component is not cleared before paint, which redraws everything
		// itself.
		paint(g);
	}

	/*********************************************************************************/
        public boolean action(Event evt,Object arg)
	{
		// The source slider is identified by comparing references with arg. Any other action is
		// still consumed, because the method returns true.
		if(m_sdN1==arg)
		{
			m_N1=((Slider)arg).getAbsolutPosition();

			int brightness = Brightness(m_N1);
			m_colorN1 = new Color(brightness,brightness,255);
			
			repaint();
		}
		else if(m_sdN2==arg)
		{
			m_N2=((Slider)arg).getAbsolutPosition();

			int brightness = Brightness(m_N2);
			m_colorN2 = new Color(brightness,brightness,255);
			repaint();
		}
		else if(m_sdAngle==arg)
		{
			// The angle slider spans 0 to 90, so the fraction is truncated to whole degrees. The
			// torch points must be rotated again before the repaint.
			m_angle=(int)((Slider)arg).getAbsolutPosition();

			UpdateLighter();
			
			repaint();
		}

		return true;
	}

	/*********************************************************************************/
	public boolean mouseDown(Event event,int x, int y)
	{
		// Before loading finishes the sliders are still null, so events are ignored.
		if (backGC!=null)
		{
			m_sdN1.mouseDown(x,y);
			m_sdN2.mouseDown(x,y);
			m_sdAngle.mouseDown(x,y);
		}

		return true;
	}

	/*********************************************************************************/
	public void run()
	{
		URL codeBase=getCodeBase();

		m_loadProgress=0;

		// m_mediaBase (empty if the parameter is absent) is put in front of each file parameter,
		// and both are resolved against the code base.
		m_bgImage = zUtil.loadImage(this,codeBase,
				m_mediaBase+getParameter("file1"));

		{
			// Repaints only if init obtained a Graphics, so the loading message can show the new
			// count of dots.
			m_loadProgress++;
			if (m_gr!=null)
				repaint();
		}

		m_sliderImage = zUtil.loadImage(this,codeBase,
				m_mediaBase+getParameter("file2"));

		{
			m_loadProgress++;
			
			if (m_gr!=null)
				repaint();
		}

		// The two index sliders span minN to maxN and start at the current m_N1 and m_N2, so the
		// first frame matches the initial colours.
		m_sdN1=new Slider(m_sliderImage,10,291,159,291,14,minN,maxN,this);
		m_sdN1.setAbsolutPosition(m_N1);
		m_sdN1.show();

		m_sdN2=new Slider(m_sliderImage,178,291,327,291,14,minN,maxN,this);
		m_sdN2.setAbsolutPosition(m_N2);
		m_sdN2.show();

		// Angle slider spanning 0 to 90 degrees, starting at m_angle=45.
		m_sdAngle=new Slider(
			m_sliderImage,
			346,291,
			495,291,
			90,0,90,
			this);

		m_sdAngle.setAbsolutPosition(m_angle);
		m_sdAngle.show();

		/* Construct the Back buffer */
		newBackBuffer();

			
		if(zUtil.sysIsMacOS())
		try{
			Thread.sleep(500);
		}
		catch(Exception e)
		{
		}

		// First full frame; backGC is now set, so paint draws the scene instead of the loading
		// text.
		repaint();
	}

	/*********************************************************************************/
	public void init()
	{
		// With no layout manager, every element is placed at the absolute coordinates used in
		// paint.
		setLayout(null);

		app_height= size().height;
		app_width = size().width;

		m_gr = getGraphics();

		String bkgr=getParameter("background");
		if (bkgr!=null)
		{
			Color bkgrColor;
			if ((bkgrColor=zUtil.parseHTMLColor(bkgr))!=null)
			{
				setBackground(bkgrColor);
				// Loading text uses the inverse of the background, for example 255-200=55 for each
				// channel. It is set only when the background parameter parses.
				m_stringColor = new Color(
					255-bkgrColor.getRed(),
					255-bkgrColor.getGreen(),
					255-bkgrColor.getBlue());
			}
		}

		m_mediaBase=getParameter("mediabase");
		if (m_mediaBase==null)
			m_mediaBase="";

		// Must come before UpdateLighter, which writes into these existing Point objects.
		for (int i=0;i<sTorch.length;i++)
			m_lt[i]=new Point(0,0);

		UpdateLighter();

		// Started last, because run relies on m_mediaBase and the fields set above.
		m_loadData = new Thread(this);
		m_loadData.start();
	}

	/*********************************************************************************/
	public boolean mouseDrag(Event event,int x, int y)
	{
		if (backGC!=null)
		{
			m_sdN1.mouseDrag(x,y);
			m_sdN2.mouseDrag(x,y);
			m_sdAngle.mouseDrag(x,y);
		}

		return true;
	}

	/*********************************************************************************/
	// Maps a refractive index linearly onto a colour component: higher index gives a darker blue
	private static int Brightness(double n)
	{
		// Example: n=1.5 gives 190 + (-140)*(0.5/1.4) = 190 - 50 = 140. n=1.0 gives 190 and n=2.4
		// gives 50.
		return	(int)(minBrightness+
				(
				 (maxBrightness-minBrightness)*((n-minN)/(maxN-minN))
				));

	}

	/*********************************************************************************/
	public boolean mouseMove(Event event,int x, int y)
	{
		// Every slider gets every move and applies its own hit test; only the cursor choice below
		// combines them.
		if (backGC!=null)
		{
			m_sdN1.mouseMove(x,y);
			m_sdN2.mouseMove(x,y);
			m_sdAngle.mouseMove(x,y);

			Container cntr= getParent();

			// The cursor can only be changed through an enclosing Frame. Under any other parent it
			// stays as it is.
			if (cntr instanceof Frame)
			{
				if(
					IsChangeCursor(m_sdN1,x,y) ||
					IsChangeCursor(m_sdN2,x,y) ||
					IsChangeCursor(m_sdAngle,x,y))
				{
					((Frame)cntr).setCursor(  
														Frame.HAND_CURSOR);
				}
				else
				{
					((Frame)cntr).setCursor(Frame.DEFAULT_CURSOR);
				}
			}
		}

		return true;
	}
}
