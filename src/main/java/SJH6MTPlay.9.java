import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SJH6MTPlay extends Applet
    implements Runnable, MouseListener, MouseMotionListener,KeyListener,ItemListener
{
    private TextArea tf;
    private Label lb;
    private Panel pl;
    private Checkbox tcdk=new Checkbox("单块",cbg,true);
    private Checkbox tczm=new Checkbox("整面",cbg,false);
    private Checkbox tcqb=new Checkbox("全部",cbg,false);
    private Panel colorpl;
    private CheckboxGroup colorbg=new CheckboxGroup();
    private Checkbox colorbox[]=new Checkbox[36];
    private Panel dangqiancolorpl;
    private Canvas dqc=new Canvas();
    private int tczhuangtai=0;
    private int coloredit=0;
    private int kxflag=0;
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
    private double m_a11;
    private double m_a12;
    private double m_a13;
    private double m_a21;
    private double m_a22;
    private double m_a23;
    private double m_a31;
    private double m_a32;
    private double m_a33;
    private double factor_x;
    private double factor_y;
    private double xx0;
    private double yy0;
    private int LineW;
    private MianXZ Mxz[];
    private Pice Cube[];
    private Pice Cubebf[];
    private int XCube[];
    private int XCubebf[];
    private int Mxzzhuandongt[]=new int[52];
    private int peisezhi=0;
    private int order;
    private double jianxi=0.005;
    private int zkuaishu;
    private int bianshuxing=1;
    private int Locked[]=new int[26];
    private Point3d dd[]=new Point3d[30];
    private Point3d dc[]=new Point3d[30];
    private Point3d dt[]=new Point3d[30];
    private boolean painted;
    private int mianzhishi[]={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25};
    private int mianzhishi1[]={0,1,2,3,4,5};
    private int m_mianzhishi[]=new int[26];
    private int m_mianzhishi1[]=new int[6];
    private int m_speedC=8;
    private int buttonBar;
    private int buttonHeight;
    private boolean drawButtons=true;
    private int textHeight;
    private int tishiHeight;
    private boolean outlined=false;
    private int lines;
    private int gongshiye;
    private Color bgColor;
    private Color bgColor2;
    private Color hlColor;
    private Color buttonBgColor;
    private int hex[]=new int[6];
    private boolean hlflag;
    private int MoveNum=0;
    private int MoveDNum=0;
    private int MkuohaoNum=0;
    private String Moves[];
    private String Mshuoming[];
    private int MoveBS[][];
    private int MoveKH[][];
    private int Mtop;
    private int InitMoveNum=0;
    private int InitMoveDNum=0;
    private int IMkuohaoNum=0;
    private String InitMoves[];
    private int InitMoveBS[][];
    private int InitMoveKH[][];
    private int FormulaNum=0;
    private int Ftop;
    private int MoveIndex;
    private String gongshi;
    private int DYgongshi;
    private boolean animating;
    private Thread animThread=null;
    private int moveDir;
    private boolean doFormula;
    private boolean edited;
    private boolean Formulaend;
    private int olddir;
    private String initScript;
    static int controlkey;

    public void init()
    {
        kxflag=0;
        order = 1;             //阶数
        String orders = getParameter("Order");
        if (orders != null){
            int k = 0;
            // Only digit characters count and everything else is skipped, so "3x" gives 3.
            for(int i = 0;i < orders.length();i ++) {
                if(orders.charAt(i)>= '0' &&orders.charAt(i) <= '9')
                    k = k*10 +orders.charAt(i)-'0';
                }
            if (k >=0 && k < 28){ //阶数在0---27之间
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
        String ls=getParameter("locked");
        if(ls!=null){
            // Only the first 26 characters are read. Characters outside '0'..'2' leave that slot
            // at 0.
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
            // Only 0 or 1 is accepted; any other number leaves peisezhi at 0.
            if (k>=0&&k<2)  peisezhi=k;
            }
    	makepoint();
        if (bianshuxing==0) jianxi=0.005;
        else jianxi=0.0004;
        // makecube runs after jianxi is chosen, so it sees 0.0004 when bianshuxing is "Y" and
        // 0.005 otherwise.
        makecube();
        for (int i=0;i<30;i++) {
    		dd[i]=new Point3d();
    		dc[i]=new Point3d();
    		dt[i]=new Point3d();
    	}

        Mtop =-1;
        Ftop =-1;
        String formula = getParameter("Formula");
        if (formula != null){
            gongshi=formula+"";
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
        if(bgcolors != null && bgcolors.length() == 6) {
            for(int i = 0; i < 6; i++) {
                for(int j = 0; j < 16; j++)
                    if(Character.toLowerCase(bgcolors.charAt(i)) == "0123456789abcdef".charAt(j)) {
                        hex[i] = j;
                        break;
                    }

            }

            // Each pair of hex digits gives one channel: "ff8000" gives (255,128,0).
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
        if(colorstr != null) {
            // Six characters make one colour, up to 16 colours. A partial trailing group is
            // ignored, so 20 characters set 3 colours.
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
            // Only 2..19 is accepted; otherwise the speed stays at 8.
            if (k>1&&k<20)  m_speedC=k;
        }
        coloredit=0;
        String coloredits = getParameter("coloredit");
        if(coloredits != null &&"Y".equalsIgnoreCase(coloredits)){
        coloredit=1;
        }
        for (int i=0;i<24;i++)
            {
           String fn=getParameter("Face"+(i+1));

           if(fn!=null){
               int n=0;
               for (int k=0;k<zkuaishu;k++)
                   for(int m=0;m<Cube[k].ms;m++)
                       if (Cube[k].fp[m].mian==i+1)
                      if (n<fn.length()){
                      // Each character of FaceN is a base-36 colour index for one sticker with
                      // mian N. Stickers are taken in block order, then piece order. An unknown
                      // character still uses up its position. Extra characters are ignored, and a
                      // short string leaves the remaining stickers unchanged.
                      int c="0123456789abcdefghijklmnopqrstuvwxyz".indexOf(fn.charAt(n));

                          n++;
                          if (c>=0) Cube[k].fp[m].c=c;
                      }
               }
            }
        String ss=getParameter("initScript");
        if (ss!=null  ){
            initScript =ss;
            getInitMoves(ss);
            // The init moves are applied before the view spins and before the start state is
            // saved, so a reset returns to the set-up cube, not the solved one.
            doInitMove();
       }
    SpinX(90);
    SpinY(105);
    SpinX(12);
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
            // Every init move is reversed, so playing Moves from the start undoes the initScript
            // setup. A bracketed move has its trailing apostrophe toggled: "[x]'" becomes "[x];"
            // and "[x]" becomes "[x]';".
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
       // Bracket ranges are mirrored onto the reversed list. With MoveNum=10, an init range [2,5]
       // becomes [5,8]. Walking i downward keeps MoveKH ordered by position in the reversed list.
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
       // MoveBS entry 0 stays 0,0. Entries 1..MoveDNum are the init counters read back to front
       // and turned into counts from the far end.
       for (int i=1;i<MoveDNum+1;i++){
           MoveBS[i][0]=MoveNum-InitMoveBS[MoveDNum-i][0];
           MoveBS[i][1]=MkuohaoNum-InitMoveBS[MoveDNum-i][1];
       }
  }

      buttonBar=1;
      buttonHeight=13;
     String s=getParameter("buttonbar");
     // "0" removes the bar and its height. "2" is used, or is forced when there are no moves. A
     // missing or other value with moves keeps 1.
     if ("0".equals(s)) {buttonBar=0;buttonHeight=0;}
     else if ("1".equals(s)) buttonBar=1;
     else if("2".equals(s)||Moves==null) buttonBar=2;

        // applet空间尺寸大小
        new Dimension();
        Dimension st = getSize();
        width =st.width;
        height = st.height;

        texttop=st.height;
        int h = width-30;
        textHeight=getGraphics().getFontMetrics().getHeight();
        // Two text lines are kept for the title and the credit line. One more is added for the
        // move line when there are moves, and another for the formula line.
        top=textHeight*2;
        tishiHeight=0;
        if(MoveNum>0) {
                tishiHeight=textHeight;
                top+=textHeight;
                if(FormulaNum>0)tishiHeight+=textHeight;
        }
        if(tishiHeight!=0)tishiHeight+=2;
        // From here on, height is only the cube drawing area.
        height-=top+buttonHeight +tishiHeight;
        xx0 = h / 2;  // x 中心点偏移量
        yy0 = height / 2;           // y 中心点偏移量
        lines = height/ textHeight-4;
        gongshiye=0;
        // The scale uses the smaller of the usable width and height. With width 330 and a drawing
        // height of 250, h goes from 300 to 250 and both factors become 125.
        if(height < h)
            h = height;
        factor_x = h / 2;// x 轴缩放应子
        factor_y = h / 2;// y 轴缩放应子

        // A Random scramble is allowed only when there is no move list to play. initScript is
        // cleared in that case.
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
        // Only the first 24 of the 52 Mxzzhuandongt slots are filled here.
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

        // With a null layout the "Center" constraints have no effect, and each component is
        // positioned by setLocation.
        setLayout(null);
        add(tf,"Center");
        add(lb,"Center");

        // texttop is the full applet height, so the text area and label start at the bottom edge,
        // outside the drawn area.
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
        // There are 36 colour boxes, and box 1 starts selected. The colors table must have at
        // least 36 rows.
        colorbox[k]=new Checkbox("",colorbg,k==1);
        colorbox[k].setBackground(new Color(colors[k][0],colors[k][1],colors[k][2]));
        colorpl.add(colorbox[k]);
        colorbox[k].addItemListener(this);
        colorbox[k].addKeyListener(this);

        }
        add(colorpl,"Center");
        colorpl.setSize((int)(width-20),20);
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
        // 0 matches the first fill-mode checkbox, which starts selected.
        tczhuangtai=0;
        // kxflag stays 0 throughout init and becomes 1 only after every component exists.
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
	// Nothing is drawn while a move is animating.
	if(!animating){
	    int i=(width-g.getFontMetrics().stringWidth
			("全功能四角化六面体魔方动画演示软件   版本 1.2"))/2;
	   		 // A title wider than the applet is drawn from x=0 instead of a negative offset.
	   		 if(i<0)i=0;
	   	drawString(g,"全功能四角化六面体魔方动画演示软件   版本 1.2",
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

}
