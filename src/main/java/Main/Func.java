/*
 * Static helpers share one Random instance. They load an image, returning null on failure,
 * word-wrap text by a delimiter against a font width, draw an inclusive random integer, and sleep.
 */
package Main;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class Func {
	static Random rnd = new Random();
	//载入图片
	static Image crtImg(String name){
		try{
			return Image.createImage(name);
		}catch(Exception e){
			System.out.println("no image "+name);
			// Callers must handle the null.
			return null;
		}
	}
	//按分隔符把文字分成不超过width宽的行
	static Vector getSubsection(String text, Font f, int width, String delimiter){
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		// Using <= processes the text after the last delimiter. For "ab cd" with " ", the loop
		// reads "ab", then "cd", and stops once start reaches 6. A word wider than width stays
		// unbroken on its own line, and empty text gives no lines.
		while(start <= text.length()){
			int end = text.indexOf(delimiter, start);
			if(end < 0) end = text.length();
			String word = text.substring(start, end);
			if(line.length() == 0) line = word;
			else if(f.stringWidth(line+delimiter+word) <= width) line = line+delimiter+word;
			else{
				lines.addElement(line);
				line = word;
			}
			start = end+delimiter.length();
		}
		if(line.length() > 0) lines.addElement(line);
		return lines;
	}
	//min到max之间的随机数，含两端
	static int getRandom(int min, int max){
		// getRandom(1, 3) yields 1, 2 or 3; min greater than max makes nextInt throw.
		return min+rnd.nextInt(max-min+1);
	}
	static void slp(long mil){
		try{
			// An interrupt is swallowed, so the sleep may end early.
			Thread.sleep(mil);
		}catch(InterruptedException e){}
	}
}
