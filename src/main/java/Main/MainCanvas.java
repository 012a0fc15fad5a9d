/*
 * Runs the game's screen. The constructor starts a thread that loops about every 50 ms: it calls
 * logics() to advance the current state, then paints either the Menu or this canvas's own game
 * menu and Bubble game, then flushes. The int status picks the state. Keys from Canvas and from
 * the BlackBerry key listener, and many touches, become key codes that are routed by status.
 * Pausing goes through goMenu() and resuming through backGame(); together they keep paused time
 * out of the Bubble clock and mute the music, then restore it. Best times are kept in a record
 * store that readGame() reads and saveStageBesttime() writes.
 */
package Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;

public class MainCanvas extends GameCanvas implements Runnable, KeyListener{
	Image gamemenustr;
	static Image numB2;
	final static String SAVE_BESTTIME_NAME="fruit_jp_besttime";
	int [] gameMenuOff;
	final int width=Set.width;final int height=Set.height;
	static final int KEY_UP=Set.KEY_UP; static final int KEY_DOWN=Set.KEY_DOWN;
	static final int KEY_LEFT=Set.KEY_LEFT;static final int KEY_RIGHT=Set.KEY_RIGHT;
	static final int KEY_FIRE=Set.KEY_FIRE;
	static final int SOFT_L=Set.SOFT_L; static final int SOFT_R=Set.SOFT_R;
	static final int SOFT_C=Set.SOFT_C;
	static final int SOFT_BACK=Set.SOFT_BACK;
	

	/**
	 * Holds one of the state constants below; keyPressed, logics, run and the draw methods all
	 * switch on it.
	 */
	int status;///////current game status
	static final int MainMenu=0;
	static final int GameMenu=1;
	static final int Bubble=11;
	static final int Music=13;
	static final int Help=14;
	static final int Loading=12;
	
	/**
	 * Selected game-menu row, 0 to 3, wrapping at both ends.
	 */
	int menuId=MainMenu;
	Menu menu=new Menu(this);
	/**
	 * Field initializers, including menu, run before this body; the loop thread starts last so it
	 * sees the state set here.
	 */
	protected MainCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		this.setFullScreenMode(true);
		loadRes2Game();
		this.status=MainMenu;
		menu.status=Menu.Logo1;
		Application.getApplication().addKeyListener(this);//注意添加监听器
		Thread t = new Thread(this);
		t.start();
	}
	public boolean keyChar(char character, int keyCode, int time) {
		return false;
	}
	public boolean keyDown(int keyCode, int time) {
		int key=Keypad.key(keyCode);
		// Codes other than these two are left unconsumed by returning false.
		if(key==4098){
			keyPressed(SOFT_L);
			return true;
		}else if(key==Keypad.KEY_ESCAPE){
			keyPressed(SOFT_R);
			return true;
		}
		return false;
	}
	public boolean keyRepeat(int keyCode, int time) {
		return false;
	}
	public boolean keyStatus(int keyCode, int time) {
		return false;
	}
	public boolean keyUp(int keyCode, int time) {
		int key=Keypad.key(keyCode);
		if(key==4098){
			keyReleased(SOFT_L);
			return true;
		}else if(key==Keypad.KEY_ESCAPE){
			keyReleased(SOFT_R);
			return true;
		}
		return false;
	}
	/**
	 * Letters W E R, S D F and Z X C in either case become number keys 1 to 9 in a three-by-three
	 * grid, so letter keys can aim and fire like a keypad.
	 */
	protected void keyPressed(int keyCode){
		if(keyCode==Set.LOWER_W || keyCode==Set.UPPER_W){
			keyCode=Canvas.KEY_NUM1;
		}else if(keyCode==Set.LOWER_E || keyCode==Set.UPPER_E){
			keyCode=Canvas.KEY_NUM2;
		}else if(keyCode==Set.LOWER_R || keyCode==Set.UPPER_R){
			keyCode=Canvas.KEY_NUM3;
		}else if(keyCode==Set.LOWER_S || keyCode==Set.UPPER_S){
			keyCode=Canvas.KEY_NUM4;
		}else if(keyCode==Set.LOWER_D|| keyCode==Set.UPPER_D){
			keyCode=Canvas.KEY_NUM5;
		}else if(keyCode==Set.LOWER_F || keyCode==Set.UPPER_F){
			keyCode=Canvas.KEY_NUM6;
		}else if(keyCode==Set.LOWER_Z || keyCode==Set.UPPER_Z){
			keyCode=Canvas.KEY_NUM7;
		}else if(keyCode==Set.LOWER_X || keyCode==Set.UPPER_X){
			keyCode=Canvas.KEY_NUM8;
		}else if(keyCode==Set.LOWER_C || keyCode==Set.UPPER_C){
			keyCode=Canvas.KEY_NUM9;
		}
		switch(status){
		case MainMenu:menu.menuKey(keyCode);break;
		case GameMenu:gamemenuKey(keyCode);break;
		case Bubble:bubbleKey(keyCode);break;
		// Volume steps stay between 0 and 6; SOFT_L returns to the game menu.
		case Music:if(keyCode==SOFT_L){status=GameMenu;return;}
			else if(keyCode==KEY_RIGHT){if(menu.Vol<6)menu.Vol+=1;return;}
			else if(keyCode==KEY_LEFT){if(menu.Vol>0)menu.Vol-=1;return;}
			break;
		case Help:if(keyCode==SOFT_R){this.status=GameMenu;}break;
		}
	}
	/**
	 * Repeats keyPressed's letter mapping so a release clears the same flag its press set.
	 */
	protected void keyReleased(int keyCode){
		if(keyCode==Set.LOWER_W || keyCode==Set.UPPER_W){
			keyCode=Canvas.KEY_NUM1;
		}else if(keyCode==Set.LOWER_E || keyCode==Set.UPPER_E){
			keyCode=Canvas.KEY_NUM2;
		}else if(keyCode==Set.LOWER_R || keyCode==Set.UPPER_R){
			keyCode=Canvas.KEY_NUM3;
		}else if(keyCode==Set.LOWER_S || keyCode==Set.UPPER_S){
			keyCode=Canvas.KEY_NUM4;
		}else if(keyCode==Set.LOWER_D|| keyCode==Set.UPPER_D){
			keyCode=Canvas.KEY_NUM5;
		}else if(keyCode==Set.LOWER_F || keyCode==Set.UPPER_F){
			keyCode=Canvas.KEY_NUM6;
		}else if(keyCode==Set.LOWER_Z || keyCode==Set.UPPER_Z){
			keyCode=Canvas.KEY_NUM7;
		}else if(keyCode==Set.LOWER_X || keyCode==Set.UPPER_X){
			keyCode=Canvas.KEY_NUM8;
		}else if(keyCode==Set.LOWER_C || keyCode==Set.UPPER_C){
			keyCode=Canvas.KEY_NUM9;
		}
		switch(this.status){
		case Bubble:bubbleKeyReleased(keyCode);
		}
	}
	boolean ChooseBack=false;
	/**
	 * startSleep is stamped by goMenu; backGame turns the gap until resume into sleepMil.
	 */
	long sleepMil=-1;long startSleep=-1;
	/**
	 * Held-direction flags, set on press and cleared on release, read once per frame by logics so
	 * aiming goes on while a key is held.
	 */
	boolean UP=false; boolean DOWN=false; boolean LEFT=false;boolean RIGHT=false;
	private void bubbleKey(int key){
		switch(key){
		case KEY_UP:UP=true;break;
		case Canvas.KEY_NUM2:UP=true;break;
		case KEY_DOWN:DOWN=true;break;
		case Canvas.KEY_NUM8:DOWN=true;break;
		case KEY_LEFT:LEFT=true;break;
		case Canvas.KEY_NUM4:LEFT=true;break;
		case KEY_RIGHT:RIGHT=true;break;
		case Canvas.KEY_NUM6:RIGHT=true;break;
		case KEY_FIRE:{bbl.fire();}break;
		case Canvas.KEY_NUM5:{bbl.fire();}break;
		// The soft keys act differently while a round is in play (bbl.status 3 and not end):
		// SOFT_L then pauses into the game menu and SOFT_R does nothing; otherwise SOFT_R leaves
		// for stage selection.
		case Set.SOFT_L:if(bbl!=null && bbl.status==3 && !bbl.end){
			goMenu();
		}
		break;
		case Set.SOFT_R:if(bbl!=null && bbl.status==3 && !bbl.end){
			break;
		}else{
			goStage();break;
		}
		}
	}
	private void bubbleKeyReleased(int key){
		switch(key){
		case KEY_UP:UP=false;break;
		case Canvas.KEY_NUM2:UP=false;break;
		case KEY_DOWN:DOWN=false;break;
		case Canvas.KEY_NUM8:DOWN=false;break;
		case KEY_LEFT:LEFT=false;break;
		case Canvas.KEY_NUM4:LEFT=false;break;
		case KEY_RIGHT:RIGHT=false;break;
		case Canvas.KEY_NUM6:RIGHT=false;break;
		}
	}
	/**
	 * Opens the in-game menu on its first row, stamps the pause start and mutes music.
	 */
	void goMenu(){
		menuId=0;
		startSleep=System.currentTimeMillis();
		SetValue.mpl.setLevel(0);
		status=GameMenu;
	}
	/**
	 * Hands control to Menu, which shows its Loading state and then Stage; status becomes MainMenu
	 * so Menu receives input and paints.
	 */
	void goStage(){
		SetValue.mpl.setLevel(0);
		menu.status=Menu.Loading;
		menu.preStatus=Menu.Stage;
		status=MainMenu;
	}
	void backGame(int gametype){
		status=gametype;
		// Shifting lastTimeMil forward by the paused span keeps the pause out of the round's
		// timing; e.g. a 4000 ms pause adds 4000.
		sleepMil=System.currentTimeMillis()-startSleep;
		if (status==Bubble) {
			bbl.lastTimeMil+=sleepMil;
		}
		// Volume as a percent: Vol 3 with maxVol 6 gives 50.
		SetValue.mpl.setLevel(100*menu.Vol/menu.maxVol);
	}
	private void gamemenuKey(int key){
		switch(key){
		case KEY_FIRE:case Set.SOFT_L:case Canvas.KEY_NUM5: {
			// Row 0 sets up a new round through initGame, 1 opens music volume, 2 help, 3 stage
			// selection.
			if (menuId==3) {
				goStage();
			}else if(menuId==1){
				menu.status=Menu.Music;
				status=Music;
			}else if(menuId==2){
				menu.status=Menu.Help;
				// Help text is split into lines that fit menu.textW before the Help state draws
				// it, and the scroll offset is reset to the top.
				menu.lines=Func.getSubsection(SetLanguage.helpStr,menu.f, menu.textW, " ");
				menu.stringYOff=0;
				status=Help;
			}
			else if(menuId==0){ 
				bbl.status=3;
				SetValue.mpl.setLevel(100*menu.Vol/menu.maxVol);
				backGame(gameType);
				bbl.initGame();//在backGame之后，暂停时间不算进新的一局
			}
		};break;
		case KEY_UP:{ 
			if(menuId>0)menuId--;
			else menuId=3;
		};break;
		case KEY_DOWN:{
			if(menuId<3)menuId++;
			else menuId=0;
		};break;
		case Canvas.KEY_NUM2:{ 
			if(menuId>0)menuId--;
			else menuId=3;
		};break;
		case Canvas.KEY_NUM8:{
			if(menuId<3)menuId++;
			else menuId=0;
		};break;
		case Set.SOFT_R:{ backGame(gameType); };break;
		
		}
	}
	
	int gameType=0;
	void logics(int key){
		switch(status){
		case Bubble:{
			if(bbl.status==3){
				// Aiming is blocked after a loss and until readyMil has passed, but bbl.logic()
				// still runs every frame of play.
				if(!bbl.lose && bbl.readyMil<System.currentTimeMillis()){
					if(UP) bbl.arrowUp();
					if(DOWN) bbl.arrowDown();
					// leftRotate and rightRotate come from holding a touch in the rotate zones.
					if(LEFT||leftRotate) bbl.arrowRotate(-2);
					if(RIGHT||rightRotate)  bbl.arrowRotate(2);
			}
			bbl.logic();
			}
		};break;
		case MainMenu:menu.Logic(key);
			break;
		case Help:menu.Logic(key);
			break;
		}
	}
	long tt=0;
	int frame=0;
	Bubble bbl;
	public void run() {
		Graphics g = this.getGraphics();
		g.setFont(SetValue.f);
		while(true){
			// frame is 1000 divided by the milliseconds since the previous frame; 50 ms gives 20.
			if(tt==0)tt = System.currentTimeMillis();
			else{ frame=(int)(1000l/(System.currentTimeMillis()-tt)) ; tt = System.currentTimeMillis();
			}
			g.setColor(0);g.setClip(0,0,this.getWidth(),this.getHeight());
			g.fillRect(0,0,this.getWidth(),this.getHeight());
			// The clip uses swapped dimensions for the sideways warning.
			g.setClip(0, 0, height, width);
			// Shows a warning instead of the game when the configured height exceeds the width but
			// the real canvas is not taller than wide; hide() pauses play first, and the loop
			// polls every 100 ms until the orientation changes.
			if (height>width && this.getHeight()<=this.getWidth()) {
				if(!hide)hide();
				g.setFont(SetValue.f);
				g.setColor(0xffffff);
				String s1="This game doesn’t support horizontal";
				String s2="screen mode, please change to";
				String s3=" vertical screen mode.";
				int x=(height-SetValue.f.stringWidth(s1))/2;
				int y=(width-SetValue.f.getHeight()*3)/2;
				g.drawString(s1, x,y, 0);
				y+=SetValue.f.getHeight();
				g.drawString(s2, x,y, 0);
				y+=SetValue.f.getHeight();
				g.drawString(s3, x,y, 0);
				this.flushGraphics();
				Func.slp(100);
				continue;
			}else if(hide && !realHide)show();
			logics(this.getKeyStates());
			
			g.setClip(0, 0, width, height);g.setColor(0xffffff);
			g.fillRect(0,0, width, height);
			// Game drawing is wrapped so an exception in one frame is printed and the loop goes
			// on.
			if( status!=MainMenu && status!=Music && status!=Help ){
				try{
					drawBack(g);
					drawOther(g);
					drawSoftkey(g);
				}catch(Exception e){e.printStackTrace();}
			}else{
				menu.drawBack(g);
				menu.drawOther(g);
				menu.drawSoftkey(g);
			}
			this.flushGraphics();
			long t=System.currentTimeMillis()-tt;
			// Pads each frame to 50 ms from its start; e.g. 12 ms of work sleeps 38, and work over
			// 50 ms still sleeps a full 50.
			if(50>t){Func.slp(50-t);}else{Func.slp(50);}
		}
		
	}
	void drawBack(Graphics g){
		g.setClip(0, 0, width, height);
		// The menu background is skipped while a round is in play.
		if(!(status==Bubble && bbl.status==3))g.drawImage(menu.back, 0, 0, 0);
	}
	void drawSoftkey(Graphics g){
		int w=menu.soft.getWidth();
		// menu.soft holds three label rows of height h; drawing the image h or 2h higher under a
		// clip picks the second or third row.
		int h=menu.soft.getHeight()/3;
		int y=height-h;
		int x=0;
		g.setClip(x,y,w,h);
		switch(status){
		case Bubble:if(bbl!=null&&bbl.status==3&&!bbl.end){
			g.drawImage(menu.soft, x,y, 0);
		};break;
		// The left key shows row 1 in the game and music menus and row 0 during play.
		case GameMenu:g.drawImage(menu.soft, x, y-h, 0);break;
		case Music:g.drawImage(menu.soft, x, y-h, 0);break;
		}
		x=width-w;
		g.setClip(x,y,w,h);
		switch(status){
		case Bubble:if(bbl!=null&&bbl.status==3&&bbl.end){
			g.drawImage(menu.soft, x,y-h, 0);
		};break;
		case GameMenu:g.drawImage(menu.soft, x, y-2*h, 0);break;
		case Help:g.drawImage(menu.soft, x, y-2*h, 0);break;
		}
	}
	void drawOther(Graphics g){
		switch(status){
		case GameMenu:{
			int w=Menu.back1.getWidth();
			int h=Menu.back1.getHeight();
			int x=(width-w)/2;int y=(height-h)/2;
			g.drawImage(Menu.back1, x, y, 0);
			w=gamemenustr.getWidth();h=gamemenustr.getHeight();
			x=(width-w)/2;
			// The four rows of gamemenustr, each h/4 tall, are laid out with h/8 gaps, for a total
			// of h+3h/8; for h 80 that is 20-pixel rows on a 30-pixel pitch.
			y=(height-h-h*3/8)/2;
			for(int i=0;i<4;i++){
				g.setClip(x, y+i*(h/4+h/8), w, h/4);
				// Shifting the image up by i*h/4 places strip row i inside its clip.
				g.drawImage(gamemenustr, x, y+i*(h/4+h/8)-i*h/4, 0);
			}
			h/=4;
			// Moves to the selected row on the same 1.5-row pitch; for h/4 = 20 that is 30 per
			// row.
			y+=menuId*h*3/2;
			y+=(h-menu.arrow.getHeight())/2;
			w=menu.arrow.getWidth()/2;h=menu.arrow.getHeight();
			x-=w*3/2;
			// The arrow image holds two halves of width w; the left half is drawn gameMenuOff
			// pixels right of x, and the right half is drawn the same distance in from the right
			// side.
			g.setClip(x+gameMenuOff[menuId], y, w, h);
			g.drawImage(menu.arrow, x+gameMenuOff[menuId], y, 0);
			x+=gamemenustr.getWidth()+w*2;
			g.setClip(x-gameMenuOff[menuId], y, w, h);
			g.drawImage(menu.arrow, x-gameMenuOff[menuId]-w, y, 0);
		};break;
		case Bubble:bbl.paint(g);break;
		}
	}
	int imageId=1;int levelId=1;
	static GameRMS rs;
	void loadRes2Game(){
		
		gamemenustr=Func.crtImg("/gamemenustr.png");
		if(gameMenuOff==null){
			gameMenuOff=new int[4];
			int w=gamemenustr.getWidth();
			int h=gamemenustr.getHeight();
			int []rgb=new int[w*h];
			gamemenustr.getRGB(rgb, 0, w, 0, 0, w, h);
			int line=4;
			for(int i=0;i<line;i++){
				int lineNow=h*(2*i+1)/(2*line);
				int fp=rgb[lineNow*w];
				for(int j=0;j<w;j++){
					if(rgb[lineNow*w+j]!=fp){ gameMenuOff[i]=j; break; }
				}
			}
		}
		numB2=Func.crtImg("/numB2.png");
	}
	void release2Menu(){
		// Drops the game-only images and requests collection; loadRes2Game reloads them but keeps
		// the cached gameMenuOff.
		gamemenustr=null;
		numB2=null;
		System.gc();
	}
	void readGame(){
		rs=new GameRMS(SAVE_BESTTIME_NAME);
		// The store is only read or filled at this one loading step; any other call just opens and
		// closes it.
		if(menu.loadstep==menu.maxload/2+1){
			if(rs.isHaveRMS()){
				for (int i = 0; i < Menu.MaxLevel; i++) {
					// Level i lives in record i+1, since record store ids start at 1; a stored
					// time above zero sets levelState for that level.
					Menu.besttime[i]=rs.ReadInt(i+1);
					if(Menu.besttime[i]>0){
						Menu.levelState[i]=true;
					}
				}
			}else{
				for (int i = 0; i < Menu.MaxLevel; i++) {
					// With no saved data, one record is added per level in level order, matching
					// the i+1 numbering read above.
					rs.addInt(Menu.besttime[i]);
				}
			}
		}
		rs.closeRMS();
		
	}
	/*
	 * 关卡通过后，通过该函数使该关卡相应的信息记录到该关卡的存档块中。
	 * 参数stage为该关卡所对应的存档块的下标，下标从0到8。
	 * */
	static void saveStageBesttime(int stage){
		// Opens the store on each call and writes level stage's time into record stage+1, the same
		// numbering readGame uses.
		rs  = new GameRMS(SAVE_BESTTIME_NAME);
		rs.setInt(Menu.besttime[stage], stage+1);
		rs.closeRMS();
	}
	/**
	 * -999 marks no touch in progress; pointerDragged ignores drags while startY is negative.
	 */
	int startX=-999;
	int startY=-999;
	protected void pointerPressed(int x, int y){
		if(status==MainMenu|| status==Help){
			menu.pointerPressed(x,y);
		}else if(status==GameMenu){
			int w=gamemenustr.getWidth();
			int h=gamemenustr.getHeight()/4;
			int x0=(width-w)/2;
			// Matches drawOther's layout: four rows of height h on a pitch of 1.5h, 5.5h in total.
			int y0=(height-h*4-h*3/2)/2;
			if(x>x0&&x<x0+w && y>y0-h/2&&y<y0+h*4+h*3/2+h/2){
				// Row index from the pitch; e.g. h 20 gives a pitch of 30, so 45 px below y0 is
				// row 1. A touch up to h/2 above y0 also lands on row 0, because integer division
				// truncates toward zero.
				int i=(y-y0)/(h+h/2);
				// Tapping the selected row sends SOFT_C, which has KEY_FIRE's code, and so
				// activates it; tapping another row only selects it.
				if(i==menuId) keyPressed(Set.SOFT_C);
				else if(i>=0&&i<=3) menuId=i;
			}
		}else if(status==Bubble){
			if(bbl.status==3){
				startY=y;startX=x;
				if(!bbl.lose&&!bubbleslip){
					if(startY>bbl.startY && x<bbl.startX+bbl.areaW && y<bbl.startY+bbl.areaH && Math.abs(x-startX)<5){
						// Holding below deadY left of the fixed ball rotates left each frame, and
						// holding right of it rotates right.
						if(x<bbl.fixballX && y>bbl.deadY) leftRotate=true;
						else if(x>bbl.fixballX+bbl.ballW && y>bbl.deadY)rightRotate=true;
					}
				}
			}
		}else if(status==Music){
			int w=menu.volume.getWidth();
			int h=menu.volume.getHeight()/2;
			int x0=(width-w*6)/2;
			int y0=(height-h)/2;
			if(x>x0 && x<x0+w*6 && y>y0&&y<y0+h){
				// Six cells of width w map to volume 1 to 6; e.g. w 30 and x0+65 gives 3.
				menu.Vol=(x-x0)/w+1;
			}else if(x<x0 && y>y0&&y<y0+h){
				keyPressed(KEY_LEFT);
			}else if(x>x0+6*w && y>y0&&y<y0+h){
				keyPressed(KEY_RIGHT);
			}
		}
		// Touching a bottom corner acts as the matching soft key, checked after the state handling
		// above.
		if(menu.soft!=null){
			int w=menu.soft.getWidth();
			int h=menu.soft.getHeight()/2;
			int x0=0;
			int y0=height-h;
			if(x>x0 && x<x0+w && y>y0 && y<y0+h){
				keyPressed(SOFT_L);
			}
			x0=width-w;
			if(x>x0 && x<x0+w && y>y0 && y<y0+h){
				keyPressed(SOFT_R);
			}
		}
	}
	protected void pointerReleased(int x, int y){
		if(status==MainMenu||status==Help){
			menu.pointerReleased(x,y);
		}else if(status==GameMenu){
		}else if(status==Bubble){
			if(bbl.status==3){
				
				// A tap that did not turn into a slide and stayed within 5 px horizontally fires.
				if(!bbl.lose&&!bubbleslip&&startY>bbl.startY && x<bbl.startX+bbl.areaW && Math.abs(x-startX)<5){
					// fire unless the touch ended in one of the rotate zones below the dead line
					if((x>=bbl.fixballX || y<=bbl.deadY) && (x<=bbl.fixballX+bbl.ballW || y<=bbl.deadY)){
						keyPressed(KEY_FIRE);
					}
				}
				// Every release during play clears the slide and rotate state and the touch start.
				bubbleslip=false;rightRotate=false;leftRotate=false;
				startY=-999;startX=-999;
			}
		}
	}
	boolean bubbleslip=false;
	boolean rightRotate,leftRotate;
	protected void pointerDragged(int x, int y){
		if(status==MainMenu||status==Help){
			menu.pointerDragged(x,y);
		}else if(status==GameMenu){
		}else if(status==Bubble){
			if(bbl.status==3&&!bbl.lose){
				if(startY>=0){
					if(bubbleslip){
						if(x-startX>0){
							// While sliding, each drag rotates 2 in the drag direction and moves
							// startX to one pixel behind x, so any further move that way rotates
							// again.
							bbl.arrowRotate(2);	startX=x-1;
						}else if(startX-x>0){
							bbl.arrowRotate(-2);	startX=x+1;
						}
					}else{
						// A move beyond width/30 (16 px at 480) turns the touch into a slide and
						// cancels hold-rotation.
						if(Math.abs(x-startX)>width/30 ){
							bubbleslip=true;rightRotate=false;leftRotate=false;
						}
					}
				}
			}
		}
	}
	int dragDis=0;
	boolean realHide=false;
	/**
	 * Marks a system hide so the orientation check will not resume it; showNotify does that
	 * instead.
	 */
	protected void hideNotify(){
		System.out.println("pause");
		realHide=true;
		hide();
	}
	protected void hide(){
		// Only an active round that is not lost is paused, by sending SOFT_L into goMenu; hide
		// records that show() must resume it.
		if(status==Bubble&&bbl.status==3&&!bbl.lose){
			keyPressed(Set.SOFT_L);
			SetValue.mpl.setLevel(0);
			hide=true;
		}
	}
	boolean hide=false;
	protected void showNotify(){
		System.out.println("resume");
		if(realHide){ show();realHide=false; }
	}
	protected void show(){
		// SOFT_R in the game menu runs backGame, which resumes the round; music volume is then set
		// again.
		if(hide){ keyPressed(SOFT_R);hide=false;SetValue.mpl.setLevel(100*menu.Vol/menu.maxVol); }
	}
}
