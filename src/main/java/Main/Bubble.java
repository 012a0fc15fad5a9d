/*
 * Runs one stage of a fruit bubble shooter and draws it. initGame reads the stage's row strings
 * into the hexagonal grid, and the fruit queue is drawn from kinds already on the board. fire
 * launches a fruit along the aim angle. logic is called once per frame: it advances falling fruit
 * and the timer, and moves the flying fruit. The flying fruit sticks to the nearest empty cell,
 * where mark flood-fills groups and remove pops or drops them. win records the best time. curLevel
 * must be set before initGame, and loadRes2Game supplies the background that paint draws.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//水果泡泡龙：一关的逻辑和描画
public class Bubble {
	int curLevel;//当前关卡 0-8
	int status;//3:游戏中
	boolean end;//本关结束
	boolean lose;//失败
	long readyMil;//准备结束的时间，之前不能瞄准和发射
	long lastTimeMil;//计时开始的时间
	int useTime;//已用的秒数
	static final int READY_TIME = 3000;
	//游戏区域，在左右软键之间
	int ballW = 32;//水果的宽度
	int startX = 80;
	int startY = 0;
	int areaW = 320;
	int areaH = 320;
	int rowH = 28;//六边形网格的行高
	int deadY = 240;//死亡线
	int fixballX = startX+(areaW-ballW)/2;//待发射水果的左边
	int shootY = startY+areaH-ballW/2-8;//待发射水果的中心
	static final int ROWS = 9;//偶数行10个，奇数行9个
	int[][] grid;//0:空，1-6:水果种类
	int angle = 0;//瞄准角度，0朝上，负数向左
	static final int MAX_ANGLE = 80;
	int curKind, nextKind;//待发射的和下一个水果
	boolean flying = false;
	int flyKind;
	double flyX, flyY, dx, dy;//飞行水果的中心和每小步的位移
	static final int STEP = 4;//每小步4点
	static final int STEPS = 4;//每帧4小步
	Vector falls = new Vector();//掉落的水果 {x,y,kind}
	Image back;
	static final int[] COLORS = {0xe02020, 0xff9900, 0xffee33, 0x33cc33, 0x9933cc, 0x3366ff};
	//各关的初始布局，数字为水果种类
	static final String[][] LEVELS = {
		{"1122331122", "233112233", "3311223311"},
		{"1111333322", "222111333", "3322221111"},
		{"1212121212", "323232323", "2121212121", "131313131"},
		{"1122334411", "412233441", "3344112233", "223344112"},
		{"4444111122", "433311222", "3332224441", "112223334", "1144332211"},
		{"1234512345", "512345123", "4512345123", "345123451", "2345123451"},
		{"5511443322", "151144332", "2215114433", "322151144", "3322151144"},
		{"1133552244", "113355224", "4411335522", "441133552", "2244113355", "224411335"},
		{"1234561234", "612345612", "5612345612", "456123456", "3456123456", "234561234"},
	};

	void initGame(){
		// curLevel must be 0 to 8, the index range of LEVELS.
		String[] lv = LEVELS[curLevel];
		// Every row gets 10 slots, but odd rows use only the first 9; rows past the stage's
		// strings stay empty.
		grid = new int[ROWS][10];
		for(int r = 0; r < lv.length; r++){
			for(int c = 0; c < lv[r].length(); c++){
				// A digit character minus '0' is the fruit kind, so '0' in a layout leaves a gap.
				grid[r][c] = lv[r].charAt(c)-'0';
			}
		}
		falls.removeAllElements();
		flying = false;
		end = false;
		lose = false;
		angle = 0;
		useTime = 0;
		// Must come after the grid is filled, because randomKind picks from fruit on the board.
		curKind = randomKind();
		nextKind = randomKind();
		lastTimeMil = System.currentTimeMillis();
		readyMil = lastTimeMil+READY_TIME;
	}
	void loadRes2Game(){
		back = Func.crtImg("/back.png");
	}
	void release2Menu(){
		back = null;
	}
	int cols(int r){
		return r%2 == 0 ? 10 : 9;
	}
	int cellX(int r, int c){
		// Odd rows are shifted half a ball right. For example, row 0 col 0 gives 80+16=96 and row
		// 1 col 0 gives 112, while row 0 col 9 gives 384.
		return startX+ballW/2+c*ballW+(r%2)*ballW/2;
	}
	int cellY(int r){
		// rowH 28 is less than ballW 32, so rows overlap into hexagonal packing. Row 8 centres at
		// 16+8*28=240.
		return startY+ballW/2+r*rowH;
	}
	//在场上的水果中随机选一种
	int randomKind(){
		// Counts the filled cells, then returns the kind of the n-th one. Kinds are therefore
		// weighted by how many of each are on the board, and an empty board gives kind 1.
		int n = 0;
		for(int r = 0; r < ROWS; r++)
			for(int c = 0; c < cols(r); c++)
				if(grid[r][c] > 0) n++;
		if(n > 0) n = Func.getRandom(1, n);
		for(int r = 0; r < ROWS; r++)
			for(int c = 0; c < cols(r); c++)
				if(grid[r][c] > 0 && --n == 0) return grid[r][c];
		return 1;
	}
	void arrowRotate(int d){
		angle += d;
		if(angle < -MAX_ANGLE) angle = -MAX_ANGLE;
		if(angle > MAX_ANGLE) angle = MAX_ANGLE;
	}
	void arrowUp(){
		// Steps 2 degrees back toward straight up; at 0 it does nothing.
		if(angle > 0) arrowRotate(-2);
		else if(angle < 0) arrowRotate(2);
	}
	void arrowDown(){
		// Steps 2 degrees away from centre, going right when the angle is 0.
		arrowRotate(angle < 0 ? -2 : 2);
	}
	void fire(){
		if(flying || end || lose || System.currentTimeMillis() < readyMil) return;
		double a = Math.toRadians(angle);
		// With y growing downward, negative dy moves up. Angle 30 gives dx=2 and dy≈-3.46, so each
		// step is 4 pixels long.
		dx = STEP*Math.sin(a);
		dy = -STEP*Math.cos(a);
		// Horizontal centre of the shooter: 224+16=240, the middle of the play area.
		flyX = fixballX+ballW/2;
		flyY = shootY;
		flyKind = curKind;
		flying = true;
		curKind = nextKind;
		nextKind = randomKind();
	}
	void logic(){
		// Walks backward so removeElementAt does not skip the next element.
		for(int i = falls.size()-1; i >= 0; i--){//掉落
			int[] b = (int[])falls.elementAt(i);
			b[1] += ballW/2;
			// Drops 16 pixels per frame and is discarded once below 320+32=352.
			if(b[1] > startY+areaH+ballW) falls.removeElementAt(i);
		}
		// Falling fruit keep moving after the stage ends, so they finish dropping on the result
		// screen.
		if(end) return;
		// Whole seconds since initGame, including the 3-second ready period.
		useTime = (int)((System.currentTimeMillis()-lastTimeMil)/1000);
		if(flying) move();
		// The !end check keeps a win made by this frame's stick from being turned into a loss.
		if(!end && useTime >= Menu.timeLimit[curLevel]){//时间到
			lose = true;
			end = true;
		}
	}
	void move(){
		// These bounds are the centres of the outermost cells, 96 and 384.
		int left = startX+ballW/2, right = startX+areaW-ballW/2;
		// Moving 16 pixels per frame in four 4-pixel steps, with a collision test after each,
		// keeps a fruit from jumping past a neighbour.
		for(int i = 0; i < STEPS; i++){
			flyX += dx;
			flyY += dy;
			if(flyX < left){//碰左墙反弹
				// Mirrors the overshoot back inside, so 94 becomes 2*96-94=98, and reverses the
				// horizontal direction.
				flyX = 2*left-flyX;
				dx = -dx;
			}else if(flyX > right){
				flyX = 2*right-flyX;
				dx = -dx;
			}
			// Reaching row 0's centre line counts as hitting the ceiling.
			if(flyY <= startY+ballW/2 || touching()){
				stick();
				return;
			}
		}
	}
	boolean touching(){
		// A distance of 28, a little under one ball width, lets a fruit graze past without
		// sticking.
		int d = ballW-4;
		for(int r = 0; r < ROWS; r++)
			for(int c = 0; c < cols(r); c++)
				if(grid[r][c] > 0){
					double x = cellX(r, c)-flyX, y = cellY(r)-flyY;
					if(x*x+y*y < d*d) return true;
				}
		return false;
	}
	//粘在最近的空格上，三个以上同类相连则消除，再让不连到顶上的水果掉落
	void stick(){
		flying = false;
		int sr = 0, sc = 0;
		double min = -1;
		for(int r = 0; r < ROWS; r++)
			for(int c = 0; c < cols(r); c++)
				if(grid[r][c] == 0){
					double x = cellX(r, c)-flyX, y = cellY(r)-flyY;
					// min < 0 marks the first empty cell; after that, squared distances are
					// compared.
					if(min < 0 || x*x+y*y < min){
						min = x*x+y*y;
						sr = r;
						sc = c;
					}
				}
		grid[sr][sc] = flyKind;
		boolean[][] m = new boolean[ROWS][10];
		// The count includes the new fruit, so it plus two touching fruit of its kind pop. Smaller
		// groups stay, and their marks are discarded.
		if(mark(m, sr, sc, flyKind) >= 3) remove(m, true);
		m = new boolean[ROWS][10];
		// Running after the pop, a kind-0 flood from every top-row fruit marks all fruit still
		// hanging; remove then drops everything else, including what the pop cut loose.
		for(int c = 0; c < cols(0); c++) mark(m, 0, c, 0);
		remove(m, false);
		boolean empty = true;
		for(int r = 0; r < ROWS; r++)
			for(int c = 0; c < cols(r); c++)
				if(grid[r][c] > 0){
					empty = false;
					// 16+28r+16 > 240 holds only for r=8. Row 7 reaches 228, so only a fruit in
					// the bottom row loses the stage.
					if(cellY(r)+ballW/2 > deadY){//过了死亡线
						lose = true;
						end = true;
					}
				}
		if(empty) win();
	}
	//标记与(r,c)相连的kind种水果，kind为0时不分种类，返回个数
	int mark(boolean[][] m, int r, int c, int kind){
		if(r < 0 || r >= ROWS || c < 0 || c >= cols(r) || m[r][c] || grid[r][c] == 0) return 0;
		if(kind > 0 && grid[r][c] != kind) return 0;
		m[r][c] = true;
		// Even rows sit half a ball left of odd rows. An even row's neighbours above and below are
		// therefore c-1 and c, while an odd row's are c and c+1.
		int o = r%2 == 0 ? -1 : 0;
		return 1+mark(m, r, c-1, kind)+mark(m, r, c+1, kind)
			+mark(m, r-1, c+o, kind)+mark(m, r-1, c+o+1, kind)
			+mark(m, r+1, c+o, kind)+mark(m, r+1, c+o+1, kind);
	}
	//marked为true时消除标记的水果，否则让没标记的掉落
	void remove(boolean[][] m, boolean marked){
		for(int r = 0; r < ROWS; r++)
			for(int c = 0; c < cols(r); c++)
				if(grid[r][c] > 0 && m[r][c] == marked){
					// Falling fruit start from the cell's current screen position.
					if(!marked) falls.addElement(new int[]{cellX(r, c), cellY(r), grid[r][c]});
					grid[r][c] = 0;
				}
	}
	void win(){
		end = true;
		// A negative best time means none has been recorded; a new time is saved only when
		// strictly faster.
		if(Menu.besttime[curLevel] < 0 || useTime < Menu.besttime[curLevel]){
			Menu.besttime[curLevel] = useTime;
			MainCanvas.saveStageBesttime(curLevel);
		}
		Menu.levelState[curLevel] = true;
	}
	void paint(Graphics g){
		int w = Set.width, h = Set.height;
		g.setClip(0, 0, w, h);
		// back stays null if loadRes2Game was not called or the image failed to load.
		if(back != null) g.drawImage(back, 0, 0, 0);
		g.setColor(0x102040);
		g.fillRect(startX, startY, areaW, areaH);
		g.setColor(0xff0000);
		g.drawLine(startX, deadY, startX+areaW, deadY);
		for(int r = 0; r < ROWS; r++)
			for(int c = 0; c < cols(r); c++)
				if(grid[r][c] > 0) drawBall(g, cellX(r, c), cellY(r), grid[r][c]);
		for(int i = 0; i < falls.size(); i++){
			int[] b = (int[])falls.elementAt(i);
			drawBall(g, b[0], b[1], b[2]);
		}
		if(flying) drawBall(g, (int)flyX, (int)flyY, flyKind);
		int x = fixballX+ballW/2;
		double a = Math.toRadians(angle);
		g.setColor(0xffffff);
		// The aim line is three ball widths, 96 pixels, long.
		g.drawLine(x, shootY, x+(int)(3*ballW*Math.sin(a)), shootY-(int)(3*ballW*Math.cos(a)));
		drawBall(g, x, shootY, curKind);
		drawBall(g, x-ballW*2, shootY, nextKind);
		int t = Menu.timeLimit[curLevel]-useTime;
		if(t < 0) t = 0;
		// Formats as m:ss, so 75 seconds shows "1:15" and 5 shows "0:05".
		drawNum(g, t/60+":"+(t%60 < 10 ? "0" : "")+t%60, 20, 20);
		g.setFont(SetValue.f);
		g.setColor(0xffffff);
		int y = h/3;
		// READY takes priority while the ready period runs.
		if(System.currentTimeMillis() < readyMil && !end){
			g.drawString("READY", w/2, y, Graphics.HCENTER|Graphics.TOP);
		}else if(end && lose){
			g.drawString("FAILED", w/2, y, Graphics.HCENTER|Graphics.TOP);
		}else if(end){
			g.drawString("STAGE CLEAR", w/2, y, Graphics.HCENTER|Graphics.TOP);
			y += SetValue.f.getHeight();
			g.drawString("Next stage code:", w/2, y, Graphics.HCENTER|Graphics.TOP);
			g.drawString(""+Menu.levelCode[curLevel], w/2, y+SetValue.codeNumYoff, Graphics.HCENTER|Graphics.TOP);
		}
	}
	void drawBall(Graphics g, int x, int y, int kind){
		// kind must be 1 to 6, since COLORS is indexed by kind-1.
		g.setColor(COLORS[kind-1]);
		g.fillArc(x-ballW/2, y-ballW/2, ballW, ballW, 0, 360);
	}
	//用numB2的数字和：号描画
	void drawNum(Graphics g, String s, int x, int y){
		Image num = MainCanvas.numB2;
		// The strip holds 11 equal glyphs: digits 0 to 9, then the colon at index 10.
		int w = num.getWidth()/11, h = num.getHeight();
		for(int i = 0; i < s.length(); i++){
			int n = s.charAt(i) == ':' ? 10 : s.charAt(i)-'0';
			g.setClip(x, y, w, h);
			// The clip is one glyph wide, and the strip is shifted left by n widths so only glyph
			// n shows.
			g.drawImage(num, x-n*w, y, 0);
			x += w;
		}
		g.setClip(0, 0, Set.width, Set.height);
	}
}
