/*
 * Shows the G canvas full-screen as a MIDlet. On the first startApp it starts G on its own thread,
 * and every later call just makes G the current display again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Base extends MIDlet {
    public Display display = Display.getDisplay(this);
    
    public G gameCanvas = new G(this);
    private Thread runner = null;
    public Base() { }

    public void startApp() {
    	// The null check means resuming after a pause only reshows the canvas and never starts a
    	// second thread.
    	if (runner == null) {
    		gameCanvas.setFullScreenMode(true);
    		runner = new Thread(gameCanvas);
            runner.start();     
        }

        display.setCurrent(gameCanvas);
    }

    public void pauseApp() {
    	
    }

    public void destroyApp(boolean unconditional) { this.notifyDestroyed();}
}
