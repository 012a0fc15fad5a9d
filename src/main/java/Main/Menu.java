/*
 * Drives every screen outside actual play: the logo reveal, the loading bar, the main menu
 * carousel, the level grid with its password prompt, volume, about/help text, score and exit
 * screens. The static status picks the screen. Logic advances animations and the loading sequence
 * once per tick; drawBack, drawOther and drawSoftkey paint the current state; menuKey and the
 * pointer handlers change it. The loading state is a 30-step sequence that frees, reads and loads
 * resources at fixed steps, then hands over to the state stored in preStatus or switches the
 * owning MainCanvas into the Bubble game. Menu images are nulled before play and reloaded on the
 * way back.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Menu {
	/**
	 * Three stacked bands of equal height; drawSoftkey shows the second band on the left key and
	 * the third on the right.
	 */
	Image soft ;//软按键
    Image menuStr ;//主菜单选项
    Image arrow ;//论盘上的小箭头
    Image volume ;//音量
    Image logo1 ;
    Image logo2 ;
    Image exit ;//退出程序
    Image mainback ;//主菜单背景图片
    Image back ;//背景图
    Image title ;//各界面标题图片
    Image levelFrame ;//关卡框图片
    Image levelLock ;//关卡锁图片
    /**
     * Horizontal strip of 11 equal cells: digits 0-9 in cells 0-9 and the separator in cell 10.
     */
    Image numB ;//rank的数字和：号
    static Image back1 ;//线
    static Image tools ;
    static Image loading ;//载入图片
    static Image loading1 ;//载入图片
    Image pw_frame ;
    Image pw_button ;
    Image pw_button_word ;
    Image pw_cursor ;
    Image pw_num ;
    Image pw_title ;
    Image pw_word ;
    Image pw_box ;

    /**
     * Wrapped lines of the about/help text, rebuilt by menuKey each time one of those screens is
     * entered.
     */
    Vector lines=new Vector();//分段后的文字
	/**
	 * Scroll position of the about/help text in pixels, kept between 0 and
	 * lines.size()*fontHeight-textH, or 0 when the text fits.
	 */
	int stringYOff=0;//帮助选项Y便宜度
	//帮助信息滑动速度。
	int stringRate = SetValue.stringRate;
	//信息区域的宽度
	final int textW = SetValue.textW ;
    //信息区域的高度
	final int textH = SetValue.textH;
    
    final int width=Set.width;
    final int height=Set.height;
    static final int KEY_UP = Set.KEY_UP;//上键
    static final int KEY_DOWN = Set.KEY_DOWN;//下键
    static final int KEY_LEFT = Set.KEY_LEFT;//左键
    static final int KEY_RIGHT = Set.KEY_RIGHT;//右键
    static final int KEY_FIRE = Set.KEY_FIRE;//确认键
    static final int SOFT_L = Set.SOFT_L;//左软键
    static final int SOFT_R = Set.SOFT_R;//右软键
    static final int SOFT_C = Set.SOFT_C;//中软键
    static final int SOFT_BACK = Set.SOFT_BACK;//返回键
    static Font f = SetValue.f;
    /**
     * Static, so every Menu instance and any code reading Menu.status shares one current screen.
     */
    static int status;//当前状态
    /**
     * These values double as main menu item numbers: menuId 1..5 is copied straight into status on
     * confirm.
     */
    static final int MainMenu = 0;//主菜单
    static final int Stage  = 1;//游戏
    static final int ScoreB = 6;
    static final int Music  = 2;//配置
    static final int About  = 3;//关于
    static final int Help   = 4;//帮助
    static final int Exit = 5;
    static final int Loading = 20 ;//loading
    static final int Logo1 = 21 ;
    static final int Logo2 = 22 ;
    static final int LogoCol = SetValue.LogoCol ;
    static final int LogoRow = SetValue.LogoRow ;
    /**
     * One random value per logo cell; a cell is covered while its value exceeds top, so cells
     * appear and vanish in random order.
     */
    int [][] LogoArray = new int [LogoRow][LogoCol] ;
    
    boolean inputingPW = false ;
    /**
     * Digits typed so far, at most 4; its length decides how many digits of PW_Input_Code are
     * drawn, so leading zeros still show.
     */
    String PW_Input_Str = "" ;
    /**
     * Numeric value of PW_Input_Str; "0123" gives 123, which still compares equal to the parsed
     * string.
     */
    int PW_Input_Code = 0 ;
    int pw_word_id = 0 ; //个选择项  0 输入密码 1 重置密码  2 密码输入失败

    int menuId = 1;//主菜单选项
    final int maxHl = 2;//文字间隔
    /**
     * Set to plus or minus menuW on a left/right press and eased back to 0 by Logic, producing the
     * slide between items.
     */
    int menuOff = 0;//主菜单滑动偏移量
    int menuRate = 8;//每次滑动8点
    int menuStrY = SetValue.menuStrY;
    int menuH;//高
    int menuW;//宽
    int Vol = 3;
    int maxVol = 6;
    int levelSelectId = 0 ;//选中的关卡
    final static int MaxLevel = 9 ;
    int levelOffset = 0 ;//关卡列表滚动偏移量
    /**
     * true means the level is completed; a locked level is one whose predecessor is still false.
     */
    public static boolean[] levelState = new boolean[MaxLevel] ;
    public static final int[] levelCode = {5684, 9870, 2093, 2848, 6348, 7347, 4011, 9018, 7902} ;
    public static final int[] timeLimit = {300, 280, 260, 240, 220, 200, 180, 160, 140} ;
    static String[] name = {"Sam", "Ken", "Jim", "", ""} ;
    static int[] score = {1000, 800, 600, 0, 0} ;
    /**
     * Best time per level in seconds; -1 until set, and only drawn when levelState for that level
     * is true.
     */
    static int[] besttime = {-1, -1, -1, -1, -1, -1, -1, -1, -1} ;
    /**
     * Top-left of the first password button as last drawn, read back by pointerReleased for hit
     * testing.
     */
    int passwordButtonX = 0 ;
    int passwordButtonY = 0 ;

    MainCanvas MC;//主控制类
    
    long loadingstart=0;//开始计时
    /**
     * Counts from 0 to maxload; Logic runs its release, read and load work at fixed step numbers
     * within this range.
     */
    int loadstep=0;//读条步数
    int maxload=30;//总时间
    /**
     * MainMenu, Stage or Bubble; chooses which resources the loading steps handle and where step
     * maxload leads.
     */
    int preStatus=-1;//读条结束后要进入的状态
    

    /**
     * true until loadRes has run once; after that, returning to the menus uses reload2Menu
     * instead.
     */
    boolean init=true;//是否已经load过了
    final int Bubble = 22;
    boolean show = true ;
    /**
     * Reveal threshold for the logo cells, walked up to 15 and back down to 0 by showLogo.
     */
    int top = 1 ;

    /**
     * Pointer y at press time (reset to -1 on release); Logic suspends the level list easing while
     * it is 0 or more.
     */
    int startY=-1;
    int lastY=-1;
    /**
     * Becomes true once a drag on the level grid moves more than width/20, so the release counts
     * as a scroll, not a tap.
     */
    boolean away=false;
	/**
	 * Fills the logo reveal grid, loads the two logo images and starts in the Loading state.
	 */
	Menu(MainCanvas can){
    	MC=can;//主控制器
    	for(int i = LogoCol-1;i>=0;i--){
    		for(int j = LogoRow-1;j>=0;j--){
    			LogoArray[j][i]=Func.getRandom(0,15) ;
    		}
    	}
    	preloadResBeforeLogoScreen() ;//载入logo
    	status = Menu.Loading ;//界面
    }
	/**
	 * Main menu uses its own background; the logo states draw nothing here since drawOther fills
	 * them white; other screens draw back only once showLogo has loaded it.
	 */
	void drawBack(Graphics g){
		g.setClip(0,0,width,height) ;//主菜单背景图片
        switch(status){
        case MainMenu:
        	g.drawImage(mainback,0,0,0) ;
        	break;
            case Logo1:
            case Logo2:
            	break ;
            	default:
                    if(back != null)
                        g.drawImage(back,0,0,0) ;
                	break ;
        }
	}
	
	/**
	 * Fall-through in both switches is deliberate: Stage drops into the shared draw unless the
	 * password prompt hides that key.
	 */
	void drawSoftkey(Graphics g){//软按键的描画
		if(status == Logo1 || status == Logo2 || status == Menu.Loading)return ;
		int w = soft.getWidth() ;
		int h = soft.getHeight()/3 ;
		int x = 0 ;
		int y = height-h ;
		g.setClip(x,y,w,h) ;
		switch(status){
		case Stage:
			if(inputingPW) break ;//输入密码时不显示左软键
		case Music:
		case Menu.Exit:
			g.drawImage(soft,x,y-h,0) ;
			break ;
		default://所有的状态
			break ;
		}
		 x = width-w ;
		g.setClip(x,y,w,h) ;
		switch(status){
		case Stage:
			// While typing a password with at least one digit entered, the right key is hidden.
			if(inputingPW && PW_Input_Str.length() >= 1) break ;
		case About:
		case Help:
		case Exit:
        case ScoreB:
			g.drawImage(soft,x,y-h*2,0) ;
			break ;
		default:
			break ;
		}
        
    }
	
	/**
	 * Paints everything above the background for the current state; each image is a strip of
	 * frames selected by clipping to one frame and offsetting the drawImage position.
	 */
	void drawOther(Graphics g){//描画
    	int w,h,x,y,yy,y1,y2,aw,topY,btmY,i;
        switch(status){
        	case MainMenu://主菜单
        		w = menuStr.getWidth();
        		h = menuStr.getHeight()/5;
        		x = (width-w)/2;
        		y = menuStrY-h/2;
        		int x0 = 0 ;
        		g.setClip(x,y,w,h);//中间的选项位效果
        		// menuStr holds five items stacked vertically; shifting up by (menuId-1)*h brings
        		// the selected item into the clip.
        		g.drawImage(menuStr, x+menuOff, y-(menuId-1)*h,0);
        		// While sliding, the neighbouring item is drawn one width to the side so it slides
        		// out as the new one slides in; menuId wraps so item 1's left neighbour is item 5.
        		if(menuOff > 0){//如果向左滑动
        			if(menuId > 1){
        				g.drawImage(menuStr, x-w+menuOff, y-(menuId-2)*h,0);
        			}else{
        				g.drawImage(menuStr, x-w+menuOff, y-4*h,0);
        			}
        		}else if(menuOff < 0){//如果向右滑动
        			if(menuId < 5){
        				g.drawImage(menuStr, x+w+menuOff, y-menuId*h,0);
        			}else{
        				g.drawImage(menuStr, x+w+menuOff, y,0);
        			}
        		}
        		// Once the slide is more than three quarters done, the arrow on that side is
        		// nudged by width/120.
        		if(menuOff > menuW*3/4){
        			x0 = width/120 ;
        		}else if(menuOff < -menuW*3/4){
        			x0 = -width/120 ;
        		}
        		// arrow has two halves side by side; the left arrow shows the left half, the right
        		// one is drawn at x-w to show the right half.
        		w = arrow.getWidth()/2;
        		h = arrow.getHeight();
        		x = (width)/4-w;
        		y = y+(menuH-h)/2;
        		if(x0 < 0)x += x0 ;
        		g.setClip(x,y,w,h);
        		g.drawImage(arrow, x, y,0);
        		if(x0 < 0) x -= x0 ;
        		x = (width)*3/4-w/4+SetValue.arrowRightXoff ;
        		if(x0 > 0)x += x0 ;
        		g.setClip(x,y,w,h);
        		g.drawImage(arrow, x-w, y,0);
        		if(x0 > 0) x -= x0 ;
        		break;
            case Stage:
            	w = title.getWidth() ;
        		h = title.getHeight()/5 ;
        		x = y = h ;
        		x = (width-w)/2 ;
        		g.setClip(x,y,w,h) ;
        		g.drawImage(title,x,y-(status-1)*h ,0) ;
        		topY = y+h ;
        		btmY = height-soft.getHeight()/2 ;
        		y1 = y2 = yy = 0 ;
        		// Levels sit in two columns; row i/2 is placed 1.5 frame heights below the
        		// previous and shifted up by levelOffset, e.g. i=5 is the right column of row 2.
        		for(i = 0 ;i < levelState.length ;i++){//
            		w = levelFrame.getWidth() ;
            		h = levelFrame.getHeight() ;
            		yy = y = (height-h)/3 + (i/2)*h*3/2-levelOffset ;
            		x = (width-w*2)/3+i%2*(width+w)/3 ;
            		// Frames wholly above the title are skipped; once one starts below the screen
            		// the rest are too, so the loop stops.
            		if(y+h < topY)continue ;
            		if(y > height)break ;
            		// y1..y2 is the frame's visible part, clipped between the title bottom (topY)
            		// and the soft key area (btmY).
            		if(topY < y)y1 = y ;
            		else y1 = topY ;
            		if(btmY > y+h)y2 = y+h ;
            		else y2 = btmY ;
            		g.setClip(x,y1,w,y2-y1) ;
            		g.drawImage(levelFrame,x,y,0) ;
            		if(i == levelSelectId){
            		    aw = arrow.getWidth()/2 ;
            		    int ah = arrow.getHeight() ;
            		    int ax = x-aw ;
            		    int ay = y+(h-ah)/2 ;
                		if(topY < ay)y1 = ay ;
                		else y1 = topY ;
                		if(btmY > ay+h)y2 = ay+h ;
                		else y2 = btmY ;
                		g.setClip(ax,y1,aw,y2-y1) ;
                		g.drawImage(arrow,ax-aw,ay,0) ;
                		ax += w+aw ;
                		g.setClip(ax,y1,aw,y2-y1) ;
                		g.drawImage(arrow,ax,ay,0) ;
            		}
            		// Best time drawn as mm:ss from seconds: 125 gives digits 0, 2, separator, 0,
            		// 5, i.e. "02:05".
            		if(levelState[i]){
                		int time = besttime[i] ;
                		int t = (time%6000)/600 ;
                		x += (w*21/20-numB.getWidth()*30/80)/2 ;
                		y += (levelFrame.getHeight()-numB.getHeight())/2 ;
                		w = numB.getWidth()/11 ;
                		h = numB.getHeight() ;
                		if(topY < y)y1 = y ;
                		else y1 = topY ;
                		if(btmY > y+h)y2 = y+h ;
                		else y2 = btmY ;
                		g.setClip(x+w/5,y1,w,y2-y1) ;
                		g.drawImage(numB,x+w/5-t*w,y,0) ;
                		x += w*8/9 ;
                		t = (time%600)/60 ;
                		g.setClip(x,y1,w,y2-y1) ;
                		g.drawImage(numB,x-t*w,y,0) ;
                		x += w*8/9 ;
                		g.setClip(x,y1,w,y2-y1) ;
                		g.drawImage(numB,x-10*w,y,0) ;
                		x += w*7/9 ;
                		t = (time%60)/10 ;
                		g.setClip(x,y1,w,y2-y1) ;
                		g.drawImage(numB,x-t*w,y,0) ;
                		x += w*8/9 ;
                		t = time%10 ;
                		g.setClip(x,y1,w,y2-y1) ;
                		g.drawImage(numB,x-t*w,y,0) ;
                		
                	}
            		else if(i > 0 && !levelState[i-1]){
                		x += (w*21/20-levelLock.getWidth())/2 ;
                		y = yy+(levelFrame.getHeight()-levelLock.getHeight())/2 ;
                		w = levelLock.getWidth() ;
                		h = levelLock.getHeight() ;
                		if(topY < y)y1 = y ;
                		else y1 = topY ;
                		if(btmY > y+h)y2 = y+h ;
                		else y2 = btmY ;
                		g.setClip(x,y1,w,y2-y1) ;
                		g.drawImage(levelLock,x,y,0) ;
            		}
            	}
                drawInputCode(g) ;
            	break ;
            case Music:
            case About:
            case Help:
            case Exit:
            case ScoreB:
            	// Shared frame for the simple screens: centred line image, then the title strip
            	// row picked by status-1.
            	y = 0;
            	w = back1.getWidth() ;
            	h = back1.getHeight() ;
            	x = (width-w)/2 ;
            	y = (height-h)/2+title.getHeight()/5/2 ;
            	g.setClip(x,y,w,h) ;
            	g.drawImage(back1,x,y,0) ;
            	w = title.getWidth() ;
            	h = title.getHeight()/5 ;
            	y = title.getHeight()/5/2;
            	x = (width-w)/2 ;
            	g.setClip(x,y,w,h) ;
            	g.drawImage(title,x,y-(status-1)*h ,0) ;
            	switch(status){
                case Music:
                	w = arrow.getWidth()/2 ;
                	h = arrow.getHeight() ;
                	// Centres two arrows around six volume cells, leaving one arrow width of gap
                	// on each side.
                	x = (width-(volume.getWidth()*6+w*4))/2 ;
                	y = (height-h)/2 ;
                	g.setClip(x,y,w,h) ;
                	g.drawImage(arrow,x,y,0) ;
                	x += w*2 ;
                	x += w+volume.getWidth()*6 ;
                	g.setClip(x,y,w,h) ;
                	g.drawImage(arrow,x-w,y,0) ;
                	x -= w+volume.getWidth()*6 ;
                	y += (h-volume.getHeight()/2)/2 ;
                	w = volume.getWidth() ;
                	h = volume.getHeight()/2 ;
                	// volume has two bands; filled cells draw both, with the top band last so it
                	// shows, while empty cells show only the lower band.
                	for (i = 0 ; i < Vol ; i++){
                		g.setClip(x,y,w,h) ;
                    	g.drawImage(volume,x,y-h ,0) ;
                		g.drawImage(volume,x,y,0) ;
                		x += w ;
                	}
                	for (i = Vol ; i < maxVol ; i++){
                		g.setClip(x,y,w,h) ;
                        g.drawImage(volume,x,y-h ,0) ;
                		x += w ;
                	}
                	break ;
                case About:
                case Help:
                    x = (width-textW)/2 ;
                      //描画帮助信息
                    y = SetValue.textY+title.getHeight()/5/2 ;
                    h = f.getHeight() ;
                    g.setFont(f);
                    g.setColor(0xffffff);
                    g.setClip(0,y,width,textH);
                    // Scrolling moves the text up inside the clip set just above, so lines outside
                    // the text area are cut off.
                    y -= stringYOff ;
                    	//将帮助的子字符段依此描画出来
                    for(i = 0 ; i < lines.size(); i++) {
                    	String str = (String)lines.elementAt(i) ;
                        g.drawString(str, (width - f.stringWidth(str)) / 2,
                                     y, 0);
                        y += h;
                    }
                	break ;
            	case Exit:
            		w = exit.getWidth() ;
            		h = exit.getHeight() ;
            		x = (width-w)/2 ;
            		y = (height-h)/2+title.getHeight()/5/2 ;
            		g.setClip(x,y,w,h) ;
            		g.drawImage(exit, x, y,0);
            		break ;
            	}
                break;
            case Menu.Loading :
            	int lw = loading.getWidth() ;
        		w = width*4/5 ;
        		h = loading.getHeight()/2 ;
        		x = width/10-lw;
        		y = (height-h)/2;
        		// Bar head moves from x to x+w over maxload steps and flips between the two frames
        		// of loading every two steps, e.g. loadstep 6 shows frame 1.
        		int lx=w*loadstep/maxload+x;
        		g.setClip(lx,y,lw,h);
        		g.drawImage(loading, lx, y-(loadstep/2%2)*h,0);
        		y+=loading.getHeight()/2;
        		w=loading1.getWidth();
        		x=(width-w)/2;
        		h=loading1.getHeight();
        		g.setClip(x,y,w,h);
                g.drawImage(loading1, x, y,0);
        	break ;
        	case Logo1 :
        		g.setColor(0xffffff) ;
        		g.fillRect(0,0,width,height) ;
        		x=(width-logo1.getWidth())/2;
        		y=(height-logo1.getHeight())/2;
                g.drawImage(logo1, x, y,0);
                // Cells are drawn over in white, one pixel oversized to avoid gaps from integer
                // division of the logo size.
                for(i = LogoCol-1 ;i >= 0 ;i--){//值大于top的方块用白色盖住
            		for(int j = LogoRow-1 ;j >= 0 ;j--){
            			if(LogoArray[j][i] > top){
        					g.fillRect(x+i*logo1.getWidth()/LogoCol,y+j*logo1.getHeight()/LogoRow,
        							logo1.getWidth()/LogoCol+1,logo1.getHeight()/LogoRow+1) ;
        				}
            		}
        		}
        	break ;
        	case Logo2 :
        		g.setColor(0xffffff) ;
        		g.fillRect(0,0,width,height) ;
        		x=(width-logo2.getWidth())/2;
        		y=(height-logo2.getHeight())/2;
                g.drawImage(logo2, x, y,0);
                for(i = LogoCol-1 ;i >= 0 ;i--){//值大于top的方块用白色盖住
            		for(int j = LogoRow-1 ;j >= 0 ;j--){
            			if(LogoArray[j][i] > top){
        					g.fillRect(x+i*logo2.getWidth()/LogoCol,y+j*logo2.getHeight()/LogoRow,
        							logo2.getWidth()/LogoCol+1,logo2.getHeight()/LogoRow+1) ;
        				}
            		}
        		}
        	break ;
        	default :
        		break ;
        }
    }
    /**
     * Draws the password dialog over the level grid: frame, optional failure title, message, input
     * box, typed digits with cursor, then one or two buttons. Resets the clip to the full screen
     * first, even when no prompt is shown.
     */
    private void drawInputCode(Graphics g){
        int x = 0 , y = 0 , w = width , h = height ;
        g.setClip(x,y,w,h) ;
        if(!inputingPW)return ;
        w = pw_frame.getWidth() ;
        h = pw_frame.getHeight() ;
        x = (width-w)/2 ;
        y = (height-h)/2 ;
        g.drawImage(pw_frame,x,y,0) ;
        w = pw_title.getWidth() ;
        h = pw_title.getHeight() ;
        x = (width-w)/2 ;
        y += h*7/4 ;
        if(pw_word_id == 2){
            g.setClip(x,y,w,h) ;
            g.drawImage(pw_title,x,y,0) ;
            y += h ;
        }
        else {
            y += h/2 ;
        }
        w = pw_word.getWidth() ;
        h = pw_word.getHeight()/2 ;
        x = (width-w)/2 ;
        g.setClip(x,y,w,h) ;
        // pw_word_id shifts the message image vertically to select the text for enter, reset or
        // failure.
        g.drawImage(pw_word,x,y-h*pw_word_id/2,0) ;
        // Steps back up so the input box is centred in the frame whichever message layout was
        // used.
        if(pw_word_id == 2) y -= pw_title.getHeight()*2 ;
        else y -= pw_title.getHeight()*3/2 ;
        w = pw_box.getWidth() ;
        h = pw_box.getHeight() ;
        x = (width-w)/2 ;
        y += (pw_frame.getHeight()-h)/2 ;
        g.setClip(x,y,w,h) ;
        g.drawImage(pw_box,x,y,0) ;
        int n ;
        w = pw_num.getWidth()/10 ;
        h = pw_num.getHeight() ;
        x = (width-w*4)/2 ;
        y += (pw_box.getHeight()-h)/2 ;
        // Digits are pulled from PW_Input_Code by place value, so with 3 typed digits only the
        // hundreds, tens and units are drawn.
        n = PW_Input_Code/1000%10 ;
        if(PW_Input_Str.length() >= 4){
        	g.setClip(x,y,w,h) ;
            g.drawImage(pw_num,x-n*w,y,0) ;
            x += w ;
        }
        if(PW_Input_Str.length() >= 3){
        	 n = PW_Input_Code/100%10 ;
            g.setClip(x,y,w,h) ;
            g.drawImage(pw_num,x-n*w,y,0) ;
            x += w ;
        }
        
        if(PW_Input_Str.length() >= 2){
        	 n = PW_Input_Code/10%10 ;
            g.setClip(x,y,w,h) ;
            g.drawImage(pw_num,x-n*w,y,0) ;
            x += w ;
        }
        
        if(PW_Input_Str.length() >= 1){
        	 n = PW_Input_Code%10 ;
            g.setClip(x,y,w,h) ;
            g.drawImage(pw_num,x-n*w,y,0) ;
            x += w ;
        }
        
        
        // Cursor sits after the last digit until four digits are entered.
        if(PW_Input_Str.length() < 4){
            g.setClip(x,y,w,h) ;
            g.drawImage(pw_cursor,x,y,0) ;
        }
        w = pw_button.getWidth() ;
        h = pw_button.getHeight()/2 ;
        x = (width-pw_frame.getWidth())/2+(pw_frame.getWidth()-w*2)*2/5 ;
        if(pw_word_id == 1) x = (width-w)/2 ;
        y += ((height+pw_frame.getHeight())/2-y)/2 ;
        // Saved so pointerReleased can hit-test the buttons with exactly the drawn coordinates.
        passwordButtonX = x ;
        passwordButtonY = y ;
        g.setClip(x,y,w,h) ;
        g.drawImage(pw_button,x,y,0) ;
        int ww = pw_button_word.getWidth() ;
        int wh = pw_button_word.getHeight()/2 ;
        int wx = x+(w-ww)/2 ;
        int wy = y+(h-wh)/2 ;
        g.setClip(wx,wy,ww,wh) ;
        g.drawImage(pw_button_word,wx,wy,0) ;
        // The second button appears only when a digit has been entered and the prompt is not in
        // mode 1.
        if(PW_Input_Str.length() < 1 || pw_word_id == 1)return ;
        x += (pw_frame.getWidth()-w*2)/5+w ;
        g.setClip(x,y,w,h) ;
        g.drawImage(pw_button,x,y-h,0) ;
        wx = x+(w-ww)/2 ;
        g.setClip(wx,wy,ww,wh) ;
        g.drawImage(pw_button_word,wx,wy-wh,0) ;
    }
	/**
	 * Fills a bar between two full circles of diameter 2r at the left and right ends; the ends
	 * look round when h equals 2r.
	 */
	static void fillRoundRect(Graphics g,int x,int y,int w,int h,int r){
		g.fillRect(x+r,y,w-r*2,h) ;
		g.fillArc(x,y,r*2,r*2,0,360) ;
		g.fillArc(x+w-r*2,y,r*2,r*2,0,360) ;
		
	}



    /**
     * Key handling per screen. Entering a screen from the main menu sets status to menuId, so
     * About and Help rewrap their text first and Stage clears any old password prompt.
     */
    void menuKey(int keyCode){
    	switch(status){
    		case Menu.MainMenu:
    			switch(keyCode){
    				case KEY_FIRE:
    				case '5'://按确认键
    					menuOff=0;//偏移量，不叠放了
    					if(menuId == 3){//是“ABOUT”
    						lines = Func.getSubsection(SetLanguage.aboutStr, f, textW,
                                    " ");
    						stringYOff = 0;
    					}
                        else if(menuId == 4){
    						lines = Func.getSubsection(SetLanguage.helpStr, f, textW,
                                    " ");
    						stringYOff = 0;
    					}
    					status=menuId;//进入不同的分支，更改当前状态
    					if(status == Stage) cancelInputPassword() ;
    					break;
    				case KEY_LEFT:
    				case '4'://按左键
    					// Wraps 1 -> 5 to match the five menu items; the slide starts from the
    					// opposite side.
    					menuId--;//选择主菜单上的个选项
    					if(menuId == 0){
    						menuId = 5;
    					}
    					if(menuId == 6){
    						menuId--;
    					}
    					menuOff = -menuW;//设置主菜单上图片应偏移的位置
    					break;
    				case KEY_RIGHT:
    				case '6'://按下右键
    					menuId++;
    					if(menuId == 6){
    						menuId = 1;
    					}
    					if(menuId == 6){
    						menuId++;
    					}
    					menuOff = menuW;
    					break;
                	case SOFT_R:
                        switch(status){
                            case Menu.About:
                            case Menu.Help:
                            case Menu.Exit:
                                status = Menu.MainMenu ;
                                break ;
                            default :
                                break ;
                        }
                		break ;
                	case SOFT_L:
                		if(status == Menu.Exit)
                            GameMID.gm.notifyDestroyed();
                            break ;
            	}
    			break;
            case Menu.Stage:
                // While the prompt is open every key goes to it and the level grid ignores input.
                if(inputingPW){
                    switch(keyCode){
                        case KEY_FIRE:
                        case SOFT_L:
                            int code = -1 ;
                            if(PW_Input_Str.length() > 0){
                                // Text holds only digits, but parsing is guarded; an empty or
                                // unparsable entry stays -1 and fails the comparison.
                                try{code = Integer.parseInt(PW_Input_Str) ;}
                                catch(Exception e){}
                            }
                            // In mode 1 confirming starts the level without comparing any code.
                            if(pw_word_id == 1){
                            	status = Menu.Loading ;
                            	preStatus = Bubble ;
		                        cancelInputPassword() ;
                            }
                            else if(levelCode[levelSelectId-1] == code){
                            	status = Menu.Loading ;
                            	preStatus = Bubble ;
		                        cancelInputPassword() ;
                            }
                            else {
                                // Wrong code: switch to the failure message and clear the digits
                                // so the player retypes.
                                pw_word_id = 2 ;
                                clearPassword() ;
                            }
                            break ;
                        case SOFT_R:
                        	// Right key erases the last digit; with nothing typed it closes the
                        	// prompt.
                        	if(PW_Input_Str.length() == 0){
                                cancelInputPassword() ;
                            }
                        	else {
                                PW_Input_Str = PW_Input_Str.substring(0,PW_Input_Str.length()-1) ;
                                PW_Input_Code /= 10 ;
                            }
                            break ;
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            pw_word_id = 0 ;
                        	if(PW_Input_Str.length() < 4){
            	                // Turns the key character into its digit value; appending the int
            	                // gives its decimal text, e.g. '7' appends "7" and code 12 becomes
            	                // 127.
            	                keyCode -= '0' ;
                                PW_Input_Str = PW_Input_Str+keyCode ;
                                if(PW_Input_Str.length() == 1){
                                    PW_Input_Code = keyCode ;
                                }
                                else {
                                    PW_Input_Code *= 10 ;
                                    PW_Input_Code += keyCode ;
                                }
                            }
                        	break ;
                    }
                    break ;
                }
        		switch(keyCode){
        			case KEY_FIRE:
                    case SOFT_L:
                	case '5'://选择
                        // A password is needed only when the level is not completed, is not level
                        // 0 and its predecessor is not completed; otherwise it loads straight into
                        // the game.
                        if(!levelState[levelSelectId] && levelSelectId != 0 && !levelState[levelSelectId-1]){
                   			inputingPW = true ;
                        }
                        else{
                        	status = Menu.Loading ;
                        	preStatus = Bubble ;
                        }
        				break;
        			case KEY_LEFT:
        			case '4'://按左键
        				if(levelSelectId >= 1)levelSelectId--;
        				break;
        			case KEY_RIGHT:
        			case '6'://按下右键
        				// Left/right move one slot within 0..8; up/down move a whole row of two
        				// and are refused when that would leave the range.
        				if(levelSelectId < 8)levelSelectId++;
        				break;
        			case KEY_UP:
        			case '2'://按上键
        				if(levelSelectId > 1){//每行两个关卡

                            levelSelectId -= 2 ;
                        }
        				break;
        			case KEY_DOWN:
        			case '8'://按下键
        				if(levelSelectId < 7){

                            levelSelectId += 2 ;
                        }
        				break;
                	case SOFT_R:
                		status = Menu.MainMenu ;
                		break ;    
                }
                break ;
    		case Menu.Music:
        		switch(keyCode){
        			case KEY_LEFT:
        			case '4'://按左键
        				Vol--;//减小音量
        				if(Vol < 0)Vol = 0 ;
        				break;
        			case KEY_RIGHT:
        			case '6'://按下右键
        				Vol++;
        				if(Vol > maxVol)Vol = maxVol ;
        				break;
                	case SOFT_L:
                		status = Menu.MainMenu ;
                		break ;    
                }
                break ;
            case Menu.About:
            case Menu.Help:
                switch(keyCode){
                	case SOFT_R:
                		status = Menu.MainMenu ;
                		break ;    
                }
            	break;
        	case Menu.Exit:
                switch(keyCode){
	                case SOFT_L:
	                    GameMID.gm.notifyDestroyed();
	                    break ;
	                case SOFT_R:
	                    status = Menu.MainMenu ;
	                    break ;    
                }
            	break;
            case Menu.ScoreB:
                switch(keyCode){
                	case SOFT_R:
                		status = Menu.MainMenu ;
                		break ;    
                }
        	break;
    	}
    }
    void cancelInputPassword(){
        inputingPW = false ;
        pw_word_id = 0 ;
        clearPassword() ;
    }
    void clearPassword(){
        PW_Input_Str = "" ;
        PW_Input_Code = 0 ;
    }
	/**
	 * Per-tick update, called with the key state bits so About/Help can scroll while a key is
	 * held.
	 */
	void Logic(int key){//状态切换
        switch(status){
       		case Menu.MainMenu://主界面选择点前后的移动
       			// Moves menuOff toward 0 by menuRate per tick and clamps so it never crosses zero.
       			if(menuOff > 0){//清除偏移量
       				menuOff-=menuRate;
       				if(menuOff < 0){
       					menuOff = 0;
       				}
       			}else if(menuOff < 0){
       				menuOff += menuRate;
       				if(menuOff > 0){
       					menuOff = 0;
       				}
       			}
       			break;
        	case Menu.Stage:
                // Eases the list toward the selected row only when no finger is down, so drags are
                // not fought.
                if(startY < 0){
                    int nowOffset = (levelSelectId/2)*levelFrame.getHeight()*3/2 ;
                    if(nowOffset != levelOffset){
                        if(nowOffset > levelOffset){
                            // Step is one fifth of the distance, clamped to width/50..width/10;
                            // with width 240 and distance 100 it moves 20, and the final step is
                            // clamped to land exactly.
                            if((nowOffset-levelOffset)/5 > width/10) levelOffset += width/10 ;
                            else if((nowOffset-levelOffset)/5 < width/50) levelOffset += width/50 ;
                            else levelOffset += (nowOffset-levelOffset)/5 ;
                            if(nowOffset < levelOffset) levelOffset = nowOffset ;
                        }
                        else {
                            if((nowOffset-levelOffset)/5 < -width/10) levelOffset -= width/10 ;
                            else if((nowOffset-levelOffset)/5 > -width/50) levelOffset -= width/50 ;
                            else levelOffset += (nowOffset-levelOffset)/5 ;
                            if(nowOffset > levelOffset) levelOffset = nowOffset ;
                        }
                    }
                }
                break ;
            case Menu.About:
            case Menu.Help:
                if((key&GameCanvas.UP_PRESSED) != 0){
   					stringYOff -= stringRate;
   					if (stringYOff < 0) { 
   						stringYOff = 0;
   					}
   				}
   				if((key&GameCanvas.DOWN_PRESSED) != 0){
   					stringYOff += stringRate;
   					// Stops the scroll where the last line reaches the bottom of the text area, or
   					// at 0 when all the text fits.
   					if (stringYOff > lines.size() * f.getHeight() - textH) { 
   						if (lines.size() * f.getHeight() > textH) { 
   							stringYOff = lines.size() * f.getHeight() - textH;
   						} else {
   							stringYOff = 0;
   						}
   					}
   				}
                break ;
            case Menu.Loading :
            	// Final step: return to the target menu and drop the game object, or tell
            	// MainCanvas to run the game.
            	if(loadstep == maxload){//读条结束
            		loadstep = 0;
            		if(preStatus == Menu.Stage){//回到选关界面
            			status = Menu.Stage ;
            			menuId = 1;
            			if(MC.bbl != null)MC.bbl = null ;
            		}
            		else if(preStatus == MainMenu){//回到主菜单界面
            			status = MainMenu ;
            			menuId = 1;
            			if(MC.bbl != null)MC.bbl = null ;
            		}
            		else if(preStatus == Bubble){//进入游戏界面
            			MC.status = MainCanvas.Bubble ;
            		}
            		break ;
            	}
            	// Step 20 of 30 loads resources; steps 15-18 read saved data only on the first
            	// menu load; step 3 releases the side being left.
            	if(loadstep == maxload/2 + 5){//加载资源
            		if(preStatus == MainMenu || preStatus == Menu.Stage){
            			// The first load takes every menu image; later returns reload only what
            			// release2Game nulled.
            			if(init){//第一次进入
            				loadRes();
            				init=false;
            			}
            			else reload2Menu() ;
            		}
            		else if(preStatus == Bubble){
            			MC.loadRes2Game();
                		MC.bbl.loadRes2Game();
            		}
            	}
            	else if(loadstep >= maxload/2 && loadstep <= maxload/2+3){
            		if(preStatus == MainMenu || preStatus == Menu.Stage){//启动MainMenu或者Stage
                		if(init)MC.readGame();
            		}
            	}
            	else if(loadstep == 3){//释放资源
            		if(preStatus == MainMenu || preStatus == Menu.Stage){//启动MainMenu或者Stage
            			if(!init){
                			if(MC.gameType == MainCanvas.Bubble){
                				MC.bbl.release2Menu();
                				MC.release2Menu();
                			}
                		}
            		}
            		else if(preStatus == Bubble){//启动Game
            			// Frees menu images, then builds and starts the game for the selected
            			// level, with volume scaled to 0-100 from Vol/maxVol (3 of 6 gives 50).
            			release2Game();
                		MC.bbl = new Bubble();
                		MC.bbl.curLevel = levelSelectId ;
                		SetValue.mpl.setLevel(100*Vol/maxVol) ;
                		MC.bbl.initGame();
                		MC.bbl.status = 3;
                		MC.gameType = MainCanvas.Bubble;
            		}
            	}
            	loadstep++;//读条前进一步
            	break;
            case Menu.Logo1 :
            case Menu.Logo2 :
            	showLogo();//描画LOGO
            	break ;
   		}
    }
	/**
	 * Runs once per tick: top climbs to 15, holds 1.2 s once with the logo fully shown, then falls
	 * to 0. Reaching 0 advances to the next logo or to loading.
	 */
	void showLogo(){
		if (top == 15) { //完全显示的时候延时1.2s。
            Func.slp(1200) ;
			show = false ;
		}

		// On entering Logo2, top is still 0 from the first logo, so the reveal restarts upward
		// here.
		if (top == 0)  //完全不显示的时候show变为true，top继续++。 
			show = true ;

		if (show == true)
			top++ ;
		else
			top-- ;
		if (top == 0) {//top == 0 意思是Logo显示完毕了，切换到下一个状态
            switch (status) {
            	case Logo1 :
                    // Background and loading bar images are loaded here so the loading screen can
                    // show them.
                    back = Func.crtImg("/back.png");
               		loading = Func.crtImg("/loading.png");//载入图片
            		loading1 = Func.crtImg("/loading1.png");//载入图片
            		status = Menu.Logo2 ;
            		logo1 = null ;
					break ;
                case Logo2 :
                	loadingstart=System.currentTimeMillis();//计时
                	status = Menu.Loading ;
                	// Loading is told to go on to the main menu once its steps finish.
                	preStatus = Menu.MainMenu ;
                	logo2 = null ;
                	break ;
            }
        }
	}
    /**
     * Loads all menu images and the music player; menuH and menuW are derived from menuStr and
     * used by the carousel and pointer hit tests.
     */
    void loadRes(){
        SetValue.mpl = new MusicPlayer("/fruitJuiceNinja.mid") ;
    	back1 = Func.crtImg("/back1.png");//线图片
        soft = Func.crtImg("/soft.png");//软按键
        menuStr = Func.crtImg("/menustr.png");//主菜单选项
        arrow = Func.crtImg("/arrow.png");
        volume = Func.crtImg("/volume.png");//音量
        exit = Func.crtImg("/exit.png");//退出程序
        menuH = menuStr.getHeight()/5;//单个选项的高度
        menuW = menuStr.getWidth();
        title = Func.crtImg("/title.png");
        levelFrame = Func.crtImg("/level_frame.png");
        levelLock = Func.crtImg("/level_lock.png");
        numB = Func.crtImg("/numB.png");
    	mainback = Func.crtImg("/mainback.png");//主菜单背景图片
        pw_frame = Func.crtImg("/password.png") ;
        pw_button = Func.crtImg("/password_button.png") ;
        pw_button_word = Func.crtImg("/password_button_word.png") ;
        pw_cursor = Func.crtImg("/password_cursor.png") ;
        pw_num = Func.crtImg("/password_num.png") ;
        pw_title = Func.crtImg("/password_title.png") ;
        pw_word = Func.crtImg("/password_word.png") ;
        pw_box = Func.crtImg("/password_kuang.png") ;
    }
    void preloadResBeforeLogoScreen(){
        logo1 = Func.crtImg("/logo1.png");//主菜单logo图片
        logo2 = Func.crtImg("/logo2.png");//主菜单logo图片
    }
    /**
     * Drops references to images used only in the menus before the game loads, then asks for
     * garbage collection to reclaim the memory; reload2Menu must restore the same set.
     */
    void release2Game(){

    	exit = null ;//主菜单退出键
    	numB = null ;//rank的数字和：号
        levelFrame = null ;
        levelLock = null ;
    	numB = null ;//rank的数字和：号
    	mainback = null ;//主菜单背景图片
        pw_frame = null ;
        pw_button = null ;
        pw_button_word = null ;
        pw_cursor = null ;
        pw_num = null ;
        pw_title = null ;
        pw_word = null ;
        pw_box = null ;
        System.gc();
    }
    void reload2Menu(){
    	exit = Func.crtImg("/exit.png");//主菜单退出键
    	numB = Func.crtImg("/numB.png");//rank的数字和：号
        levelFrame = Func.crtImg("/level_frame.png");
        levelLock = Func.crtImg("/level_lock.png");
    	numB = Func.crtImg("/numB.png");
    	mainback = Func.crtImg("/mainback.png");//主菜单背景图片
        pw_frame = Func.crtImg("/password.png") ;
        pw_button = Func.crtImg("/password_button.png") ;
        pw_button_word = Func.crtImg("/password_button_word.png") ;
        pw_cursor = Func.crtImg("/password_cursor.png") ;
        pw_num = Func.crtImg("/password_num.png") ;
        pw_title = Func.crtImg("/password_title.png") ;
        pw_word = Func.crtImg("/password_word.png") ;
        pw_box = Func.crtImg("/password_kuang.png") ;
    }
    /**
     * Touch input mapped onto key actions: taps left, right or on the centre of the main menu item
     * act like the arrow and fire keys.
     */
    protected void pointerPressed(int px, int py) {
    	if(status == Menu.MainMenu){
    		int w = menuStr.getWidth()*8/9 ;
    		int h = menuH*2 ;
    		int x = (width-w)/2 ;
    		int y = menuStrY-h/2 ;
    		if(px < x && py > y && py < y+h)menuKey(Menu.KEY_LEFT) ;
    		else if(px > x+w && py > y && py < y+h) menuKey(Menu.KEY_RIGHT) ;
    		else if(px > x && px < x+w && py > y && py < y+h) menuKey(Menu.KEY_FIRE) ;
    	}
    	else if(status == Menu.Music){
            int w = volume.getWidth() ;
            int h = volume.getHeight()/2 ;
            int x = (width-w*6)/2 ;
            int y = (height-h)/2 ;
            if(px > x && px < x+w*6 && py > y && py < y+h){
                // Tapping a volume cell sets the level directly: the third cell from the left
                // gives Vol 3.
                Vol = (px-x)/w+1 ;
            }
            else if(px < x && py > y && py < y+h) menuKey(Menu.KEY_LEFT) ;
            else if(px > x+6*w && py > y && py < y+h) menuKey(KEY_RIGHT) ;
    	}
    	else if(status == Menu.About || status == Menu.Help || status == Menu.Stage){
    		// Records where a drag starts for text scrolling or the level list.
    		startY = py;
    		lastY = py;
    	}
        away = false ;
    }

	protected void pointerDragged(int px, int py) {
		if(status == Menu.About || status == Menu.Help){
    		//将信息区向上移动
    		stringYOff-=py-startY;
    		startY=py;
    		if(stringYOff<0){
    			stringYOff=0;
    		}
    		if(stringYOff>lines.size()*f.getHeight()-textH){
    			if(lines.size()*f.getHeight()>textH)
    				stringYOff=lines.size()*f.getHeight()-textH;
    			else
    				stringYOff=0;
    		}
    	}
    	else if(status == Menu.Stage && !inputingPW){
            // Marks the gesture as a scroll once it has moved far enough from the press point.
            if(!away && Math.abs(py-startY) > width/20) away = true ;
			levelOffset -= py-lastY ;
			lastY = py ;
			if(levelOffset < 0)levelOffset = 0 ;
			else if(levelOffset > 4*levelFrame.getHeight()*3/2)levelOffset = 4*levelFrame.getHeight()*3/2 ;
		}
	}
	
	protected void pointerReleased(int px, int py) {
		if (status == Stage) {
            if(!away && Math.abs(py-startY) > width/20) away = true ;
            if(!away){
                if(!inputingPW){
                    // Converts the tap y into a row by undoing the grid layout (1.5 frame heights
                    // per row), then into the left slot of that row; the right half of the screen
                    // picks the right slot.
                    int i = (py-((height-levelFrame.getHeight())/3-levelOffset))*2/(levelFrame.getHeight()*3) ;
	    			i *= 2;//每行两个关卡
	    			if(i < 0)i = 0 ;
	    			if(i > 8)i = 8 ;
	    			if(i < 8 && px > width/2) i++ ;
	    			// First tap selects a level; a second tap on the already selected level,
	    			// inside its frame horizontally, opens it.
	    			if(levelSelectId != i)levelSelectId = i ;
                    else if(px > (width-levelFrame.getWidth()*2)/3+i%2*(width+levelFrame.getWidth())/3
                        && px < (width-levelFrame.getWidth()*2)/3+i%2*(width+levelFrame.getWidth())/3+levelFrame.getWidth())
                        menuKey(Menu.KEY_FIRE) ;
                }
				else{
		            int w = pw_button.getWidth() ;
		            int h = pw_button.getHeight()/2 ;
		            int x = passwordButtonX ;
		            int y = passwordButtonY ;
		            if(px > x && px < x+w && py > y && py < y+h) menuKey(SOFT_L) ;
                    // Second button sits one button width plus a fifth of the leftover frame width
                    // to the right, matching drawInputCode.
                    x += (pw_frame.getWidth()-w*2)/5+w ;
		            if(px > x && px < x+w && py > y && py < y+h){
                        if(PW_Input_Str.length() > 0)
		            	    menuKey(SOFT_R) ;
		            }
				}
    		}
            else{
                // After a drag, snaps to the row nearest levelOffset by rounding half a row (0.75
                // frame heights), keeping the column by the release side.
                levelSelectId = (levelOffset+levelFrame.getHeight()*3/4)/(levelFrame.getHeight()*3/2)*2 ;
                if(levelSelectId < 0) levelSelectId = 0 ;
                if(levelSelectId < 8 && px > width/2) levelSelectId++ ;
                away = false ;
            }
		}
        // Clearing these lets Logic resume easing the level list.
        startY = -1 ;
        lastY = -1 ;
	}
}
