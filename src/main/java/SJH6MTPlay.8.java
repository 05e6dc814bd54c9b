import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SJH6MTPlay extends Applet 
	implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
	private int width;
	private int height;
	private int top;  //活动棋盘上移空间（炭谱游览模式）
	private static final String[] JKname={  //24个固定中心块的名称
			 "UB","UR","UF","UL","BD","BR","BU","BL",
			 "RD","RF","RU","RB","FD","FL","FU","FR",
			 "LD","LB","LU","LF","DF","DR","DB","DL"
	};  
	private int buttonBar;
	private int buttonHeight;
	private int textHeight;
	private Color bgColor2;
	private Color hlColor;
	private int moveFlag=0; //记录是否需要显示延时
	private boolean hlflag; //按钮下面文字是否醒目的标志
	private int MoveDNum=0;
	private int MkuohaoNum=0;
	private String[] Moves;
	private String[] Mshuoming;
	private int[][] MoveBS;
	private int[][] MoveKH;
	private int FormulaNum=0;
	private int FkuohaoNum=0;
	private String[] Formula;
	private String[] Fshuoming;
	private int[][] FormulaBS;
	private int[][] FormulaKH;
	private int[] Fkuohaozhan=new int[15];
	private int Ftop;
	private int MoveIndex;
	private int FormulaIndex;
	private int Fkhindex;
	private int Fhao;
	private int Mhao;
	private int moveDir;
	private boolean doFormula; //是否正在演示公式，为显示那种公式说明
	private boolean FormulaDir;  //公式方向
	private String initScript; 

	private static final String[] zhishifu={"","'2;",";","';","2;"};

	
	//公式逆向
    private String Fmove(String[] sf,int a){
		String ns=""; 
	    int i=0;
	    while(i<sf[a].length()){
		    if("UFRBLDufrbld".indexOf(sf[a].charAt(i))<0){
			    i++;
			    continue;
		    }
		    while("UFRBLDufrbld".indexOf(sf[a].charAt(i+1))>=0) i++;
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
    	String ff="";
    	if(a>=sf.length) return "";
    	// Walks from b-1 down to a, so the range [a,b) comes out in reverse order with each turn
    	// inverted.
    	for(int i=b-1;i>=a;i--){
    		ff=ff+FzuoKH(kh,i,c)+Fmove(sf,i)+FyouKH(kh,i,c);
    	} 
    	return ff;
    }
   
    
	//显示逆向公式名称
	private void drawMoveFText(String[] sf,int[][] kh,int a,int b,int c,int d,Graphics g,int y){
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
		Graphics g=getGraphics();
		boolean b=false;
		Mhao=0;
		for(int i=0;i<MoveDNum;i++){
			// MoveBS needs MoveDNum+1 rows; row i+1 marks where segment i ends.
			if(MoveBS[i][0]<=MoveIndex&&MoveIndex<MoveBS[i+1][0]){
				Mhao=i;b=true;break;
			}
		}
		if(!b) Mhao=MoveDNum-1;
		drawMoveText(Moves,MoveKH,MoveIndex,MoveBS[Mhao][0],MoveBS[Mhao+1][0], 
				MkuohaoNum,g,height+top+textHeight-5);

	}
	
	//显示前后及当前转动公式
	private void drawFormula(){
		Graphics g=getGraphics();
		if(FormulaDir){		
			drawMoveText(Formula,FormulaKH,FormulaIndex,FormulaBS[Fhao][0],FormulaBS[Fhao+1][0], 
				     FkuohaoNum,g,height+top+2*textHeight-5);
	    }else
			drawMoveFText(Formula,FormulaKH,FormulaIndex,FormulaBS[Fhao][0],FormulaBS[Fhao+1][0], 
			     FkuohaoNum,g,height+top+2*textHeight-5);
	}
	//显示公式说明文字
	private void drawShuoming(){
		Graphics g=getGraphics();
		g.setClip(0,2*textHeight,width,2*textHeight);
		g.setColor(bgColor2);
		g.fillRect(0,2*textHeight,width,textHeight);
		g.setColor(hlColor);
		Mhao=0;
		for(int i=0;i<MoveDNum;i++){
			if(MoveBS[i][0]<=MoveIndex&&MoveIndex<MoveBS[i+1][0]){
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
	}


	//按钮选择
	private int selectButton(int x,int y){
		if(buttonBar==0) return -1;
		if(buttonBar==2){
			if(0<=x && x<buttonHeight && height+top<=y && y<height+top+buttonHeight) return 0;
			return -1;
		}else{
			if(y<height+top) return -1;
			int xx=0;
			for(int i=0;i<7;i++){
				// Spreads the leftover pixels over the last buttons. With width 100 the widths are
				// 14,14,14,14,14,15,15.
				int w=(width-xx)/(7-i);
				if(xx<=x && x<xx+w && height+top<=y && y<height+top+buttonHeight) return i;
				xx+=w;
			}
	 	}
		return -1;
	}
    //单步转动逆向
    String FanXiang(String ns){
	    String ms=""; 
	    int i,j;
	    // Stops at index 0 if no face letter is found, so i is never -1.
	    for(i=ns.length()-1;i>0;i--)
		    if("UFRBLDufrbld".indexOf(ns.charAt(i))>=0){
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
		// In FormulaKH, [0] is a bracket's first turn, [1] is the turn after its last, [2] is its
		// repeat count and [3] is the count still running. Fkuohaozhan holds the open brackets,
		// with Ftop at -1 when it is empty.
		moveDir=1;
		moveFlag=1;
		FormulaDir=true;
		// b==0 plays the formula backwards from its end. moveDir is set back to 1 when the run
		// finishes.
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
	        // Clears counters left by an earlier run. The backward pass treats [3]==0 as "bracket
	        // not open".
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
		    	 // One index can close several nested brackets. A bracket with repeats left jumps
		    	 // back to its start; a finished one is popped so the enclosing bracket is
		    	 // checked.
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
		          // Mirrors the forward pass: counts repeats back up, jumping to the bracket's end
		          // until all are undone, then resets it to 0 and pops it.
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
                     // Opens every bracket that ends at this index before stepping back into it.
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
		moveFlag=1;
		int lastZhong=-1;
		String nstr;
		int a=0;
		initScript="";
		// Makes 80 random turns and records them in initScript.
		for(int i=0;i<80;i++){
			int b;
			int mrows=24;
			b=(int)Math.floor(Math.random()*2000)%mrows; 
			for(int j=0;j<100;j++){
		        b=(int)Math.floor(Math.random()*2000)%mrows;
		        // Never picks the same block twice in a row. It tries up to 100 times to find one
		        // where isqiefen holds, and j=101 ends the search.
		        while(lastZhong==b){
		        	b=(int)Math.floor(Math.random()*2000)%mrows;
		        } 
		        if(isqiefen(b)) j=101;
			}           
		    lastZhong=b;
		    nstr="";	  
		    // a+1 is in 1..4, so the empty zhishifu entry is never used.
		    a=(int)Math.floor(Math.random()*2000)%4;
		    nstr=JKname[b]+zhishifu[a+1];
     		doMove(nstr);
			initScript=initScript+nstr; 
		}	 
		moveFlag=0;
	}
}
