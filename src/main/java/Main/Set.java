/*
 * Central constants for screen size and key codes. MainCanvas copies the width, the height and the
 * direction, fire and soft key codes from here, and compares incoming codes with the letter values
 * to remap keys.
 */
package Main;

import javax.microedition.lcdui.Canvas;

public class Set {
	/**
	 * These are not final; MainCanvas copies them into its own final fields once, when it is
	 * constructed.
	 */
	static int width=480;static int height=320;
	static final int KEY_UP=Canvas.UP;static final int KEY_DOWN=Canvas.DOWN;
	static final int KEY_LEFT=Canvas.LEFT;static final int KEY_RIGHT=Canvas.RIGHT;
	static final int KEY_FIRE=-8;
	/**
	 * 113 and 112 equal LOWER_Q and LOWER_P, so those character codes are also handled as the soft
	 * keys.
	 */
	static final int SOFT_L=113;static final int SOFT_R=112;
	/**
	 * SOFT_C shares KEY_FIRE's code, so a tap on the selected game-menu row acts as fire.
	 */
	static final int SOFT_C=KEY_FIRE;
	static final int SOFT_BACK=-11;
	/**
	 * ASCII codes of the letters in both cases, used to map W E R, S D F and Z X C onto number
	 * keys 1 to 9.
	 */
	final static int UPPER_A=0x41;final static int UPPER_B=0x42;
	final static int UPPER_C=0x43;final static int UPPER_D=0x44;
	final static int UPPER_E=0x45;final static int UPPER_F=0x46;
	final static int UPPER_G=0x47;final static int UPPER_H=0x48;
	final static int UPPER_I=0x49;final static int UPPER_J=0x4a;
	final static int UPPER_K=0x4b;final static int UPPER_L=0x4c;
	final static int UPPER_M=0x4d;final static int UPPER_N=0x4e;
	final static int UPPER_O=0x4f;final static int UPPER_P=0x50;
	final static int UPPER_Q=0x51;final static int UPPER_R=0x52;
	final static int UPPER_S=0x53;final static int UPPER_T=0x54;
	final static int UPPER_U=0x55;final static int UPPER_V=0x56;
	final static int UPPER_W=0x57;final static int UPPER_X=0x58;
	final static int UPPER_Y=0x59;final static int UPPER_Z=0x5a;
	final static int LOWER_A=0x61;final static int LOWER_B=0x62;
	final static int LOWER_C=0x63;final static int LOWER_D=0x64;
	final static int LOWER_E=0x65;final static int LOWER_F=0x66;
	final static int LOWER_G=0x67;final static int LOWER_H=0x68;
	final static int LOWER_I=0x69;final static int LOWER_J=0x6a;
	final static int LOWER_K=0x6b;final static int LOWER_L=0x6c;
	final static int LOWER_M=0x6d;final static int LOWER_N=0x6e;
	final static int LOWER_O=0x6f;final static int LOWER_P=0x70;
	final static int LOWER_Q=0x71;final static int LOWER_R=0x72;
	final static int LOWER_S=0x73;final static int LOWER_T=0x74;
	final static int LOWER_U=0x75;final static int LOWER_V=0x76;
	final static int LOWER_W=0x77;final static int LOWER_X=0x78;
	final static int LOWER_Y=0x79;final static int LOWER_Z=0x7a;
	final static int KEY_DEL=0x08;
	final static int KEY_SPACE=0x20;
}
