package Main;

import javax.microedition.lcdui.Font;

/**
 * Shared static settings: the small system font used for canvas text, layout numbers, and the
 * music player whose level MainCanvas sets to mute or restore volume.
 */
public class SetValue {
	static Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static int stringRate=8;
	static int textY=80;
	static int textW=320;
	static int textH=170;
	static int menuStrY=283;
	static int arrowAdjust=5;
	static int arrowRightXoff=3;
	static int codeNumYoff=15;
	static int LogoCol = 19;
	static int LogoRow = 15;
	static boolean lowerVersion=false;
	static boolean midMusic=true;
	static int FrameRate=10;
	static MusicPlayer mpl;
}
