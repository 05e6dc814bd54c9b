import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SJH6MTPlay extends Applet implements Runnable,MouseListener,
MouseMotionListener,KeyListener,ItemListener{
  private double da11,da12,da13,da21,da22,da23,da31,da32,da33;
  private double factor_x,factor_y,xx0,yy0,zz0,xx1,yy1,zz1;
  private MianXZ Mxz[],Mxz1[];
  private Pice Icosa,qiumian;
  private Pice Cube[];
  private int XCube[];
  private int peisezhi=0;
  private int jiemianshu,order,zkuaishu;
  private int Locked[]=new int[26];
  private double sina,cosa;
  private String Mtext;
  private static final int[][] cubemianhao={{0,1,2,3},{0,3,7,4},{0,4,5,1},{1,5,6,2},{2,6,7,3},
    {4,7,6,5}};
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
  private static final int[] hianhaozhuanhuan={0,1,10,5,6,11,9,2,14,15,7,3,18,19,12,13,8,4,21,17,
    22,20,16,23};
  //面上各取三个顶点的组合
  private static final int[][] xiaoyindian={{0,1,2},{0,1,3},{0,2,3},{0,1,4},{0,2,4},{0,3,4},
    {0,1,5},{0,2,5},{0,3,5},{0,4,5},{0,1,6},{0,2,6},{0,3,6},{0,4,6},{0,5,6},
    {0,1,7},{0,2,7},{0,3,7},{0,4,7},{0,5,7},{0,6,7},{0,1,8},{0,2,8},{0,3,8},
    {0,4,8},{0,5,8},{0,6,8},{0,7,8},{0,1,9},{0,2,9},{0,3,9},{0,4,9},{0,5,9},
    {0,6,9},{0,7,9},{0,8,9}};
  //按面的顶点数给出可用组合的个数
  private static final int[] xiaoyinsuoyin={0,0,0,1,3,6,10,15,21,28,36};
  private static final double[] zhuangtaijiao={0.0,96.38,131.81,-131.81,-96.38};
  private static final String[] zhishifu={"","'2;",";","';","2;"};
  private static final int[][] peise={{0,27,21,29,12,1,23,15,4,35,3,6,28,14,11,2,24,17,34,25,33,
    8,31,26,10,9,8,2,7,11,21},
    {0,27,21,26,24,2,11,33,8,35,6,6,15,14,11,2,24,14,35,15,33,8,27,26,21,13,9,7,14,
    18,21},
    {0,1,3,2,3,4,2,1,4,1,3,4,2,8,10,5,11,5,11,6,8,10,8,10,5,11,6,11,6,8,10,5,21},
    {0,1,2,6,5,4,3,7,11,10,9,8,12,3,10,11,2,6,14,4,13,5,1,13,5,1,14,4,11,2,6,3,
    10,21}};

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
    // The da matrix is set to a quarter turn about the y axis here and reset to identity at the
    // end of this method.
    cosa=Math.cos(Math.PI/2.0);sina=-Math.sin(Math.PI/2.0);
    da11=cosa;da12=0.0;da13=sina;
    da21=0.0;da22=1.0;da23=0.0;
    da31=-sina;da32=0.0;da33=cosa;
    //求二十四个顶点坐标
    Icosa = new Pice(24, 6);
    Icosa.sx=1;
    Icosa.p[0].x=1.0/Math.sqrt(5.0); Icosa.p[0].y=0.0; Icosa.p[0].z=-2.0/Math.sqrt(5);
    for(int i=0;i<4;i++) dbh4(Icosa.p[i+1],Icosa.p[i]);
    for(int i=0;i<4;i++) dbh3(Icosa.p[4+i], Icosa.p[i]);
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
    jisuandd(Icosa);
    //求二十四个交点坐标和夹平面
    Mtext="";
    jisuandd(Icosa);
    for(int i=0;i<24;i++){
      Mxz[i].Pt.x=Icosa.p[i].x;
      Mxz[i].Pt.y=Icosa.p[i].y;
      Mxz[i].Pt.z=Icosa.p[i].z;
    }
    for(int i=0;i<24;i++) {
      Mxz[i].pm=getplane(i);
      // The 24 planes sit at 0.85 only while they trim the starting solid. Line 136 then moves
      // them to the cutting depth.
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
    // This relies on the trimmed solid having at least 24 faces.
    for(int i=0;i<24;i++){
      qiumian.fp[i].mian=i+1;
      qiumian.fp[i].c=peise[peisezhi][i+1];
    }
    jisuandd(qiumian);
    // order must lie in 0..23 to index shishuwbx.
    for(int i=0;i<24;i++) Mxz[i].pm.d=-shishuwbx[order];

    xx0=0.0;yy0=0.0;zz0=100.0;
    factor_x=factor_y=35.0;
    xx1=0.0;yy1=0.0;zz1=1.0;
    da11=1.0;da12=0.0;da13=0.0;
    da21=0.0;da22=1.0;da23=0.0;
    da31=0.0;da32=0.0;da33=1.0;
  }

  void makecube(){
    zkuaishu=700;
    Cube=new Pice[zkuaishu];
    XCube=new int[zkuaishu];
    double shuxishu=0.7;
    Mtext="";
    Cube[0]=CopyPice(qiumian);
    int nCube=1,nTemp=1;
    for(int i=0;i<24;i++){
      // Planes with Locked[i] of 2 or more are skipped and cut nothing.
      if(Locked[i]<2){
        // nCube stays fixed during this pass, so pieces made by plane i are not cut again by plane
        // i.
        for(int j=0;j<nCube;j++){
          if(keqie(Cube[j],Mxz[i].pm,1)&&keqie(Cube[j],Mxz[i].pm,0)){
            // Only 700 slots exist and the array is never grown, so more than 699 extra pieces
            // throw.
            Cube[nTemp]=qiege(Cube[j],Mxz[i].pm,1);
            Cube[j]=qiege(Cube[j],Mxz[i].pm,0);
            // A side lying wholly inside radius 0.8 is dropped. If slot j's own side is inside,
            // the other side takes the slot and nTemp does not move.
            if(isyingcang(Cube[j])) Cube[j]=Cube[nTemp];
            else if(!isyingcang(Cube[nTemp])) nTemp++;
          }else if(keqie(Cube[j],Mxz[i].pm,0)){
            Cube[j]=qiege(Cube[j],Mxz[i].pm,0);
          }else if(keqie(Cube[j],Mxz[i].pm,1)){
            Cube[j]=qiege(Cube[j],Mxz[i].pm,1);
          }
        }
        nCube=nTemp;
      }
    }
    // From here zkuaishu is the real piece count, not the capacity.
    zkuaishu=nTemp;
    for(int i=0;i<zkuaishu;i++){
      // XCube starts as the identity map; KuaiPanDuan reads pieces through it.
      XCube[i]=i;
      jisuandd(Cube[i]);
    }
    jisuandd(Icosa);
    da11=1.0;da12=0.0;da13=0.0;
    da21=0.0;da22=1.0;da23=0.0;
    da31=0.0;da32=0.0;da33=1.0;
  }

  //为每个面选出围成面积最大的三个顶点
  void jisuandd(Pice Icosa){
    double dist=0.0;
    for(int j=0;j<Icosa.ms;j++){
      int t=Icosa.fp[j].ds;
      // xiaoyinsuoyin covers at most 10 vertices, so larger faces only search their first ten.
      if(t>10) t=10;
      dist=0.0;
      int myindex=0;
      // Every combination includes the face's first vertex, and a t-vertex face has (t-1)(t-2)/2
      // of them, e.g. 3 for t=4. With fewer than 3 vertices none are tried and dd falls back to
      // {0,1,2}.
      for(int tt=0;tt<xiaoyinsuoyin[t];tt++){
        double x0=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][0]]].x;
        double y0=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][0]]].y;
        double z0=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][0]]].z;
        double x1=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][1]]].x;
        double y1=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][1]]].y;
        double z1=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][1]]].z;
        double x2=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][2]]].x;
        double y2=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][2]]].y;
        double z2=Icosa.p[Icosa.fp[j].xh[xiaoyindian[tt][2]]].z;
        //算出面积的两倍
        double b1=x1-x0,b2=y1-y0,b3=z1-z0;
        double c1=x2-x0,c2=y2-y0,c3=z2-z0;
        double a1=b2*c3-b3*c2;
        double a2=b3*c1-b1*c3;
        double a3=b1*c2-b2*c1;
        // This cross-product length is twice the triangle area. The strict > keeps the first
        // combination on a tie.
        double dd=Math.sqrt(a1*a1+a2*a2+a3*a3);
        if(dd>dist){
          dist=dd;
          myindex=tt;
        }
      }
      // dd stores positions inside xh, not vertex numbers.
      Icosa.fp[j].dd[0]=xiaoyindian[myindex][0];
      Icosa.fp[j].dd[1]=xiaoyindian[myindex][1];
      Icosa.fp[j].dd[2]=xiaoyindian[myindex][2];
    }
  }

  //所有顶点都在半径0.8的球内时返回true
  boolean isyingcang(Pice qq){
    boolean chong=true;
    for(int i=0;i<qq.ds;i++){
      // 0.64 is 0.8 squared. A piece with no vertices counts as hidden.
      if(qq.p[i].x*qq.p[i].x+qq.p[i].y*qq.p[i].y+qq.p[i].z*qq.p[i].z>0.64){
        chong=false;
        break;
      }
    }
    return chong;
  }

  Point3d zhongdian(Point3d A0,Point3d A1,double leng){
    Point3d B0=new Point3d();
    // leng 0 gives A0 and 1 gives A1. For A0=(0,0,0), A1=(2,4,0) and leng 0.25 the result is
    // (0.5,1,0).
    B0.x=A0.x+(A1.x-A0.x)*leng;
    B0.y=A0.y+(A1.y-A0.y)*leng;
    B0.z=A0.z+(A1.z-A0.z)*leng;
    return B0;
  }

  //0：块全在平面负侧；1：全在正侧；2：被平面分开
  int KuaiPanDuan(int n,plane pm){
    int fanhuizhi=2,ins=0,outs=0;
    for(int j=0;j<Cube[XCube[n]].ds;j++){
      // A vertex exactly on the plane counts as outside. With no vertices both counts are 0 and
      // the result is 1.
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

}
