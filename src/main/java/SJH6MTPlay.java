/*
 * Builds a puzzle solid by trimming a cube with 24 planes, slices it into pieces along the same
 * planes moved to a chosen depth, and draws it into an off-screen image. Drawing uses a 3x3 view
 * matrix, a weak perspective projection and a back-to-front order found by splitting pieces with
 * their own cut faces. Move strings are parsed into step arrays with repeat-bracket and segment
 * tables, and a background thread walks them forward or backward through doMove. doMove either
 * spins the whole view (SpinM) or turns the pieces on one side of a cutting plane (Turn); each
 * plane keeps a five-state turn counter, and the name tables mianzhishi and mianzhishi1 are
 * permuted after each spin so later names reach the right planes. Mouse clicks turn planes and
 * extend the Mtext record, the right-hand text column manages formulas, and function keys show the
 * generated texts, all through shared fields that init must fill before the thread and listeners
 * start.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;
import javax.vecmath.Point3d;

/**
 * Applet that draws the puzzle into an off-screen image and animates whole-view spins (SpinM) and
 * layer turns (Turn) from move strings given to doMove.
 *
 * It takes mouse, key and checkbox input. Function keys F1 to F9 switch between the cube view,
 * colour editing and text views of the generated scripts.
 */
public final class SJH6MTPlay extends Applet implements Runnable,
        MouseListener, MouseMotionListener, KeyListener, ItemListener {
    
    /**
     * Text area that the function keys fill with help, the move record or generated code; it sits
     * at texttop until a key moves it up to top + 20.
     */
    private TextArea tf;

    /**
     * Caption for tf, moved together with it by the function keys.
     */
    private Label lb;

    /**
     * Holds the three fill-mode boxes; shown only while colour editing is on.
     */
    private Panel pl;

    private CheckboxGroup cbg = new CheckboxGroup();

    /**
     * With cbg these three boxes set tcfangshi to 1, 2 or 3 in itemStateChanged: paint one face of
     * the clicked piece, every face sharing its mian value, or every face whose mian is above 0.
     */
    private Checkbox tcdk = new Checkbox("单块", cbg, true);

    private Checkbox tczm = new Checkbox("整面", cbg, false);

    private Checkbox tcqb = new Checkbox("全部", cbg, false);

    private Panel colorpl;

    private CheckboxGroup colorbg = new CheckboxGroup();

    /**
     * One palette box per colors row 0..35, each with that colour as background; the checked one
     * sets dqcolor.
     */
    private Checkbox[] colorbox = new Checkbox[36];

    private Panel dangqiancolorpl;

    /**
     * Shows the current fill colour.
     */
    private Canvas dqc = new Canvas();

    /**
     * Index into colors written onto faces by colour-edit clicks.
     */
    private int dqcolor = 1;

    private int tcfangshi = 1;

    /**
     * 0 sends clicks to turning and the right-hand column, 1 to colour editing; F9 sets 1, F2 and
     * F8 set 0.
     */
    private int tczhuangtai = 0;

    /**
     * Set by F9; once it is 1 the generated Face parameters are rebuilt from the pieces' current
     * colours instead of copied from the applet parameters.
     */
    private int tsflag = 0;

    /**
     * F9 does nothing unless the coloredit parameter is Y, which sets this to 1.
     */
    private int coloredit=0;
    /**
     * Gates repaint and update; it stays 0 until the last statement of init, so no paint runs on
     * half-built state.
     */
    private int kxflag = 0;

    /**
     * Applet width in pixels; the rightmost 30 pixels hold the formula column, so the cube is
     * centred in width - 30.
     */
    private int width;

    /**
     * Height of the cube drawing area after init subtracts header rows, text strips and the button
     * bar.
     */
    private int height;

    /**
     * Offset of the drawing area below the header rows: ogg is copied to this y, and click
     * positions are shifted back by it before hit tests.
     */
    private int top;

    /**
     * Full applet height; placing tf and lb here puts them below the visible area.
     */
    private int texttop;

    /**
     * View matrix that dbh3 applies to every model point before projection. SpinX, SpinY and SpinZ
     * multiply a rotation onto its left (view space), MatrixM multiplies sa onto its right (model
     * space).
     */
    private double da11;

    private double da12;

    private double da13;

    private double da21;

    private double da22;

    private double da23;

    private double da31;

    private double da32;

    private double da33;

    private double dda11;

    private double dda12;

    private double dda13;

    private double dda21;

    private double dda22;

    private double dda23;

    private double dda31;

    private double dda32;

    private double dda33;

    /**
     * Copy of da taken at the end of init; clear puts it back.
     */
    private double m_a11;

    private double m_a12;

    private double m_a13;

    private double m_a21;

    private double m_a22;

    private double m_a23;

    private double m_a31;

    private double m_a32;

    private double m_a33;

    /**
     * Turn matrix built by MTurn and MTurn1, a rotation about one plane's or axis's point
     * direction; dbh7 and DianZhanDong apply it and MatrixM folds it into da.
     */
    private double sa11;

    private double sa12;

    private double sa13;

    private double sa21;

    private double sa22;

    private double sa23;

    private double sa31;

    private double sa32;

    private double sa33;

    /**
     * Pixels per model unit; init sets both to half the smaller of width - 30 and the drawing
     * height.
     */
    private double factor_x;

    private double factor_y;

    /**
     * Screen centre of the projection; zz0 is the viewer distance, large next to the solid, so
     * perspective changes sizes only slightly.
     */
    private double xx0;

    private double yy0;

    private double zz0;

    /**
     * Offsets added to a view-space point before projecting; makepoint sets them to 0, 0 and 1.
     */
    private double xx1;

    private double yy1;

    private double zz1;

    /**
     * Stroke width of face outlines when bianshuxing is 1.
     */
    private int LineW;
    // 变量声明
    // 功能键面定义
    private MianXZ[] Mxz;

    /**
     * Six axis points (plus and minus x, y, z, set in makepoint) that MTurn1 uses for whole spins,
     * unlike the 24 Mxz entries, which carry the cutting planes, their points and each plane's
     * turn state zhuandongt.
     */
    private MianXZ[] Mxz1;

    // 选定线定义
    private Pice Icosa;

    /**
     * Solid trimmed by all 24 planes before slicing; makecube starts from a copy of it and
     * mouseClicked hit-tests its faces to choose a plane.
     */
    private Pice qiumian;

    // 整体魔方定义
    private Pice[] Cube;

    /**
     * Copies of every piece taken at the end of init; clear copies them back, undoing all turns
     * made since.
     */
    private Pice[] Cubebf;

    // 临时数组
    private int[] XCube;

    /**
     * XCube order saved with Cubebf. XCube holds piece indices in drawing order, and pieces drawn
     * later paint over earlier ones.
     */
    private int[] XCubebf;

    // 正六面体变颜色变量
    private int[] Mxzzhuandongt = new int[52];

    /**
     * Row of peise used to colour faces; the peisef parameter may choose 0 or 1.
     */
    private int peisezhi = 0;

    // 魔方的可动块数目和角20面体的次序数
    private int jiemianshu, order;

    // 魔方可转动层编号
    private int mianceng = 0, jiaoceng = 0, lengceng = 0;

    private int miandeep = 0, jiaodeep = 0, lengdeep = 0;

    /**
     * Half-width of the gap kept between pieces: qiege, keqie and getjiaodian shift a plane by
     * this much toward the side being kept. init leaves it at 0.005 while makepoint trims the
     * solid and picks 0.0004 for slicing when outlines are drawn.
     */
    private double jianxi = 0.005;

    // 魔方可转动块数
    private int zkuaishu;

    // 可转动层编号表和组分配
    private int zhuanceng0, zhuanceng1;

    // 组分配
    private int fendian0, fendian1;

    // 组属性值
    private int shuxing0, shuxing1, shuxing2;

    // 魔方选定转动层
    private int zhuanceng;

    /**
     * 1 when the bianshuxing parameter is Y: showPice then strokes black edges and init uses the
     * smaller piece gap.
     */
    private int bianshuxing = 1;

    // 组变换角度值
    private double rxy, rxz, ryz;

    // 组变换排序标志
    private int paixuflag;

    // 魔方转动标志
    private int iszhuandong = 0;

    /**
     * Angle in degrees for the next Turn, derived from the plane's turn state through
     * zhuangtaijiao; Turn reads it for the frames and for the final rotation.
     */
    private double zhuandongjiao = 120;

    // 赋值颜色循环
    private int zengliang;

    // 魔方的功能状态变量定义
    private int jumble = 1;

    /**
     * Per-plane flags from the locked parameter: 2 keeps makecube from slicing along that plane, 1
     * keeps doMove and clicks from turning it.
     */
    private int[] Locked = new int[26]; // 是否锁定与颜色无关的顶点标志

    /**
     * Scratch points for colour-edit picking: dc receives a face's model vertices and dd their
     * view-space images.
     */
    private Point3d[] dd = new Point3d[30];

    private Point3d[] dc = new Point3d[30];

    private Point3d[] dt = new Point3d[30];

    private int[] xpoints = new int[10];

    private int[] ypoints = new int[10];

    /**
     * With cosa, the quarter turn about z that dbh4 applies; set once in makepoint.
     */
    private double sina; // 转动角度计算所需变量

    private double cosa;

    /**
     * Pointer position of the previous drag event, used for the spin deltas in mouseDragged.
     */
    private int prevx; // 记录鼠标的上一位置

    private int prevy; // 记录鼠标的上一位置

    private int lastX; // 记录鼠标的单击位置

    private int lastY; // 记录鼠标的单击位置

    private int lastDragX; // 记录上一次拖动坐标

    private int lastDragY; // 记录上一次拖动坐标

    /**
     * False while a turn, spin or drag redraw is running; clicks and drags check it so they don't
     * start a second one on top.
     */
    private boolean painted; // 记录程序是否已重画

    /**
     * Indexes 0..5 are the uppercase letters that build layer names in JKname; indexes 6..11 are
     * lowercase spin letters, and index - 6 selects the mianzhishi1 entry.
     */
    private static final String facename = "UFRBLDufrbld"; // 小面名称

    /**
     * Two-letter layer names; the position of a name is the index mianzhishi maps to a plane.
     */
    private static final String[] JKname = { "UB", "UR", "UF", "UL", "BD",
            "BR", "BU", "BL", "RD", "RF", "RU", "RB", "FD", "FL", "FU", "FR",
            "LD", "LB", "LU", "LF", "DF", "DR", "DB", "DL" }; // 楞的名称

    /**
     * One sign per plane, multiplied into the orientation test of zmianxianshi.
     */
    private static final int[] fuhao = { 1, -1, -1, 1, 1, 1, 1, 1, -1, -1, -1,
            1, -1, -1, -1, -1, 1, 1, 1, -1, -1, -1, 1, 1, 1, 1 };

    // 颜色名称
    private static final String colorn = "0123456789abcdefghijklmnopqrstuvwxyz";

    private static final String xuhao = "123456789abcdefghijkl";

    /**
     * Maps a JKname index to the plane that name currently addresses; starts as the identity and
     * is cycled by qlunhuancz or qlunhuanczf after each whole spin.
     */
    private int[] mianzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
            14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25 };

    /**
     * Same map for the six spin letters, giving the Mxz1 axis each letter currently addresses.
     */
    private int[] mianzhishi1 = { 0, 1, 2, 3, 4, 5 };

    /**
     * Copies of the two name maps taken at the end of init, restored by clear.
     */
    private int[] m_mianzhishi = new int[26];

    private int[] m_mianzhishi1 = new int[6];

    /**
     * Frames per animated turn or spin; the Speed parameter may set 2..19, default 8.
     */
    private int m_speedC = 8;

    /**
     * Off-screen image each frame is drawn into before being copied to the applet at y = top;
     * created once at the drawing size.
     */
    private Image ogg; // 双缓冲图像

    private static final String Title = "全功能四角化六面体魔方动画演示软件   版本 1.2"; // 标题

    private static final String zuozhe = "示例单位  王小明"; // 作者

    // 按钮参数
    private int buttonBar, buttonHeight, buttonWidth;

    /**
     * Set when the button bar should be redrawn; drawButtons clears it when there is no bar.
     */
    private boolean drawButtons = true;

    /**
     * Set when a press lands on a button, so the release redraws the bar and drags are ignored.
     */
    private boolean pushed;

    /**
     * Index of the button under the last press or hover, -1 for none.
     */
    private int buttonPressed = -1;

    /**
     * Status-bar texts indexed like the buttons.
     */
    private static final String[] buttonDescriptions = { "初态", "上步", "反向连续演示",
            "停止", "连续演示", "下步", "最后", "下一序列" };

    private String buttonDescription = "";

    /**
     * Line height of the applet font; all text rows and strips are multiples of it.
     */
    private int textHeight;

    /**
     * Height of the move and formula strips under the cube, plus 2 pixels when any strip is shown.
     */
    private int tishiHeight;

    /**
     * True when fonttype is given and not 0: drawString then paints white text over a black
     * outline.
     */
    private boolean outlined = false;

    /**
     * Formula numbers listed per page in the right column: drawing height in text rows minus 4.
     */
    private int lines;

    /**
     * Page of the formula list currently shown.
     */
    private int gongshiye;

    /**
     * bgColor fills the drawing area; bgColor2 fills the text strips.
     */
    private Color bgColor, bgColor2;
    // 输入部分参数

    private Color hlColor;

    private Color buttonBgColor;

    private Color textColor;

    /**
     * Scratch digits for parsing six-hex-digit colours, shared by every colour parameter.
     */
    private int[] hex = new int[6];
    // 输入控制标记

    private int moveFlag = 0;
    // 正转动,反转动按钮状态

    private boolean hlflag;
    // 转动序列参数

    private int MoveNum = 0;

    /**
     * Number of segments in Moves; MoveBS[s] holds the first step and first bracket of segment s,
     * and MoveBS[MoveDNum] closes the last one.
     */
    private int MoveDNum = 0;

    /**
     * Number of repeat brackets recorded in MoveKH.
     */
    private int MkuohaoNum = 0;

    /**
     * Step strings to play, each ending in ';'; "[n];" and "[n]';" call formula n as written or
     * inverted.
     */
    private String[] Moves;

    /**
     * Description text for each segment, from a leading {text}.
     */
    private String[] Mshuoming;

    private int[] Mshuomingindex;

    /**
     * Row s is a segment boundary: first step index, then first bracket index.
     */
    private int[][] MoveBS; // 魔方转动整数串

    /**
     * Row b of a repeat bracket: [0] first step inside, [1] step index just after it, [2] repeat
     * count, [3] repeats left during play. Unused rows keep -1 in [0] and [1], so scans comparing
     * a step index against them stop there.
     */
    private int[][] MoveKH; // 魔方转动括号

    /**
     * Stack of open MoveKH rows during playback, top at Mtop, -1 when empty; 15 slots bound the
     * nesting.
     */
    private int[] Mkuohaozhan = new int[15];

    private int Mtop;

    /**
     * The Init fields mirror the Move fields for the initScript parameter, which doInitMove
     * replays at start-up without drawing.
     */
    private int InitMoveNum = 0;

    private int InitMoveDNum = 0;

    private int IMkuohaoNum = 0;

    private String[] InitMoves; // 魔方转动

    private int[][] InitMoveBS; // 魔方转动整数串

    private int[][] InitMoveKH; // 魔方转动括号

    private int[] IMkuohaozhan = new int[15];

    private int IMtop;
    // 公式序列参数

    private int FormulaNum = 0; // 公式个数

    /**
     * Total steps over all formulas; formula f runs from FormulaBS[f][0] up to FormulaBS[f+1][0].
     */
    private int FormulaMoves = 0; // 当前公式转动步数

    private int FkuohaoNum = 0; // 当前公式层级数

    private String[] Formula; // 立方魔方公式序列

    private String[] Fshuoming; // 立方魔方公式说明

    // 公式转动整数串
    private int[][] FormulaBS;

    // 公式转动括号
    private int[][] FormulaKH;

    // 括号展开
    private int[] Fkuohaozhan = new int[15];

    /**
     * Top of the Fkuohaozhan stack of open formula brackets, -1 when empty.
     */
    private int Ftop;
    // 控制公式执行状态

    private int MoveIndex;

    /**
     * Position inside Formula during formula play; like MoveIndex it counts steps done, so forward
     * play runs the step at it and backward play the one before it.
     */
    private int FormulaIndex;

    /**
     * Next bracket row to test for one opening at the current position.
     */
    private int Fkhindex, Mkhindex;

    /**
     * Fhao is the zero-based number of the formula being played; Mhao is the segment of Moves
     * being shown.
     */
    private int Fhao, Mhao;
    // 杂参数

    private String gongshi;

    /**
     * 1 while the right-column recorder is on; the second click on row 0 appends the moves
     * recorded since GSoffset to gongshi as a new formula.
     */
    private int DYgongshi;

    /**
     * Length of Mtext when recording started.
     */
    private int GSoffset;

    /**
     * 1 after a formula was started from the list, 0 after a manual turn; each switch stores the
     * length of Mtext in moweiweizhi or chshiweizhi, and row 1 of the right column undoes the
     * manual moves between the two marks.
     */
    private int shuru; // 输入命令状态

    private int moweiweizhi; // 魔尾光标位置

    private int chshiweizhi; // 初始化序列光标位置
    // 线程控制参数

    private boolean animating;

    /**
     * Runs run(); it is also the monitor for the hand-off between startAnimation, stopAnimation,
     * sleep and run.
     */
    private Thread animThread = null;
    // 动画控制参数

    private int moveDir;

    /**
     * One step, then stop.
     */
    private boolean moveOne;

    /**
     * Keeps run's step loop going; cleared at a sequence end, after one step, or by stopAnimation.
     */
    private boolean moveAnimated;

    private boolean dragging;

    private boolean mirrored;

    /**
     * Ends run's outer loop when a wait was interrupted.
     */
    private boolean interrupted;

    /**
     * Set by stopAnimation for the hand-off: run answers with notify before waiting again and
     * plays nothing for that wake-up.
     */
    private boolean restarted;

    /**
     * True while steps come from Formula instead of Moves.
     */
    private boolean doFormula;

    /**
     * True when playback reached either end of Moves.
     */
    private boolean endflag;

    /**
     * When set, the next startAnimation calls clear first.
     */
    private boolean edited;

    /**
     * True to play the current formula as written, false for its inverse (a "[n]';" step).
     */
    private boolean FormulaDir;

    /**
     * Set to 1 when a press finished its work, so the release also resets buttonPressed.
     */
    private int xianshi;

    /**
     * Set on every formula step; after the formula ends it keeps the forward branch from running
     * the calling step again.
     */
    private boolean Formulaend;

    /**
     * Direction of the last playback request, 1 or -1; a change flips moveDir and shifts open
     * bracket counters.
     */
    private int olddir;
    // 与外界交互信息

    private String xingxi;

    /**
     * Record of the user's turns, built by the MoveToText methods; null until the first turn and
     * after clear.
     */
    private String Mtext;

    /**
     * Steps applied before play starts, from the initScript parameter or written by disturb.
     */
    private String initScript;

    private String Discuz;

    /**
     * html文件代码
     */
    private String html;

    /**
     * Name=value text of the other parameters, built by shengchengqtcs.
     */
    private String qtcs;

    private String kunbangxinxi;

    private static final String help =
    "          全功能四角化六面体魔方动画演示软件   版本 1.2\n      示例单位  王小明\n"
            + "操作方法：\n"
            + "    将鼠标指到要转动面上，单击鼠标：\n"
            + "    鼠标左键：逆时针转\n"
            + "    鼠标右键：顺时针转\n"
            + "    鼠标拖动整体转 ，不改变各面字母符号\n"
            + "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"
            + "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n"
            + "\n当魔方不只一层可转时：\n"
            + "    Shift+鼠标右键第二层顺时针转\n"
            + "    Shift+鼠标左键第二层逆时针转\n"
            + "    Ctrl+鼠标右键一二层顺时针转\n"
            + "    Ctrl+鼠标右键一二层逆时针转\n"
            + "\n功能键：F1---调出本帮助菜单\n        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列，输出的序列没有约简。\n        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。";

    /**
     * Parameter names copied into the generated forum, HTML and parameter texts; the generators
     * skip some by index, Formula among them, since gongshi is written separately.
     */
    private static final String[] paramsname = { "Order", "Formula",
            "fonttype", "bgcolor", "butbgcolor", "hlcolor", "bgColor2",
            "locked", "colors", "Speed", "buttonbar", "bianshuxing" };

    /**
     * RGB triples; a face colour c indexes a row. Rows 0..35 back the palette and the colorn
     * characters, and the colors parameter may replace rows 0..15.
     */
    private int[][] colors = { { 0, 0, 0 }, { 0, 0, 128 }, { 0, 0, 255 },
            { 0, 85, 0 }, { 0, 85, 128 }, { 0, 85, 255 }, { 0, 170, 0 },
            { 0, 170, 128 }, { 0, 170, 255 }, { 0, 255, 0 }, { 0, 255, 128 },
            { 0, 255, 255 }, { 128, 0, 0 }, { 128, 0, 128 }, { 128, 0, 255 },
            { 128, 85, 0 }, { 128, 85, 128 }, { 128, 85, 255 },
            { 128, 170, 0 }, { 128, 170, 128 }, { 128, 170, 255 },
            { 128, 255, 0 }, { 128, 255, 128 }, { 128, 255, 255 },
            { 255, 0, 0 }, { 255, 0, 128 }, { 255, 0, 255 }, { 255, 85, 0 },
            { 255, 85, 128 }, { 255, 85, 255 }, { 255, 170, 0 },
            { 255, 170, 128 }, { 255, 170, 255 }, { 255, 255, 0 },
            { 255, 255, 128 }, { 255, 255, 255 }, { 140, 140, 140 } };

    /**
     * One row per spin axis: 24 positions of mianzhishi read as six groups of four, each group
     * cycled by that spin.
     */
    private int[][] mianlh = {
            { 3, 2, 1, 0, 14, 10, 6, 18, 19, 15, 11, 7, 16, 12, 8, 4, 13, 9, 5,
                    17, 20, 21, 22, 23 },
            { 13, 12, 15, 14, 3, 16, 21, 10, 2, 19, 20, 9, 8, 1, 18, 23, 11, 0,
                    17, 22, 6, 7, 4, 5 },
            { 9, 8, 11, 10, 2, 12, 22, 6, 1, 15, 21, 5, 0, 14, 20, 4, 3, 13,
                    23, 7, 19, 16, 17, 18 },
            { 5, 4, 7, 6, 1, 8, 23, 18, 0, 11, 22, 17, 3, 10, 21, 16, 2, 9, 20,
                    19, 15, 12, 13, 14 },
            { 17, 16, 19, 18, 4, 20, 14, 0, 7, 23, 13, 3, 6, 22, 12, 2, 5, 21,
                    15, 1, 11, 8, 9, 10 },
            { 23, 22, 21, 20, 17, 5, 9, 13, 16, 4, 8, 12, 19, 7, 11, 15, 18, 6,
                    10, 14, 0, 1, 2, 3 } };

    /**
     * Per spin axis, the four positions of mianzhishi1 cycled by that spin.
     */
    private int[][] mianlh1 = { { 1, 2, 3, 4 }, { 5, 2, 0, 4 }, { 5, 3, 0, 1 },
            { 2, 5, 4, 0 }, { 0, 3, 5, 1 }, { 4, 3, 2, 1 } };

    /**
     * Spin axis (Mxz1 index) used when Alt-clicking a face that maps to the plane at this
     * position.
     */
    private static final int[] dingdianhao = { 0, 0, 0, 0, 3, 3, 3, 3, 2, 2, 2,
            2, 1, 1, 1, 1, 4, 4, 4, 4, 5, 5, 5, 5 };

    private static final int[][] mianhao = { { 4, 3, 2, 1, 0 },
            { 5, 14, 9, 4, 0 }, { 6, 10, 5, 0, 1 }, { 7, 11, 6, 1, 2 },
            { 8, 12, 7, 2, 3 }, { 9, 13, 8, 3, 4 }, { 15, 19, 14, 5, 10 },
            { 16, 15, 10, 6, 11 }, { 17, 16, 11, 7, 12 },
            { 18, 17, 12, 8, 13 }, { 19, 18, 13, 9, 14 },
            { 15, 16, 17, 18, 19 } }; // 魔方小面号码

    // 球面小面号码
    private static final int[][] qiumianhao = { { 0, 1, 2, 3 }, { 4, 5, 6, 7 },
            { 8, 9, 10, 11 }, { 12, 13, 14, 15 }, { 16, 17, 18, 19 },
            { 20, 21, 22, 23 }, { 0, 5, 10 }, { 1, 9, 14 }, { 2, 13, 18 },
            { 3, 17, 6 }, { 4, 21, 11 }, { 15, 8, 20 }, { 12, 23, 19 },
            { 7, 16, 22 }, { 0, 10, 9, 1 }, { 1, 14, 13, 2 }, { 2, 18, 17, 3 },
            { 3, 6, 5, 0 }, { 4, 11, 10, 5 }, { 14, 9, 8, 15 },
            { 12, 19, 18, 13 }, { 6, 17, 16, 7 }, { 20, 8, 11, 21 },
            { 15, 20, 23, 12 }, { 22, 16, 19, 23 }, { 7, 22, 21, 4 } };

    /**
     * Corner indices of the six faces of the starting cube, for qiumian's eight corners.
     */
    private static final int[][] cubemianhao = { { 0, 1, 2, 3 },
            { 0, 3, 7, 4 }, { 0, 4, 5, 1 }, { 1, 5, 6, 2 }, { 2, 6, 7, 3 },
            { 4, 7, 6, 5 } }; // 魔方小面号码

    private static final int[][] cubelenghao = { { 0, 1 }, { 1, 2 }, { 2, 3 },
            { 3, 0 }, { 0, 4 }, { 1, 5 }, { 2, 6 }, { 3, 7 }, { 4, 5 },
            { 5, 6 }, { 6, 7 }, { 7, 4 } }; // 魔方棱

  /**
   * Plane depths indexed by order 0..23: makepoint sets every cutting plane to d =
   * -shishuwbx[order].
   */
  private static final double[] shishuwbx={0.6745,0.65,0.6,0.57,0.5599,0.53,0.52,0.505,0.47,0.4251,0.4,
    0.37,0.35,0.32,0.2801,0.2301,0.21,0.1799,0.15,0.11,0.08,0.0604,0.055,0.0001};
  private static final double[] zhuanmian={2.0,1.2301,1.06,0.96,0.91,0.85,0.61,0.305,0.204,0.0001};
  private static final double[] zhuanjiao={2.0,0.8001,0.6001,0.5001,0.4001,0.3051,0.2041,0.0001};
  private static final double[] zhuanleng={2.0,0.9601,0.9101,0.8801,0.8351,0.7501,0.6501,0.6101,0.5301,
    0.5001,0.4401,0.3001,0.2001,0.1401,0.0001};
  private static final int[][] djmxh={{0,1,5,4},{1,2,6,5},{2,3,7,6},{4,5,9,8},{5,6,10,9},
    {6,7,11,10},{8,9,13,12},{9,10,14,13},{10,11,15,14}};
  private static final int[][] djkuai={{6,14,7,17,0,15,9,16,8},{6,17,9,18,1,21,10,25,13},
    {6,18,10,14,2,22,7,19,11},{7,19,11,15,3,23,8,20,12},{8,20,12,16,4,24,9,21,13},
    {10,25,13,22,5,24,11,23,12}};
  /**
   * Maps the index of a clicked qiumian face to the plane to turn.
   */
  private static final int[] mianhaozhuanhuan={0,1,10,5,6,11,9,2,14,15,7,3,18,19,12,13,8,4,21,17,
    22,20,16,23};
  //面上各取三个顶点的组合
  private static final int[][] xiaoyindian={{0,1,2},{0,1,3},{0,2,3},{0,1,4},{0,2,4},{0,3,4},
    {0,1,5},{0,2,5},{0,3,5},{0,4,5},{0,1,6},{0,2,6},{0,3,6},{0,4,6},{0,5,6},
    {0,1,7},{0,2,7},{0,3,7},{0,4,7},{0,5,7},{0,6,7},{0,1,8},{0,2,8},{0,3,8},
    {0,4,8},{0,5,8},{0,6,8},{0,7,8},{0,1,9},{0,2,9},{0,3,9},{0,4,9},{0,5,9},
    {0,6,9},{0,7,9},{0,8,9}};
  //按面的顶点数给出可用组合的个数
  private static final int[] xiaoyinsuoyin={0,0,0,1,3,6,10,15,21,28,36};
  /**
   * Layer angle in degrees for each of the five turn states; a layer turn changes a plane's
   * zhuandongt and rotates by the difference of the new and old entries.
   */
  private static final double[] zhuangtaijiao={0.0,96.38,131.81,-131.81,-96.38};
  /**
   * Move suffixes. In doMove the index of the suffix is the number of states a layer step
   * advances, so ";" is 2 and "2;" is 4; inverting a step toggles the quote, which maps index j to
   * 5 - j.
   */
  private static final String[] zhishifu={"","'2;",";","';","2;"};
  /**
   * Rows of colour indices; in makepoint entry f + 1 of the chosen row colours face f.
   */
  private static final int[][] peise={{0,27,21,29,12,1,23,15,4,35,3,6,28,14,11,2,24,17,34,25,33,
    8,31,26,10,9,8,2,7,11,21},
    {0,27,21,26,24,2,11,33,8,35,6,6,15,14,11,2,24,14,35,15,33,8,27,26,21,13,9,7,14,
    18,21},
    {0,1,3,2,3,4,2,1,4,1,3,4,2,8,10,5,11,5,11,6,8,10,8,10,5,11,6,11,6,8,10,5,21},
    {0,1,2,6,5,4,3,7,11,10,9,8,12,3,10,11,2,6,14,4,13,5,1,13,5,1,14,4,11,2,6,3,
    10,21}};

  /**
   * Builds the shared geometry: 24 unit points whose directions become the normals of the 24
   * cutting planes in Mxz, six axis points in Mxz1, and qiumian, a cube of half-size 1 trimmed by
   * all 24 planes at depth 0.85. It ends by moving the planes to depth shishuwbx[order] and
   * resetting projection and view matrix, so makecube must run afterwards.
   */
  void makepoint(){
    jiemianshu=24;
    Mxz=new MianXZ[jiemianshu];
    for(int i=0;i<jiemianshu;i++) Mxz[i]=new MianXZ();
    Mxz1=new MianXZ[6];
    for(int i=0;i<6;i++) Mxz1[i]=new MianXZ();
    Mxz1[0].Pt.x=0.0;Mxz1[0].Pt.y=0.0;Mxz1[0].Pt.z=1.0;
    Mxz1[1].Pt.x=1.0;Mxz1[1].Pt.y=0.0;Mxz1[1].Pt.z=0.0;
    Mxz1[2].Pt.x=0.0;Mxz1[2].Pt.y=-1.0;Mxz1[2].Pt.z=0.0;
    Mxz1[3].Pt.x=-1.0;Mxz1[3].Pt.y=0.0;Mxz1[3].Pt.z=0.0;
    Mxz1[4].Pt.x=0.0;Mxz1[4].Pt.y=1.0;Mxz1[4].Pt.z=0.0;
    Mxz1[5].Pt.x=0.0;Mxz1[5].Pt.y=0.0;Mxz1[5].Pt.z=-1.0;
    // cosa is about 0 and sina is -1, so dbh4 maps (x, y) to (-y, x). da is set to a quarter turn
    // in the x-z plane, used only by the dbh3 calls that build the points below.
    cosa=Math.cos(Math.PI/2.0);sina=-Math.sin(Math.PI/2.0);
    da11=cosa;da12=0.0;da13=sina;
    da21=0.0;da22=1.0;da23=0.0;
    da31=-sina;da32=0.0;da33=cosa;
    //求二十四个顶点坐标
    Icosa = new Pice(24, 6);
    Icosa.sx=1;
    // p[0] has length 1 (1/5 + 4/5), and every other point comes from it by rotations, so all 24
    // stay unit length and getplane divides by 1. p[1..3] are successive quarter turns of p[0]
    // about z.
    Icosa.p[0].x=1.0/Math.sqrt(5.0); Icosa.p[0].y=0.0; Icosa.p[0].z=-2.0/Math.sqrt(5);
    for(int i=0;i<4;i++) dbh4(Icosa.p[i+1],Icosa.p[i]);
    // p[4..7] take the da images of p[0..3], replacing the p[4] written by the loop above.
    for(int i=0;i<4;i++) dbh3(Icosa.p[4+i], Icosa.p[i]);
    // Each later group of four is the quarter turn about z of the group before; p[20..23] are then
    // rewritten from p[4..7] through da by the loop after this one.
    for(int i=0;i<4;i++)
      for(int j=0;j<4;j++) dbh4(Icosa.p[4*(i+2)+j], Icosa.p[4*(i+1)+j]);
    for(int i=0;i<4;i++) dbh3(Icosa.p[20+i], Icosa.p[4+i]);
    //求面
    for(int i=0;i<6;i++) {
      if(i<6){
        Icosa.fp[i].ds=4;
        Icosa.fp[i].xh=new int[4];
        for(int j=0;j<4;j++) Icosa.fp[i].xh[j]=qiumianhao[i][j];
      }else{
        Icosa.fp[i].ds=3;
        Icosa.fp[i].xh=new int[3];
        for(int j=0;j<3;j++) Icosa.fp[i].xh[j]=qiumianhao[i][j];
      }
      Icosa.fp[i].c=peise[peisezhi][i+1];
      Icosa.fp[i].mian=i+1;
    }
    // jisuandd picks, per face, the three corners that later orientation and normal tests use.
    jisuandd(Icosa);
    //求二十四个交点坐标和夹平面
    Mtext="";
    jisuandd(Icosa);
    // The plane points are copies of the Icosa points, so each plane normal is one of these 24
    // directions.
    for(int i=0;i<24;i++){
      Mxz[i].Pt.x=Icosa.p[i].x;
      Mxz[i].Pt.y=Icosa.p[i].y;
      Mxz[i].Pt.z=Icosa.p[i].z;
    }
    // The depth -0.85 holds only while these planes trim the starting cube.
    for(int i=0;i<24;i++) {
      Mxz[i].pm=getplane(i);
      // The 24 planes sit at 0.85 only while they trim the starting solid. The loop at the end of
      // makepoint then moves them to the cutting depth.
      Mxz[i].pm.d=-0.85;
    }
    //求球体
    qiumian = new Pice(8, 6);//先构造立方体，存在qiumian中。
    qiumian.sx=1;
    double t=1.0;
    qiumian.p[0].x=t; qiumian.p[0].y=t; qiumian.p[0].z=-t;
    qiumian.p[1].x=-t;qiumian.p[1].y=t; qiumian.p[1].z=-t;
    qiumian.p[2].x=-t;qiumian.p[2].y=-t;qiumian.p[2].z=-t;
    qiumian.p[3].x=t; qiumian.p[3].y=-t;qiumian.p[3].z=-t;
    qiumian.p[4].x=t; qiumian.p[4].y=t; qiumian.p[4].z=t;
    qiumian.p[5].x=-t;qiumian.p[5].y=t; qiumian.p[5].z=t;
    qiumian.p[6].x=-t;qiumian.p[6].y=-t;qiumian.p[6].z=t;
    qiumian.p[7].x=t; qiumian.p[7].y=-t;qiumian.p[7].z=t;
    for(int i=0;i<6;i++) {
      qiumian.fp[i].ds=4;
      qiumian.fp[i].xh=new int[4];
      qiumian.fp[i].xh[0]=cubemianhao[i][0];
      qiumian.fp[i].xh[1]=cubemianhao[i][1];
      qiumian.fp[i].xh[2]=cubemianhao[i][2];
      qiumian.fp[i].xh[3]=cubemianhao[i][3];
      qiumian.fp[i].c=peise[peisezhi][i+1];
      qiumian.fp[i].mian=i+1;
    }
    jisuandd(qiumian);
    //用二十四个平面切出球体
    for(int i=0;i<24;i++) qiumian=qiege(qiumian, Mxz[i].pm,0);
    // Faces 0..23 are relabelled mian 1..24 with their peise colours; Face parameters, colour
    // editing and the generated texts select faces by this mian value.
    for(int i=0;i<24;i++){
      qiumian.fp[i].mian=i+1;
      qiumian.fp[i].c=peise[peisezhi][i+1];
    }
    jisuandd(qiumian);
    // From here on the planes sit at the slicing depth chosen by order; order 1 gives d = -0.65.
    for(int i=0;i<24;i++) Mxz[i].pm.d=-shishuwbx[order];

    // zz0 = 100 keeps perspective weak: with zz1 = 1 a point at z = 1 is scaled by 100/102 and one
    // at z = -1 by 100/100. init overwrites the scale and centre from the applet size.
    xx0=0.0;yy0=0.0;zz0=100.0;
    factor_x=factor_y=35.0;
    xx1=0.0;yy1=0.0;zz1=1.0;
    // da returns to the identity, so the view that init sets with SpinX and SpinY starts from the
    // model axes.
    da11=1.0;da12=0.0;da13=0.0;
    da21=0.0;da22=1.0;da23=0.0;
    da31=0.0;da32=0.0;da33=1.0;
  }

  /**
   * Slices a copy of qiumian along each plane whose Locked value is below 2, splitting every
   * current piece that reaches both sides of the gap. Pieces whose vertices all lie within radius
   * 0.8 are dropped, so interior pieces never reach the Cube array. Ends with zkuaishu set to the
   * real piece count and XCube as the identity order.
   */
  void makecube(){
    // 700 is the capacity of Cube and XCube; the real piece count replaces it at the end.
    zkuaishu=700;
    Cube=new Pice[zkuaishu];
    XCube=new int[zkuaishu];
    Mtext="";
    Cube[0]=CopyPice(qiumian);
    int nCube=1,nTemp=1;
    // nCube is fixed per plane, so pieces created by this plane are not tested against it again,
    // but every later plane sees them.
    for(int i=0;i<24;i++){
      if(Locked[i]<2){
        for(int j=0;j<nCube;j++){
          // keqie with side 1 and side 0 tests the plane shifted by -jianxi and +jianxi. Both true
          // means the piece reaches past both shifted planes, so it becomes two pieces with a gap
          // of 2·jianxi between them.
          if(keqie(Cube[j],Mxz[i].pm,1)&&keqie(Cube[j],Mxz[i].pm,0)){
            Cube[nTemp]=qiege(Cube[j],Mxz[i].pm,1);
            Cube[j]=qiege(Cube[j],Mxz[i].pm,0);
            // If the side-0 part lies inside radius 0.8 the side-1 part takes its slot; otherwise
            // the side-1 part is kept only when it reaches beyond that radius, by advancing nTemp.
            // A side-1 part that is not kept is overwritten by the next split.
            if(isyingcang(Cube[j])) Cube[j]=Cube[nTemp];
            else if(!isyingcang(Cube[nTemp])) nTemp++;
          }else if(keqie(Cube[j],Mxz[i].pm,0)){
            // Only one shifted plane crosses the piece, so it lies partly inside the gap band;
            // trimming it to the side it mostly occupies keeps the band empty.
            Cube[j]=qiege(Cube[j],Mxz[i].pm,0);
          }else if(keqie(Cube[j],Mxz[i].pm,1)){
            Cube[j]=qiege(Cube[j],Mxz[i].pm,1);
          }
        }
        nCube=nTemp;
      }
    }
    // From here on zkuaishu is the number of pieces, and XCube starts as 0, 1, 2, …
    zkuaishu=nTemp;
    for(int i=0;i<zkuaishu;i++){
      XCube[i]=i;
      jisuandd(Cube[i]);
    }
    jisuandd(Icosa);
    da11=1.0;da12=0.0;da13=0.0;
    da21=0.0;da22=1.0;da23=0.0;
    da31=0.0;da32=0.0;da33=1.0;
  }

  //为每个面选出围成面积最大的三个顶点
  void jisuandd(Pice pice){
    double dist=0.0;
    // For a face with t corners it tries the triangles (0, a, b) with 0 < a < b < t,
    // xiaoyinsuoyin[t] of them, and keeps the one with the largest cross product, twice its area.
    // A square tries 3 triangles, and faces with more than 10 corners only use their first 10. The
    // winners go into dd[0..2] as positions within xh, so orientation and normal tests avoid
    // nearly collinear corners.
    for(int j=0;j<pice.ms;j++){
      int t=pice.fp[j].ds;
      if(t>10) t=10;
      dist=0.0;
      int myindex=0;
      for(int tt=0;tt<xiaoyinsuoyin[t];tt++){
        double x0=pice.p[pice.fp[j].xh[xiaoyindian[tt][0]]].x;
        double y0=pice.p[pice.fp[j].xh[xiaoyindian[tt][0]]].y;
        double z0=pice.p[pice.fp[j].xh[xiaoyindian[tt][0]]].z;
        double x1=pice.p[pice.fp[j].xh[xiaoyindian[tt][1]]].x;
        double y1=pice.p[pice.fp[j].xh[xiaoyindian[tt][1]]].y;
        double z1=pice.p[pice.fp[j].xh[xiaoyindian[tt][1]]].z;
        double x2=pice.p[pice.fp[j].xh[xiaoyindian[tt][2]]].x;
        double y2=pice.p[pice.fp[j].xh[xiaoyindian[tt][2]]].y;
        double z2=pice.p[pice.fp[j].xh[xiaoyindian[tt][2]]].z;
        //算出面积的两倍
        double b1=x1-x0,b2=y1-y0,b3=z1-z0;
        double c1=x2-x0,c2=y2-y0,c3=z2-z0;
        double a1=b2*c3-b3*c2;
        double a2=b3*c1-b1*c3;
        double a3=b1*c2-b2*c1;
        double dd=Math.sqrt(a1*a1+a2*a2+a3*a3);
        // Strict > keeps the first of equal areas; with no positive area myindex stays 0.
        if(dd>dist){
          dist=dd;
          myindex=tt;
        }
      }
      pice.fp[j].dd[0]=xiaoyindian[myindex][0];
      pice.fp[j].dd[1]=xiaoyindian[myindex][1];
      pice.fp[j].dd[2]=xiaoyindian[myindex][2];
    }
  }

  //所有顶点都在半径0.8的球内时返回true
  boolean isyingcang(Pice qq){
    // 0.64 is 0.8 squared; makecube drops pieces for which this returns true.
    boolean chong=true;
    for(int i=0;i<qq.ds;i++){
      if(qq.p[i].x*qq.p[i].x+qq.p[i].y*qq.p[i].y+qq.p[i].z*qq.p[i].z>0.64){
        chong=false;
        break;
      }
    }
    return chong;
  }

  Point3d zhongdian(Point3d A0,Point3d A1,double leng){
    // Returns A0 + (A1 - A0)·leng: 0 gives A0, 1 gives A1, 0.5 the midpoint.
    Point3d B0=new Point3d();
    B0.x=A0.x+(A1.x-A0.x)*leng;
    B0.y=A0.y+(A1.y-A0.y)*leng;
    B0.z=A0.z+(A1.z-A0.z)*leng;
    return B0;
  }

  //0：块全在平面负侧；1：全在正侧；2：被平面分开
  int KuaiPanDuan(int n,plane pm){
    // Tests the piece at drawing position n against the plane with no gap shift: pieces were cut
    // with ±jianxi offsets, so a plane that separates them leaves every corner clear of it. A
    // corner exactly on the plane counts toward outs.
    int fanhuizhi=2,ins=0,outs=0;
    for(int j=0;j<Cube[XCube[n]].ds;j++){
      if(pm.a*Cube[XCube[n]].p[j].x+pm.b*Cube[XCube[n]].p[j].y+pm.c*Cube[XCube[n]].p[j].z-pm.d>0){
        ins++;
      }
      else{
        outs++;
      }
    }
    if(ins==0) fanhuizhi=0;
    if(outs==0) fanhuizhi=1;
    return fanhuizhi;
  }

    /**
     * Returns the part of cube on one side of plane p shifted by the gap: WhichMian 0 keeps
     * corners with a·x + b·y + c·z > d + jianxi, 1 keeps those at or below d - jianxi. Kept faces
     * are copied with renumbered corners, each crossed face is clipped between two new
     * intersection points, and one cap face through all new points closes the result. makecube
     * checks with keqie that the plane reaches both sides before calling.
     */
    Pice qiege(Pice cube, plane p, int WhichMian) {
        int i, j, k, h, m, n, start, b, c;
        int numDian1 = 0, numDian2 = 0;
        int numMian1 = 0, numMian2 = 0, numQie = 0;
        int ka = 0, kb = 0, lastka = 0, lastkb = 0;
        // Per corner: [0] new index among side-0 corners, [1] new index among side-1 corners, [2]
        // its side.
        int[][] SHorZH = new int[cube.ds][3];//用于记录顶点的左右
        // Per face: [3] is 0 when all corners are on side 0, 1 when all are on side 1, 2 when the
        // plane crosses it; [0..2] give its index within that group.
        int[][] SJHorZH = new int[cube.ms][4];//用于记录面的左右,及是否被切割
        double jl = 0;

        //决定切割面的修正量。
        if (WhichMian == 0) jl = -jianxi;
        else jl = jianxi;

        //计算立方体顶点左右
        for (i = 0; i < cube.ds; i++)
            if (p.a * cube.p[i].x + p.b * cube.p[i].y + p.c * cube.p[i].z - p.d + jl > 0) {
                SHorZH[i][0] = numDian1;
                SHorZH[i][2] = 0; //正部分，标记为0
                numDian1++;
            } else {
                SHorZH[i][1] = numDian2;
                SHorZH[i][2] = 1; //反部分，标记为1
                numDian2++;
            }

        //决定需要的点的个数
        if (WhichMian == 0) b = numDian1;
        else b = numDian2;

        //计算群组块中面左右
        for (i = 0; i < cube.ms; i++) {
            for (k = 0, j = 0; j < cube.fp[i].ds; j++) {
                if (SHorZH[cube.fp[i].xh[j]][2] == 0) k++;
            }
            if (k == cube.fp[i].ds) {
                //正部分的面
                SJHorZH[i][0] = numMian1;
                SJHorZH[i][3] = 0;
                numMian1++;
            } else if (k == 0) {
                //反部分的面
                SJHorZH[i][1] = numMian2;
                SJHorZH[i][3] = 1;
                numMian2++;
            } else {
                //被切割的面
                SJHorZH[i][2] = numQie;
                SJHorZH[i][3] = 2;
                numQie++;
            }
        }


        //决定需要的面的个数(不包括切割截面)
        if (WhichMian == 0) c = numMian1;
        else c = numMian2;

        // Room for the b kept corners plus one new point per crossed face, and for the c kept
        // faces plus one clipped face per crossed face and the cap.
        Pice pice = new Pice(b + numQie, c + numQie + 1);
        pice.sx = cube.sx;
        pice.gl = cube.gl;

        if (WhichMian == 0)//计算群组块左部分
        {
            //计算点坐标
            for (i = 0, j = 0; i < cube.ds; i++) {
                if (SHorZH[i][2] == 0) {
                    pice.p[j].x = cube.p[i].x;
                    pice.p[j].y = cube.p[i].y;
                    pice.p[j].z = cube.p[i].z;
                    j++;
                }
            }

            //计算所需几何数据
            for (i = 0, j = 0; i < cube.ms; i++) {
                if (SJHorZH[i][3] == 0) {
                    //计算顶点个数
                    pice.fp[j].ds = cube.fp[i].ds;

                    //定义顶点序号
                    pice.fp[j].xh = new int[cube.fp[i].ds];
                    for (k = 0; k < cube.fp[i].ds; k++) pice.fp[j].xh[k] = SHorZH[cube.fp[i].xh[k]][0];

                    //颜色
                    pice.fp[j].c = cube.fp[i].c;

                    //是否为立方体侧面
                    pice.fp[j].mian = cube.fp[i].mian;

                    j++;
                }
            }

            //计算切割面上点坐标及其他
            for (i = 0; i < cube.ms; i++) {
                // The first crossed face found starts a walk around the cut: each pass clips one
                // face and notes the edge where the walk leaves it.
                if (SJHorZH[i][3] == 2) //被切割的面
                {
                    //找切割边起点
                    for (j = 0; j < cube.fp[i].ds && SHorZH[cube.fp[i].xh[j]][2] != 1; j++) ;

                    //找切割边终点
                    for (k = 0; k < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(j + k) % cube.fp[i].ds]][2] != 0; k++) ;

                    //记录第一条切割边
                    ka = cube.fp[i].xh[(j + k - 1) % cube.fp[i].ds];
                    kb = cube.fp[i].xh[(j + k) % cube.fp[i].ds];

                    //计算点坐标
                    pice.p[b] = getjiaodian(cube, p, WhichMian, ka, kb);
                    b++;

                    // h counts the kept corners from start, so the clipped face holds them plus
                    // the entry and exit points.
                    start = (j + k) % cube.fp[i].ds;
                    for (h = 0; h < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(start + h) % cube.fp[i].ds]][2] != 1; h++) ;

                    //被切割面 顶点个数
                    pice.fp[c].ds = h + 2;

                    //被切割面 定义顶点序号
                    pice.fp[c].xh = new int[pice.fp[c].ds];

                    //首点
                    pice.fp[c].xh[0] = b - 1;

                    //其他点
                    for (m = 0; m < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(start + m) % cube.fp[i].ds]][2] == 0; m++)
                        pice.fp[c].xh[m + 1] = SHorZH[cube.fp[i].xh[(start + m) % cube.fp[i].ds]][0];
                    // The exit point takes the next free index b; it is created right after this
                    // face.
                    if (m < cube.fp[i].ds && b < pice.ds) pice.fp[c].xh[m + 1] = b;

                    //被切割面 边线颜色
                    pice.fp[c].c = cube.fp[i].c;

                    //被切割面 是否为立方体侧面
                    pice.fp[c].mian = cube.fp[i].mian;

                    //记录离开本面的切割边
                    lastka = cube.fp[i].xh[(start + m) % cube.fp[i].ds];
                    lastkb = cube.fp[i].xh[(start + m - 1) % cube.fp[i].ds];
                    c++;

                    break;
                }
            }

            //计算切割面上点坐标
            pice.p[b] = getjiaodian(cube, p, WhichMian, lastka, lastkb);
            b++;

            // Each pass looks for the crossed face whose entry edge is the last exit edge, so
            // faces are clipped in order around the cut and the new points come out in cap order.
            for (n = 0; n < numQie - 1; n++) {
                for (i = 0; i < cube.ms; i++)//由起始点开始查找
                {
                    if (SJHorZH[i][3] == 2) //被切割的面
                    {
                        //找切割边起点
                        for (j = 0; j < cube.fp[i].ds && SHorZH[cube.fp[i].xh[j]][2] != 1; j++) ;

                        //找切割边终点
                        for (k = 0; k < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(j + k) % cube.fp[i].ds]][2] != 0; k++) ;


                        //判断记录的上一个切割面的边是否在本面上
                        if (lastka == cube.fp[i].xh[(j + k - 1) % cube.fp[i].ds] && lastkb == cube.fp[i].xh[(j + k) % cube.fp[i].ds]) {
                            start = (j + k) % cube.fp[i].ds;
                            for (h = 0; h < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(start + h) % cube.fp[i].ds]][2] != 1; h++) ;

                            //被切割面 顶点个数
                            pice.fp[c].ds = h + 2;

                            //被切割面 定义顶点序号
                            pice.fp[c].xh = new int[pice.fp[c].ds];

                            //首点
                            pice.fp[c].xh[0] = b - 1;

                            //其他点
                            for (m = 0; m < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(start + m) % cube.fp[i].ds]][2] == 0; m++)
                                pice.fp[c].xh[m + 1] = SHorZH[cube.fp[i].xh[(start + m) % cube.fp[i].ds]][0];


                            // Once b reaches the end of the point array, the exit point is the
                            // first new point, b - numQie, closing the ring.
                            if (m < cube.fp[i].ds) {
                                if (b < pice.ds) pice.fp[c].xh[m + 1] = b;
                                else pice.fp[c].xh[m + 1] = b - numQie;
                            }

                            //被切割面 边线颜色
                            pice.fp[c].c = cube.fp[i].c;

                            //被切割面 是否为立方体侧面
                            pice.fp[c].mian = cube.fp[i].mian;

                            lastka = cube.fp[i].xh[(start + m) % cube.fp[i].ds];
                            lastkb = cube.fp[i].xh[(start + m - 1) % cube.fp[i].ds];

                            if (b < pice.ds) {
                                pice.p[b] = getjiaodian(cube, p, WhichMian, lastka, lastkb);
                                b++;
                            }

                            // Back at the first entry edge, the ring is complete and the search
                            // stops.
                            if (lastka == ka && lastkb == kb) {
                                //回到第一条切割边,结束查找
                                n = numQie;
                            }

                            c++;
                            break;
                        }
                    }
                }
            }

            // The cap lists the numQie new points in the order the walk made them; the modulo
            // wraps to the front if fewer were made.
            pice.fp[c].ds = numQie;
            pice.fp[c].xh = new int[numQie];

            //切割截面的顶点序号
            for (j = 0; j < numQie; j++) {
                pice.fp[c].xh[j] = (b + j - numQie) % pice.ds;
            }

            //切割截面 边线颜色
            pice.fp[c].c = 0;

            //切割截面 不是立方体侧面
            pice.fp[c].mian = 0;


        } else//计算群组块右部分
        {
            //计算点坐标
            for (i = 0, j = 0; i < cube.ds; i++) {
                // Mirror of the branch above with the sides swapped: side-1 corners are kept,
                // SHorZH[..][1] gives their new numbers, and the walk looks for kept runs of side
                // 1.
                if (SHorZH[i][2] == 1) {
                    pice.p[j].x = cube.p[i].x;
                    pice.p[j].y = cube.p[i].y;
                    pice.p[j].z = cube.p[i].z;
                    j++;
                }
            }

            //计算所需几何数据
            for (i = 0, j = 0; i < cube.ms; i++) {
                if (SJHorZH[i][3] == 1) {
                    //计算顶点个数
                    pice.fp[j].ds = cube.fp[i].ds;

                    //定义顶点序号
                    pice.fp[j].xh = new int[cube.fp[i].ds];
                    for (k = 0; k < cube.fp[i].ds; k++) pice.fp[j].xh[k] = SHorZH[cube.fp[i].xh[k]][1];

                    //颜色
                    pice.fp[j].c = cube.fp[i].c;

                    //是否为立方体侧面
                    pice.fp[j].mian = cube.fp[i].mian;

                    j++;
                }
            }

            //计算切割面上点坐标及其他
            for (i = 0; i < cube.ms; i++) {
                if (SJHorZH[i][3] == 2) //被切割的面
                {
                    //找切割边起点
                    for (j = 0; j < cube.fp[i].ds && SHorZH[cube.fp[i].xh[j]][2] != 0; j++) ;

                    //找切割边终点
                    for (k = 0; k < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(j + k) % cube.fp[i].ds]][2] != 1; k++) ;

                    ka = cube.fp[i].xh[(j + k - 1) % cube.fp[i].ds];
                    kb = cube.fp[i].xh[(j + k) % cube.fp[i].ds];

                    //计算点坐标
                    pice.p[b] = getjiaodian(cube, p, WhichMian, ka, kb);
                    b++;

                    start = (j + k) % cube.fp[i].ds;
                    for (h = 0; h < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(start + h) % cube.fp[i].ds]][2] != 0; h++) ;

                    //被切割面 顶点个数
                    pice.fp[c].ds = h + 2;

                    //被切割面 定义顶点序号
                    pice.fp[c].xh = new int[pice.fp[c].ds];

                    //首点
                    pice.fp[c].xh[0] = b - 1;

                    //其他点
                    for (m = 0; m < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(start + m) % cube.fp[i].ds]][2] == 1; m++)
                        pice.fp[c].xh[m + 1] = SHorZH[cube.fp[i].xh[(start + m) % cube.fp[i].ds]][1];
                    if (m < cube.fp[i].ds && b < pice.ds) pice.fp[c].xh[m + 1] = b;

                    //被切割面 边线颜色
                    pice.fp[c].c = cube.fp[i].c;

                    //被切割面 是否为立方体侧面
                    pice.fp[c].mian = cube.fp[i].mian;

                    c++;

                    //记录离开本面的切割边
                    lastka = cube.fp[i].xh[(start + m) % cube.fp[i].ds];
                    lastkb = cube.fp[i].xh[(start + m - 1) % cube.fp[i].ds];

                    break;
                }
            }

            //计算切割面上点坐标
            pice.p[b] = getjiaodian(cube, p, WhichMian, lastka, lastkb);
            b++;

            for (n = 0; n < numQie - 1; n++) {
                for (i = 0; i < cube.ms; i++)//由起始点开始查找
                {
                    if (SJHorZH[i][3] == 2) //被切割的面
                    {
                        //找切割边起点
                        for (j = 0; j < cube.fp[i].ds && SHorZH[cube.fp[i].xh[j]][2] != 0; j++) ;

                        //找切割边终点
                        for (k = 0; k < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(j + k) % cube.fp[i].ds]][2] != 1; k++) ;

                        //判断记录的上一个切割面的边是否在本面上
                        if (lastka == cube.fp[i].xh[(j + k - 1) % cube.fp[i].ds] && lastkb == cube.fp[i].xh[(j + k) % cube.fp[i].ds]) {
                            start = (j + k) % cube.fp[i].ds;
                            for (h = 0; h < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(start + h) % cube.fp[i].ds]][2] != 0; h++) ;

                            //被切割面 顶点个数
                            pice.fp[c].ds = h + 2;

                            //被切割面 定义顶点序号
                            pice.fp[c].xh = new int[pice.fp[c].ds];

                            //首点
                            pice.fp[c].xh[0] = b - 1;

                            //其他点
                            for (m = 0; m < cube.fp[i].ds && SHorZH[cube.fp[i].xh[(start + m) % cube.fp[i].ds]][2] == 1; m++)
                                pice.fp[c].xh[m + 1] = SHorZH[cube.fp[i].xh[(start + m) % cube.fp[i].ds]][1];


                            if (m < cube.fp[i].ds) {
                                if (b < pice.ds) pice.fp[c].xh[m + 1] = b;
                                else pice.fp[c].xh[m + 1] = b - numQie;
                            }

                            //被切割面 边线颜色
                            pice.fp[c].c = cube.fp[i].c;

                            //被切割面 是否为立方体侧面
                            pice.fp[c].mian = cube.fp[i].mian;

                            c++;

                            lastka = cube.fp[i].xh[(start + m) % cube.fp[i].ds];
                            lastkb = cube.fp[i].xh[(start + m - 1) % cube.fp[i].ds];

                            if (b < pice.ds) {
                                pice.p[b] = getjiaodian(cube, p, WhichMian, lastka, lastkb);
                                b++;
                            }

                            break;
                        }
                    }
                }
            }

            pice.fp[c].ds = numQie;
            pice.fp[c].xh = new int[numQie];

            //切割截面的顶点序号
            for (j = 0; j < numQie; j++) {
                pice.fp[c].xh[j] = (b + j - numQie) % pice.ds;
            }

            //切割截面 边线颜色
            pice.fp[c].c = 0;

            //切割截面 不是立方体侧面
            pice.fp[c].mian = 0;
        }

        return pice;
    }

    //由群组块的线段与平面求交
    Point3d getjiaodian(Pice cube, plane p, int WhichMian, int xhs, int xhe) {
        // Solves for t where the edge from xhs to xhe meets the plane shifted by the same gap
        // qiege classified with, then clamps t to [0, 1]. Example: normal (1, 0, 0), d = 0, jianxi
        // 0.005, side 0, edge from x = -1 to x = 1 gives t = 1.005 / 2 = 0.5025, the point x =
        // 0.005.
        double t, jl = 0;
        Point3d jiaodian = new Point3d();

        //决定切割面的修正量。
        if (WhichMian == 0) jl = -jianxi;
        else jl = jianxi;

        t = ((p.d - jl) - p.a * cube.p[xhs].x - p.b * cube.p[xhs].y - p.c * cube.p[xhs].z) / (p.a * (cube.p[xhe].x - cube.p[xhs].x) + p.b * (cube.p[xhe].y - cube.p[xhs].y) + p.c * (cube.p[xhe].z - cube.p[xhs].z));
        if (t > 1) t = 1;
        if (t < 0) t = 0;
        jiaodian.x = cube.p[xhs].x + t * (cube.p[xhe].x - cube.p[xhs].x);
        jiaodian.y = cube.p[xhs].y + t * (cube.p[xhe].y - cube.p[xhs].y);
        jiaodian.z = cube.p[xhs].z + t * (cube.p[xhe].z - cube.p[xhs].z);

        return jiaodian;
    }

    //可见性判别
    //mian为0表示对视觉起始点可见性判别,为mian为1表示对视觉最终点可见性判别
    boolean mianxianshi(int question, int ob, int mian) {
        // Computes in screen coordinates the same doubled signed area of a face's dd triangle that
        // showPice uses, and returns true when it is positive, the case in which showPice skips
        // the face as turned away. mian 1 applies the turn matrix sa first, for pieces of the
        // group being turned.
        double A;
        Pice pice = Cube[XCube[question]];
        Point3d[] sp = new Point3d[3];
        Point3d[] sp2 = new Point3d[3];
        double[] spx = new double[3];
        double[] spy = new double[3];
        int i;

        for (i = 0; i < 3; i++) {
            sp[i] = new Point3d();
            sp2[i] = new Point3d();
        }

        if (mian == 0)//对视觉起始点可见性判别
        {
            for (i = 0; i < 3; i++)
                dbh3(sp[i], pice.p[pice.fp[ob].xh[pice.fp[ob].dd[i]]]);
        } else//对视觉最终点可见性判别
        {
            for (i = 0; i < 3; i++) {
                dbh7(sp2[i], pice.p[pice.fp[ob].xh[pice.fp[ob].dd[i]]]);
                dbh3(sp[i], sp2[i]);
            }
        }


        for (i = 0; i < 3; i++) {
            spx[i] = dbh5xx(sp[i]);
            spy[i] = dbh5yy(sp[i]);
        }
        A = spx[0] * spy[1] + spy[0] * spx[2] + spx[1] * spy[2] - spx[2] * spy[1] - spx[0] * spy[2] - spx[1] * spy[0];
        return A > 0;
    }

    //由视觉计算立方体的面的法平面参数
    plane getplane(int i) {


        // Normal is the point divided by its squared length and d is 1, so for a unit point the
        // plane touches the unit sphere there; makepoint then overrides d.
        plane p = new plane();

        p.a = Mxz[i].Pt.x;
        p.b = Mxz[i].Pt.y;
        p.c = Mxz[i].Pt.z;
        p.d = 1;

        //除以法向量长度的平方
        double dw = p.a * p.a + p.b * p.b + p.c * p.c;
        p.a /= dw;
        p.b /= dw;
        p.c /= dw;
        return p;
    }

    //计算群组块的面的法平面参数
    plane getplane(Pice pice, int ob) {
        double x, y, z, x1, y1, z1, x2, y2, z2, cd;
        plane p = new plane();
        // Plane through the face's dd triangle, scaled to a unit normal, with d lowered by jianxi.
        // The shift puts the face's own corners strictly on the positive side in KuaiPanDuan, so a
        // piece is never seen as split by its own face.
        if (ob < pice.ms) {
            x = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[0]]].x;
            y = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[0]]].y;
            z = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[0]]].z;

            x1 = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[1]]].x;
            y1 = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[1]]].y;
            z1 = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[1]]].z;

            x2 = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[2]]].x;
            y2 = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[2]]].y;
            z2 = pice.p[pice.fp[ob].xh[pice.fp[ob].dd[2]]].z;

            x = x - x2;
            x1 = x1 - x2;

            y = y - y2;
            y1 = y1 - y2;

            z = z - z2;
            z1 = z1 - z2;

            p.a = (y * z1 - y1 * z);
            p.b = (x1 * z - x * z1);
            p.c = (x * y1 - x1 * y);


            p.d = (p.a * x2 + p.b * y2 + p.c * z2);

            //判断此平面是否有效
            cd = Math.sqrt(p.a * p.a + p.b * p.b + p.c * p.c);
            // A zero-length normal (collinear triangle) or a face index out of range falls back to
            // the plane x = 1.
            if (cd > 0) {
                //单位化
                p.a /= cd;
                p.b /= cd;
                p.c /= cd;
                p.d /= cd;

                //沿法线方向移动
                p.d = p.d - jianxi;
            } else {
                //无效时取默认平面
                p.a = 1;
                p.b = 0;
                p.c = 0;
                p.d = 1;
            }
        } else {
            //无效时取默认平面
            p.a = 1;
            p.b = 0;
            p.c = 0;
            p.d = 1;
        }
        return p;
    }

    /**
     * Orders XCube[Start, Stop) back to front by repeated splitting. For each range of two or more
     * pieces it looks for a cut face (mian 0) of any piece in the range whose plane has every
     * piece wholly on one side with both sides used, rewrites the range as one side then the other
     * in the order mianxianshi picks, and pushes the second part as a new range. A range that no
     * such plane splits keeps its order. lkuai goes to mianxianshi as its mian argument.
     */
    void Paixu(int Start,int Stop,int lkuai){
        // Explicit stack of ranges; 60 slots bound the depth.
        int qs[]=new int[10*6]; //待分区间起点栈
        int qe[]=new int[10*6]; //待分区间终点栈
        int b[]=new int[Stop-Start]; //紧缩数组
        int d[]=new int[Stop-Start]; //紧缩数组
        int qtop=0;
        
        plane mxz=new plane();
        qs[0]=Start;
        qe[0]=Stop;
        // KuaiPanDuan: 0 = left, 1 = right, 2 = intersects
        int side=0;
        while (qtop >= 0) {
            // A single piece needs no ordering.
            if (qe[qtop] - qs[qtop] == 1) {
                qtop--;
                continue;
            }
            int jjs = 0;
            
            for (int first = qs[qtop]; first < qe[qtop]; first++) {
                for (int mm = 0; mm < Cube[XCube[first]].ms; mm++) {
                    if (Cube[XCube[first]].fp[mm].mian == 0) {
                        mxz = getplane(Cube[XCube[first]], mm);
                        int[] counter = new int[10 * 6];
                        counter[0] = 0;
                        counter[1] = 0;
                        for (int j = qs[qtop]; j < qe[qtop]; j++) {//遍历所有块,若块在左与块在右的没有交错，则按块的切面将其分开
                            side = KuaiPanDuan(j, mxz);
                            if (side == 2) {//相交
                                break;
                            } else if (side == 0) {
                                b[counter[0]] = XCube[j];
                                counter[0]++;
                            } else if (side == 1) {
                                d[counter[1]] = XCube[j];
                                counter[1]++;
                            }
                        }
                        // side holds the last classification seen, so 2 here means the scan stopped
                        // on a piece the plane crosses.
                        if (!(side == 2 || counter[0] == 0 || counter[1] == 0)) {
                            // Example: range [0, 5) with 2 pieces on side 0 and 3 on side 1,
                            // mianxianshi true, becomes XCube[0..1] side 0 and XCube[2..4] side 1,
                            // with ranges [0, 2) and [2, 5) on the stack, [2, 5) on top.
                            if (mianxianshi(first, mm, lkuai)) { //若剪切线应该向左平行移动，面右在前
                                for (int k = 0; k < counter[0]; k++) {
                                    XCube[qs[qtop] + k] = b[k];
                                }
                                for (int k = 0; k < counter[1]; k++) {
                                    XCube[qs[qtop] + counter[0] + k] = d[k];
                                }
                                qtop++;
                                qe[qtop] = qe[qtop - 1];
                                qe[qtop - 1] = qs[qtop - 1] + counter[0];
                                qs[qtop] = qs[qtop - 1] + counter[0];
                            } else { //剪切线应该向右平行移动，面左在前
                                for (int k = 0; k < counter[1]; k++) {
                                    XCube[qs[qtop] + k] = d[k];
                                }
                                for (int k = 0; k < counter[0]; k++) {
                                    XCube[qs[qtop] + counter[1] + k] = b[k];
                                }
                                qtop++;
                                qe[qtop] = qe[qtop - 1];
                                qe[qtop - 1] = qs[qtop - 1] + counter[1];
                                qs[qtop] = qs[qtop - 1] + counter[1];
                            }
                            jjs = 1;
                        }
                    }
                    if (jjs == 1) {
                        break;
                    }
                }
                if (jjs == 1) {
                    break;
                }
            }
            // No cut face separates this range, so it is popped as it is.
            if (jjs == 0) {//没有面能分开该区间
                qtop--;
            }
        }
    }

    /**
     * fp 0 shifts the plane to d + jianxi and fp 1 to d - jianxi, the same thresholds qiege
     * classifies with, and returns true only when corners lie on both sides of the shifted plane.
     */
    boolean keqie(Pice x,plane pln,int fp){
        boolean bq=false;
        int left=0,right=0;
        plane par=new plane();
        par.a=pln.a;par.b=pln.b;par.c=pln.c;
        double jx=0;
        if(fp==0) jx = -jianxi;
        else jx = jianxi;
        par.d=pln.d-jx;
        
        for (int j=0;j<x.ds;j++){
            if(par.a*x.p[j].x+par.b*x.p[j].y+par.c*x.p[j].z-par.d > 0.0) left++;
            else right++;
        }
        if (left==0||right==0) bq=false;//不能切分
        else bq=true;
        return(bq);
    }

    /**
     * Partitions XCube[Start, Stop) by layer plane Mxz[lkuai].pm and returns where the second
     * group starts, or 0 when a piece crosses the plane or one side is empty. Side 0 comes first
     * when zmianxianshi is true, side 1 otherwise; xianshimqb and Turn pair that order with
     * shuxing so that, when the split succeeds, the group turned is side 0, the pieces with no
     * corner above the plane.
     */
    int qiefen(int Start,int Stop,int lkuai){
        int b[]=new int[Stop-Start]; //紧缩数组
        int d[]=new int[Stop-Start]; //紧缩数组
        int counter[]=new int[10*6];
                
        counter[0]=0;//左
        counter[1]=0;//右
        // KuaiPanDuan: 0 = left, 1 = right, 2 = intersects
        int side=2;
        for (int j=Start ;j<Stop;j++){
            side=KuaiPanDuan(j,Mxz[lkuai].pm);
            if (side==2) break;//相交
            else if(side==0){b[counter[0]]=XCube[j];counter[0]++;}
            else if(side==1){d[counter[1]]=XCube[j];counter[1]++;}
        }
        if (side==2 || counter[0]==0 || counter[1]==0) {return 0;}//面上或不能分离
        else{//分离--右,左
            if(zmianxianshi(lkuai)){//分割线是否需要反转
				for (int k=0;k<counter[0];k++){XCube[Start+k]=b[k];}
				for (int k=0;k<counter[1];k++){XCube[Start+counter[0]+k]=d[k];}						
				return(Start+counter[0]);
            }
            else{
				for (int k=0;k<counter[1];k++){XCube[Start+k]=d[k];}
				for (int k=0;k<counter[0];k++){XCube[Start+counter[1]+k]=b[k];}						
				return(Start+counter[1]);
            }
        }
    }

    /**
     * Takes three points of plane zm, found by solving the plane equation for the first coordinate
     * whose coefficient is not near zero, projects them through da, and returns true when their
     * doubled signed area times fuhao[zm] is negative. The result sets which layer group qiefen
     * puts first and so which group xianshimqb draws first.
     */
    boolean zmianxianshi(int zm){//该面的剪切线是否需要反转
        Point3d ptp[]=new Point3d[3];
        Point3d ptp1[]=new Point3d[3];
        double xx[]=new double[3];
        double yy[]=new double[3];
    	for (int k=0;k<3;k++){
            ptp[k]=new Point3d();
            ptp1[k]=new Point3d();
        }
        // a² > 0.00001 stands for a being non-zero with a tolerance; the points are then (d/a, 0,
        // 0) and the points of the plane at y = 0.5 and at z = 0.5.
        if (Mxz[zm].pm.a*Mxz[zm].pm.a>0.00001){//a!=0
            ptp[0].y=0.0;ptp[0].z=0.0;ptp[0].x=(Mxz[zm].pm.d)/Mxz[zm].pm.a;
            
            ptp[1].y=0.5;ptp[1].z=0.0;ptp[1].x=(Mxz[zm].pm.d-(0.5)*Mxz[zm].pm.b)/Mxz[zm].pm.a;

            ptp[2].y=0.0;ptp[2].z=0.5;ptp[2].x=(Mxz[zm].pm.d-(0.5)*Mxz[zm].pm.c)/Mxz[zm].pm.a;
        }
        else if(Mxz[zm].pm.b*Mxz[zm].pm.b>0.00001){//b!=0
            ptp[0].x=0.0;ptp[0].z=0.0;ptp[0].y=(Mxz[zm].pm.d)/Mxz[zm].pm.b;

            ptp[1].x=(0.5);ptp[1].z=0.0;ptp[1].y=(Mxz[zm].pm.d-(0.5)*Mxz[zm].pm.a)/Mxz[zm].pm.b;

            ptp[2].x=(0.0);ptp[2].z=0.5;ptp[2].y=(Mxz[zm].pm.d-(0.5)*Mxz[zm].pm.c)/Mxz[zm].pm.b;
        }
        else {//c!=0
            ptp[0].x=0.0;ptp[0].y=0.0;ptp[0].z=(Mxz[zm].pm.d)/Mxz[zm].pm.c;
            
            ptp[2].x=(0.5);ptp[2].y=(0.0);ptp[2].z=(Mxz[zm].pm.d-(0.5)*Mxz[zm].pm.a)/Mxz[zm].pm.c;

            ptp[1].x=(0.0);ptp[1].y=(0.5);ptp[1].z=(Mxz[zm].pm.d-(0.5)*Mxz[zm].pm.b)/Mxz[zm].pm.c;
        }

    	for (int k=0;k<3;k++){
            dbh3(ptp1[k],ptp[k]);
        }
    	for (int k=0;k<3;k++){
            xx[k]=dbh5xx(ptp1[k]);yy[k]=dbh5yy(ptp1[k]);
        }

        double p1x=xx[0],p1y=yy[0];
        double p2x=xx[1],p2y=yy[1];
        double p3x=xx[2],p3y=yy[2];
        
        double mj=p1x*p2y+p1y*p3x+p2x*p3y-p2y*p3x-p1x*p3y-p1y*p2x;//三角形面积的2倍
        if(mj*fuhao[zm]<0.0) return true;
        else return false;
    }

    /**
     * True when plane lkuai crosses no piece and has pieces on both sides. Planes with Locked 2
     * were not used for slicing, so pieces generally cross them and they fail here, as does a
     * plane crossed by pieces that another layer turned out of line.
     */
    boolean isqiefen(int lkuai){
        int counter[]=new int[10*6];
        
        counter[0]=0;//左
        counter[1]=0;//右
        // KuaiPanDuan: 0 = left, 1 = right, 2 = intersects
        int side=2;
        for (int j=0;j<zkuaishu;j++){
            side=KuaiPanDuan(j,Mxz[lkuai].pm);
            if (side==2) break;//相交
            else if (side==0) counter[0]++;
            else if (side==1) counter[1]++;
        }
        if (side==2 || counter[0]==0 || counter[1]==0) return false;//面上或不能分离
        else return true;
    }

    /**
     * Left-multiplies da by a rotation of jiaodu degrees about x, so the spin happens in view
     * space after all earlier ones: row 2 becomes cos·row2 + sin·row3 and row 3 becomes -sin·row2
     * + cos·row3. At 90 degrees row 2 takes row 3 and row 3 takes minus row 2.
     */
    void x_xuanzhuan(double jiaodu){
        double hd=jiaodu*(Math.PI)/180;
        double a21 = Math.sin(hd);
        double a22 = Math.cos(hd);
        double a31 = -a21;
        double a32 = a22;
        double ta11=da11;
        double ta21=a22*da21+a21*da31;
        double ta31=a31*da21+a32*da31;
        
        double ta12=da12;
        double ta22=a22*da22+a21*da32;
        double ta32=a31*da22+a32*da32;
        
        double ta13=da13;
        double ta23=a22*da23+a21*da33;
        double ta33=a31*da23+a32*da33;
        da11 = ta11;
        da12 = ta12;
        da13 = ta13;
        da21 = ta21;
        da22 = ta22;
        da23 = ta23;
        da31 = ta31;
        da32 = ta32;
        da33 = ta33;
    }

    /**
     * Same for y: rows 1 and 3 mix, row 1 becoming cos·row1 + sin·row3.
     */
    void y_xuanzhuan(double jiaodu){
        double hd=jiaodu*(Math.PI)/180;
        double a12 = Math.sin(hd);
        double a11 = Math.cos(hd);
        double a31 = -a12;        
    
        double ta11=a11*da11+a12*da31;
        double ta21=da21;
        double ta31=a31*da11+a11*da31;

        double ta12=a11*da12+a12*da32;
        double ta22=da22;
        double ta32=a31*da12+a11*da32;

        double ta13=a11*da13+a12*da33;
        double ta23=da23;
        double ta33=a31*da13+a11*da33;
        
        da11 = ta11;
        da12 = ta12;
        da13 = ta13;
        da21 = ta21;
        da22 = ta22;
        da23 = ta23;
        da31 = ta31;
        da32 = ta32;
        da33 = ta33;
    }

    /**
     * Same for z: rows 1 and 2 mix, row 1 becoming cos·row1 + sin·row2.
     */
    void z_xuanzhuan(double jiaodu){
        double hd=jiaodu*(Math.PI)/180;
        double a12 = Math.sin(hd);
        double a11 = Math.cos(hd);
        double a21 = -a12;
        double a22 = a11;    
    
        double ta11=da11*a11+da21*a12;
        double ta21=da11*a21+da21*a22;
        double ta31=da31;

        double ta12=da12*a11+da22*a12;
        double ta22=da12*a21+da22*a22;
        double ta32=da32;

        double ta13=da13*a11+da23*a12;
        double ta23=da13*a21+da23*a22;
        double ta33=da33;

        da11 = ta11;
        da12 = ta12;
        da13 = ta13;
        da21 = ta21;
        da22 = ta22;
        da23 = ta23;
        da31 = ta31;
        da32 = ta32;
        da33 = ta33;
                    
    }


    /**
     * p2 = da·p1. p2 must be a different object from p1, since its x is written before p1's
     * components are read again.
     */
    void dbh3(Point3d p2,Point3d p1){
        p2.x=p1.x*da11+p1.y*da12+p1.z*da13;
        p2.y=p1.x*da21+p1.y*da22+p1.z*da23;
        p2.z=p1.x*da31+p1.y*da32+p1.z*da33;
    }
    /**
     * Quarter turn about z with cosa and sina; like dbh3 it needs p2 different from p1.
     */
    void dbh4(Point3d p2,Point3d p1){
        p2.z=p1.z;
        p2.x=p1.x*cosa+p1.y*sina;
        p2.y=-p1.x*sina+p1.y*cosa;
    }
    
    /**
     * Multiplies the plane normal by the transpose of da, the inverse rotation, and keeps d.
     */
    plane dbh6(plane pl){
        plane ppp=new plane();

        ppp.a=pl.a*da11+pl.b*da21+pl.c*da31;
        ppp.b=pl.a*da12+pl.b*da22+pl.c*da32;
        ppp.c=pl.a*da13+pl.b*da23+pl.c*da33;
        ppp.d=pl.d;
        return ppp;
    }

    /**
     * p2 = sa·p1 through temporaries, so p2 may be p1; zhuandong relies on this to turn corners in
     * place.
     */
    void dbh7(Point3d p2,Point3d p1){
        double tx,ty;
        tx=p1.x*sa11+p1.y*sa12+p1.z*sa13;
        ty=p1.x*sa21+p1.y*sa22+p1.z*sa23;
        p2.z=p1.x*sa31+p1.y*sa32+p1.z*sa33;
        p2.x=tx;
        p2.y=ty;
    }
    
    /**
     * Perspective projection: screen x = xx0 + factor_x·(x + xx1)·zz0 / (zz0 + z + zz1), truncated
     * here to int. Example with zz0 100, zz1 1, factor 235 and xx0 235: x = 1, z = 0 gives 235 +
     * 235·100/101 ≈ 467.7, truncated to 467.
     */
    int dbh5x(Point3d pt1){
        double xx=pt1.x+xx1,zz=pt1.z+zz1,ix=xx*zz0/(zz0+zz);
        return (int) (xx0+factor_x*ix);
    }
    double dbh5xx(Point3d pt1){
        double xx=pt1.x+xx1,zz=pt1.z+zz1,ix=xx*zz0/(zz0+zz);
        return (xx0+factor_x*ix);
    }
    /**
     * y is subtracted from yy0 because screen y grows downward.
     */
    int dbh5y(Point3d pt1){
        double yy=pt1.y+yy1,zz=pt1.z+zz1,iy=yy*zz0/(zz0+zz);
        return (int) (yy0-factor_y*iy);
    }
    double dbh5yy(Point3d pt1){
        double yy=pt1.y+yy1,zz=pt1.z+zz1,iy=yy*zz0/(zz0+zz);
        return (yy0-factor_y*iy);
    }
    
    /**
     * Builds sa as a rotation of jiaodu degrees about the direction of Mxz1[mianhao]: a, b, c form
     * an orthonormal basis with c along the axis, the angle acts in the a-b plane, and sa = a·dᵀ +
     * b·eᵀ + c·cᵀ. When the axis has no y or z part the basis cannot be built this way, so the
     * rotation is written directly in the y-z plane with the sine's sign taken from the axis's x.
     */
    void MTurn1(int mianhao,double jiaodu){
        double a[]=new double[3],b[]=new double[3],c[]=new double[3];
        double d[]=new double[3],e[]=new double[3],f[]=new double[3];
        
        double cc=Mxz1[mianhao].Pt.y*Mxz1[mianhao].Pt.y+Mxz1[mianhao].Pt.z*Mxz1[mianhao].Pt.z;

        double aa=cc+Mxz1[mianhao].Pt.x*Mxz1[mianhao].Pt.x;
        
        if(cc!=0.0) {            
            cc=Math.sqrt(cc);aa=Math.sqrt(aa);
            a[0]=cc/aa;
            a[1]=-Mxz1[mianhao].Pt.x*Mxz1[mianhao].Pt.y/cc/aa;
            a[2]=-Mxz1[mianhao].Pt.x*Mxz1[mianhao].Pt.z/cc/aa;

            b[0]=0.0;
            b[1]=Mxz1[mianhao].Pt.z/cc;
            b[2]=-Mxz1[mianhao].Pt.y/cc;

            c[0]=Mxz1[mianhao].Pt.x/aa;
            c[1]=Mxz1[mianhao].Pt.y/aa;
            c[2]=Mxz1[mianhao].Pt.z/aa;

            // sa serves as scratch for the plane rotation here and is overwritten with the full
            // matrix below; its zero third row is not read.
            sa11=Math.cos(jiaodu*(Math.PI)/180);
            sa12=Math.sin(jiaodu*(Math.PI)/180);
            sa13=0.0;

            sa21=-Math.sin(jiaodu*(Math.PI)/180);
            sa22=Math.cos(jiaodu*(Math.PI)/180);
            sa23=0.0;

            sa31=0.0;
            sa32=0.0;
            sa33=0.0;

            d[0]=sa11*a[0]+sa12*b[0];d[1]=sa11*a[1]+sa12*b[1];d[2]=sa11*a[2]+sa12*b[2];
            e[0]=sa21*a[0]+sa22*b[0];e[1]=sa21*a[1]+sa22*b[1];e[2]=sa21*a[2]+sa22*b[2];
            f[0]=c[0];f[1]=c[1];f[2]=c[2];

            sa11=a[0]*d[0]+b[0]*e[0]+c[0]*f[0];sa12=a[0]*d[1]+b[0]*e[1]+c[0]*f[1];sa13=a[0]*d[2]+b[0]*e[2]+c[0]*f[2];
            sa21=a[1]*d[0]+b[1]*e[0]+c[1]*f[0];sa22=a[1]*d[1]+b[1]*e[1]+c[1]*f[1];sa23=a[1]*d[2]+b[1]*e[2]+c[1]*f[2];
            sa31=a[2]*d[0]+b[2]*e[0]+c[2]*f[0];sa32=a[2]*d[1]+b[2]*e[1]+c[2]*f[1];sa33=a[2]*d[2]+b[2]*e[2]+c[2]*f[2];

        }
        else{
            sa11=1.0;sa12=0.0; sa13=0.0;
            sa21=0.0;sa22=Math.cos(jiaodu*(Math.PI)/180);sa23=0.0;
            sa31=0.0;sa32=0.0;sa33=Math.cos(jiaodu*(Math.PI)/180);
            if(Mxz1[mianhao].Pt.x>0.0){
                sa23=Math.sin(jiaodu*(Math.PI)/180);sa32=-Math.sin(jiaodu*(Math.PI)/180);
            }
            else{
                sa23=-Math.sin(jiaodu*(Math.PI)/180);sa32=Math.sin(jiaodu*(Math.PI)/180);
            }
        }
    }


    /**
     * Same construction about the point of cutting plane Mxz[mianhao], the axis of a layer turn.
     */
    void MTurn(int mianhao,double jiaodu){
        double a[]=new double[3],b[]=new double[3],c[]=new double[3];
        double d[]=new double[3],e[]=new double[3],f[]=new double[3];
        
        double cc=Mxz[mianhao].Pt.y*Mxz[mianhao].Pt.y+Mxz[mianhao].Pt.z*Mxz[mianhao].Pt.z;
        double aa=cc+Mxz[mianhao].Pt.x*Mxz[mianhao].Pt.x;
        
        if(cc!=0.0) {            
            cc=Math.sqrt(cc);aa=Math.sqrt(aa);
            a[0]=cc/aa;
            a[1]=-Mxz[mianhao].Pt.x*Mxz[mianhao].Pt.y/cc/aa;
            a[2]=-Mxz[mianhao].Pt.x*Mxz[mianhao].Pt.z/cc/aa;

            b[0]=0.0;
            b[1]=Mxz[mianhao].Pt.z/cc;
            b[2]=-Mxz[mianhao].Pt.y/cc;

            c[0]=Mxz[mianhao].Pt.x/aa;
            c[1]=Mxz[mianhao].Pt.y/aa;
            c[2]=Mxz[mianhao].Pt.z/aa;

            sa11=Math.cos(jiaodu*(Math.PI)/180);
            sa12=Math.sin(jiaodu*(Math.PI)/180);
            sa13=0.0;

            sa21=-Math.sin(jiaodu*(Math.PI)/180);
            sa22=Math.cos(jiaodu*(Math.PI)/180);
            sa23=0.0;

            sa31=0.0;
            sa32=0.0;
            sa33=0.0;

            d[0]=sa11*a[0]+sa12*b[0];d[1]=sa11*a[1]+sa12*b[1];d[2]=sa11*a[2]+sa12*b[2];
            e[0]=sa21*a[0]+sa22*b[0];e[1]=sa21*a[1]+sa22*b[1];e[2]=sa21*a[2]+sa22*b[2];
            f[0]=c[0];f[1]=c[1];f[2]=c[2];

            sa11=a[0]*d[0]+b[0]*e[0]+c[0]*f[0];sa12=a[0]*d[1]+b[0]*e[1]+c[0]*f[1];sa13=a[0]*d[2]+b[0]*e[2]+c[0]*f[2];
            sa21=a[1]*d[0]+b[1]*e[0]+c[1]*f[0];sa22=a[1]*d[1]+b[1]*e[1]+c[1]*f[1];sa23=a[1]*d[2]+b[1]*e[2]+c[1]*f[2];
            sa31=a[2]*d[0]+b[2]*e[0]+c[2]*f[0];sa32=a[2]*d[1]+b[2]*e[1]+c[2]*f[1];sa33=a[2]*d[2]+b[2]*e[2]+c[2]*f[2];

        }
        else{
            sa11=1.0;sa12=0.0; sa13=0.0;
            sa21=0.0;sa22=Math.cos(jiaodu*(Math.PI)/180);sa23=0.0;
            sa31=0.0;sa32=0.0;sa33=Math.cos(jiaodu*(Math.PI)/180);
            if(Mxz[mianhao].Pt.x>0.0){
                sa23=Math.sin(jiaodu*(Math.PI)/180);sa32=-Math.sin(jiaodu*(Math.PI)/180);
            }
            else{
                sa23=-Math.sin(jiaodu*(Math.PI)/180);sa32=Math.sin(jiaodu*(Math.PI)/180);
            }
        }
    }

    // 六面体各面的顶点序号
    private static final int Facesy[][] = {
            {0, 1, 2, 3},
            {4, 5, 1, 0},
            {7, 4, 0, 3},
            {6, 7, 3, 2},
            {5, 6, 2, 1},
            {4, 7, 6, 5}
    };

    private static final double xzx[] = {0, -0.2, -0.2, 0, 0.2, 0.2, 0};
    private static final double xzy[] = {-0.2, 0, 0.3, 0.1, 0.3, 0, -0.2};

    // 显示矩阵左乘转动矩阵
    void MatrixM() {
        // The result is da·sa: the turn acts in model space before the view, so SpinM turns the
        // view about a model axis. Called once per frame with the same sa, it adds one frame's
        // angle each time.
        double a11 = da11 * sa11 + da12 * sa21 + da13 * sa31;
        double a12 = da11 * sa12 + da12 * sa22 + da13 * sa32;
        double a13 = da11 * sa13 + da12 * sa23 + da13 * sa33;
        double a21 = da21 * sa11 + da22 * sa21 + da23 * sa31;
        double a22 = da21 * sa12 + da22 * sa22 + da23 * sa32;
        double a23 = da21 * sa13 + da22 * sa23 + da23 * sa33;
        double a31 = da31 * sa11 + da32 * sa21 + da33 * sa31;
        double a32 = da31 * sa12 + da32 * sa22 + da33 * sa32;
        double a33 = da31 * sa13 + da32 * sa23 + da33 * sa33;
        da11 = a11;
        da12 = a12;
        da13 = a13;
        da21 = a21;
        da22 = a22;
        da23 = a23;
        da31 = a31;
        da32 = a32;
        da33 = a33;
    }

    // 画一个块, mode 不为 0 时先按转动矩阵变换
    void showPice(Graphics2D g2, Pice pice, int mode) {
        // Projects every corner (through sa first when mode is not 0), then fills each face whose
        // screen winding on its dd triangle is not positive, shaded from that triangle's normal in
        // view space.
        if (pice != null) {
            Point3d[] pts = new Point3d[pice.ds];
            Point3d[] tmp = new Point3d[pice.ds];
            double[] sx = new double[pice.ds];
            double[] sy = new double[pice.ds];
            int[] px = new int[pice.ds];
            int[] py = new int[pice.ds];
            for (int k = 0; k < pice.ds; k++) {
                pts[k] = new Point3d();
                tmp[k] = new Point3d();
            }
            if (mode == 0) {
                for (int k = 0; k < pice.ds; k++) {
                    dbh3(pts[k], pice.p[k]);
                }
            } else {
                for (int k = 0; k < pice.ds; k++) {
                    dbh7(tmp[k], pice.p[k]);
                    dbh3(pts[k], tmp[k]);
                }
            }
            for (int k = 0; k < pice.ds; k++) {
                sx[k] = dbh5xx(pts[k]);
                sy[k] = dbh5yy(pts[k]);
                px[k] = dbh5x(pts[k]);
                py[k] = dbh5y(pts[k]);
            }
            for (int f = 0; f < pice.ms; f++) {
                Path2D path = new Path2D.Double();
                int va = pice.fp[f].dd[0];
                int vb = pice.fp[f].dd[1];
                int vc = pice.fp[f].dd[2];
                double x1 = sx[pice.fp[f].xh[va]];
                double y1 = sy[pice.fp[f].xh[va]];
                double x2 = sx[pice.fp[f].xh[vb]];
                double y2 = sy[pice.fp[f].xh[vb]];
                double x3 = sx[pice.fp[f].xh[vc]];
                double y3 = sy[pice.fp[f].xh[vc]];
                // 屏幕上的绕向决定该面是否朝向观察者
                boolean visible = x1 * y2 + y1 * x3 + x2 * y3 - y2 * x3 - x1 * y3 - y1 * x2 <= 0.0;
                if (visible) {
                    double ux = pts[pice.fp[f].xh[vb]].x - pts[pice.fp[f].xh[va]].x;
                    double uy = pts[pice.fp[f].xh[vb]].y - pts[pice.fp[f].xh[va]].y;
                    double uz = pts[pice.fp[f].xh[vb]].z - pts[pice.fp[f].xh[va]].z;
                    double vx = pts[pice.fp[f].xh[vc]].x - pts[pice.fp[f].xh[vb]].x;
                    double vy = pts[pice.fp[f].xh[vc]].y - pts[pice.fp[f].xh[vb]].y;
                    double vz = pts[pice.fp[f].xh[vc]].z - pts[pice.fp[f].xh[vb]].z;
                    // 法向量, 用于明暗
                    double nx = uy * vz - vy * uz;
                    double ny = uz * vx - ux * vz;
                    double nz = ux * vy - uy * vx;
                    double len = Math.sqrt(nx * nx + ny * ny + nz * nz);
                    // light lies between -√3 and √3; each channel becomes 0.8·colour + 20 -
                    // 12·light, clamped at 255. Example: colour 255 with light 0 gives 224.
                    double light = nx / len + ny / len - nz / len;
                    path.moveTo(px[pice.fp[f].xh[0]], py[pice.fp[f].xh[0]]);
                    for (int v = 1; v < pice.fp[f].ds; v++) {
                        path.lineTo(px[pice.fp[f].xh[v]], py[pice.fp[f].xh[v]]);
                    }
                    path.lineTo(px[pice.fp[f].xh[0]], py[pice.fp[f].xh[0]]);
                    Color color;
                    // A non-zero gl draws the piece brightened instead of shaded.
                    if (pice.gl == 0) {
                        int r = (int) (colors[pice.fp[f].c][0] * 0.8 + 20.0 - 20.0 * light * 0.6);
                        int g = (int) (colors[pice.fp[f].c][1] * 0.8 + 20.0 - 20.0 * light * 0.6);
                        int b = (int) (colors[pice.fp[f].c][2] * 0.8 + 20.0 - 20.0 * light * 0.6);
                        if (r > 255) {
                            r = 255;
                        }
                        if (g > 255) {
                            g = 255;
                        }
                        if (b > 255) {
                            b = 255;
                        }
                        // Packs the channels as 0xRRGGBB.
                        color = new Color(b + 256 * (g + 256 * r));
                    } else {
                        // 高亮
                        int r = (int) (colors[pice.fp[f].c][0] * 1.2);
                        int g = (int) (colors[pice.fp[f].c][1] * 1.5);
                        int b = (int) (colors[pice.fp[f].c][2] * 1.5);
                        if (r > 255) {
                            r = 255;
                        }
                        if (g > 255) {
                            g = 255;
                        }
                        if (b > 255) {
                            b = 255;
                        }
                        color = new Color(b + 256 * (g + 256 * r));
                    }
                    g2.setPaint(color);
                    g2.fill(path);
                    // Outlines only when the bianshuxing parameter asked for them.
                    if (bianshuxing == 1) {
                        g2.setStroke(new BasicStroke(LineW, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                        g2.setPaint(Color.BLACK);
                        g2.draw(path);
                    }
                }
            }
        }
    }

    /**
     * Copies every coordinate and face field into a new Pice with new index arrays, so turning the
     * copy leaves the source unchanged; Cubebf and clear depend on this.
     */
    Pice CopyPice(Pice pice) {
        Pice copy = new Pice(pice.ds, pice.ms);
        copy.sx = pice.sx;
        copy.gl = pice.gl;
        for (int k = 0; k < pice.ds; k++) {
            copy.p[k].x = pice.p[k].x;
            copy.p[k].y = pice.p[k].y;
            copy.p[k].z = pice.p[k].z;
        }
        for (int f = 0; f < pice.ms; f++) {
            copy.fp[f].ds = pice.fp[f].ds;
            copy.fp[f].xh = new int[pice.fp[f].ds];
            for (int v = 0; v < pice.fp[f].ds; v++) {
                copy.fp[f].xh[v] = pice.fp[f].xh[v];
            }
            copy.fp[f].c = pice.fp[f].c;
            copy.fp[f].mian = pice.fp[f].mian;
            for (int v = 0; v < 3; v++) {
                copy.fp[f].dd[v] = pice.fp[f].dd[v];
            }
        }
        return copy;
    }

    // 按转动矩阵变换一个点
    Point3d DianZhanDong(Point3d src) {
        // Returns sa·src as a new point, leaving src unchanged.
        Point3d dst = new Point3d();
        dst.x = src.x * sa11 + src.y * sa12 + src.z * sa13;
        dst.y = src.x * sa21 + src.y * sa22 + src.z * sa23;
        dst.z = src.x * sa31 + src.y * sa32 + src.z * sa33;
        return dst;
    }

    /**
     * Applies sa to every corner in place; Turn calls it once with the final angle to make a layer
     * turn permanent.
     */
    void zhuandong(Pice pice) {
        for (int k = 0; k < pice.ds; k++) {
            dbh7(pice.p[k], pice.p[k]);
        }
    }

    // 静止时的整体显示
    void xianshimq(Graphics g) {
        // Static frame: clears ogg, sorts all pieces with Paixu, draws them in XCube order so
        // later ones cover earlier ones, adds the right-hand column, then copies ogg to y = top.
        if (ogg == null) {
            ogg = createImage(width, height);
        }
        Graphics og = ogg.getGraphics();
        og.setClip(0, 0, width, height);
        og.setColor(bgColor);
        og.fillRect(0, 0, width, height);
        Graphics2D g2 = (Graphics2D) og;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Paixu(0, zkuaishu, 0);
        for (int k = 0; k < zkuaishu; k++) {
            showPice(g2, Cube[XCube[k]], 0);
        }
        xianshigongshiye(og);
        g.setClip(0, top, width, height);
        g.drawImage(ogg, 0, top, null);
        og.dispose();
    }

    // 转动过程中的显示, 面序号从 1 开始
    void xianshimqb(Graphics g, int mian, double angle) {
        // Turn frame: sets sa to angle degrees about plane mian - 1, splits the pieces by that
        // plane, sorts each group separately (the turning one with sa applied) and draws the group
        // starting at fendian0 first. It leaves fendian0, fendian1, shuxing0 and shuxing1 for
        // Turn.
        int id = mian - 1;
        if (ogg == null) {
            ogg = createImage(width, height);
        }
        Graphics og = ogg.getGraphics();
        og.setClip(0, 0, width, height);
        og.setColor(bgColor);
        og.fillRect(0, 0, width, height);
        Graphics2D g2 = (Graphics2D) og;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        MTurn(id, angle);
        fendian1 = zkuaishu;
        fendian0 = qiefen(0, zkuaishu, id);
        // Whichever way qiefen ordered the groups, the group flagged 1 is side 0 of the plane, the
        // part that turns.
        if (zmianxianshi(id)) {
            Paixu(0, fendian0, 1);
            shuxing0 = 1;
            Paixu(fendian0, zkuaishu, 0);
            shuxing1 = 0;
        } else {
            Paixu(0, fendian0, 0);
            shuxing0 = 0;
            Paixu(fendian0, zkuaishu, 1);
            shuxing1 = 1;
        }
        for (int k = fendian0; k < zkuaishu; k++) {
            showPice(g2, Cube[XCube[k]], shuxing1);
        }
        for (int k = 0; k < fendian0; k++) {
            showPice(g2, Cube[XCube[k]], shuxing0);
        }
        xianshigongshiye(og);
        g.setClip(0, top, width, height);
        g.drawImage(ogg, 0, top, null);
        og.dispose();
    }

    /**
     * View spins about the screen axes, in degrees.
     */
    void SpinX(double p) {
        x_xuanzhuan(p);
    }

    void SpinY(double p) {
        y_xuanzhuan(p);
    }

    void SpinZ(double p) {
        z_xuanzhuan(p);
    }

    /**
     * Cycles mianzhishi in six groups of four from row i of mianlh, each slot taking the next
     * one's value, and mianzhishi1 in one group from mianlh1. Example with mianlh1[0] = {1, 2, 3,
     * 4} on the identity: mianzhishi1 becomes {0, 2, 3, 4, 1, 5}.
     */
    void qlunhuancz(int i) {
        // 槽中面旋转按四个一组数据
        int t;
        for (int j = 0; j < 6; j++) {
            t = mianzhishi[mianlh[i][j * 4 + 0]];
            mianzhishi[mianlh[i][j * 4 + 0]] = mianzhishi[mianlh[i][j * 4 + 1]];
            mianzhishi[mianlh[i][j * 4 + 1]] = mianzhishi[mianlh[i][j * 4 + 2]];
            mianzhishi[mianlh[i][j * 4 + 2]] = mianzhishi[mianlh[i][j * 4 + 3]];
            mianzhishi[mianlh[i][j * 4 + 3]] = t;
        }
        // 直面旋转,按四个一组数据
        t = mianzhishi1[mianlh1[i][0]];
        mianzhishi1[mianlh1[i][0]] = mianzhishi1[mianlh1[i][1]];
        mianzhishi1[mianlh1[i][1]] = mianzhishi1[mianlh1[i][2]];
        mianzhishi1[mianlh1[i][2]] = mianzhishi1[mianlh1[i][3]];
        mianzhishi1[mianlh1[i][3]] = t;
    }

    /**
     * Inverse cycle of qlunhuancz; the same example gives {0, 4, 1, 2, 3, 5}.
     */
    void qlunhuanczf(int i) {
        // 槽中面旋转按四个一组数据
        int t;
        for (int j = 0; j < 6; j++) {
            t = mianzhishi[mianlh[i][j * 4 + 0]];
            mianzhishi[mianlh[i][j * 4 + 0]] = mianzhishi[mianlh[i][j * 4 + 3]];
            mianzhishi[mianlh[i][j * 4 + 3]] = mianzhishi[mianlh[i][j * 4 + 2]];
            mianzhishi[mianlh[i][j * 4 + 2]] = mianzhishi[mianlh[i][j * 4 + 1]];
            mianzhishi[mianlh[i][j * 4 + 1]] = t;
        }
        // 直面旋转,按四个一组数据
        t = mianzhishi1[mianlh1[i][0]];
        mianzhishi1[mianlh1[i][0]] = mianzhishi1[mianlh1[i][3]];
        mianzhishi1[mianlh1[i][3]] = mianzhishi1[mianlh1[i][2]];
        mianzhishi1[mianlh1[i][2]] = mianzhishi1[mianlh1[i][1]];
        mianzhishi1[mianlh1[i][1]] = t;
    }

    /**
     * Whole quarter turn of the view about axis Mxz1[i], or the reverse when i is 24..29. Only da
     * changes, in m_speedC equal steps of 90 / m_speedC degrees, with a frame per step unless
     * moveFlag is set; piece coordinates stay as they are. Afterwards row id of the name tables is
     * cycled so layer and spin names follow the turned view.
     */
    void SpinM(int i, int id) {
        int n;
        Graphics h = getGraphics();
        if (i < 30) {
            int sf;
            // 顺或逆
            if (i >= 6) {
                // Reverse ids are 24 + axis, so subtracting 24 restores the axis; the forward case
                // turns by a negative angle.
                sf = 1;
                i -= 24;
            } else {
                sf = 0;
            }

            // 全部转动
            double dang = 90.0 / m_speedC;
            if (sf == 0)
                dang = -dang;
            // 先把矩阵转动了。
            MTurn1(i, dang);
            // The matrix is multiplied on every pass even when no frame is drawn, so the view
            // always ends a full 90 degrees on.
            for (n = 1; n <= m_speedC; n++) {
                // 每步累积一次转动矩阵
                MatrixM();
                // 显示
                if (moveFlag == 0) {
                    xianshimq(h);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                    }
                }
            }
            if (sf == 0)
                qlunhuancz(id);
            else
                qlunhuanczf(id);
        }
        h.dispose();
    }

    /**
     * Turns the pieces on side 0 of plane i (i + 24 for the reverse) by zhuandongjiao degrees.
     * Frames use the cumulative angle dang·j and only transform while drawing, so piece
     * coordinates change once, at the end, through zhuandong with the full angle. Example: 96.38
     * degrees over 8 frames draws about 12.05, 24.10 and so on up to 96.38.
     */
    void Turn(int i) {
        int j, n;
        double dang = zhuandongjiao / m_speedC;
        n = m_speedC;
        Graphics h = getGraphics();
        iszhuandong = 1;
        if (i < 48) {
            int sf;
            // 顺或逆
            if (i >= 24) {
                sf = 1;
                i -= 24;
            } else {
                sf = 0;
            }
            // 上半部转动
            if (sf == 1)
                dang = -dang;
            boolean chonghuo = false;
            if (moveFlag == 0) {
                for (j = 1; j <= n; j++) {
                    chonghuo = true;
                    xianshimqb(h, i + 1, dang * j);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // With no frames drawn, the split that xianshimqb would have made is made here.
            if (!chonghuo) {
                fendian1 = zkuaishu;
                fendian0 = qiefen(0, zkuaishu, i);
                if (zmianxianshi(i)) {
                    shuxing0 = 1;// 显示方式
                    shuxing1 = 0;
                } else {
                    shuxing0 = 0;
                    shuxing1 = 1;
                }
            }

            if (sf == 1)
                dang = -zhuandongjiao;
            else
                dang = zhuandongjiao;
            // 这里再转动一次，完成数据的改变
            MTurn(i, dang);

            // Only the group flagged 1 is rotated; the other keeps its coordinates.
            if (shuxing0 == 1) {
                for (j = 0; j < fendian0; j++) {
                    zhuandong(Cube[XCube[j]]);
                }
            } else if (shuxing1 == 1) {
                for (j = fendian0; j < fendian1; j++) {
                    zhuandong(Cube[XCube[j]]);
                }
            }

        }
        h.dispose();
    }

    // 解析并执行一步转动指令
    void doMove(String ss) {
        // Runs one step string. An uppercase start is a layer name looked up in JKname and mapped
        // through mianzhishi; a lowercase start is a spin letter mapped through mianzhishi1.
        // moveDir -1 plays the step inverted. A layer step needs a suffix equal to one of
        // zhishifu[1..4], which hefa guarantees for parsed steps.
        int i = 0, j = 0, id = 0, n;
        int m = 0;
        boolean equ;
        n = 1;
        equ = false;
        j = facename.indexOf(ss.charAt(i));
        if (j < 6) {
            id = mianzhishi[minglingtoxuhao(ss.substring(i))];
            equ = false;
            while (facename.indexOf(ss.charAt(i)) >= 0) i++;
        } else {
            m = j - 6;
            id = mianzhishi1[j - 6];
            equ = true;
            i++;
        }
        if (equ == true) {
            if (moveDir == -1)
                id += 24;
            // 判断是' ' 2 或者,一个移动状态
            if (i < ss.length() && ss.charAt(i) == '\'') {
                // A quote switches between the id and id + 24 forms, and a following 2 makes n = 2
                // spins.
                if (id >= 24) id -= 24;
                else id += 24;
                i++;
            }
            if (i < ss.length() && ss.charAt(i) == '2')
                n = ss.charAt(i) - '0';
            if (equ == true) {
                for (j = 0; j < n; j++) {
                    painted = false;
                    SpinM(id, m);
                    painted = true;
                }
            }
        } else {
            if (moveDir == -1) id += 24;
            // j ends as the index of the suffix in zhishifu, the number of states to advance.
            for (j = 1; j <= 5; j++)
                if (zhishifu[j].equals(ss.substring(i))) {
                    break;
                }
            // The angle is the new state angle minus the old. Example: state 1 advanced by ";" (j
            // = 2) goes to state 3: -131.81 - 96.38 = -228.19, which the next lines bring to
            // 131.81. The reverse case moves back j states and Turn negates its angle, so the net
            // rotation is again new minus old.
            if (id < 24) {
                zhuandongjiao = zhuangtaijiao[Mxz[id].zhuandongt];
                zhuandongjiao = zhuangtaijiao[(Mxz[id].zhuandongt + j) % 5] - zhuandongjiao;
            } else {
                zhuandongjiao = zhuangtaijiao[Mxz[id % 24].zhuandongt];
                zhuandongjiao = zhuandongjiao - zhuangtaijiao[(Mxz[id % 24].zhuandongt + 5 - j) % 5];
            }
            if (zhuandongjiao < -180) zhuandongjiao += 360;
            if (zhuandongjiao > 180) zhuandongjiao -= 360;
            // A plane that fails isqiefen or is locked against turning is skipped, and its state
            // stays as it was.
            if (isqiefen(id % 24) && Locked[id % 24] != 1) {
                painted = false;
                Turn(id);

                if (id < 24) {
                    // The state moves by the same count the angle was computed from, keeping
                    // zhuandongt and the layer's actual rotation in step.
                    Mxz[id % 24].zhuandongt = (Mxz[id % 24].zhuandongt + j) % 5;
                } else {
                    Mxz[id % 24].zhuandongt = (Mxz[id % 24].zhuandongt + 5 - j) % 5;
                }
                painted = true;
            }
        }
    }

	//个数
	int zifugeshu(String shuzu,int zifu)
	{
		// Counts occurrences of the character, used to size the parse arrays.
		int zsde=0;
		int zfde=shuzu.indexOf(zifu);
		while (zfde!=-1) {
			zsde++;
			zfde=shuzu.indexOf(zifu,zfde+1) ;
		}
		return zsde;
	}
	
	int minglingtoxuhao(String yizuo)
	{
		// Reads the leading run of facename letters and returns its JKname index, or -1. The scan
		// needs a terminating character outside facename, such as ';'. Example: "RF2;" gives "RF",
		// index 9.
		int ret=-1;
		int i,j;
		
		for (i=0;;i++) {
			if (facename.indexOf(yizuo.charAt(i))<0) {
				break;
			}
		}
		String str=yizuo.substring(0, i);
		for (j=0;j<24;j++) {
			if (JKname[j].equals(str)) {
				ret=j;
				break;
			}
		}
		return ret;
	}

	boolean hefa(String yizuo)
	{
		// Checks one step ending in ';'. Layer steps need a JKname prefix and a suffix exactly
		// equal to one of zhishifu[1..4]; spin steps are one lowercase letter, an optional quote,
		// an optional 2 and ';'. Examples: "UF';" and "u'2;" pass, "ub;" fails.
		boolean ret=false;
		int pos=0;
		int posp;
		int flpos=facename.indexOf(yizuo.charAt(pos));
		
		if (flpos<0) {
			return ret;
		}


		if (flpos<6) {
			if (minglingtoxuhao(yizuo.substring(pos))<0 ) {
					return ret;
			}	
			//跳到下一块.
			for (pos=pos;;pos++) {
				if (facename.indexOf(yizuo.charAt(pos))<0) {
					break;
				}
			}
			//没有0块的旋转方
			for (posp=1;posp<5;posp++) {
				if (zhishifu[posp].equals(yizuo.substring(pos))) {
					break;
				}
			}
			if (posp<5) {
				//匹配
				ret=true;
				return ret;
			}
		}
		else {
			//只读2步
			//也没有小于6的...
			pos++;
			if (yizuo.charAt(pos)=='\'') {
				pos++;
			}
			if (yizuo.charAt(pos)=='2'){
				pos++;
			}
			if (yizuo.charAt(pos)==';') {
				//搞定..
				ret=true;
				return ret;
			}
		}
		return ret;
	}
	
	void getFormula(String showinfo)
	{
		int j,k,n,p,q,r;
		int flag;
		int zfd;
		int zfde;
		String shiyong;

		// Parses gongshi into Formula steps, FormulaBS boundaries and FormulaKH brackets. '&'
		// starts a new formula that may open with {text}; '(' opens a bracket at the current step
		// count; ')' plus digits closes the latest open bracket with that count; text up to the
		// next ';' is a step, kept if hefa accepts it. Example: "(UB;UF;)3;&RF;" gives steps UB,
		// UF, RF, bracket {0, 2, 3}, FormulaNum 2 and boundaries 0, 2, 3.
		zfde=zifugeshu(showinfo,';') ;
		
		if (zfde!=0) {
			Formula=new String[zfde+1];
		}
		zfde=zifugeshu(showinfo,'&');
		// Two rows beyond the '&' count leave room for the closing boundary after the last
		// formula.
		FormulaBS= new int[zfde+2][2];
		Fshuoming=new String[zfde+2];
		
		zfde=zifugeshu(showinfo,'(');
		FormulaKH=new int[zfde+2][4];
		// -1 in [0] and [1] marks unused rows: a step index is never -1, so the playback scan for
		// brackets opening at a step stops at the first unused row.
		for (q=0;q<zfde+2;q++) {
			FormulaKH[q][0]=-1;
			FormulaKH[q][1]=-1;
		}
		
		j=0;flag=0;
		FormulaNum=0;	
		FormulaMoves=0;
		FkuohaoNum=0;
		FormulaBS[FormulaNum][0]=FormulaMoves;	//开始
		FormulaBS[FormulaNum][1]=FkuohaoNum;	//开始
			
		while (j<showinfo.length()) {
			p=j;
			if (flag==0) {
				for (k=j;k<showinfo.length();k++) {
					if (showinfo.charAt(k)!=' ') {
						break;
					}
				}				
				if (k<showinfo.length() && showinfo.charAt(k)=='{') {
					k=k+1;
					zfd=showinfo.indexOf('}',k);
					if (zfd!=-1) {
						Fshuoming[FormulaNum]=showinfo.substring(k,zfd);
						j=zfd+1;
					}
					else {
						Fshuoming[FormulaNum]="";
						j=k;
					}
				}
				else Fshuoming[FormulaNum]="";
				
				flag=1;
			}
			
			for (k=j;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			// Each '(' records the step count at which its bracket starts.
			while (k<showinfo.length() && showinfo.charAt(k)=='(') {
				FormulaKH[FkuohaoNum][0]=FormulaMoves;
				FormulaKH[FkuohaoNum][1]=-1;
				FkuohaoNum++;
				k++;
			}
			
				//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

			//只有(如果 已经遇到(,分析该)多少旋转以及多少旋转
			if (k<showinfo.length() && showinfo.charAt(k)==')') {
				k=k+1;
				if (k<showinfo.length()) {
					n=0;
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
					// Scanning back for the latest row still open pairs brackets by nesting.
					for (r=FkuohaoNum-1;r>=0;r--) {
						if (FormulaKH[r][1]==-1) {
							FormulaKH[r][1]=FormulaMoves;
							FormulaKH[r][2]=n;
							break;
							
						}
					}
					// One character after the count is skipped, the ';' that ends a close such as
					// ")3;".
					k=k+1;
				}
				j=k;
				continue;
			}
			

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			//&
			if (k<showinfo.length() && showinfo.charAt(k)=='&') {
				FormulaNum=FormulaNum+1;
				FormulaBS[FormulaNum][0]=FormulaMoves;
				FormulaBS[FormulaNum][1]=FkuohaoNum;	
				flag=0;
				
				k=k+1;
				j=k;
				continue;
			}

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

			//分号;出现 以为之前是合乎规则
				zfd=showinfo.indexOf(';',k);
				// A step runs to the next ';' wherever it is; text that hefa rejects is dropped
				// without a step.
				if (zfd!=-1) {
					//常规格式 是分号
					shiyong=showinfo.substring(k,zfd+1);
					j=zfd+1;
						//检查是否合乎规格
						
					if (hefa(shiyong)) {
						Formula[FormulaMoves]=shiyong;
						FormulaMoves=FormulaMoves+1;
					}
				}
				else j=k;
				
			// Forces progress when this pass consumed nothing.
			if (p==j) {
				j=j+1;
			}
	
		}
		// The last formula is closed only if it has steps, so a trailing '&' adds no empty
		// formula; formula f then always spans FormulaBS[f][0] to FormulaBS[f+1][0].
		if (FormulaMoves>FormulaBS[FormulaNum][0]) {
			FormulaNum=FormulaNum+1;
			FormulaBS[FormulaNum][0]=FormulaMoves;	//开始
			FormulaBS[FormulaNum][1]=FkuohaoNum;	//开始
		}
	}

	void getMoves(String showinfo)
	{
		// Same grammar as getFormula plus "[n]" and "[n]'" steps that call formula n as written or
		// inverted. Those are kept only when 1 ≤ n ≤ FormulaNum, so gongshi must be parsed first,
		// as init does. A ')' with no count of at least 1 leaves its bracket open.
		int j,k,n,p,q,r;
		int flag;
		int zfd=0;
		int zfde;
		String shiyong;

		// A move uses up one ';', a [n] may have none, so ';' and '[' together bound the count.
		zfde=zifugeshu(showinfo,';')+zifugeshu(showinfo,'[') ;
		
		if (zfde!=0) {
			Moves=new String[zfde+2];
		}
		zfde=zifugeshu(showinfo,'&');
		// Mshuoming needs one slot per segment, the '&' count plus 1, and MoveBS one more for the
		// closing boundary.
		if (zfde!=0) {
			MoveBS= new int[zfde+2][2];
			Mshuoming=new String[zfde+1];
			MoveBS[0][0]=0;	//开始
			MoveBS[0][1]=0;	//开始
		}
		else {
			MoveBS= new int[2][2];
			Mshuoming=new String[2];
			MoveBS[0][0]=0;	//开始
			MoveBS[0][1]=0;	//开始
		}
		
		zfde=zifugeshu(showinfo,'(');
		if (zfde!=0) {
			MoveKH=new int[zfde+2][4];
		}
		else {
			MoveKH=new int[2][4];
		}		
		for (q=0;q<zfde+2;q++) {
			MoveKH[q][0]=-1;
			MoveKH[q][1]=-1;
		}
		
		
		j=0;
		flag=0;
		MoveNum=0;	
		MoveDNum=0;	//分段个数 
		MkuohaoNum=0;
		
		
		while (j<showinfo.length()) {
			p=j;
			if (flag==0) {
				for (k=j;k<showinfo.length();k++) {
					if (showinfo.charAt(k)!=' ') {
						break;
					}
				}				
				if (k<showinfo.length() && showinfo.charAt(k)=='{') {
					k=k+1;
					zfd=showinfo.indexOf('}',k);
					if (zfd!=-1) {
						Mshuoming[MoveDNum]=showinfo.substring(k,zfd);
						j=zfd+1;
					}
					else {
						Mshuoming[MoveDNum]="";
						j=k;
					}
				}
				else Mshuoming[MoveDNum]="";
				
				flag=1;
			}
			for (k=j;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			while (k<showinfo.length() && showinfo.charAt(k)=='(') {
				MoveKH[MkuohaoNum][0]=MoveNum;
				MoveKH[MkuohaoNum][1]=-1;
				MkuohaoNum++;
				k++;
			}
			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

			//只有(如果 已经遇到(,分析该)多少旋转以及多少旋转
			if (k<showinfo.length() && showinfo.charAt(k)==')') {
				k=k+1;
				n=0;
				if (k<showinfo.length()) {
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
				}
				
				
				// Only a positive count closes a bracket.
				if (n>0) {
					for (r=MkuohaoNum-1;r>=0;r--) {
						if (MoveKH[r][1]==-1) {
							MoveKH[r][1]=MoveNum;
							MoveKH[r][2]=n;
							break;
							
						}
					}
				}
				if (k<showinfo.length() && showinfo.charAt(k)==';') {
					k=k+1;
				}
				j=k;
				continue;
			}
			
			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			//&
			if (k<showinfo.length() && showinfo.charAt(k)=='&') {
				MoveDNum=MoveDNum+1;
				MoveBS[MoveDNum][0]=MoveNum;
				MoveBS[MoveDNum][1]=MkuohaoNum;
				
				flag=0;
				
				k=k+1;
				j=k;
				continue;
			}

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			
			//是否公式
			if (k<showinfo.length() && showinfo.charAt(k)=='[') {
				k=k+1;
				n=0;
				if (k<showinfo.length()) {
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
				}
				
				//公式直接记入到Moves中去.
				if (k<showinfo.length() && showinfo.charAt(k)==']') {
					k=k+1;
				}
				// A quote right after ']' records the inverted call "[n]';".
				if (k<showinfo.length()) {
					if (showinfo.charAt(k)=='\'') {
						k=k+1;
						if (n>0 && n<=FormulaNum) {
							Moves[MoveNum]="["+n+"]';";
							MoveNum=MoveNum+1;
						}
					}
					else {
						if (n>0 && n<=FormulaNum) {
							Moves[MoveNum]="["+n+"];";
							MoveNum=MoveNum+1;
						}
					}
				}

				if (k<showinfo.length() && showinfo.charAt(k)==';') {
					k=k+1;
				}
				j=k;
				
				continue;
			}
			

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

			//分号;出现 以为之前是合乎规则
				zfd=showinfo.indexOf(';',k);
				if (zfd!=-1) {
					//常规格式 是分号
					shiyong=showinfo.substring(k,zfd+1);
					j=zfd+1;
					//检查是否合乎规格
					if (hefa(shiyong)) {
						Moves[MoveNum]=shiyong;
						MoveNum=MoveNum+1;
					}
				}
				else j=k;
				
			if (p==j) {
				j=j+1;
			}
	
		}
		// As in getFormula, the last segment is closed only if it has steps.
		if (MoveNum>MoveBS[MoveDNum][0]) {
			MoveDNum=MoveDNum+1;
			MoveBS[MoveDNum][0]=MoveNum;	//开始
			MoveBS[MoveDNum][1]=MkuohaoNum;	//开始
		}
	}


	//同getMoves, 但不记录说明
	void getInitMoves(String showinfo)
	{
		// initScript counterpart of getMoves filling the InitMove fields; a {text} is skipped
		// rather than stored.
		int j,k,n,p,q,r;
		int flag;
		int zfd=0;
		int zfde;
		String shiyong;

		// A move uses up one ';', a [n] may have none, so ';' and '[' together bound the count.
		zfde=zifugeshu(showinfo,';')+zifugeshu(showinfo,'[') ;
		
		if (zfde!=0) {
			InitMoves=new String[zfde+2];
		}
		zfde=zifugeshu(showinfo,'&');
		if (zfde!=0) {
			InitMoveBS= new int[zfde+2][2];
			InitMoveBS[0][0]=0;	//开始
			InitMoveBS[0][1]=0;	//开始
		}
		else {
			InitMoveBS= new int[2][2];
			InitMoveBS[0][0]=0;	//开始
			InitMoveBS[0][1]=0;	//开始
		}
		
		zfde=zifugeshu(showinfo,'(');
		if (zfde!=0) {
			InitMoveKH=new int[zfde+2][4];
		}
		else {
			InitMoveKH=new int[2][4];
		}		
		for (q=0;q<zfde+2;q++) {
			InitMoveKH[q][0]=-1;
			InitMoveKH[q][1]=-1;
		}
		
		
		j=0;flag=0;n=0;
		InitMoveNum=0;	
		InitMoveDNum=0;	
		IMkuohaoNum=0;
		
		while (j<showinfo.length()) {
			p=j;
			if (flag==0) {
				for (k=j;k<showinfo.length();k++) {
					if (showinfo.charAt(k)!=' ') {
						break;
					}
				}				
				if (k<showinfo.length() && showinfo.charAt(k)=='{') {
					k=k+1;
					zfd=showinfo.indexOf('}',k);
					if (zfd!=-1) {
						j=zfd+1;
					}
					else j=k;
				}
				
				flag=1;
			}
			
			for (k=j;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			while (k<showinfo.length() && showinfo.charAt(k)=='(') {
				InitMoveKH[IMkuohaoNum][0]=InitMoveNum;
				InitMoveKH[IMkuohaoNum][1]=-1;
				IMkuohaoNum++;
				k++;
			}
			
				//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			//只有(如果 已经遇到(,分析该)多少旋转以及多少旋转
			if (k<showinfo.length() && showinfo.charAt(k)==')') {
				k=k+1;
				n=0;
				if (k<showinfo.length()) {
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
				}
				
				if (n>0) {
					for (r=IMkuohaoNum-1;r>=0;r--) {
						if (InitMoveKH[r][1]==-1) {
							InitMoveKH[r][1]=InitMoveNum;
							InitMoveKH[r][2]=n;
							break;
							
						}
					}
				}
				if (k<showinfo.length() && showinfo.charAt(k)==';') {
					k++;
				}
				j=k;
				continue;
			}
			

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			//&
			if (k<showinfo.length() && showinfo.charAt(k)=='&') {
				InitMoveDNum=InitMoveDNum+1;
				InitMoveBS[InitMoveDNum][0]=InitMoveNum;
				InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;
				
				flag=0;
				
				k=k+1;
				j=k;
				continue;
			}

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			
			if (k<showinfo.length() && showinfo.charAt(k)=='[') {
				k=k+1;
				n=0;
				if (k<showinfo.length()) {
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
				}
				//公式直接记入到Moves中去.
				if (k<showinfo.length() && showinfo.charAt(k)==']') {
					k=k+1;
				}
				if (k<showinfo.length()) {
					if (showinfo.charAt(k)=='\'') {
						k=k+1;
						if (n>0 && n<=FormulaNum ) {
							InitMoves[InitMoveNum]="["+n+"]';";
							InitMoveNum=InitMoveNum+1;
						}
					}
					else {
						if (n>0 && n<=FormulaNum) {
							InitMoves[InitMoveNum]="["+n+"];";
							InitMoveNum=InitMoveNum+1;
						}
					}
				}
				if (k<showinfo.length() && showinfo.charAt(k)==';') {
					k=k+1;
				}
				j=k;
				continue;
			}

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

				zfd=showinfo.indexOf(';',k);
				if (zfd!=-1) {
					//常规格式 是分号
					shiyong=showinfo.substring(k,zfd+1);
					j=zfd+1;
					if (hefa(shiyong)) {
						InitMoves[InitMoveNum]=shiyong;
						InitMoveNum=InitMoveNum+1;
					}
				}
				else j=k;
				
			if (p==j) {
				j=j+1;
			}
	
		}
		if (InitMoveNum>InitMoveBS[InitMoveDNum][0]) {
			InitMoveDNum=InitMoveDNum+1;
			InitMoveBS[InitMoveDNum][0]=InitMoveNum;	//开始
			InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;	//开始
		}
	}

	private void doInitMove() {		//初始化转动的过程

		// Plays InitMoves once, forward, with moveFlag 1 so doMove changes state without frames,
		// walking brackets and formula calls by the same rules as run, then resets the playback
		// position. init runs it before setting the view and before saving Cubebf, so its result
		// becomes the start state.
		moveFlag = 1;
		moveDir = 1;
		doFormula = false;
		IMtop = -1;
		Ftop = -1;
		boolean end = true;
		while (end) {
			if (doFormula) {
				if (moveDir == 1) {
					// Repeat rule, forward: a bracket over steps 0..1 with count 3 enters with [3]
					// = 3; reaching index 2 drops it to 2 and jumps back, then to 1, then to 0,
					// when it is popped and play continues, so the two steps ran three times.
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

					if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
						doFormula = false;
						if(!FormulaDir)
							moveDir = -moveDir;
					}

					if (doFormula) {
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
					// Backward mirror: reaching a bracket's first step counts [3] up; below the
					// repeat count it jumps to the bracket's end again, otherwise [3] returns to 0
					// and the bracket is popped.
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
						// Brackets ending at the current position that are not active are pushed
						// before stepping back into them.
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
				// A "[n]" step starts formula n, as written from its first step or inverted from
				// its end with moveDir flipped; the flip is undone when the formula ends.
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
							moveDir = -moveDir;
							Fkhindex=FormulaBS[Fhao+1][1];
							FormulaIndex = FormulaBS[Fhao + 1][0];
						}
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
		// Playback later starts at the first step of Moves, not where initScript ended.
		moveFlag = 0;
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
	}

	/**
	 * buttonBar 2 draws only button 0 in the left corner; 1 draws seven buttons whose widths share
	 * out the remainder, for width 500: 71, 71, 71, 71, 72, 72, 72. selectButton repeats this
	 * arithmetic, so the two must change together.
	 */
	private void drawButtons(Graphics g) {	//在最下方画按钮
		if (buttonBar == 2) {
			g.setClip(0, height + top, buttonHeight, buttonHeight);
			g.setColor(buttonBgColor);
			g.fill3DRect(0, height + top, buttonHeight, buttonHeight, buttonPressed != 0);
			drawButton(g, 0, buttonHeight / 2, height + top + (buttonHeight + 1) / 2);
		} else {
			if (buttonBar == 1) {
				g.setClip(0, height + top, width, buttonHeight);
				for (int i = 0, x = 0; i < 7; i++) {
					buttonWidth = (width - x) / (7 - i);
					g.setColor(buttonBgColor);
					g.fill3DRect(x, height + top, buttonWidth, buttonHeight, buttonPressed != i);
					drawButton(g, i, x + buttonWidth / 2, height + top + buttonHeight / 2);
					x += buttonWidth;
				}
			} else {
				drawButtons = false;
			}
		}
	}

	/**
	 * Restores the state saved at the end of init: pieces as fresh copies of Cubebf, drawing
	 * order, plane states, name maps and view matrix, and resets playback position and every
	 * bracket counter. Mtext becomes null.
	 */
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
		// The set-up that the ← row undoes was in the record just cleared.
		shuru = 0;
		moweiweizhi = 0;
		chshiweizhi = 0;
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
	 * Called when playback turns from backward to forward. Forward play counts a bracket's
	 * remaining repeats down at its end while backward play counts them up at its start, so each
	 * open counter is shifted by one to carry over. Formula brackets shift the way that matches
	 * moveDir, which inverted formulas flip.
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
	 * Opposite shift, for a turn from forward to backward.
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

	/**
	 * Stops any running playback, sets up the request and wakes run. kind 0 plays forward,
	 * starting over from clear when already at the end; 1 plays backward; 2 and 3 take one step
	 * forward or back; 4 runs forward to the end without frames. A change of direction flips
	 * moveDir and shifts open bracket counters; a request with nothing left returns without waking
	 * the thread.
	 */
	private void startAnimation(int kind) {
		synchronized (animThread) {
			stopAnimation();
			moveOne = false;
			moveAnimated = true;
			moveFlag = 0;
			if(edited){
				clear();
				edited=false;
			}
			switch (kind) {
			case 0:		//Start
				if (MoveIndex >= MoveNum) {
					clear();
					olddir=1;
				}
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
				moveFlag = 1;
				xianshi = 1;
				break;
			}

			animThread.notify();
			
		}
	}

	/**
	 * Hand-off with run: sets restarted, clears moveAnimated and waits until run reaches its wait
	 * and answers with notify. run pauses with wait(ms), which releases the monitor, so this can
	 * enter during a pause; the step being played still finishes first.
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

	/**
	 * Draws the icon of button which centred on (x, y); button 3 shows a square while animating
	 * and a cross shape otherwise.
	 */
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

	/**
	 * Draws a black wedge with its flat side at x pointing toward sgn, seven pixels tall, then a
	 * small white wedge inside it. For sgn 1 the columns x + 1 to x + 4 get half-heights 3, 2, 1
	 * and 0.
	 */
	void drawArrow(Graphics g, int x, int y, int sgn) {
		g.setColor(Color.black);
		g.drawLine(x, y - 3, x, y + 3);
		x += sgn;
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

	/**
	 * Black outline of w by h pixels with a white inside.
	 */
	private static void drawRect(Graphics g, int x, int y, int w, int h) { // 画出黑边白底的长方形
		g.setColor(Color.black);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(Color.white);
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
	}

	private static final int[] textOffset = { 1, 1, -1, -1, -1, 1, 1, -1, -1, 0, 1, 0, 0, 1, 0, -1 };
	
	/**
	 * With outlined set, paints the text in black at the eight offsets of textOffset and then
	 * white on top; the baseline is always 6 pixels above y.
	 */
	private void drawString(Graphics g, String str, int x, int y) {	//画轮廓线，添加轮廓线
		if (outlined) {
			g.setColor(Color.black);
			for (int i = 0; i < textOffset.length; i += 2) {
				g.drawString(str, x + textOffset[i], y - 6 + textOffset[i + 1]);
			}
			g.setColor(Color.white);
		} else {
			g.setColor(textColor);
		}
		g.drawString(str, x, y - 6);
	}

	/**
	 * One '(' for each bracket that opens at step num.
	 */
	private String zuoKH(int KH[][], int num, int n) {

		String str = "";
		for (int j = 0; j < n; j++)
			if (KH[j][0] == num)
				str += "(";
		return str;
	}

	/**
	 * For each bracket ending after step num, ')' plus its count: [2] when idle, the remaining [3]
	 * while playing. The loop includes row n, one past the last bracket, whose -1 fields never
	 * match.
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

	/**
	 * Steps begin..end - 1 with their bracket marks.
	 */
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

	/**
	 * Draws one strip: past steps, the current step bu[num] on a highlight, and the rest. When the
	 * text is wider than the strip, cur is the larger of the value that centres the current step
	 * (at most 1) and the one that puts the end at the right edge. Example: width 400 and text
	 * widths 500, 40 and 100 give min(1, -320) = -320 and 400 - 642 = -242, so cur = -242 and the
	 * text ends at 398.
	 */
	private void drawMoveText(String bu[], int KH[][], int num, int begin, int end, int n, Graphics g, int base) {//画动态的变换
		g.setClip(0, base, width, 2 * textHeight);
		g.setColor(bgColor2);
		g.fillRect(0, base, width, 2 * textHeight);
		String past = moveText(bu, KH, begin, num, n);
		String present = "";
		String future = "";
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
		// Text that fits starts at x = 1.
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
	 * For inverted display the marks change ends: '(' goes before a bracket's last step, which is
	 * shown first.
	 */
	private String FzuoKH(int KH[][], int num, int n) {

		String str = "";
		for (int j = 0; j < n; j++)
			if (KH[j][1] == num + 1)
				str += "(";
		return str;
	}

	/**
	 * ')' with a count follows a bracket's first step; while playing it shows [2] - [3], since
	 * backward play counts [3] up.
	 */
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

	//公式逆向
    private String Fmove(String[] sf,int a){
		// Inverts one step by toggling the quote after its leading letters: "UB;" becomes "UB';"
		// and "UB'2;" becomes "UB2;". For layer steps this maps suffix index j to 5 - j, the
		// inverse state change. The string must contain a facename letter.
		String ns=""; 
	    int i=0;
	    while(i<sf[a].length()){
		    if(facename.indexOf(sf[a].charAt(i))<0){
			    i++;
			    continue;
		    }
		    while(facename.indexOf(sf[a].charAt(i+1))>=0) i++;
		    break;
	    }
	    if(sf[a].charAt(i+1)=='\'') { 
		    ns=sf[a].substring(0,i+1);
		    i++;
	    }else
		    ns=sf[a].substring(0, i+1)+"'";
	    return ns+sf[a].substring(i+1);

    } 
   //公式的逆向显示
    private String moveFText(String[] sf,int[][] kh,int a,int b,int c){ 
    	// Steps b - 1 down to a, each inverted, with the swapped bracket marks: the text of the
    	// inverse formula.
    	String ff="";
    	if(a>=sf.length) return "";
    	for(int i=b-1;i>=a;i--){
    		ff=ff+FzuoKH(kh,i,c)+Fmove(sf,i)+FyouKH(kh,i,c);
    	} 
    	return ff;
    }
   
    
	//显示逆向公式名称
	private void drawMoveFText(String[] sf,int[][] kh,int a,int b,int c,int d,Graphics g,int y){
		// Inverse-formula counterpart of drawMoveText: a is FormulaIndex, b and c the formula's
		// first and end step. Inverse play moves down from c, so steps above a are done and shown
		// first, the inverse of step a is current, and the steps below a follow.
		int fw=0,mw=0,lw=0;
		String pf="";
		String mm="";
		String nf="";
		int start_x;
		g.setClip(0,y,width,2*textHeight); //演示公式的屏幕刷新
		g.setColor(bgColor2);
		g.fillRect(0,y,width,2*textHeight);
		if(a>=c){
			fw=0;mw=0;
	        pf="";mm="";nf=moveFText(sf,kh,b,c,d);
		}else{
			mm=Fmove(sf,a);
			if(a+1< c){
				pf=moveFText(sf,kh,a+1,c,d)+FzuoKH(kh,a,d);
			}else{
				pf=FzuoKH(kh,a,d);
			}
			if(a>b){
				nf=FyouKH(kh,a,d)+moveFText(sf,kh,b,a,d);
				
			}else{
				nf=FyouKH(kh,a,d);
			}
		}
		
		
		fw=(pf.length()==0)?0: g.getFontMetrics().stringWidth(pf);		
		mw=(mm.length()==0)?0:g.getFontMetrics().stringWidth(mm);
		lw=(nf.length()==0)?0: g.getFontMetrics().stringWidth(nf);
		start_x=1;
		if(start_x+fw+mw+lw>width) 
			start_x=Math.max(Math.min(1,width/2-fw-mw/2),width-fw-mw-lw-2); 
		if(hlflag && mw>0){
			g.setColor(hlColor);
			g.fillRect(start_x+fw-1,y,mw+2,textHeight);
		}
		g.setColor(Color.black);
		if (fw>0) drawString(g,pf,start_x,y+textHeight);
		if (mw>0) drawString(g,mm,start_x+fw,y+textHeight);
		if (lw>0) drawString(g,nf,start_x+fw+mw,y+textHeight);
	}

	//显示前后及当前转动
	private void drawMove(){
		// Finds the segment that holds MoveIndex, or the last segment when MoveIndex is past them
		// all, and draws its steps on the strip under the cube.
		Graphics g=getGraphics();
		boolean b=false;
		Mhao=0;
		for(int i=0;i<MoveDNum;i++){
			if(MoveBS[i][0]<=MoveIndex&&MoveIndex<MoveBS[i+1][0]){
				Mhao=i;b=true;break;
			}
		}
		if(!b) Mhao=MoveDNum-1;
		drawMoveText(Moves,MoveKH,MoveIndex,MoveBS[Mhao][0],MoveBS[Mhao+1][0], 
				MkuohaoNum,g,height+top+textHeight-5);
		g.dispose();

	}
	
	//显示前后及当前转动公式
	private void drawFormula(){
		// Draws the playing formula on the second strip, inverted when FormulaDir is false.
		Graphics g=getGraphics();
		if(FormulaDir){		
			drawMoveText(Formula,FormulaKH,FormulaIndex,FormulaBS[Fhao][0],FormulaBS[Fhao+1][0], 
				     FkuohaoNum,g,height+top+2*textHeight-5);
	    }else
			drawMoveFText(Formula,FormulaKH,FormulaIndex,FormulaBS[Fhao][0],FormulaBS[Fhao+1][0], 
			     FkuohaoNum,g,height+top+2*textHeight-5);
		g.dispose();
	}
	//显示公式说明文字
	private void drawShuoming(){
		// Writes the current segment's description centred in the third header row, or the playing
		// formula's own description when it has one.
		Graphics g=getGraphics();
		g.setClip(0,2*textHeight,width,2*textHeight);
		g.setColor(bgColor2);
		g.fillRect(0,2*textHeight,width,textHeight);
		g.setColor(hlColor);
		Mhao=0;
		for(int i=0;i<MoveDNum;i++){
			if(MoveBS[i][0]<=MoveIndex&&MoveIndex<MoveBS[i+1][0]||i==MoveDNum-1){
				Mhao=i;break;
			}
		}
		String ms=Mshuoming[Mhao];
		if(doFormula && Fshuoming[Fhao].length()>0) ms=Fshuoming[Fhao];
		if(ms!=null){
		    int start_x=(width-g.getFontMetrics().stringWidth(ms))/2;
		    if(start_x<0) start_x=0;
		    drawString(g,ms,start_x,3*textHeight);
		}
		g.dispose();
	}


	//按钮选择
	private int selectButton(int x,int y){
		// Same geometry as drawButtons; returns the button index under (x, y) or -1.
		if(buttonBar==0) return -1;
		if(buttonBar==2){
			if(0<=x && x<buttonHeight && height+top<=y && y<height+top+buttonHeight) return 0;
			return -1;
		}else{
			if(y<height+top) return -1;
			int xx=0;
			for(int i=0;i<7;i++){
				int w=(width-xx)/(7-i);
				if(xx<=x && x<xx+w && height+top<=y && y<height+top+buttonHeight) return i;
				xx+=w;
			}
	 	}
		return -1;
	}
    //单步转动逆向
    String FanXiang(String ns){
	    // Like Fmove but finds the last facename letter scanning back from the end and toggles the
	    // quote after it: "RF2;" becomes "RF'2;". mouseClicked applies it to steps cut from Mtext,
	    // and MoveToText uses it to spot a step that cancels the last one.
	    String ms=""; 
	    int i,j;
	    for(i=ns.length()-1;i>0;i--)
		    if(facename.indexOf(ns.charAt(i))>=0){
			    break;
		    }
			j=i+1;			 
		    if(ns.charAt(j)=='\'')  { //原来是逆转
			   ms=ns.substring(0,i+1);
			   j++;
		    }else
			   ms=ns.substring(0, i+1)+"'";
			ms=ms+ns.substring(j);
	    return ms;
    } 

    //公式演示	 
	void zuogongshi(int n,int b){
		// Plays formula n at once without frames, inverted when b is 0, then repaints. The loop is
		// the formula part of run: brackets repeat through FormulaKH[][3], and inverted play
		// starts at the formula's end with moveDir -1 so doMove inverts each step.
		moveDir=1;
		moveFlag=1;
		FormulaDir=true;
		if(b==0) FormulaDir=false;

		if(n>0 && n<=FormulaNum){
		    Fhao=n-1;
		    Ftop=-1; 
		    if(FormulaDir){
		       Fkhindex=FormulaBS[Fhao][1];
		       FormulaIndex=FormulaBS[Fhao][0];
		    }else{
			   moveDir=-moveDir;
		       Fkhindex=FormulaBS[Fhao+1][1];
		       FormulaIndex=FormulaBS[Fhao+1][0];
	    	}
	        for(int i=0;i<FkuohaoNum;i++) FormulaKH[i][3]=0;
		    boolean c=true;
		    while(c){
			  if(moveDir==1){
				 while(FormulaIndex== FormulaKH[Fkhindex][0]){
		               if(FormulaKH[Fkhindex][3]==0){
		    	          FormulaKH[Fkhindex][3]=FormulaKH[Fkhindex][2];
		    	          Ftop++;
		    	          Fkuohaozhan[Ftop]=Fkhindex;		                  
		    	       }
		    	       Fkhindex++;
		    	 }
				 if(moveFlag==0) { 
				 	drawShuoming();
				    drawFormula();
				 }
			     doMove(Formula[FormulaIndex]); 
			     if(moveFlag==0) sleep(33);	
			     FormulaIndex++;        
		    	 while(Ftop>=0 && FormulaIndex== FormulaKH[Fkuohaozhan[Ftop]][1]){
		               FormulaKH[Fkuohaozhan[Ftop]][3]--;
		               if(FormulaKH[Fkuohaozhan[Ftop]][3]>0){
		    	           FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
		    	           Fkhindex=Fkuohaozhan[Ftop];
		    	           break;
		               }else{
		    	           Ftop--;		    	
		               }
		    	 } 
		    	 if(FormulaIndex>=FormulaBS[Fhao+1][0]){
   			        c=false;
   			        if(!FormulaDir) moveDir=-moveDir;
   			     } 
			  }else{ 
		          while(Ftop>=0 && FormulaIndex== FormulaKH[Fkuohaozhan[Ftop]][0]){
		        	    FormulaKH[Fkuohaozhan[Ftop]][3]++;
		                if(FormulaKH[Fkuohaozhan[Ftop]][3]<FormulaKH[Fkuohaozhan[Ftop]][2]){
		                   Fkhindex=Fkuohaozhan[Ftop];
		                   FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][1];
		                   break;
		                }else{ 
		        	       FormulaKH[Fkuohaozhan[Ftop]][3]=0;
		        	       Fkhindex=Fkuohaozhan[Ftop];
		                   Ftop--;
		    	        }
			      }
			      if(FormulaIndex<=FormulaBS[Fhao][0]){ 
			        c=false;
	   		        if(!FormulaDir) moveDir=-moveDir;
	   			  }
			      if(c){
                     int start=Ftop<0?FormulaBS[Fhao][1]:Fkuohaozhan[Ftop];  
                     for(int i=start;i<FormulaBS[Fhao+1][1];i++)
	    		            if(FormulaIndex== FormulaKH[i][1] && FormulaKH[i][3]==0){
	    		               Ftop++;
                               Fkuohaozhan[Ftop]=i;   			      
	    		           }
	    			 FormulaIndex--;
					 if(FormulaIndex>=0){
				        if(moveFlag==0){
		            	   drawShuoming();
				           drawFormula();
				        }
				        doMove(Formula[FormulaIndex]); 
				        if(moveFlag==0) sleep(33);	
					 }
	    			
			     }
			  }
		    } 
		}
	    moveFlag=0;
		repaint();

  }


	//随机打乱
	void disturb(){
		// Scrambles with 80 random layer steps applied without frames, appending each to
		// initScript. A plane other than the previous one is drawn up to 100 times until isqiefen
		// accepts it; the suffix is one of zhishifu[1..4].
		moveFlag=1;
		int lastZhong=-1;
		String nstr;
		int a=0;
		initScript="";
		for(int i=0;i<80;i++){
			int b;
			int mrows=24;
			b=(int)Math.floor(Math.random()*2000)%mrows; 
			for(int j=0;j<100;j++){
		        b=(int)Math.floor(Math.random()*2000)%mrows;
		        while(lastZhong==b){
		        	b=(int)Math.floor(Math.random()*2000)%mrows;
		        } 
		        // Setting j to 101 ends the retry loop on the first acceptable plane.
		        if(isqiefen(b)) j=101;
			}           
		    lastZhong=b;
		    nstr="";	  
		    a=(int)Math.floor(Math.random()*2000)%4;
		    nstr=JKname[b]+zhishifu[a+1];
     		doMove(nstr);
			initScript=initScript+nstr; 
		}	 
		moveFlag=0;
	}

    /**
     * Reads the applet parameters, builds the geometry and sequences, sets the view and layout,
     * saves the start state for clear, creates the controls and starts the animation thread;
     * kxflag is set last so painting waits for all of it.
     */
    public void init()
    {
        kxflag=0;
        order = 1;             //阶数
        // Digits are collected and other characters ignored; values 0..23 index shishuwbx,
        // anything else falls back to 1.
        String orders = getParameter("Order");
        if (orders != null){
            int k = 0;
            for(int i = 0;i < orders.length();i ++) {
                if(orders.charAt(i)>= '0' &&orders.charAt(i) <= '9')
                    k = k*10 +orders.charAt(i)-'0';
                }
            if (k >=0 && k < 24){ //阶数在0---23之间
                order =k;
            }
            else {
                order = 1;
            }
        }
        LineW =2;

        bianshuxing=0;
        String bianshuxings=getParameter("bianshuxing");
        if (bianshuxings!=null) {
            if("Y".equalsIgnoreCase(bianshuxings)){
                bianshuxing =1;
            }
            else if("N".equalsIgnoreCase(bianshuxings)) {
                bianshuxing=0;
            }
        }

        jianxi=0.005;

        for (int i=0;i<26;i++) Locked[i]=0;
        // Up to 26 characters, each 0, 1 or 2 for the plane at that position; other characters
        // leave 0.
        String ls=getParameter("locked");
        if(ls!=null){
            for(int i=0;i<(ls.length()<26?ls.length():26);i++)
            if(ls.charAt(i)>='0'&&ls.charAt(i)<='2'){
                Locked[i]=ls.charAt(i)-'0';
            }
        }

        peisezhi=0;
        String peisefs=getParameter("peisef");
        if (peisefs!=null){
            int k=0;
            for( int i=0;i<peisefs.length();i++){
                if (peisefs.charAt(i)<='9'&&peisefs.charAt(i)>='0')
                k=k*10+peisefs.charAt(i)-'0';
            }
            if (k>=0&&k<2)  peisezhi=k;
            }
    	// makepoint trims with jianxi 0.005; the gap for slicing is chosen after it and before
    	// makecube.
    	makepoint();
        if (bianshuxing==0) jianxi=0.005;
        else jianxi=0.0004;
        makecube();
        for (int i=0;i<30;i++) {
    		dd[i]=new Point3d();
    		dc[i]=new Point3d();
    		dt[i]=new Point3d();
    	}

        Mtop =-1;
        Ftop =-1;
        // Formula is parsed before script so "[n]" steps in script can be checked against
        // FormulaNum.
        String formula = getParameter("Formula");
        if (formula != null){
            gongshi=formula;
            getFormula(formula);
        }
        else gongshi="";
        DYgongshi =0;

        String script =getParameter("script");
        if (script!=null){
           getMoves(script);
        }

        String fonttype = getParameter("fonttype");
        if(fonttype == null || "0".equals(fonttype))
            outlined = false;
        else
            outlined = true;
        String bgcolors = getParameter("bgcolor");
        // Six hex digits per colour; a character outside 0-9a-f leaves that digit as the previous
        // parse left it in hex.
        if(bgcolors != null && bgcolors.length() == 6) {
            for(int i = 0; i < 6; i++) {
                for(int j = 0; j < 16; j++)
                    if(Character.toLowerCase(bgcolors.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }

            }

            bgColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            bgColor = new Color(240,220,255);
        }
        String butcolors = getParameter("butbgcolor"); //button background color
        if(butcolors != null && butcolors.length() == 6) {
            for(int i = 0; i < 6; i++) {
                for(int j = 0; j < 16; j++)
                    if(Character.toLowerCase(butcolors.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }

            }

            buttonBgColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            buttonBgColor = bgColor;
        }
        String hlcolors = getParameter("hlcolor");  //highlight color, red by default
        if(hlcolors != null && hlcolors.length() == 6) {
            for(int i = 0; i < 6; i++) {
                for(int j = 0; j < 16; j++)
                    if(Character.toLowerCase(hlcolors.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }

            }

            hlColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            hlColor = Color.RED;
        }
        String bgcolor2 = getParameter("bgColor2"); //second background color
        if(bgcolor2 != null && bgcolor2.length() == 6) {
            for(int i = 0; i < 6; i++) {
                for(int j = 0; j < 16; j++)
                    if(Character.toLowerCase(bgcolor2.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }

            }

            bgColor2 = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3], hex[4] * 16 + hex[5]);
        } else {
            bgColor2 = bgColor;
        }
      String colorstr = getParameter("colors");
        // Up to 16 groups of six hex digits replace colors rows 0..15; a short string changes only
        // the rows it covers.
        if(colorstr != null) {
            for(int i = 0; i < 16; i++){
                if(i<colorstr.length()/6){
                    for(int j=0;j<6;j++){
                    for(int n=0;n<16;n++)
                    if(Character.toLowerCase(colorstr.charAt(i*6+j)) == "0123456789abcdef".charAt(n)) {
                            hex[j] = n;
                            break;
                        }
                    }
                    colors[i][0]=hex[0]*16+hex[1];
                    colors[i][1]=hex[2]*16+hex[3];
                    colors[i][2]=hex[4]*16+hex[5];
                    }
                }
            }

        String speeds = getParameter("Speed");
        if(speeds != null){
            int k=0;
            for( int i=0;i<speeds.length();i++){
                if (speeds.charAt(i)<='9'&&speeds.charAt(i)>='0')
                k=k*10+speeds.charAt(i)-'0';
            }
            // Speeds outside 2..19 keep the default 8.
            if (k>1&&k<20)  m_speedC=k;
        }
        coloredit=0;
        String coloredits = getParameter("coloredit");
        if(coloredits != null &&"Y".equalsIgnoreCase(coloredits)){
        coloredit=1;
        }
        // Face k lists colorn characters for the faces with mian k, taken in piece then face
        // order; every character uses up one face, and a character not in colorn leaves that
        // face's colour.
        for (int i=0;i<24;i++)
            {
           String fn=getParameter("Face"+(i+1));

           if(fn!=null){
               int n=0;
               for (int k=0;k<zkuaishu;k++)
                   for(int m=0;m<Cube[k].ms;m++)
                       if (Cube[k].fp[m].mian==i+1)
                      if (n<fn.length()){
                      int c=colorn.indexOf(fn.charAt(n));

                          n++;
                          if (c>=0) Cube[k].fp[m].c=c;
                      }
               }
            }
        // The initScript steps are applied now, so they are part of the start state saved below.
        String ss=getParameter("initScript");
        if (ss!=null  ){
            initScript =ss;
            getInitMoves(ss);
            doInitMove();
       }
    // Starting view, applied after any initScript spins; these rotations multiply onto da's left,
    // in view space.
    SpinX(90);
    SpinY(105);
    SpinX(12);
  // With an initScript and no script, the steps to play become its inverse: its steps in reverse
  // order, each inverted, and formula calls with the quote toggled. Example: A, B, C becomes C',
  // B', A'.
  if(MoveNum==0&&InitMoveNum!=0){
    MoveNum=InitMoveNum;
    MoveDNum=InitMoveDNum;
    MkuohaoNum=IMkuohaoNum;
    Moves=new String[MoveNum+2];
    Mshuoming=new String[MoveDNum+2];
    MoveBS=new int[MoveDNum+2][2];
    MoveKH=new int[MkuohaoNum+2][4];
        for(int i=0;i<MkuohaoNum+2;i++) {MoveKH[i][0]=-1;MoveKH[i][1]=-1;}
        for (int i=0;i<MoveNum;i++){
            if (InitMoves[MoveNum-i-1].charAt(0)=='['){
               int i1=InitMoves[MoveNum-i-1].indexOf(']');
               Moves[i]=InitMoves[MoveNum-i-1].substring(0,i1+1);
               if(InitMoves[MoveNum-i-1].charAt(i1+1)=='\'') Moves[i]+=";";
               else Moves[i]+="';";
            }
            else   Moves[i]= Fmove(InitMoves,MoveNum-i-1);
        }
       for (int i=0;i<MoveDNum+2;i++){
           Mshuoming[i]="";
       }
       int j=0;
       // A bracket over init steps [s, e) becomes [N - e, N - s); scanning e from N down adds them
       // in rising start order, the order run's opening scan expects. Example: N = 3 turns [0, 2)
       // into [1, 3).
       for (int i=MoveNum;i>0;i--){
            for(int k=0;k<MkuohaoNum;k++){
                if(InitMoveKH[k][1]==i){
                    MoveKH[j][0]=MoveNum-InitMoveKH[k][1];
                    MoveKH[j][1]=MoveNum-InitMoveKH[k][0];
                    MoveKH[j][2]=InitMoveKH[k][2];
                    MoveKH[j][3]=0;
                    j++;
                }
            }
        }

       MoveBS[0][0]=0;
       MoveBS[0][1]=0;
       // Segment boundaries mirror the same way as N minus the boundary, ending with
       // MoveBS[MoveDNum] = N.
       for (int i=1;i<MoveDNum+1;i++){
           MoveBS[i][0]=MoveNum-InitMoveBS[MoveDNum-i][0];
           MoveBS[i][1]=MkuohaoNum-InitMoveBS[MoveDNum-i][1];
       }
  }

      buttonBar=1;
      buttonHeight=13;
     String s=getParameter("buttonbar");
     if ("0".equals(s)) {buttonBar=0;buttonHeight=0;}
     else if ("1".equals(s)) buttonBar=1;
     else if("2".equals(s)||Moves==null) buttonBar=2;

        // applet空间尺寸大小
        Dimension st = getSize();
        width =st.width;
        height = st.height;

        texttop=st.height;
        int h = width-30;
        textHeight=getGraphics().getFontMetrics().getHeight();
        top=textHeight*2;
        tishiHeight=0;
        if(MoveNum>0) {
                tishiHeight=textHeight;
                top+=textHeight;
                if(FormulaNum>0)tishiHeight+=textHeight;
        }
        if(tishiHeight!=0)tishiHeight+=2;
        height-=top+buttonHeight +tishiHeight;
        xx0 = h / 2;  // x 中心点偏移量
        yy0 = height / 2;           // y 中心点偏移量
        lines = height/ textHeight-4;
        gongshiye=0;
        if(height < h)
            h = height;
        factor_x = h / 2;// x 轴缩放应子
        factor_y = h / 2;// y 轴缩放应子

        if (MoveNum==0){
            initScript=null;
        String rs=getParameter("Random");
        if (rs!=null&&"Y".equalsIgnoreCase(rs)) {disturb();}
        }
       //存起始状态

        Cubebf=new Pice[zkuaishu];
        XCubebf=new int[zkuaishu];
        for(int i=0;i<zkuaishu;i++) {Cubebf[i]=CopyPice(Cube[i]);}
        for(int i=0;i<zkuaishu;i++) XCubebf[i]=XCube[i];
        for(int i=0;i<24;i++)Mxzzhuandongt[i]=Mxz[i].zhuandongt;
            //存下a阵
        m_a11=da11;m_a12=da12;m_a13=da13;
        m_a21=da21;m_a22=da22;m_a23=da23;
        m_a31=da31;m_a32=da32;m_a33=da33;

        for (int i=0;i<24;i++)m_mianzhishi[i]=mianzhishi[i];
        for (int i=0;i<6;i++)m_mianzhishi1[i]=mianzhishi1[i];

        lb=new Label("dd",Label.CENTER);
        lb.setSize(width,20);
        tf=new TextArea("",12,20,TextArea.SCROLLBARS_VERTICAL_ONLY);
        tf.setSize(width,st.height-top-20);
        edited=false;
        animThread=new Thread(this,"Animator");
        animThread.start();
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        tf.addKeyListener(this);
        painted=true;
        hlflag =false;
        Formulaend=false;
        olddir=1;
        moveDir=1;
        MoveIndex=0;
        controlkey=0;

        setLayout(null);
        add(tf,"Center");
        add(lb,"Center");

        tf.setLocation(0,texttop);
        tf.setVisible(true);
        lb.setVisible(true);

        lb.setLocation(0,texttop);
        pl=new Panel();
        pl.setLayout(new GridLayout(3,1));

        pl.add(tcdk);
        pl.add(tczm);
        pl.add(tcqb);
        tcdk.addKeyListener(this);
        tczm.addKeyListener(this);
        tcqb.addKeyListener(this);
        tcdk.addItemListener(this);
        tczm.addItemListener(this);
        tcqb.addItemListener(this);

        add(pl,"Center");
        pl.setSize(60,60);
        pl.setVisible(false);
        pl.setLocation(5,texttop-100);

        colorpl=new Panel();
        colorpl.setLayout(new GridLayout(1,36));
        for(int k=0;k<36;k++){
        colorbox[k]=new Checkbox("",colorbg,k==1);
        colorbox[k].setBackground(new Color(colors[k][0],colors[k][1],colors[k][2]));
        colorpl.add(colorbox[k]);
        colorbox[k].addItemListener(this);
        colorbox[k].addKeyListener(this);

        }
        add(colorpl,"Center");
        colorpl.setSize(width-20,20);
        colorpl.setVisible(false);
        colorpl.setLocation(10,top);

        dangqiancolorpl=new Panel();
        dqc.setSize(60,60);
        dangqiancolorpl.setSize(60,80);
        Label l=new Label("填充色");
        dangqiancolorpl.add(l);
        dangqiancolorpl.add(dqc);    //填充色
        add(dangqiancolorpl,"Center");
        dangqiancolorpl.setLocation(10,top+20);
        dangqiancolorpl.setVisible(false);
        tczhuangtai=0;
        kxflag=1;
    }

    public void destroy()
    {
        removeMouseListener(this);
        removeMouseMotionListener(this);
        tf.removeKeyListener(this);
        removeKeyListener(this);
    }

    public void paint(Graphics g)
    {
	if(!animating){
	    int i=(width-g.getFontMetrics().stringWidth
			(Title))/2;
	   		 if(i<0)i=0;
	   	drawString(g,Title,
				   i,textHeight);
          i=(width-g.getFontMetrics().stringWidth
			("某某单位  某作者"))/2;
	   		 if(i<0)i=0;
	      drawString(g,"某某单位  某作者",
				   i,2*textHeight);

	    xianshimq(g);
	    if(MoveNum>0){
                drawMove();
                if(doFormula)drawFormula();
                drawShuoming();
	    }
            drawButtons(g);
	}
    }

   // draws the formula page markers and scroll arrows at the right edge
   public void xianshigongshiye(Graphics g)
   {
        g.setColor(Color.black);
        if( DYgongshi == 0 ) drawString(g, "[\u25c7]", width - 30, textHeight);
        else drawString(g, "[\u25a0]", width - 30, textHeight);
        if( moweiweizhi > chshiweizhi ) drawString(g, " \u2190 ", width - 30, 2 * textHeight);
        if( gongshiye > 0 ) drawString(g, " \u25b2 ", width - 30, 3 * textHeight);
        if( FormulaNum > 0 )
        {
            int lines = this.lines;
            if( (gongshiye + 1) * this.lines >= FormulaNum ) lines = FormulaNum - gongshiye * this.lines;
            for( int i = 0; i < lines; i++ )
            {
                drawString(g, "[" + (gongshiye * this.lines + i + 1) + "]", width - 30, (i + 4) * textHeight);
            }
        }
        if( (gongshiye + 1) * this.lines < FormulaNum ) drawString(g, " \u25bc ", width - 30, (this.lines + 4) * textHeight);
   }

   public void repaint()
   {
    if( kxflag == 1 ) paint(getGraphics());
   }


   public void update(Graphics g)
   {
        if( kxflag == 1 ) paint(g);
   }


   public void start()
   {
   }

   public void stop()
   {
   }


   private void sleep(int ms)
   {
        synchronized( animThread ) {
        try { animThread.wait(ms); } catch( InterruptedException e ) { interrupted = true; }
    }
   }


   public void run()
   {
        synchronized( animThread )
        {
            interrupted = false;
            while( true )
            {
                if( restarted ) animThread.notify();
                try { animThread.wait(); } catch( InterruptedException e ) { break; }
                if( !restarted )
                {
                    int i = 0;
                    animating = true;
                    drawButtons = true;
                    while( moveAnimated )
                    {
                        if( moveOne ) moveAnimated = false;

                  if( doFormula ) {                     //正在执行公式
                            Formulaend = true;
                            if( moveDir == 1 ) {        //正向
                    while( FormulaIndex == FormulaKH[Fkhindex][0] ) {//当前公式动画字符位置等于左括号位置
                       if(FormulaKH[Fkhindex][3]==0){
                              FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];  //次数
                              Fkuohaozhan[++Ftop] = Fkhindex;    //Ftop从-1开始
                          }
                          Fkhindex++;
                      }
                     if( moveFlag == 0 ) {
                            drawShuoming();
                            drawFormula();
                        }
                        doMove(Formula[FormulaIndex]);
                    if( moveFlag == 0 ) sleep(33);
                            FormulaIndex++;
                        while( Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1] ) {//到期
                              if( --FormulaKH[Fkuohaozhan[Ftop]][3] > 0 ) {//次数
                                FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
                                Fkhindex = Fkuohaozhan[Ftop];
                            break;
                              } else {
                              Ftop--;
                              }
                          }

                          if(FormulaIndex >= FormulaBS[Fhao + 1][0]) { //正向结束
                              doFormula = false;
                          if(!FormulaDir) moveDir = -moveDir;
                      }
                  }
                  else {//反向
                    while( Ftop >=0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0] ) {//括号内第一个字符
                            FormulaKH[Fkuohaozhan[Ftop]][3]++; //次数大于0,小于该括号次数2
                            if( FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2] ) {
                         Fkhindex = Fkuohaozhan[Ftop];
                         FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
                            break;
                            } else {
                          FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
                            Fkhindex = Fkuohaozhan[Ftop];
                              Ftop--;
                          }
                  }

                  if( FormulaIndex <= FormulaBS[Fhao][0] ) {          //反向结束
                        doFormula = false;
                        if(!FormulaDir) moveDir = -moveDir;
                  }

                  if( doFormula ) {
                    for( i = Ftop < 0 ? FormulaBS[Fhao][1] : Fkuohaozhan[Ftop]; i < FormulaBS[Fhao + 1][1]; i++ ) {
                        if( FormulaIndex == FormulaKH[i][1] && FormulaKH[i][3] == 0 ) {
                            Fkuohaozhan[++Ftop] = i;
                        }
                    }
                            FormulaIndex--;
                  if( FormulaIndex >= 0 ) {
                if( moveFlag == 0 ) {
                            drawShuoming();
                            drawFormula();
                        }
                            doMove(Formula[FormulaIndex]);
                if( moveFlag == 0 ) sleep(33);
                  }
              }
                  }
                  } else if( moveDir != 1 ) {
                    while( Mtop >= 0 && MoveIndex == MoveKH[Mkuohaozhan[Mtop]][0] ) {
                        MoveKH[Mkuohaozhan[Mtop]][3]++;
                        if( MoveKH[Mkuohaozhan[Mtop]][3] < MoveKH[Mkuohaozhan[Mtop]][2] ) {
                            MoveIndex = MoveKH[Mkuohaozhan[Mtop]][1];
                            Mkhindex = Mkuohaozhan[Mtop];
                            break;
                        } else {
                            MoveKH[Mkuohaozhan[Mtop]][3] = 0;
                    Mkhindex = Mkuohaozhan[Mtop];
                    Mtop--;
                        }
                    }
                    endflag = false;
                    if( MoveIndex <= 0 )
                    {
                        MoveIndex = 0;
                        moveAnimated = false;
                        endflag = true;
                    }
                    if( !endflag ) {
                      for( i = Mtop < 0 ? 0 : Mkuohaozhan[Mtop] + 1; i <= MkuohaoNum; i++ ) {
                        if( MoveIndex == MoveKH[i][1] ) {
                            Mkuohaozhan[++Mtop] = i;
                        }
                    }
                    MoveIndex--;
                    if( MoveIndex >= 0 ) {
                      if( moveFlag == 0 ) {
                            drawShuoming();
                            drawMove();
                        }
                        if( Moves[MoveIndex].charAt(0) == '[' ) {
                            i = 1;
                          int formnum = 0;
                          while( i < Moves[MoveIndex].length() && Moves[MoveIndex].charAt(i) >= '0' && Moves[MoveIndex].charAt(i) <= '9' ) {
                                formnum = formnum * 10 + Moves[MoveIndex].charAt(i++) - '0';
                            }
                            if( i < Moves[MoveIndex].length() ) i++;
                            if( i < Moves[MoveIndex].length() ) {
                          FormulaDir = true ;
                          if( Moves[MoveIndex].charAt(i) == '\'' ) FormulaDir = false ;
                        }
                            if( formnum > 0 && formnum <= FormulaNum ) {
                          Fhao = formnum - 1;
                          doFormula = true;
                          Ftop = -1;
                          if( FormulaDir ) {
                              Fkhindex = FormulaBS[Fhao + 1][1];
                              FormulaIndex = FormulaBS[Fhao + 1][0];
                          } else {
                              Fkhindex = FormulaBS[Fhao][1];
                              FormulaIndex = FormulaBS[Fhao][0];
                              moveDir = -moveDir;
                          }
                          for( i = 0; i < FkuohaoNum; i++ ) FormulaKH[i][3] = 0;
                        }
                        } else {
                      if( moveFlag == 0 ) sleep(33);
                            doMove(Moves[MoveIndex]);
                        }
                    }
                    }
                  }
                  else {
                    if( !Formulaend ) {
                      while( MoveIndex == MoveKH[Mkhindex][0] ) {
                            if( MoveKH[Mkhindex][3] == 0 ) {
                              MoveKH[Mkhindex][3] = MoveKH[Mkhindex][2];
                              Mkuohaozhan[++Mtop] = Mkhindex;
                          }
                          Mkhindex++;
                      }
                    if( moveFlag == 0 ) {
                        drawShuoming();
                        drawMove();
                    }
                    if( Moves[MoveIndex].charAt(0) == '[' ) {
                        i = 1;
                      int formnum = 0;
                      while( i < Moves[MoveIndex].length() && Moves[MoveIndex].charAt(i) >= '0' && Moves[MoveIndex].charAt(i) <= '9' ) {
                            formnum = formnum * 10 + Moves[MoveIndex].charAt(i++) - '0';
                        }
                        if( i < Moves[MoveIndex].length() ) i++;
                        if( i < Moves[MoveIndex].length() ) {
                            FormulaDir = true ;
                            if( Moves[MoveIndex].charAt(i) == '\'' ) FormulaDir = false ;
                        }
                        if( formnum > 0 && formnum <= FormulaNum ) {
                            Ftop = -1;
                            Fhao = formnum - 1;
                            doFormula = true;
                          if( FormulaDir ) {
                              Fkhindex = FormulaBS[Fhao][1];
                              FormulaIndex = FormulaBS[Fhao][0];
                          } else {
                              moveDir = -moveDir;
                              Fkhindex = FormulaBS[Fhao + 1][1];
                              FormulaIndex = FormulaBS[Fhao + 1][0];
                          }
                          for( i = 0; i < FkuohaoNum; i++ ) FormulaKH[i][3] = 0;
                        }
                    } else {
                      if( moveFlag == 0 ) sleep(33);
                        doMove(Moves[MoveIndex]);
                    }

                    }
                    Formulaend = false;
                    if( !doFormula ) {
                        MoveIndex++;
                        while( Mtop >=0 && MoveIndex == MoveKH[Mkuohaozhan[Mtop]][1] ) {
                            if( --MoveKH[Mkuohaozhan[Mtop]][3] > 0 ) {
                                MoveIndex = MoveKH[Mkuohaozhan[Mtop]][0];
                                Mkhindex = Mkuohaozhan[Mtop];
                                break;
                            } else {
                                Mtop--;
                            }
                        }
                        endflag = false;
                        if( MoveIndex >= MoveNum )
                        {
                            moveAnimated = false;
                            endflag = true;
                        }
                    }
                  }
                        if( !moveAnimated )
                        {

                    moveFlag = 0;
                            animating = false;
                            buttonPressed = -1;

                            if( endflag) {
                                hlflag = false;
                            }

                            repaint();
                        }
                    }

                }
                if( interrupted ) break;
            }
        }
  }


   public void mouseExited(MouseEvent event)
   {
        event.consume();
   }



   public void mouseEntered(MouseEvent event)
   {
        event.consume();
   }



   public void mouseReleased(MouseEvent event)
   {
        dragging = false;
        if( pushed )
        {
            pushed = false;
            drawButtons = true;
            if( xianshi==1 ) buttonPressed = -1;
            drawButtons(getGraphics());
        }
        event.consume();
   }

    // animation mode started by each button; -1 for buttons handled without animation
   private static final int[] buttonAction ={
                -1,       3,        1,         -1,
                0,        2,       4,        -1};


   public void mousePressed(MouseEvent event)
   {
  prevx = event.getX();
  prevy = event.getY();

        dragging = true;
        lastDragX = lastX = event.getX();
        lastDragY = lastY = event.getY();
        buttonPressed = selectButton(lastX, lastY);
  xianshi = 0;
        if( buttonPressed >= 0 )    // normal button
       {
            pushed = true;
      dragging = false;

      if( buttonPressed == 3 )         // toggle mirroring, or stop a running animation
      {
                if( !animating ) mirrored = !mirrored;
                else stopAnimation();
                drawButtons = true;
                drawButtons(getGraphics());
          }
            else if( buttonPressed == 0 )    // clear and repaint everything
            {
                stopAnimation();
                clear();
    olddir = 1;
    drawButtons = true;
    repaint();
    xianshi = 1;
      }
            else if( buttonPressed == 7 )    // clear and redraw the buttons only
            {
                stopAnimation();
                clear();
    drawButtons = true;
    drawButtons(getGraphics());
    xianshi = 1;
            }
      else
            {
                drawButtons = true;
                drawButtons(getGraphics());
                startAnimation(buttonAction[buttonPressed]);
            }
        }

       event.consume();
   }


   public void mouseDragged(MouseEvent event)
   {
        if( !animating )
        {
         int x = event.getX();
      int y = event.getY();
            if( pushed )
            {
    return;
            }

            if( dragging )
      {

      if( prevy > top && prevy < height + top ) {
     if( painted ) {
    painted = false;
    double angleX = (y - prevy) * (360.0 / getSize().width);     // x and y rotation angles
    double angleY = (prevx - x) * (360.0 / getSize().height);    // in portal coordinates
    SpinX(angleX);      // rotate in the x direction
    SpinY(angleY);      // and in the y direction
    Graphics g = getGraphics();
                xianshimq(g);
                drawButtons(g);
    painted = true;
      }
    }
            }
    prevx = x;
    prevy = y;
        }
        event.consume();
   }

	public void mouseClicked( MouseEvent e ){
		if(!animating){
		double x0, y0, x1, y1, x2, y2;
		int i, i1, i2, i3;
		int pdian;
		int nzuo;
		int zdzuo;
		if(tczhuangtai==0){
			if(painted){
		x0=0;
        y0=0;
		if(e.getX()<=width-30){
		painted=false;
		Point3d aa[]=new Point3d[qiumian.ds];
		Point3d ac[]=new Point3d[qiumian.ds];
		double w1[]=new double[qiumian.ds];
		double w2[]=new double[qiumian.ds];
		int m1[]=new int[qiumian.ds];
		int m2[]=new int[qiumian.ds];
		for (i=0;i<qiumian.ds;++i){
			aa[i]=new Point3d();
			ac[i]=new Point3d();
        }
		for (i=0;i<qiumian.ds; i++){
			dbh3(aa[i],qiumian.p[i]);
		    }
		for (i=0;i<qiumian.ds; ++i){
            w1[i]=dbh5xx(aa[i]);
            w2[i]=dbh5yy(aa[i]);
			m1[i]=(dbh5x(aa[i]));
			m2[i]=(dbh5y(aa[i]));
	     	}
		i=0;
		int hit=-1;
		//判断点在平面内还是平面外
		while(i<qiumian.ms){
         i1=qiumian.fp[i].dd[0];
		 i2=qiumian.fp[i].dd[1];
		 i3=qiumian.fp[i].dd[2];
         x0=w1[qiumian.fp[i].xh[i1]];
         y0=w2[qiumian.fp[i].xh[i1]];
		 x1=w1[qiumian.fp[i].xh[i2]];
         y1=w2[qiumian.fp[i].xh[i2]];
         x2=w1[qiumian.fp[i].xh[i3]];
         y2=w2[qiumian.fp[i].xh[i3]];
		 //只检测朝向观察者的面
		 if(!((x0*y1+y0*x2+x1*y2-y1*x2-x0*y2-y0*x1)<=0)){
		   i++;
		   continue;
		 }
		 Path2D.Double poly = new Path2D.Double();
         poly.moveTo(m1[qiumian.fp[i].xh[0]], m2[qiumian.fp[i].xh[0]]);
         //建立一个 Path2D 对象
         for (int i4=1; i4 < qiumian.fp[i].ds; i4++) {
           poly.lineTo(m1[qiumian.fp[i].xh[i4]], m2[qiumian.fp[i].xh[i4]]);
          //lineTo (x, y)(x,y将路线增加到指定坐标)多边形
         }
          poly.lineTo(m1[qiumian.fp[i].xh[0]], m2[qiumian.fp[i].xh[0]]);
		  //返回true 就切换
         if(poly.contains(e.getX(),e.getY()-top)){
           hit=i;
		   break;
         }
		 i++;
		 }
		if(hit>=0){
		int id=mianhaozhuanhuan[hit];
		if(altkey==1){
			if(dingdianhao[id]>=0&&dingdianhao[id]<6)
			{pdian=dingdianhao[id];
		     if(e.getButton()==MouseEvent.BUTTON1)
				pdian=pdian+24;
				if(shuru==1){
					shuru=0;
					chshiweizhi=Mtext==null?0:Mtext.length();
				}
		     MoveToText(48+pdian);
		     SpinM(pdian,mianzhuanhuan1(pdian%24));
			}
		}
		else{if(e.getButton()==MouseEvent.BUTTON1)
				id=id+24;
		    zengliang=2;
		    if(Mxz[id%24].zhuandongt==0&&shiftkey==1) zengliang=1;
		    if(id<24){
		       if(Mxz[id%24].zhuandongt==4&&shiftkey==0) zengliang=1;
		    }
		    else{
		       if(Mxz[id%24].zhuandongt==1&&shiftkey==0) zengliang=1;
		    }
		    if(id<24){
		    zhuandongjiao=zhuangtaijiao[Mxz[id%24].zhuandongt];
		    zdzuo=(Mxz[id%24].zhuandongt+zengliang)%5;
		    zhuandongjiao=zhuangtaijiao[zdzuo]-zhuandongjiao;
		    }
		    else{
		    zhuandongjiao=zhuangtaijiao[Mxz[id%24].zhuandongt];
		    nzuo=(Mxz[id%24].zhuandongt+5-zengliang)%5;
		    zhuandongjiao-=zhuangtaijiao[nzuo];
		    }
		    if(zhuandongjiao<180) zhuandongjiao+=360;
		    if(zhuandongjiao>180) zhuandongjiao-=360;
		    if(isqiefen(id%24)&&Locked[id%24]!=1){
		        if(shuru==1){
					shuru=0;
					chshiweizhi=Mtext==null?0:Mtext.length();
				}
		        MoveToText(id);
			    Turn(id);
		        if(id<24)
                 Mxz[id%24].zhuandongt=(Mxz[id%24].zhuandongt+zengliang)%5;
		        else
                 Mxz[id%24].zhuandongt=(Mxz[id%24].zhuandongt+5-zengliang)%5;
			}
		}
		}
	    }
		else{i2=(e.getY()-top)/textHeight;
			if(i2==0){
				if(DYgongshi==0){
					DYgongshi=1;
					if(Mtext==null) GSoffset=0;
					else GSoffset=Mtext.length();
				}
				else{
					// Only text recorded since the first click is added. Parts are joined with "&"
					// once gongshi holds more than one character. Mtext is null after a reset.
					if(Mtext!=null&&Mtext.length()>GSoffset){
				    if(gongshi.length()>1)
				       gongshi=gongshi+"&"+Mtext.substring(GSoffset);
				    else
				       gongshi=Mtext.substring(GSoffset);
					   getFormula(gongshi);
					}
				  DYgongshi=0;
				}
			 repaint();
			}
        else if(i2==1){
			if(moweiweizhi>chshiweizhi){
			int g1=Mtext.lastIndexOf(';',moweiweizhi-2);
			//查找字符';'最后次出现位置
			String s1=FanXiang(Mtext.substring(g1+1,(moweiweizhi)));
			moweiweizhi=g1+1;
			painted = true;
			doMove(s1);
            painted = false;
            MoveToText(s1);
			}
		}
		else if(i2==2){
			if(gongshiye>0)
				gongshiye--;
			repaint();
			}
		else if(i2==lines+3){
			if((gongshiye+1)*lines<FormulaNum)
				gongshiye++;
			repaint();}
   		else if(i2>2&&i2-3<lines){
			int kk=lines;
			// On the last page only the rows that xianshigongshiye lists hold formulas.
			if((gongshiye+1)*lines>=FormulaNum)	kk=FormulaNum-gongshiye*lines;
			if(i2-3<kk){
				pdian=1;
				if(e.getButton()==MouseEvent.BUTTON1)pdian=0;
				i1=gongshiye*lines+i2-2;
				if(shuru==0){
					shuru=1;
					moweiweizhi=Mtext==null?0:Mtext.length();
				}
				zuogongshi(i1,pdian);
				MoveToText(i1,pdian);
				DYgongshi=0;
			}
		}
		}
		painted = true;
			}
		}
	else if (tczhuangtai==1&&painted){
			int i5=0;
			int i4=3;
			i=0;
			i1=-1;
			i2=-1;
			i3=-1;
			pdian=-1;
			nzuo=-1;
            zdzuo= zkuaishu;
			while(zdzuo>0){
			i4=0;
		    while(i4<Cube[XCube[zdzuo-1]].ms){
			for(int i6=0;i6<Cube[XCube[zdzuo-1]].fp[i4].ds;i6++){
		      dc[i6].x=Cube[XCube[zdzuo-1]].p[Cube[XCube[zdzuo-1]].fp[i4].xh[i6]].x;
			  dc[i6].y=Cube[XCube[zdzuo-1]].p[Cube[XCube[zdzuo-1]].fp[i4].xh[i6]].y;
			  dc[i6].z=Cube[XCube[zdzuo-1]].p[Cube[XCube[zdzuo-1]].fp[i4].xh[i6]].z;
			  dbh3(dd[i6],dc[i6]);

			}
			 //判断点在平面内还是平面外
			 i1=Cube[XCube[zdzuo-1]].fp[i4].dd[0];
			 i2=Cube[XCube[zdzuo-1]].fp[i4].dd[1];
			 i3=Cube[XCube[zdzuo-1]].fp[i4].dd[2];
			 x0=dbh5xx(dd[i1]);
			 y0=dbh5yy(dd[i1]);
			 x1=dbh5xx(dd[i2]);
			 y1=dbh5yy(dd[i2]);
			 x2=dbh5xx(dd[i3]);
			 y2=dbh5yy(dd[i3]);
			 i5=0;
			 if(((x0*y1+y0*x2+x1*y2-y1*x2-x0*y2-y0*x1))<=0) 	i5=1;
			 if(i5==1){
			 Path2D.Double poly = new Path2D.Double();
		     poly.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
		     //建立一个 Path2D 对象
	         for(int i6=1;i6<Cube[XCube[zdzuo-1]].fp[i4].ds;i6++){
				poly.lineTo(dbh5x(dd[i6]),dbh5y(dd[i6]));
				//lineTo (x, y)(x,y将路线增加到指定坐标)多边形
			}
			poly.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
			//返回true 就切换
			if(poly.contains(e.getX(),e.getY()-top)){
				pdian=zdzuo-1;
				nzuo=i4;
				i=1;
				break;
			}
			}
			if(i==1)  break;
            i4++;
			}
            if(i==1)  break;
            zdzuo--;
			}
			i=pdian>=0?XCube[pdian]:-1;
			if(i>=0){
			if(tcfangshi==1){
					if(Cube[i].fp[nzuo].mian>0)
						Cube[i].fp[nzuo].c=dqcolor;
			}
			else if(tcfangshi==2){
					zdzuo=Cube[i].fp[nzuo].mian;
					for(i4=0;i4<zkuaishu;i4++)
					for(int i6=0;i6<Cube[i4].ms;i6++)
					   if(Cube[i4].fp[i6].mian==zdzuo)
						Cube[i4].fp[i6].c=dqcolor;
			}
			else {
					for(i4=0;i4<zkuaishu;i4++)
					for(int i6=0;i6<Cube[i4].ms;i6++)
						if(Cube[i4].fp[i6].mian>0)
						Cube[i4].fp[i6].c=dqcolor;
                }
            repaint(); }
		}
		}
		e.consume();
	}


	//查找面号在mianzhishi中的位置
	int mianzhuanhuan(int mian){
		int j=0;
		for(int i=0;i<32;++i)
			if(mianzhishi[i]==mian){
				j=i;
				break;
			}
		return j;
	}
	int mianzhuanhuan1(int mian){
		int j=0;
		for(int i=0;i<6;++i)
			if(mianzhishi1[i]==mian){
				j=i;
				break;
			}
		return j;
	}
	void MoveToText(String s1){
		String s2=FanXiang(s1);
		if(Mtext!=null){
			if(Mtext.length()>1){
				int kk=Mtext.lastIndexOf(';',Mtext.length()-2);
				if(s2.equals(Mtext.substring(kk+1)))
					Mtext=Mtext.substring(0,kk+1);
				else
					Mtext=Mtext+s1;
			}
			else
			   Mtext=s1;
		}
		else Mtext=s1;
	}
	void MoveToText(int i,int dir1){
		String s2=null,s1="["+i+"]";
		s2="["+i+"]";
		if(dir1==1){
			s2=s2+";";
			s1=s1+"';";
		}
		else {
			s2=s2+"';";
			s1=s1+";";
		}
		if(Mtext!=null){
			if(Mtext.length()>1){
				int kk=Mtext.lastIndexOf(';',Mtext.length()-2);
				if(s1.equals(Mtext.substring(kk+1)))
			    	Mtext=Mtext.substring(0,kk+1);
		    	else    Mtext=Mtext+s2;
		    }
		    else  Mtext=s2;
		  }
		else  Mtext=s2;
		}	
	//把一步转动记入Mtext，与上一步同面时合并
	void MoveToText(int pdian){
		String s2="";
		int yz=1;
		if(Mtext==null) Mtext="";
		int zuo=0;
		if(pdian<48){
		s2=s2+JKname[mianzhuanhuan(pdian%24)];
		zuo=0;
		}
		else {
		pdian-=48;
	    s2=s2+Character.toLowerCase
		(facename.charAt(mianzhuanhuan1(pdian%24)));
		zuo=1;
		}
		if(Mtext!=null){
			if(Mtext.length()>1){
				int kk=Mtext.lastIndexOf(';',Mtext.length()-2);
                if((kk+s2.length()+1)<Mtext.length()){
				if(s2.equals(Mtext.substring(kk+1,kk+s2.length()+1))){
					if(Mtext.charAt(kk+s2.length()+1)<'A'||Mtext.charAt(kk+s2.length()+1)>'z'){
						if(zuo==0){
							int cc=-1;
							for(int l=1;l<5;l++){
								if(zhishifu[l].equals(Mtext.substring(kk+s2.length()+1)))
								{cc=l;break;}
							}
							if(pdian>=24) yz=(5+cc-zengliang)%5;
							else    yz=(cc+zengliang)%5;
							if(yz==0)  s2="";
					        else s2=s2+zhishifu[yz];
						}
						else{
							if(pdian>=6){
								if("';".equals(Mtext.substring(kk+s2.length()+1)))
						     		s2=s2+"2;";
							 	else if("2;".equals(Mtext.substring(kk+s2.length()+1)))
							     	s2=s2+";";
						     	else if(";".equals(Mtext.substring(kk+s2.length()+1)))
						     		s2="";}
							else{
							if("';".equals(Mtext.substring(kk+s2.length()+1)))
						     		s2="";
							else if(";".equals(Mtext.substring(kk+s2.length()+1)))
						     		s2=s2+"2;";
						    else if("2;".equals(Mtext.substring(kk+s2.length()+1)))
						     		s2=s2+"';";}
						}
						Mtext=Mtext.substring(0,kk+1)+s2;
						}
					else{
					if(zuo==0){
					if(pdian>=24){
						yz=5-zengliang;
                        s2=s2+zhishifu[yz];
					}
					else{
						yz=zengliang;
						 s2=s2+zhishifu[yz];
					}
					}
			        else if(zuo==1){
				     if(pdian>=24) s2=s2+"';";
				     else   s2=s2+";";
				  }
		          Mtext=Mtext+s2;
				}
				}
				else{
					if(zuo==0){
					if(pdian>=24){
						yz=5-zengliang;
						s2=s2+zhishifu[yz];
					}
				 else{
					yz=zengliang;
					 s2=s2+zhishifu[yz];
				 }
				 }
				 else if(zuo==1){
						if(pdian>=24)  s2=s2+"';";
						else   	 s2=s2+";";
				 }
		         Mtext=Mtext+s2;
				}
				}
				else{
					if(zuo==0){
					if(pdian>=24){
						yz=5-zengliang;
						s2=s2+zhishifu[yz];
					}
				 else{
					yz=zengliang;
					 s2=s2+zhishifu[yz];
				 }
				 }
				 else if(zuo==1){
						if(pdian>=24)  s2=s2+"';";
						else   	 s2=s2+";";
				 }
		         Mtext=Mtext+s2;
				}
			}
			else{
		   if(zuo==0){
					if(pdian>=24){
						yz=5-zengliang;
						s2=s2+zhishifu[yz];
					}
			else{
			   yz=zengliang;
			   s2=s2+zhishifu[yz];
			}
		    }
            else if(zuo==1){
			   if(pdian>=24) s2=s2+"';";
			   else s2=s2+";";
			}
		   Mtext=Mtext+s2;
			}
		}
		else{
		   if(zuo==0){
					if(pdian>=24){
						yz=5-zengliang;
						s2=s2+zhishifu[yz];
					}
			else{
			   yz=zengliang;
			   s2=s2+zhishifu[yz];
			  }
		   }
           else if(zuo==1){
			   if(pdian>=24) s2=s2+"';";
			   else s2=s2+";";
			}
		Mtext=Mtext+s2;
		}
		}

    static int shiftkey,controlkey,altkey;

    public void mouseMoved(MouseEvent e) {
        int cursx = e.getX();// mouse coordinate

        int cursy = e.getY();

              String s = "Drag the cube with a mouse";
              if (cursx >= 0 && cursx < width && cursy >= (height + top)&& cursy < (height + top + buttonHeight)) {
        	buttonPressed = selectButton(cursx, cursy);
        	if (buttonPressed >= 0) {
        	    s = buttonDescriptions[buttonPressed];
        	}
        	if (buttonPressed == 3 && !animating) {
        	    s = "\u968f\u673a\u6253\u4e71";// Random scrambling 

        	}
              }
              if (s != buttonDescription) {
        	buttonDescription = s;
        	showStatus(s);
              }
              e.consume();
    }


    public void keyPressed(KeyEvent e) {
        int sj=e.getKeyCode();
        if(sj==KeyEvent.VK_SHIFT)
         shiftkey =1;
        else
        if(sj==KeyEvent.VK_CONTROL)
            controlkey =1;
        else
        if(sj==KeyEvent.VK_ALT)
            altkey=1;
        else    
        if(sj==KeyEvent.VK_F3)
        {
    	  lb.setText("操作过程序列"); 
    	  lb.setLocation(0,top);
    	  tf.setText(Mtext); 
    	  tf.setLocation(0,top+20);
             
        }else   
        if(sj==KeyEvent.VK_F2)
        {
    	  lb.setLocation(0,texttop);
    	  tf.setLocation(0,texttop);
    	  dangqiancolorpl.setVisible(false);
    	  pl.setVisible(false);
    	  colorpl.setVisible(false);
    	  tczhuangtai=0;
    	  repaint();
        }else 
        if(sj==KeyEvent.VK_F4)
      {
  	  lb.setText("初始化序列");
  	  lb.setLocation(0,top);
  	  tf.setText(initScript); 
  	  tf.setLocation(0,top+20);  	 
      }else  
         
        if(sj==KeyEvent.VK_F5)
        {
  	 shengchengdiscuz();
  	  lb.setText("魔方吧Discuz代码"); 
  	  lb.setLocation(0,top);
  	  tf.setText(Discuz);
  	  tf.setLocation(0,top+20);
  	 
        }else
        if(sj==KeyEvent.VK_F6)
        { 
  	  lb.setText("网页html代码"); 
  	  lb.setLocation(0,top);
  	  shengchenghtml();
  	  tf.setText(html);
  	  tf.setLocation(0,top+20);
  	 
        }else
        if(sj==KeyEvent.VK_F7)
        { 
    	  lb.setText("其他参数");
    	  lb.setLocation(0,top);
    	  shengchengqtcs();
    	  tf.setText(qtcs);
    	  tf.setLocation(0,top+20);
        }else
        if(sj==KeyEvent.VK_F8)	
         {
    	  clear(); 
    	  lb.setLocation(0,texttop);
    	  tf.setLocation(0,texttop);
    	  dangqiancolorpl.setVisible(false);
    	  pl.setVisible(false);
    	  colorpl.setVisible(false);
    	  tczhuangtai=0; 
    	  repaint();
        }else 
        if(sj==KeyEvent.VK_F9)
        {
            if(coloredit==1)
            { 	  
     	  lb.setLocation(0,texttop);
     	  tf.setLocation(0,texttop);
     	  dangqiancolorpl.setVisible(true);
     	  pl.setVisible(true);
     	  colorpl.setVisible(true);
     	          Mtext=null;
     	          initScript=null;
                          tsflag=1;
                          tczhuangtai=1;
     	}              
 	 
        }else
        if(sj==KeyEvent.VK_F1)
         {
    	  lb.setText("帮助文件"); 
    	  lb.setLocation(0,top);
    	  tf.setText("          全功能四角化六面体魔方动画演示软件   版本 1.2\n"+
                      "      示例单位  张三\n"+
                      "操作方法：\n"+
                      "    将鼠标指到要转动面上，单击鼠标：\n    鼠标左键：逆时针转\n"+
                      "    鼠标右键：顺时针转\n"+
                      "    鼠标拖动整体转 ，不改变各面字母符号\n"+
                      "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"+
                      "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n"+
                      "当魔方不只一层可转时：\n"+   
                      "    Shift+鼠标右键第二层顺时针转\n"+
                      "    Shift+鼠标左键第二层逆时针转\n"+
                      "    Ctrl+鼠标右键一二层顺时针转\n"+
                      "    Ctrl+鼠标右键一二层逆时针转\n\n"+
                      "功能键：F1---调出本帮助菜单\n"+
                      "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n"+
                      "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n"+
                      "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n"+
         "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n"+ 
         "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n"+
         "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n"+
           "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n"+
           "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。");
    	  tf.setLocation(0,top+20);
        }
    }

    // Builds the forum (Discuz) code for the current applet parameters and sequences.
    void shengchengdiscuz()
    { 
     Discuz="[SJH6MTjava=550,500]\n"; 
     for(int i=0;i<12;i++)
     { if(i==1) continue;
       String str=getParameter(paramsname[i]);
       if(str!=null)
       Discuz+=("[param="+paramsname[i]+"]"+str+"[/param]\n");
     }
     for(int i=0;i<24;i++)
     { 
       if(tsflag==0){	 
         String str=getParameter("Face"+(i+1));
         if(str!=null)
         Discuz+=("[param=Face"+(i+1)+"]"+str+"[/param]\n");
       }else{  
    	   Discuz=Discuz+("[param=Face"+(i+1)+"]");
    	   for(int j=0;j<zkuaishu;++j) 
    	      for(int k=0;k<Cube[j].ms;++k) 
    	          if(Cube[j].fp[k].mian-1==i) 
    	             Discuz=Discuz+colorn.charAt(Cube[j].fp[k].c);
    	   Discuz=Discuz+("[/param]\n");
       }
     }
     if(gongshi.length()>2) 
      Discuz+=("[param=Formula]"+gongshi+"[/param]\n");
     if(initScript!=null) 
      Discuz+=("[param=initScript]"+initScript+"[/param]\n");
     if(Mtext!=null) 
      Discuz+=("[param=script]"+Mtext+"[/param]\n");
     Discuz+=("[/SJH6MTjava]\n");
    }
 
    // Builds an HTML applet tag for the current applet parameters and sequences.
    void shengchenghtml()
    { 
     html="<p align=\"center\"><APPLET code=\"SJH6MTPlay.class\" archive=\"SJH6MTPlay.jar\" codebase=\".\" height=580 width=500 />"; 
     for(int i=0;i<12;i++)
     { if(i==1) continue;
       String str=getParameter(paramsname[i]);
       if(str!=null)
       html+=("<param name=\""+paramsname[i]+"\" VALUE=\""+str+"\" />\n");
     }
     for(int i=0;i<24;i++)
     { 
       if(tsflag==0){	 
         String str=getParameter("Face"+(i+1));
         if(str!=null)
         html+=("<param name=\"Face"+(i+1)+"\" VALUE=\""+str+"\" />\n");
       }else{  
    	   html=html+("<param name=\"Face"+(i+1)+"\" VALUE=\"");
    	   for(int j=0;j<zkuaishu;++j) 
    	      for(int k=0;k<Cube[j].ms;++k) 
    	          if(Cube[j].fp[k].mian-1==i) 
    	             html=html+colorn.charAt(Cube[j].fp[k].c);
    	   html=html+("\" />\n");
       }
     }
     if(gongshi.length()>2) 
    	      html+=("<param name=\"Formula\" VALUE=\""+gongshi+"\" />\n");
     if(initScript!=null) 
    	      html+=("<param name=\"initScript\" VALUE=\""+initScript+"\" />\n");
     if(Mtext!=null) 
    	      html+=("<param name=\"script\" VALUE=\""+Mtext+"\" />\n");
    	     html+=("</APPLET></p>\n");
    }
 
    // Builds the "other parameters" text (name=value; lines).
    void shengchengqtcs()
    {
     qtcs=""; 
     for(int i=0;i<12;i++)
     { if(i==0||i==1||i==7||i==9||i==11) continue;
       String str=getParameter(paramsname[i]);
       if(str!=null)
       qtcs+=(paramsname[i]+"="+str+";\n");
     }
     for(int i=0;i<24;i++)
     { 
       if(tsflag==0){	 
         String str=getParameter("Face"+(i+1));
         if(str!=null)
         qtcs+=("Face"+(i+1)+"="+str+";\n");
       }else{  
    	   qtcs=qtcs+("Face"+(i+1)+"=");
    	   for(int j=0;j<zkuaishu;++j) 
    	      for(int k=0;k<Cube[j].ms;++k) 
    	          if(Cube[j].fp[k].mian-1==i) 
    	             qtcs=qtcs+colorn.charAt(Cube[j].fp[k].c);
    	   qtcs=qtcs+(";\n");
       }
     }
    }

    public void keyReleased(KeyEvent e)
    {
        int sj=e.getKeyCode();
        if(sj==KeyEvent.VK_SHIFT)
         shiftkey =0;
         else
         if(sj==KeyEvent.VK_CONTROL)
             controlkey =0;
         else
         if(sj==KeyEvent.VK_ALT)
             altkey=0;    
    }
    
    public void keyTyped(KeyEvent e) {}


    public void itemStateChanged(ItemEvent e)
     {
      int i,j;
      j=-1; 
      for(i=0;i<36;i++)   
      { if(colorbox[i].getState()) 
        {j=i;break;}
      } 
      dqc.setBackground( new Color(colors[i][0],colors[i][1],colors[i][2]));
      dqcolor=j;
      
      if(tcdk.getState()) tcfangshi=1;
        if(tczm.getState()) tcfangshi=2;
        if(tcqb.getState()) tcfangshi=3; 
    }  

}
