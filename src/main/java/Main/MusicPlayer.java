/*
 * Plays a looping MIDI resource. If the player cannot be built, player stays null, and setLevel
 * then only stores the level. A level of 0 stops playback, and any other level sets the volume and
 * starts it.
 */
package Main;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

//循环播放背景音乐，没有声音设备时不播放
public class MusicPlayer {
	Player player;
	VolumeControl vc;
	int level = 0;//音量 0-100，0为静音
	MusicPlayer(String name){
		try{
			player = Manager.createPlayer(getClass().getResourceAsStream(name), "audio/midi");
			// -1 loops without end.
			player.setLoopCount(-1);
			// The player is realized first so getControl can return the volume control.
			player.realize();
			vc = (VolumeControl)player.getControl("VolumeControl");
		}catch(Throwable e){
			System.out.println("no music: "+e);
			player = null;
		}
	}
	//设置音量，0时停止播放
	void setLevel(int level){
		this.level = level;
		if(player == null) return;
		try{
			if(vc != null) vc.setLevel(level);
			if(level == 0) player.stop();
			else player.start();
		}catch(Throwable e){
			System.out.println("no music: "+e);
		}
	}
}
