/*
 * Holds the about text and the help text as static strings, each built by joining sentences with
 * spaces. The help text lists the keys and touch gestures for aiming, firing, pausing, the menus,
 * stage codes and sound. It is only text, so any change to those controls must be copied here by
 * hand.
 */
package Main;

public class SetLanguage {
	static String aboutStr = "Fruit Bubble, version 1.0. "
		+ "A fruit bubble shooter for BlackBerry touch phones. "
		+ "Clear the fruit from nine stages before the time runs out. "
		+ "Thank you for playing!";
	static String helpStr = "Shoot fruit at the fruit hanging from the top. "
		+ "Three or more touching fruit of one kind pop, and fruit that no longer hangs from the top falls away. "
		+ "Clear all the fruit before the time runs out, and keep every fruit above the red dead line. "
		+ "Aim: 4 and 6, the trackball, a sideways drag, or hold a finger left or right of the shooter below the dead line. "
		+ "Fire: 5, the trackball click, or a tap in the play area. "
		+ "The left soft key or the menu key pauses the game: restart, sound, help or quit to stage select; "
		+ "choose with 2 and 8 or a tap. The right soft key or escape resumes. "
		+ "Main menu: 4 and 6 or a tap on the arrows turn it, 5 or a tap in the middle opens. "
		+ "Stage select: move with 2, 4, 6 and 8 or a tap, scroll by dragging, 5 chooses. "
		+ "Clearing a stage shows the code of the next one: type it with the digits or W E R S D F Z X C, "
		+ "submit it with the left soft key and delete with the right soft key. "
		+ "Sound: 4 and 6 or a tap on the bars. Up and down or dragging scroll this text.";
}
