import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SJH6MTPlay extends Applet 
	implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener
{
	//处理Move的过程
	private int width, height, top;
	private double da11, da12, da13, da21, da22, da23, da31, da32, da33;
	private double m_a11, m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33;				// 记录转动系数
	private MianXZ[] Mxz; 										// 小块面上字
	private Pice[] Cube;											// 模块类，存放每个小块信息
	private Pice[] Cubebf;										// 模块类，存放每个小块初始信息
	private int[] XCube;											// 对应的每个小块的位置信息
	private int[] XCubebf;										// 对应的每个小块的初始位置，用作回到初始状态
	private int[] Mxzzhuandongt = new int[52]; 		// 保存面上的转动次数的信息，用作回到初始状态
	private int zkuaishu; 										// 小块的数量
	private int[] mianzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25 };
																								// 对应面上字的转动
	private int[] mianzhishi1 = { 0, 1, 2, 3, 4, 5 };	// 存放6个标签的面信息
	private int[] m_mianzhishi = new int[26]; 		// mianzhishi的初始状态
	private int[] m_mianzhishi1 = new int[6]; 		// mianzhishi1的初始状态
	//界面显示的过程
	private int buttonBar, buttonHeight, buttonWidth;//控制按钮的viewBar，按钮的高，按钮的宽
	private boolean drawButtons = true;				//是否在界面上画按钮
	private int buttonPressed = -1;						//被按下的按钮，-1表示没有
	private int textHeight;									//画文本的高
	private boolean outlined = false;					//在界面上写文字时是否需要添加边缘
	private Color bgColor2;										//在界面上控制按钮部分显示单词的背景色
	private Color hlColor;										//界面上当前转动的面的背景色
	private Color buttonBgColor;							//控制按钮区域的背景色
	private Color textColor;									//字体颜色
	//与界面的控制有关的参数
	private int moveFlag = 0; 								// 转动模式标志
	private boolean hlflag;										//MoveText时需要高亮显示
	//处理MoveText的过程
	private int MoveNum = 0; 									// 需要转动的次数
	private int MkuohaoNum = 0; 							// 转动MoveText括号的数量
	private int[][] MoveKH; 			// 转动MoveText括号的匹配，其中第0，1分别代表左括号的位置 和右括号的位置,2,3代表括号的重复次数和当前计数
	private int[] Mkuohaozhan = new int[15];	// 括号栈
	private int Mtop; 					// Mkuohaozhan的栈顶
	private int InitMoveNum = 0; 				// 初始设置转动的次数
	private String[] InitMoves; 						// 存放初始化转动的面对应的字符
	private int[][] InitMoveKH; 	// 初始化转动的括号匹配的作用同上
	private int[] IMkuohaozhan = new int[15];	// 括号栈
	private int IMtop; 					// IMkuohaozhan的栈顶
	//处理Formula过程
	private int FormulaNum = 0; 			// 公式的个数
	private int FkuohaoNum = 0; 		// 公式括号的数量
	private String[] Formula; 						// 所有的公式信息存放的直线表字符串
	private int[][] FormulaBS;	// 每个公式的起始步骤位置0，和起始括号序号1
	private int[][] FormulaKH; 	// 公式转动括号的配对信息，作用同上
	private int[] Fkuohaozhan = new int[15];	//括号栈
	private int Ftop; 						// Fkuohaozhan的栈顶
	//处理转动过程中,暂停后继续执行一步时当前位置的变换
	private int MoveIndex; //当前步骤
	private int FormulaIndex;//已进入当前公式栈的第几步
	private int Fkhindex;//初始化当前公式栈的第几个的括号匹配Index
	private int Mkhindex;//初始化当前Move栈的第几个的括号匹配Index
	private int Fhao;//公式号
	private int Mhao;
	//界面的转动控制信息
	private boolean animating;	//是否在转动中
	private Thread animThread = null; //处理Move过程的线程
	//界面的转动控制信息
	private int moveDir;          // 转动方向，1为正向，-1为反向
	private boolean moveOne;      // 是否只转动一步
	private boolean moveAnimated; // 转动中控制位
	private boolean interrupted;          // stopAnimation的等待被中断
	private boolean restarted;            // stopAnimation正在进行
	private boolean doFormula;		//是否在转动公式
	private boolean endflag;
	private boolean edited;
	private boolean FormulaDir;//公式转动的方向
	private int xianshi;//第一步直接显示
	private boolean Formulaend;
	//转动的最终方向
	private int olddir;
	//显示MoveText的需要描画的东西
	private String Mtext;

	/**
	 * Replays InitMoves at once with no animation (moveFlag 1) until MoveIndex passes InitMoveNum.
	 * A "[n]" step switches to formula n and runs its steps before MoveIndex moves on.
	 */
	private void doInitMove() {		//初始化转动的过程

		moveFlag = 1;
		moveDir = 1;
		doFormula = false;
		IMtop = -1;
		Ftop = -1;
		boolean end = true;
		while (end) {
			if (doFormula) {
				if (moveDir == 1) {
					// A bracket record holds [0] the first step inside, [1] one past the last
					// step, [2] the repeat count and [3] the passes still to run. When a step
					// index reaches [1], one pass ends and the index jumps back to [0] until [3]
					// reaches 0.
					while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
						FormulaKH[Fkuohaozhan[Ftop]][3]--;
						if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
							Fkhindex = Fkuohaozhan[Ftop];
							break;
						} else {
							Ftop--;
						}
					}

					// FormulaBS needs a row after the last formula, because formula Fhao ends
					// where formula Fhao+1 begins.
					if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
						doFormula = false;
						// Undoes the moveDir flip made when a reversed formula was entered.
						if(!FormulaDir)
							moveDir = -moveDir;
					}

					if (doFormula) {
						// Fkhindex only moves forward, so brackets must be stored in order of
						// their first step. A bracket is pushed only when its count is 0, which
						// stops a repeat pass from pushing it again.
						while (FormulaIndex == FormulaKH[Fkhindex][0]) {
							if (FormulaKH[Fkhindex][3] == 0) {
								FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
								Fkuohaozhan[++Ftop] = Fkhindex;
							}
							Fkhindex++;
						}
						doMove(Formula[FormulaIndex]);
						FormulaIndex++;
					}
				} else {//moveDir==-1
					// Walking backwards swaps the roles: [0] ends a pass and [3] counts up to [2],
					// then is reset to 0 for the next run.
					while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {
						FormulaKH[Fkuohaozhan[Ftop]][3]++;
						if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
							Fkhindex=Fkuohaozhan[Ftop];
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
							break;
						} else {
							FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
							Fkhindex=Fkuohaozhan[Ftop];
							Ftop--;
						}
					}
					if (FormulaIndex <= FormulaBS[Fhao][0]) {
						doFormula = false;
						if(!FormulaDir)
							moveDir = -moveDir;
					}

					if (doFormula) {		
						// Only brackets from the innermost open one up to the start of the next
						// formula can be closing at this step.
						int j = Ftop < 0 ? FormulaBS[Fhao][1] : Fkuohaozhan[Ftop];
						for (; j < FormulaBS[Fhao + 1][1]; j++) {
							if (FormulaIndex == FormulaKH[j][1] &&FormulaKH[j][3] == 0) {
								Fkuohaozhan[++Ftop] = j;
							}
						}

						FormulaIndex--;
						if (FormulaIndex >= 0) {
							doMove(Formula[FormulaIndex]);
						}
					}
				}
			} else {
				while (IMtop >= 0 && MoveIndex == InitMoveKH[IMkuohaozhan[IMtop]][1]) {
					InitMoveKH[IMkuohaozhan[IMtop]][3]--;
					if (InitMoveKH[IMkuohaozhan[IMtop]][3] > 0) {
						MoveIndex = InitMoveKH[IMkuohaozhan[IMtop]][0];
						Mkhindex = IMkuohaozhan[IMtop];
						break;
					} else {
						IMtop--;
					}
				}
				endflag = false;
				if (MoveIndex >= InitMoveNum) {
					end = false;
					endflag = true;
				}
				if (!endflag) {
				while (MoveIndex == InitMoveKH[Mkhindex][0]) {
					if (InitMoveKH[Mkhindex][3] == 0) {
						InitMoveKH[Mkhindex][3] = InitMoveKH[Mkhindex][2];
						IMkuohaozhan[++IMtop] = Mkhindex;
					}
					Mkhindex++;
				}
				if (InitMoves[MoveIndex].charAt(0) == '[') {
					// "[n]" 或 "[n]'" 表示转动第n个公式，带'时反向
					int j = 1;
					int num = 0;
					while (j < InitMoves[MoveIndex].length() && InitMoves[MoveIndex].charAt(j) >= '0' && InitMoves[MoveIndex].charAt(j) <= '9') {
						num = num * 10 + InitMoves[MoveIndex].charAt(j) - '0';
						j++;
					}
					if (j < InitMoves[MoveIndex].length()) {
						j++;
					}
					if(j <InitMoves[MoveIndex].length()){
						FormulaDir=true;
						if(InitMoves[MoveIndex].charAt(j)=='\'')FormulaDir=false;
					}
					if (num > 0 && num <= FormulaNum) {
						Ftop = -1;
						Fhao = num - 1;
						doFormula = true;
						if(FormulaDir){
							Fkhindex=FormulaBS[Fhao][1];
							FormulaIndex = FormulaBS[Fhao][0];
						}else{
							// A reversed formula starts at its end and walks with moveDir negated.
							moveDir = -moveDir;
							Fkhindex=FormulaBS[Fhao+1][1];
							FormulaIndex = FormulaBS[Fhao + 1][0];
						}
						// All repeat counts start at 0 so each bracket is pushed afresh on entry.
						for(j=0;j<FkuohaoNum;j++)
							FormulaKH[j][3]=0;
					}
				} else {
					doMove(InitMoves[MoveIndex]);
				}
				MoveIndex++;
				}
			}
		}//while
		// Leaves the playback position at the first step of the MoveText.
		moveFlag = 0;
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
	}

	private void drawButtons(Graphics g) {	//在最下方画按钮
		if (buttonBar == 2) {
			g.setColor(buttonBgColor);
			g.fill3DRect(0, height + top, buttonHeight, buttonHeight, buttonPressed != 0);
			drawButton(g, 0, buttonHeight / 2, height + top + (buttonHeight + 1) / 2);
		} else {
			if (buttonBar == 1) {
				g.setClip(0, height + top, width, buttonHeight);
				for (int i = 0, x = 0; i < 7; i++) {
					// The width is recomputed from the space left, so rounding goes into the last
					// buttons. Example: width 100 gives 14,14,14,14,14,15,15.
					buttonWidth = (width - x) / (7 - i);
					g.setColor(buttonBgColor);
					g.fill3DRect(x, height + top, buttonWidth, buttonHeight, buttonPressed != i);
					drawButton(g, i, x + buttonWidth / 2, height + top + buttonHeight / 2);
					x += buttonWidth;
				}
			} else {
				// Any buttonBar value other than 1 or 2 turns the button bar off.
				drawButtons = false;
			}
		}
	}

	private void clear() {
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
		moveDir = 1;
		Formulaend=false;
		FormulaDir=true;
		endflag=false;
		doFormula = false;
		Ftop = -1;
		edited=false;
		olddir=1;
		Mtext = null;
		for (int i = 0; i < zkuaishu; i++) {
			Cube[i] = CopyPice(Cubebf[i]);
		}
		for (int i = 0; i < zkuaishu; i++) {
			XCube[i] = XCubebf[i];
		}
		for (int i = 0; i < 24; i++) {
			Mxz[i].zhuandongt = Mxzzhuandongt[i];
		}
		for (int i = 0; i < FkuohaoNum; i++) {
			FormulaKH[i][3] = 0;
		}
		for (int i = 0; i < MkuohaoNum; i++) {
			MoveKH[i][3] = 0;
		}
		for (int i = 0; i < 24; i++) {
			mianzhishi[i] = m_mianzhishi[i];
		}
		for (int i = 0; i < 6; i++) {
			mianzhishi1[i] = m_mianzhishi1[i];
		}
		da11 = m_a11;
		da12 = m_a12;
		da13 = m_a13;
		da21 = m_a21;
		da22 = m_a22;
		da23 = m_a23;
		da31 = m_a31;
		da32 = m_a32;
		da33 = m_a33;
	}

	/**
	 * Called right after moveDir has flipped to forward. It shifts the pass count of every
	 * still-open bracket so the walk resumes in the new direction.
	 */
	private void ZXtiaozhengzhan() {
		int j ;
		for (j = Mtop; j >= 0; j--) {
			MoveKH[Mkuohaozhan[j]][3]++;
		}
		if (doFormula) {
			if (moveDir == 1) {
				for (j = Ftop; j >= 0; j--) {
					FormulaKH[Fkuohaozhan[j]][3]++;
				}
			} else {
				for (j = Ftop; j >= 0; j--) {
					FormulaKH[Fkuohaozhan[j]][3]--;
				}
			}
		}
	}
	
	/**
	 * Counterpart of ZXtiaozhengzhan, called after a flip to backward.
	 */
	private void FXtiaozhengzhan(){
		int j ;
		for (j = Mtop; j >= 0; j--) {
			MoveKH[Mkuohaozhan[j]][3]--;
		}
		if (doFormula) {
			if (moveDir == 1) {
				for (j = Ftop; j >= 0; j--) {
					FormulaKH[Fkuohaozhan[j]][3]++;
				}
			} else {
				for (j = Ftop; j >= 0; j--) {
					FormulaKH[Fkuohaozhan[j]][3]--;
				}
			}
		}
	}

	private void startAnimation(int kind) {
		// animThread must be non-null here, since synchronizing on null throws. stopAnimation runs
		// first so the thread is idle before the state changes.
		synchronized (animThread) {
			stopAnimation();
			moveOne = false;
			moveAnimated = true;
			moveFlag = 0;
			// After an edit, the cube and all counters are rebuilt from the saved initial state.
			if(edited){
				clear();
				edited=false;
			}
			switch (kind) {
			case 0:		//Start
				// Start at the end replays from the beginning.
				if (MoveIndex >= MoveNum) {
					clear();
					olddir=1;
				}
				// olddir records the last direction. Changing direction flips moveDir and fixes
				// the bracket stacks before stepping.
				if(olddir==-1){	
					moveDir=-moveDir;
					ZXtiaozhengzhan();
				}
				olddir=1;
				
				hlflag=true;
				break;
			case 1:		//Backward
				if(olddir==1){
					moveDir=-moveDir;
					FXtiaozhengzhan();
				}
				olddir=-1;
				
				if (MoveIndex == 0) {
					xianshi = 1;
					moveAnimated = false;
					return;
				}
				hlflag=true;
				break;
			case 2:		//Forward	one step
				if(olddir==-1){	
					moveDir=-moveDir;
					ZXtiaozhengzhan();
				}
				olddir=1;
				
				if (endflag&&MoveIndex>=MoveNum) {
					xianshi = 1;
					moveAnimated = false;
					return;
				}
				hlflag=true;
				moveOne = true;
				break;
			case 3:		//Backward one step
				if(olddir==1){
					moveDir=-moveDir;
					FXtiaozhengzhan();
				}
				olddir=-1;
				
				if (endflag&&MoveIndex<=0) {
					xianshi = 1;
					return;
				}
				hlflag=true;
				moveOne = true;
				break;
			case 4:		//Forward without animation
				if(olddir==-1){
					moveDir=-moveDir;
					ZXtiaozhengzhan();
				}
				olddir=1;
				
				if (endflag&&MoveIndex>=MoveNum) {
					xianshi = 1;
					moveAnimated = false;
					return;
				}
				// moveFlag 1 makes the moves apply without animation.
				moveFlag = 1;
				xianshi = 1;
				break;
			}

			animThread.notify();
			
		}
	}

	/**
	 * Tells the animation thread to stop and blocks until it notifies back. An interrupt is only
	 * recorded in interrupted.
	 */
	public void stopAnimation() {
		synchronized (animThread) {
			restarted = true;
			moveAnimated = false;
			animThread.notify();
			try {
				animThread.wait();
			} catch (InterruptedException e) {
				interrupted = true;
			}
			restarted = false;
		}
	}

	void drawButton(Graphics g, int which, int x, int y) {	//在按钮上画图片
		g.setColor(Color.white);
		switch (which) {
		case 0://到第一步
			drawRect(g, x - 4, y - 3, 3, 7);
			drawArrow(g, x + 3, y, -1);
			break;
		case 1://后退一步
			drawRect(g, x + 2, y - 3, 3, 7);
			drawArrow(g, x, y, -1);
			break;
		case 2://反向
			drawArrow(g, x + 2, y, -1);
			break;
		case 3://停止或重新开始
			if (animating) {
				drawRect(g, x - 3, y - 3, 7, 7);
			} else {
				drawRect(g, x - 3, y - 2, 7, 5);
				drawRect(g, x - 1, y - 4, 3, 9);
			}
			break;
		case 4:
			drawArrow(g, x - 2, y, 1);
			break;
		case 5:
			drawRect(g, x - 4, y - 3, 3, 7);
			drawArrow(g, x, y, 1);
			break;
		case 6:
			drawRect(g, x + 1, y - 3, 3, 7);
			drawArrow(g, x - 4, y, 1);
			break;
		case 7:
			drawArrow(g, x - 2, y, 1);
			break;
		}
	}

	void drawArrow(Graphics g, int x, int y, int sgn) {
		g.setColor(Color.black);
		g.drawLine(x, y - 3, x, y + 3);
		x += sgn;
		// Runs i from 0 to 3*sgn. The heights 3,2,1,0 draw a black triangle pointing toward sgn,
		// and the second loop puts a smaller white one inside.
		for (int i = 0; i >= -3 && i <= 3; i += sgn) {
			int h = 3 - i * sgn;
			g.drawLine(x + i, y + h, x + i, y - h);
		}
		g.setColor(Color.white);
		for (int i = 0; i >= -1 && i <= 1; i += sgn) {
			int h = 1 - i * sgn;
			g.drawLine(x + i, y + h, x + i, y - h);
		}
	}

	private static void drawRect(Graphics g, int x, int y, int w, int h) { // 画出黑边白底的长方形
		g.setColor(Color.black);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(Color.white);
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
	}

	/**
	 * Pairs of (dx, dy) for the eight neighbour positions used to draw the black outline.
	 */
	private static final int[] textOffset = { 1, 1, -1, -1, -1, 1, 1, -1, -1, 0, 1, 0, 0, 1, 0, -1 };
	
	private void drawString(Graphics g, String str, int x, int y) {	//画轮廓线，添加轮廓线
		if (outlined) {
			g.setColor(Color.black);
			for (int i = 0; i < textOffset.length; i += 2) {
				g.drawString(str, x + textOffset[i], y + textOffset[i + 1]);
			}
			g.setColor(Color.white);
		} else {
			g.setColor(textColor);
		}
		g.drawString(str, x, y - 6);
	}

	private String zuoKH(int KH[][], int num, int n) {

		String str = "";
		for (int j = 0; j < n; j++)
			if (KH[j][0] == num)
				str += "(";
		return str;
	}

	/**
	 * Walks from n down so that inner brackets, stored later, close first. Shows the passes left
	 * while a bracket is active, otherwise its full repeat count.
	 */
	private String youKH(int KH[][], int num, int n) {
		String str = "";
		int j;
		for (j = n; j >= 0; j--)
			if (KH[j][1] == num + 1) {
				if (KH[j][3] == 0)
					str += ")" + KH[j][2] + ";";
				else
					str += ")" + KH[j][3] + ";";
			}
		return str;
	}

	private String moveText(String bu[], int KH[][], int begin, int end, int n) {
		if (begin >= bu.length)
			return "";
		String str = "";
		for (int j = begin; j < end; j++) {
			str += zuoKH(KH, j, n);
			str += bu[j];
			str += youKH(KH, j, n);
		}
		return str;
	}

	private void drawMoveText(String bu[], int KH[][], int num, int begin, int end, int n, Graphics g, int base) {//画动态的变换
		g.setClip(0, base, width, 2 * textHeight);
		g.setColor(bgColor2);
		g.fillRect(0, base, width, 2 * textHeight);
		String past = moveText(bu, KH, begin, num, n);
		String present = "";
		String future = "";
		// The text splits into done steps, the current step and the remaining steps. When num is
		// at or past end there is no current step.
		if (num >= end) {
			present = "";
		} else {
			present = bu[num];
			past += zuoKH(KH, num, n);
		}
		if (num + 1 < end) {
			future += youKH(KH, num, n);
			future += moveText(bu, KH, num + 1, end, n);
		} else {
			if (num + 1 == end) {
				future += youKH(KH, num, n);
			}
		}
		int cur = 1;// reuse this as x, the cursor
		int pastw = past.length() == 0 ? 0 : g.getFontMetrics().stringWidth(past);
		int presentw = present.length() == 0 ? 0 : g.getFontMetrics().stringWidth(present);
		int futurew = future.length() == 0 ? 0 : g.getFontMetrics().stringWidth(future);
		if (cur + pastw + presentw + futurew > width) {// only do this if text
																										// extends beyond bar

			// take the greater of two possible settings of cur, the first
			// centering the current move and the second keeping the end of
			// the text at the right edge
			cur = Math.max(Math.min(cur, width / 2 - pastw - presentw / 2),
					width - pastw - presentw - futurew - 2);
		}
		if (hlflag && presentw > 0) {
			g.setColor(hlColor);
			g.fillRect(cur + pastw - 1, base, presentw + 2, textHeight);
		}

		g.setColor(Color.black);

		if (pastw > 0) {
			drawString(g, past, cur, base + textHeight);
		}

		if (presentw > 0) {
			drawString(g, present, cur + pastw, base + textHeight);
		}

		if (futurew > 0) {
			drawString(g, future, cur + pastw + presentw, base + textHeight);
		}
	}

	/**
	 * Reversed display of a formula: brackets open where they close going forward. FyouKH shows
	 * passes done as [2]-[3].
	 */
	private String FzuoKH(int KH[][], int num, int n) {

		String str = "";
		for (int j = 0; j < n; j++)
			if (KH[j][1] == num + 1)
				str += "(";
		return str;
	}

	private String FyouKH(int KH[][], int num, int n) {
		String str = "";
		int j;
		for (j = n; j >= 0; j--)
			if (KH[j][0] == num) {
				if (KH[j][3] == 0)
					str += ")" + KH[j][2] + ";";
				else
					str += ")" + (KH[j][2] - KH[j][3]) + ";";
			}
		return str;
	}
}
