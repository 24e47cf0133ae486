/*
 * Drives Sim42 through Sim42Viewer.main and checks the pixels it paints, the cursor and its
 * background colours. start opens a viewer and waits for the applet's m_loadData thread; mouse
 * events and painting run on the AWT event thread through invokeAndWait, so each finishes before
 * the assertion that follows; close runs after every test to shut the frame.
 */
import static org.junit.Assert.*;

import com.maris.awt.zImageButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Test;

// Sim42 as Sim42Viewer starts it, checked on what it paints
public class Sim42Test
{
	/**
	 * Expected colours as 24-bit RGB, comparable with rgb() because it masks off alpha.
	 */
	static final int N1_10=0xbebeff, N1_15=0x8c8cff, N1_24=0x3232ff, YELLOW=0xffff00;

	Frame frame;
	Sim42 applet;

	void start(String... args) throws Exception
	{
		Sim42Viewer.main(args);
		Frame []frames=Frame.getFrames();
		// The newest Frame is taken as the viewer's, with the Sim42 applet as its first child.
		frame=frames[frames.length-1];
		applet=(Sim42)frame.getComponent(0);
		// Joining makes every check wait until that thread has ended.
		applet.m_loadData.join();
	}

	void mouse(int id, int x, int y) throws Exception
	{
		EventQueue.invokeAndWait(() -> applet.dispatchEvent(
			new MouseEvent(applet,id,0,0,x,y,1,false,MouseEvent.BUTTON1)));
	}

	void press(int x, int y) throws Exception
	{
		mouse(MouseEvent.MOUSE_PRESSED,x,y);
		mouse(MouseEvent.MOUSE_RELEASED,x,y);
	}

	int rgb(int x, int y) throws Exception
	{
		// Each call paints the whole applet into a fresh image the size the viewer gives it.
		BufferedImage img=new BufferedImage(520,320,BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> applet.paint(img.getGraphics()));
		return img.getRGB(x,y)&0xffffff;
	}

	@After
	public void close()
	{
		// The guard skips frames that a test already closed; dispatching WINDOW_CLOSING makes the
		// viewer run stop, destroy and dispose.
		if (frame.isDisplayable())
			frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
	}

	@Test
	public void startPaintsTheScene() throws Exception
	{
		start();
		assertEquals(N1_10,rgb(20,20));
		assertEquals(N1_15,rgb(20,200));
		assertEquals(0xff0000,rgb(134,60));
		assertEquals(YELLOW,rgb(114,110));
	}

	@Test
	public void slidersSetN1N2AndTheAngle() throws Exception
	{
		start();
		press(159,291);
		assertEquals(N1_24,rgb(20,20));
		press(327,291);
		assertEquals(N1_24,rgb(20,200));
		press(346,291);
		assertEquals(YELLOW,rgb(134,80));
		assertEquals(N1_24,rgb(114,110));
	}

	@Test
	public void refraction() throws Exception
	{
		start();
		assertEquals(YELLOW,rgb(172,201));
		assertEquals(YELLOW,rgb(174,90));
		press(63,291);
		assertEquals(YELLOW,rgb(184,180));
		assertEquals(N1_15,rgb(174,90));
	}

	@Test
	public void totalInternalReflection() throws Exception
	{
		start();
		press(63,291);
		press(178,291);
		assertEquals(N1_10,rgb(172,201));
		assertEquals(YELLOW,rgb(174,90));
		press(396,291);
		assertEquals(YELLOW,rgb(194,183));
	}

	@Test
	public void cursorOverSliders() throws Exception
	{
		start();
		mouse(MouseEvent.MOUSE_MOVED,10,291);
		assertEquals(Cursor.HAND_CURSOR,frame.getCursor().getType());
		mouse(MouseEvent.MOUSE_MOVED,200,100);
		assertEquals(Cursor.DEFAULT_CURSOR,frame.getCursor().getType());

		zImageButton btn=new zImageButton();
		btn.setBounds(100,100,20,20);
		assertTrue(applet.IsChangeCursor(btn,105,105));
		assertFalse(applet.IsChangeCursor(btn,95,105));
		btn.setEnabled(false);
		assertFalse(applet.IsChangeCursor(btn,105,105));
	}

	@Test
	public void background() throws Exception
	{
		start("background=#102030");
		assertEquals(new Color(0x102030),applet.getBackground());
		assertEquals(new Color(0xefdfcf),applet.m_stringColor);
		// Closed here because start replaces 'frame', so after the test only the second frame
		// would be closed.
		close();
		start("background=blue");
		assertNull(applet.m_stringColor);
	}

	@Test
	public void closeDestroysTheApplet() throws Exception
	{
		start();
		close();
		assertFalse(frame.isDisplayable());
		assertNotEquals(N1_10,rgb(20,20));
	}
}
