import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SJH6MTPlay extends Applet implements Runnable,
        MouseListener, MouseMotionListener, KeyListener, ItemListener {
    
    private TextArea tf;

    private Label lb;

    private Panel pl;

    private CheckboxGroup cbg = new CheckboxGroup();

    /**
     * The three boxes share cbg, so at most one is on at a time; this one starts selected.
     */
    private Checkbox tcdk = new Checkbox("单块", cbg, true);

    private Checkbox tczm = new Checkbox("整面", cbg, false);

    private Checkbox tcqb = new Checkbox("全部", cbg, false);

    private Panel colorpl;

    private CheckboxGroup colorbg = new CheckboxGroup();

    /**
     * 36 boxes, one per colors row 0 to 35 and per colorn character.
     */
    private Checkbox[] colorbox = new Checkbox[36];

    private Panel dangqiancolorpl;

    private Canvas dqc = new Canvas();

    /**
     * Index into colors; the start value 1 is {0, 0, 128}.
     */
    private int dqcolor = 1;

    private int tcfangshi = 1;

    private int tczhuangtai = 0;

    private int tsflag = 0;

    private int coloredit=0;
    private int kxflag = 0;

    private int width;

    private int height;

    private int top;

    private int texttop;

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

    private double m_a11;

    private double m_a12;

    private double m_a13;

    private double m_a21;

    private double m_a22;

    private double m_a23;

    private double m_a31;

    private double m_a32;

    private double m_a33;

    private double sa11;

    private double sa12;

    private double sa13;

    private double sa21;

    private double sa22;

    private double sa23;

    private double sa31;

    private double sa32;

    private double sa33;

    private double factor_x;

    private double factor_y;

    private double xx0;

    private double yy0;

    private double zz0;

    private double xx1;

    private double yy1;

    private double zz1;

    private int LineW;
    // 变量声明
    // 功能键面定义
    private MianXZ[] Mxz;

    private MianXZ[] Mxz1;

    // 选定线定义
    private Pice Icosa;

    private Pice qiumian;

    // 整体魔方定义
    private Pice[] Cube;

    private Pice[] Cubebf;

    // 临时数组
    private int[] XCube;

    private int[] XCubebf;

    // 正六面体变颜色变量
    private int[] Mxzzhuandongt = new int[52];

    private int peisezhi = 0;

    // 魔方的可动块数目和角20面体的次序数
    private int jiemianshu, order;

    // 魔方可转动层编号
    private int mianceng = 0, jiaoceng = 0, lengceng = 0;

    private int miandeep = 0, jiaodeep = 0, lengdeep = 0;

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

    private int bianshuxing = 1;

    // 组变换角度值
    private double rxy, rxz, ryz;

    // 组变换排序标志
    private int paixuflag;

    // 魔方转动标志
    private int iszhuandong = 0;

    private double zhuandongjiao = 120;

    // 赋值颜色循环
    private int zengliang;

    // 魔方的功能状态变量定义
    private int jumble = 1;

    private int[] Locked = new int[26]; // 是否锁定与颜色无关的顶点标志

    private Point3d[] dd = new Point3d[30];

    private Point3d[] dc = new Point3d[30];

    private Point3d[] dt = new Point3d[30];

    private int[] xpoints = new int[10];

    private int[] ypoints = new int[10];

    private double sina; // 转动角度计算所需变量

    private double cosa;

    private int prevx; // 记录鼠标的上一位置

    private int prevy; // 记录鼠标的上一位置

    private int lastX; // 记录鼠标的单击位置

    private int lastY; // 记录鼠标的单击位置

    private int lastDragX; // 记录上一次拖动坐标

    private int lastDragY; // 记录上一次拖动坐标

    private boolean painted; // 记录程序是否已重画

    /**
     * Twelve letters: six upper-case ones followed by the same six in lower case, in the same
     * order.
     */
    private static final String facename = "UFRBLDufrbld"; // 小面名称

    /**
     * 24 names in blocks of four sharing a first letter, in the order U, B, R, F, L, D;
     * dingdianhao at the same index gives that letter's position in facename.
     */
    private static final String[] JKname = { "UB", "UR", "UF", "UL", "BD",
            "BR", "BU", "BL", "RD", "RF", "RU", "RB", "FD", "FL", "FU", "FR",
            "LD", "LB", "LU", "LF", "DF", "DR", "DB", "DL" }; // 楞的名称

    /**
     * 26 signs, matching the length of mianzhishi, m_mianzhishi and Locked.
     */
    private static final int[] fuhao = { 1, -1, -1, 1, 1, 1, 1, 1, -1, -1, -1,
            1, -1, -1, -1, -1, 1, 1, 1, -1, -1, -1, 1, 1, 1, 1 };

    // 颜色名称
    private static final String colorn = "0123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * 21 characters, 1 to 9 then a to l.
     */
    private static final String xuhao = "123456789abcdefghijkl";

    /**
     * Starts as the identity 0 to 25, so at first every index maps to itself; same length 26 as
     * m_mianzhishi, Locked and fuhao.
     */
    private int[] mianzhishi = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
            14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25 };

    /**
     * Identity 0 to 5 at start, the same length as m_mianzhishi1.
     */
    private int[] mianzhishi1 = { 0, 1, 2, 3, 4, 5 };

    private int[] m_mianzhishi = new int[26];

    private int[] m_mianzhishi1 = new int[6];

    private int m_speedC = 8;

    private Image ogg; // 双缓冲图像

    private static final String Title = "全功能四角化六面体魔方动画演示软件   版本 1.2"; // 标题

    private static final String zuozhe = "示例单位  王小明"; // 作者

    // 按钮参数
    private int buttonBar, buttonHeight, buttonWidth;

    private boolean drawButtons = true;

    private boolean pushed;

    /**
     * -1 lies outside every button index, since buttonDescriptions holds 8 entries, 0 to 7.
     */
    private int buttonPressed = -1;

    private static final String[] buttonDescriptions = { "初态", "上步", "反向连续演示",
            "停止", "连续演示", "下步", "最后", "下一序列" };

    private String buttonDescription = "";

    private int textHeight;

    private int tishiHeight;

    private boolean outlined = false;

    private int lines;

    private int gongshiye;

    private Color bgColor, bgColor2;
    // 输入部分参数

    private Color hlColor;

    private Color buttonBgColor;

    private Color textColor;

    private int[] hex = new int[6];
    // 输入控制标记

    private int moveFlag = 0;
    // 正转动,反转动按钮状态

    private boolean hlflag;
    // 转动序列参数

    private int MoveNum = 0;

    private int MoveDNum = 0;

    private int MkuohaoNum = 0;

    private String[] Moves;

    private String[] Mshuoming;

    private int[] Mshuomingindex;

    private int[][] MoveBS; // 魔方转动整数串

    private int[][] MoveKH; // 魔方转动括号

    /**
     * Fixed capacity of 15 with Mtop as its top, the same size as IMkuohaozhan and Fkuohaozhan.
     */
    private int[] Mkuohaozhan = new int[15];

    private int Mtop;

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

    private int Ftop;
    // 控制公式执行状态

    private int MoveIndex;

    private int FormulaIndex;

    private int Fkhindex, Mkhindex;

    private int Fhao, Mhao;
    // 杂参数

    private String gongshi;

    private int DYgongshi;

    private int GSoffset;

    private int shuru; // 输入命令状态

    private int moweiweizhi; // 魔尾光标位置

    private int chshiweizhi; // 初始化序列光标位置
    // 线程控制参数

    private boolean animating;

    private Thread animThread = null;
    // 动画控制参数

    private int moveDir;

    private boolean moveOne;

    private boolean moveAnimated;

    private boolean dragging;

    private boolean mirrored;

    private boolean interrupted;

    private boolean restarted;

    private boolean doFormula;

    private boolean endflag;

    private boolean edited;

    private boolean FormulaDir;

    private int xianshi;

    private boolean Formulaend;

    private int olddir;
    // 与外界交互信息

    private String xingxi;

    private String Mtext;

    private String initScript;

    private String Discuz;

    /**
     * html文件代码
     */
    private String html;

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

    private static final String[] paramsname = { "Order", "Formula",
            "fonttype", "bgcolor", "butbgcolor", "hlcolor", "bgColor2",
            "locked", "colors", "Speed", "buttonbar", "bianshuxing" };

    /**
     * Rows 0 to 35 step red through 0, 128, 255, then green through 0, 85, 170, 255, then blue
     * through 0, 128, 255. So row = 12*r + 3*g + b; for example {128, 85, 0} is row 1*12 + 1*3 + 0
     * = 15. Row 36, the grey, lies past the 36 palette checkboxes and the 36 characters of colorn.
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
     * Each of the six rows is a reordering of 0 to 23, so applying a row keeps all 24 indices with
     * none lost or doubled; row 0 reverses 0 to 3 and keeps 20 to 23 in place.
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
     * Row i holds the four indices of 0 to 5 left after removing i and its partner, with partners
     * 0 and 5, 1 and 3, 2 and 4.
     */
    private int[][] mianlh1 = { { 1, 2, 3, 4 }, { 5, 2, 0, 4 }, { 5, 3, 0, 1 },
            { 2, 5, 4, 0 }, { 0, 3, 5, 1 }, { 4, 3, 2, 1 } };

    /**
     * Maps the 24 indices, in blocks of four, to 0, 3, 2, 1, 4, 5. That is the position in
     * facename of the shared first letter of JKname at the same index: U, B, R, F, L, D.
     */
    private static final int[] dingdianhao = { 0, 0, 0, 0, 3, 3, 3, 3, 2, 2, 2,
            2, 1, 1, 1, 1, 4, 4, 4, 4, 5, 5, 5, 5 };

    /**
     * 12 rows of five indices, each from 0 to 19.
     */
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
     * Four corners out of 0 to 7 per row. Every pair in cubelenghao is two neighbouring corners in
     * two of these rows; for example {0, 1} is in rows 0 and 2.
     */
    private static final int[][] cubemianhao = { { 0, 1, 2, 3 },
            { 0, 3, 7, 4 }, { 0, 4, 5, 1 }, { 1, 5, 6, 2 }, { 2, 6, 7, 3 },
            { 4, 7, 6, 5 } }; // 魔方小面号码

    /**
     * 12 pairs over the same corners 0 to 7 used by cubemianhao.
     */
    private static final int[][] cubelenghao = { { 0, 1 }, { 1, 2 }, { 2, 3 },
            { 3, 0 }, { 0, 4 }, { 1, 5 }, { 2, 6 }, { 3, 7 }, { 4, 5 },
            { 5, 6 }, { 6, 7 }, { 7, 4 } }; // 魔方棱

}
