import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that draws the cube and takes mouse, key and checkbox input. Function keys F1 to F9
 * switch between the cube view, colour editing and text views of the generated scripts.
 */
public final class SJH6MTPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
    // Instance fields: panels, fill-mode checkboxes, colour panel, layout
    // geometry, cube state and the generated script strings.
    private TextArea tf;
    private Label lb;
    private Panel pl;
    private Checkbox tcdk = new Checkbox("\u5355\u5757", cbg, true);// fill mode options
    private Checkbox tczm = new Checkbox("\u6574\u9762", cbg, false);
    private Checkbox tcqb = new Checkbox("\u5168\u90e8", cbg, false);
    private Panel colorpl;
    private Checkbox colorbox[] = new Checkbox[36];
    private Panel dangqiancolorpl;
    private Canvas dqc = new Canvas();
    private int dqcolor =1,tcfangshi=1,tczhuangtai=0,tsflag=0;
    private int coloredit=0;
    private int width,height,top,texttop;
    private Pice Cube[];
    private int zkuaishu,buttonHeight,buttonPressed=-1;
    private String buttonDescription = "";
    private String gongshi;
    private boolean animating;
    private String Mtext,initScript,Discuz,html,qtcs;
    private static final String paramsname[] = {
        "Order", "Formula", "fonttype", "bgcolor","butbgcolor", "hlcolor", "bgColor2", "locked", "colors", "Speed","buttonbar","bianshuxing"
    };
    /**
     * Modifier flags are static, so every instance of this class shares them. keyPressed sets each
     * to 1 and keyReleased sets it back to 0.
     */
    static int shiftkey,controlkey,altkey;
    public void mouseMoved(MouseEvent e) {
        int cursx = e.getX();// mouse coordinate

        int cursy = e.getY();

              String s = "Drag the cube with a mouse";
              // The status text changes only while the pointer is over the button strip, from y =
              // height+top up to but not including height+top+buttonHeight.
              if (cursx >= 0 && cursx < width && cursy >= (height + top)&& cursy < (height + top + buttonHeight)) {
        	buttonPressed = selectButton(cursx, cursy);
        	if (buttonPressed >= 0) {
        	    s = buttonDescriptions[buttonPressed];
        	}
        	// Button 3 gets its own text, but only while no animation is running.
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
    	  // Each text view puts the label at top and the text area 20 pixels below it.
    	  lb.setText("操作过程序列"); 
    	  lb.setLocation(0,top);
    	  tf.setText(Mtext); 
    	  tf.setLocation(0,top+20);
             
        }else   
        if(sj==KeyEvent.VK_F2)
        {
    	  // F2 and F8 move the label and text area back to texttop, hide the colour panels and
    	  // leave colour-edit state.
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
  	 // The code is rebuilt on every key press, so it always matches the current state.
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
    	  // clear() runs before the view is reset, so the repaint shows the cleared cube.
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
            // F9 does nothing unless coloredit is 1.
            if(coloredit==1)
            { 	  
     	  lb.setLocation(0,texttop);
     	  tf.setLocation(0,texttop);
     	  dangqiancolorpl.setVisible(true);
     	  pl.setVisible(true);
     	  colorpl.setVisible(true);
     	          // Clearing both sequences drops the script and initScript entries from later
     	          // output. tsflag=1 makes Face values come from the current cube instead of the
     	          // applet parameters.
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
     // Index 1 (Formula) is skipped here and written below from gongshi, only when gongshi has
     // more than 2 characters. gongshi must not be null.
     for(int i=0;i<12;i++)
     { if(i==1) continue;
       String str=getParameter(paramsname[i]);
       if(str!=null)
       Discuz+=("[param="+paramsname[i]+"]"+str+"[/param]\n");
     }
     // Face1 to Face24 are written in order. Face numbers (mian) are 1-based, hence mian-1.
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
    	             Discuz=Discuz+( ""+("0123456789abcdefghijklmnopqrstuvwxyz".charAt(Cube[j].fp[k].c)));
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
    	             html=html+( ""+("0123456789abcdefghijklmnopqrstuvwxyz".charAt(Cube[j].fp[k].c)));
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
    	             qtcs=qtcs+( ""+("0123456789abcdefghijklmnopqrstuvwxyz".charAt(Cube[j].fp[k].c)));
    	   qtcs=qtcs+(";\n");
       }
     }
    }

    public void keyReleased(KeyEvent e)
    {
        // Only the modifier keys are tracked on release.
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
      // j stays -1 when no colour box is checked.
      j=-1; 
      // The first checked box wins.
      for(i=0;i<36;i++)   
      { if(colorbox[i].getState()) 
        {j=i;break;}
      } 
      dqc.setBackground( new Color(colors[i][0],colors[i][1],colors[i][2]));
      dqcolor=j;
      
      // When more than one mode box is set, the last one checked wins: 1 is single piece, 2 is
      // whole face, 3 is all.
      if(tcdk.getState()) tcfangshi=1;
        if(tczm.getState()) tcfangshi=2;
        if(tcqb.getState()) tcfangshi=3; 
    }  
}
