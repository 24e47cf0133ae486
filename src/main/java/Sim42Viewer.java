import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;

// Sim42Viewer: a stand-in for the applet's host (a browser or an applet viewer, none of which
// runs here). It gives Sim42 its parameters (name=value arguments) and its code base, shows it
// in a Frame, calls init() and start(), and stop() and destroy() when the window is closed.
public class Sim42Viewer implements AppletStub
{
	private HashMap<String,String>	m_params	=new HashMap<String,String>();
	/**
	 * The directory Sim42Viewer.class was loaded from. It serves as both code base and document
	 * base, so the default "media/" resolves next to it.
	 */
	private URL						m_base		=Sim42Viewer.class.getResource("");

	public static void main(String []args)
	{
		Sim42Viewer stub=new Sim42Viewer();
		// Defaults go in before the arguments are read, so a name=value argument of the same name
		// replaces them.
		stub.m_params.put("mediabase","media/");
		stub.m_params.put("file1","background.png");
		stub.m_params.put("file2","knob.png");

		for (String arg : args)
		{
			int i=arg.indexOf('=');
			// An argument with no '=' or an empty name is skipped. The split is at the first '=',
			// so the value may be empty or hold further '='.
			if (i>0)
				stub.m_params.put(arg.substring(0,i),arg.substring(i+1));
		}

		final Sim42 applet=new Sim42();
		applet.setStub(stub);
		applet.setPreferredSize(new Dimension(520,320));

		final Frame frame=new Frame("Sim42");
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Mirrors a browser: stop() before destroy(), then the window goes.
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		frame.pack();
		frame.setVisible(true);

		applet.init();
		applet.start();
	}

	/*********************************************************************************/
	public String getParameter(String name)
	{
		return m_params.get(name);
	}

	/*********************************************************************************/
	public URL getCodeBase()
	{
		return m_base;
	}

	/*********************************************************************************/
	public URL getDocumentBase()
	{
		return m_base;
	}

	/*********************************************************************************/
	public AppletContext getAppletContext()
	{
		return null;
	}

	/*********************************************************************************/
	public boolean isActive()
	{
		// Always active, for as long as the process runs.
		return true;
	}

	/*********************************************************************************/
	public void appletResize(int width, int height)
	{
	}
}
