import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

public final class SJH6MTPlay extends Applet implements Runnable,MouseListener,MouseMotionListener,KeyListener,ItemListener{
	private int dqcolor=1;												//涂色
	private int tcfangshi=1;
	private int tczhuangtai=0;
	private int width;
    private int top;
	private MianXZ[] Mxz;											//面旋转信息
	private Pice qiumian;											//点击检测用的原始体
	private Pice[] Cube;												//各块
	private int[]XCube;												    //块号
	private int zkuaishu;												//块数
	private double zhuandongjiao=120;
	private int zengliang;
	private int Locked[]=new int[26];											//面锁定标志
	private Point3d dd[]=new Point3d[6*5];
	private Point3d dc[]=new Point3d[6*5];
    private boolean painted;
	private static final String[] JKname=
		{"UB","UR","UF","UL","BD","BR","BU","BL",
	     "RD","RF","RU","RB","FD","FL","FU","FR",
		 "LD","LB","LU","LF","DF","DR","DB","DL"};
	private  int[] mianzhishi={
				 0, 1, 2, 3, 4, 5, 6, 7,
				 8, 9,10,11,12,13,14,15,
				16,17,18,19,20,21,22,23,
				24,25,
	};
	private int[] mianzhishi1= {
				0, 1, 2, 3, 4, 5};
	private int textHeight;
	private  int lines;
	private int gongshiye;
	private int FormulaNum=0;
	private String gongshi;
	private int DYgongshi;
	private int GSoffset;
	private int shuru;
	private int moweiweizhi;
	private int chshiweizhi;
	private boolean animating;
	private String Mtext;
	private static final int[] dingdianhao={
		0,0,0,0,
		3,3,3,3,
		2,2,2,2,
		1,1,1,1,
		4,4,4,4,
		5,5,5,5};
	private static final int[] hianhaozhuanhuan={
		0,1,10,5,
		6,11,9,2,
		14,15,7,3,
		18,19,12,13,
		8,4,21,17,
		22,20,16,23};
	/**
	 * Rest angles, indexed by zhuandongt 0..4.
	 */
	private static final double [] zhuangtaijiao=
			{0,96.38,131.81,-131.81,-96.38};
	/**
	 * Suffixes indexed by steps mod 5. Index 0 means no turn.
	 */
	private static final String[] zhishifu=
			{"","'2;",";","';","2;"};
    static int shiftkey=0;
	static int altkey=0;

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
		// The rightmost 30 pixels form the text panel in rows of textHeight. Row 0 records a
		// formula, row 1 undoes, rows 2 and lines+3 change page, and the rows between pick
		// formulas.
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
		// Maps the hit face to a move index 0..23. dingdianhao maps that to a spin axis 0..5.
		int iii=hianhaozhuanhuan[hit];
		if(altkey==1){
			if(dingdianhao[iii]>=0&&dingdianhao[iii]<6)
			{pdian=dingdianhao[iii];
		     if(e.getButton()==MouseEvent.BUTTON1)
				pdian=pdian+24;
				if(shuru==1){
					shuru=0;
					chshiweizhi=Mtext==null?0:Mtext.length();
				}
		     // Spins are passed with 48 added so MoveToText can tell them from face turns.
		     MoveToText(48+pdian);
		     SpinM(pdian,mianzhuanhuan1(pdian%24));
			}
		}
		else{if(e.getButton()==MouseEvent.BUTTON1)
				iii=iii+24;
		    // Without shift a turn moves two states. From state 4 forward, or state 1 backward, it
		    // moves only one so that it stops at state 0. With shift at state 0 it moves one.
		    zengliang=2;
		    if(Mxz[iii%24].zhuandongt==0&&shiftkey==1) zengliang=1;
		    if(iii<24){
		       if(Mxz[iii%24].zhuandongt==4&&shiftkey==0) zengliang=1;
		    }
		    else{
		       if(Mxz[iii%24].zhuandongt==1&&shiftkey==0) zengliang=1;
		    }
		    if(iii<24){
		    zhuandongjiao=zhuangtaijiao[Mxz[iii%24].zhuandongt];
		    // Rest states cycle through 0..4. For example, state 4 plus 2 steps gives (4+2)%5=1,
		    // and the turn angle is zhuangtaijiao[1]-zhuangtaijiao[4]=96.38+96.38=192.76.
		    zdzuo=(Mxz[iii%24].zhuandongt+zengliang)%5;
		    zhuandongjiao=zhuangtaijiao[zdzuo]-zhuandongjiao;
		    }
		    else{
		    zhuandongjiao=zhuangtaijiao[Mxz[iii%24].zhuandongt];
		    // Adding 5 before subtracting keeps the index non-negative: state 1 moved back 2 steps
		    // gives (1+5-2)%5=4.
		    nzuo=(Mxz[iii%24].zhuandongt+5-zengliang)%5;
		    zhuandongjiao-=zhuangtaijiao[nzuo];
		    }
		    if(zhuandongjiao<180) zhuandongjiao+=360;
		    if(zhuandongjiao>180) zhuandongjiao-=360;
		    if(isqiefen(iii%24)&&Locked[iii%24]!=1){
		        if(shuru==1){
					shuru=0;
					chshiweizhi=Mtext==null?0:Mtext.length();
				}
		        MoveToText(iii);
			    Turn(iii);
		        // The rest state changes only after Turn, and only when the face can turn and is
		        // not locked.
		        if(iii<24)
                 Mxz[iii%24].zhuandongt=(Mxz[iii%24].zhuandongt+zengliang)%5;
		        else
                 Mxz[iii%24].zhuandongt=(Mxz[iii%24].zhuandongt+5-zengliang)%5;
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
					// once gongshi holds more than one character.
					if(Mtext.length()>GSoffset){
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
			// Undo runs only while moweiweizhi lies past chshiweizhi, the text length saved when a
			// hand turn ended formula input.
			if(moweiweizhi>chshiweizhi){
			// Searching from moweiweizhi-2 skips the ';' that ends the last token. A g1 of -1
			// makes the token start at 0.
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
			// On the last page only FormulaNum%lines rows hold formulas.
			if((gongshiye+1)*lines>=FormulaNum)	kk=FormulaNum%lines;
			if(i2-3<kk){
				pdian=1;
				if(e.getButton()==MouseEvent.BUTTON1)pdian=0;
				// Formula numbers count from 1: with lines=10, page 1, row 3 gives 11.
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
			// Blocks are tried from the last XCube entry to the first. The first front-facing face
			// containing the point wins.
			while(zdzuo>0){
			i4=0;
		    while(i4<Cube[XCube[zdzuo-1]].ms){
			if(Cube[XCube[zdzuo-1]].fp[i4].mian>0){
			 }
			// dd and dc hold 30 points, so a face may have at most 30 vertices.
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
			// tcfangshi 1 paints the hit face, 2 paints every face with the same mian, and any
			// other value paints every face with mian above 0.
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
	/**
	 * Returns 0 when mian is not one of 0..5.
	 */
	int mianzhuanhuan1(int mian){
		int j=0;
		for(int i=0;i<6;++i)
			if(mianzhishi1[i]==mian){
				j=i;
				break;
			}
		return j;
	}
	/**
	 * If the last token is the inverse of s1, it is removed so the two moves cancel. Otherwise s1
	 * is appended.
	 */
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
		// dir1 1 writes "[i];", otherwise "[i]';". If the opposite form is the last token, it is
		// removed instead.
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
		int yz=1,yz1=0;
		if(Mtext==null) Mtext="";
		int zuo=0;
		if(pdian<48){
		s2=s2+JKname[mianzhuanhuan(pdian%24)];
		zuo=0;
		}
		else {
		pdian-=48;
	    s2=s2+Character.toLowerCase
		("UFRBLDufrbld".charAt(mianzhuanhuan1(pdian%24)));
		zuo=1;
		}
		if(Mtext!=null){
			if(Mtext.length()>1){
				int kk=Mtext.lastIndexOf(';',Mtext.length()-2);
                // Compare only when the last token is longer than the name, so substring and
                // charAt stay in range.
                if((kk+s2.length()+1)<Mtext.length()){
				if(s2.equals(Mtext.substring(kk+1,kk+s2.length()+1))){
					// The next character must not be a letter, so a shorter name never matches the
					// start of a longer one.
					if(Mtext.charAt(kk+s2.length()+1)<'A'||Mtext.charAt(kk+s2.length()+1)>'z'){
						if(zuo==0){
							int cc=-1;
							for(int l=1;l<5;l++){
								if(zhishifu[l].equals(Mtext.substring(kk+s2.length()+1)))
								{cc=l;break;}
							}
							// Combines with the previous suffix mod 5. A previous ";" (2) plus a
							// forward 2-step turn gives 4, "2;". A previous "';" (3) plus 2 gives
							// 0, which drops the token.
							if(pdian>=24) yz=(5+cc-zengliang)%5;
							else    yz=(cc+zengliang)%5;
							if(yz==0)  s2="";
					        else s2=s2+zhishifu[yz];
						}
						else{
							// Spins combine as quarter turns. A left-button spin steps "';" to
							// "2;" to ";" to nothing, and the other button goes the opposite way.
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
						// Backward turns use 5-zengliang, so a 2-step backward turn writes
						// zhishifu[3], "';".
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
	}
