/*
 * MIDlet entry point: the constructor publishes the instance through the static gm, and startApp
 * shows one MainCanvas, built on the first start.
 */
package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet {
	static GameMID gm;
	MainCanvas canvas;
	public GameMID(){
		gm = this;
	}
	protected void startApp(){
		if(canvas == null) canvas = new MainCanvas(false);//只创建一次
		Display.getDisplay(this).setCurrent(canvas);
	}
	protected void pauseApp(){
	}
	protected void destroyApp(boolean unconditional){
	}
}
