import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// This file is one section of the SJH6MTPlay applet class. It covers the cube-splitting
// routines that divide pieces along cutting planes, the view-rotation and projection helpers,
// and the matrix routines that turn a plane's normal.
// Members used here but declared in other sections:
//   int KuaiPanDuan(int pos, plane facePlane)
//   boolean mianxianshi(int cube, int face, int planeIdx)
//   plane getplane(Pice pice, int face)
public final class SJH6MTPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {

    //Cube Model
    private Pice[] Cube;      //立方体分块
    private MianXZ[] Mxz;     //面旋转
    private MianXZ[] Mxz1;
    /**
     * Values are Cube indices, reordered in place by Paixu and qiefen.
     */
    private int[] XCube;
    
    
    //Scene Model motion
    private double da11,da12,da13, da21,da22,da23, da31,da32,da33;
    /**
     * Built by MTurn/MTurn1 and applied by dbh7.
     */
    private double sa11,sa12,sa13, sa21,sa22,sa23, sa31,sa32,sa33;
    private double sina,cosa;
    private double factor_x,factor_y,xx0,yy0,zz0, xx1,yy1,zz1;  
    
    
    private double jianxi = 0.005;   //切面向块外移动的间隙
    private int zkuaishu;
    /**
     * One sign per Mxz index, read by zmianxianshi.
     */
    private static final int[] fuhao={1, -1, -1, 1, 1, 1,  1, 1, -1, -1, -1, 1,  -1, -1, -1, -1, 1, 1,  1, -1, -1, -1, 1, 1,  1, 1};

    
    /**
     * Sorts XCube[Start..Stop) in place. A range is split by a free face (fp[mm].mian == 0) of one
     * of its own pieces when that face's plane leaves every piece wholly on one side and both
     * sides non-empty. qs/qe form an explicit stack of ranges. A range of one piece, or one that
     * no face can split, is popped.
     */
    void Paixu(int Start,int Stop,int lkuai){
        int qs[]=new int[10*6]; //待分区间起点栈
        int qe[]=new int[10*6]; //待分区间终点栈
        int b[]=new int[Stop-Start]; //紧缩数组
        int d[]=new int[Stop-Start]; //紧缩数组
        int table=0;
        
        plane mxz=new plane();
        qs[0]=Start;
        qe[0]=Stop;
        // KuaiPanDuan: 0 = left, 1 = right, 2 = intersects
        int foo=0;
        int tt=0;
        int t1=0;
        int t2=0;
        while (table >= 0) {
            if (qe[table] - qs[table] == 1) {
                table--;
                continue;
            }
            int jjs = 0;
            
            for (int first = qs[table]; first < qe[table]; first++) {
                for (int mm = 0; mm < Cube[XCube[first]].ms; mm++) {
                    if (Cube[XCube[first]].fp[mm].mian == 0) {
                        mxz = getplane(Cube[XCube[first]], mm);
                        int[] counter = new int[10 * 6];
                        counter[0] = 0;
                        counter[1] = 0;
                        for (int j = qs[table]; j < qe[table]; j++) {//遍历所有块,若块在左与块在右的没有交错，则按块的切面将其分开
                            foo = KuaiPanDuan(j, mxz);
                            if (foo == 2) {//相交
                                break;
                            } else if (foo == 0) {
                                b[counter[0]] = XCube[j];
                                counter[0]++;
                            } else if (foo == 1) {
                                d[counter[1]] = XCube[j];
                                counter[1]++;
                            }
                        }
                        // foo holds the last classification seen, so 2 here means the scan stopped
                        // on a piece the plane crosses.
                        if (!(foo == 2 || counter[0] == 0 || counter[1] == 0)) {
                            if (mianxianshi(first, mm, lkuai)) { //若剪切线应该向左平行移动，面右在前
                                for (int k = 0; k < counter[0]; k++) {
                                    XCube[qs[table] + k] = b[k];
                                }
                                for (int k = 0; k < counter[1]; k++) {
                                    XCube[qs[table] + counter[0] + k] = d[k];
                                }
                                // The second part is pushed and handled next. The first part stays
                                // below, with its end cut back to the split point.
                                table++;
                                qe[table] = qe[table - 1];
                                qe[table - 1] = qs[table - 1] + counter[0];
                                qs[table] = qs[table - 1] + counter[0];
                            } else { //剪切线应该向右平行移动，面左在前
                                for (int k = 0; k < counter[1]; k++) {
                                    XCube[qs[table] + k] = d[k];
                                }
                                for (int k = 0; k < counter[0]; k++) {
                                    XCube[qs[table] + counter[1] + k] = b[k];
                                }
                                table++;
                                qe[table] = qe[table - 1];
                                qe[table - 1] = qs[table - 1] + counter[1];
                                qs[table] = qs[table - 1] + counter[1];
                            }
                            jjs = 1;
                        }
                    }
                    // XCube has just been reordered, so the scan of this range must stop and
                    // restart from the stack.
                    if (jjs == 1) {
                        break;
                    }
                }
                if (jjs == 1) {
                    break;
                }
            }
            if (jjs == 0) {//没有面能分开该区间
                table--;
            }
        }
    }

    /**
     * True only when the plane, pushed off by the jianxi gap, leaves vertices of x on both sides.
     * fp == 0 raises d by the gap, any other value lowers it. A vertex exactly on the shifted
     * plane counts as right. Example: plane x = 0, fp == 0, gap 0.005: a vertex at x = 0.003 gives
     * 0.003 - 0.005 < 0, so it counts right.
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
     * Splits XCube[Start..Stop) by the plane of Mxz[lkuai] and returns the first position of the
     * second group. Returns 0 when a piece crosses the plane or one side is empty. A real split
     * point is always greater than Start, so with Start >= 0 it never equals 0.
     */
    int qiefen(int Start,int Stop,int lkuai){
        int b[]=new int[Stop-Start]; //紧缩数组
        int d[]=new int[Stop-Start]; //紧缩数组
        int counter[]=new int[10*6];
                
        counter[0]=0;//左
        counter[1]=0;//右
        // KuaiPanDuan: 0 = left, 1 = right, 2 = intersects
        int foo=2;
        for (int j=Start ;j<Stop;j++){
            foo=KuaiPanDuan(j,Mxz[lkuai].pm);
            if (foo==2) break;//相交
            else if(foo==0){b[counter[0]]=XCube[j];counter[0]++;}
            else if(foo==1){d[counter[1]]=XCube[j];counter[1]++;}
        }
        if (foo==2 || counter[0]==0 || counter[1]==0) {return 0;}//面上或不能分离
        else{//分离--右,左
            // The two branches differ only in which side goes first.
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
     * Takes three points on the plane of Mxz[zm], turns them by the view matrix and projects them
     * to the screen. The sign of the triangle's winding times fuhao[zm] gives the answer. zm must
     * be below 26, the length of fuhao.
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
        // Squared test: a coefficient counts as zero below about 0.0032 in size.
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
            
            // The point order fixes the sign of mj. This branch puts the x step in ptp[2] and the
            // y step in ptp[1], and swapping them flips the result.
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
        
        // Example: (0,0), (1,0), (0,1) gives 1. dbh5yy measures y downward from yy0, so this sign
        // is the reverse of the winding in view axes.
        double mj=p1x*p2y+p1y*p3x+p2x*p3y-p2y*p3x-p1x*p3y-p1y*p2x;//三角形面积的2倍
        if(mj*(double)fuhao[zm]<0.0) return true;
        else return false;
    }

    /**
     * Same test as qiefen over positions 0..zkuaishu, without reordering anything.
     */
    boolean isqiefen(int lkuai){
        int counter[]=new int[10*6];
        
        counter[0]=0;//左
        counter[1]=0;//右
        // KuaiPanDuan: 0 = left, 1 = right, 2 = intersects
        int foo=2;
        for (int j=0;j<zkuaishu;j++){
            foo=KuaiPanDuan(j,Mxz[lkuai].pm);
            if (foo==2) break;//相交
            else if (foo==0) counter[0]++;
            else if (foo==1) counter[1]++;
        }
        if (foo==2 || counter[0]==0 || counter[1]==0) return false;//面上或不能分离
        else return true;
    }

    /**
     * Premultiplies the view matrix by a turn of jiaodu degrees about x, so the turn is about the
     * screen axis. Only rows 2 and 3 change. The temporaries keep the old rows until every new
     * entry is computed. Example: 90 degrees makes row 2 the old row 3 and row 3 the negated old
     * row 2.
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
     * As x_xuanzhuan, about y: only rows 1 and 3 change.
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
     * As x_xuanzhuan, about z: only rows 1 and 2 change.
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
     * p2 must be a different object from p1, since p2.x is written before p1.x is read again.
     */
    void dbh3(Point3d p2,Point3d p1){
        p2.x=p1.x*da11+p1.y*da12+p1.z*da13;
        p2.y=p1.x*da21+p1.y*da22+p1.z*da23;
        p2.z=p1.x*da31+p1.y*da32+p1.z*da33;
    }
    /**
     * Turns about z by the stored cosa/sina. Same rule: p2 and p1 must differ.
     */
    void dbh4(Point3d p2,Point3d p1){
        p2.z=p1.z;
        p2.x=p1.x*cosa+p1.y*sina;
        p2.y=-p1.x*sina+p1.y*cosa;
    }
    
    /**
     * Turns a plane normal by the transpose of da, which for a pure rotation is its inverse. d is
     * kept because turning about the origin keeps the plane's distance from it.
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
     * The temporaries let p2 and p1 be the same object.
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
     * The cast truncates toward zero.
     */
    int dbh5x(Point3d pt1){
        double xx=pt1.x+xx1,zz=pt1.z+zz1,ix=xx*zz0/(zz0+zz);
        return (int) (xx0+factor_x*ix);
    }
    /**
     * Perspective: shift by xx1 and zz1, then scale by zz0/(zz0+zz), so deeper points land nearer
     * xx0. Example: zz0 = 10, zz = 10 halves ix. zz0 + zz must not be zero.
     */
    double dbh5xx(Point3d pt1){
        double xx=pt1.x+xx1,zz=pt1.z+zz1,ix=xx*zz0/(zz0+zz);
        return (xx0+factor_x*ix);
    }
    int dbh5y(Point3d pt1){
        double yy=pt1.y+yy1,zz=pt1.z+zz1,iy=yy*zz0/(zz0+zz);
        return (int) (yy0-factor_y*iy);
    }
    double dbh5yy(Point3d pt1){
        double yy=pt1.y+yy1,zz=pt1.z+zz1,iy=yy*zz0/(zz0+zz);
        return (yy0-factor_y*iy);
    }
    
    /**
     * Same as MTurn, but reads Mxz1.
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
     * Builds in sa a turn of jiaodu degrees about the direction Pt of Mxz[mianhao]. a, b, c form
     * an orthonormal frame with c the unit axis. The result turns the a-b plane and leaves c
     * fixed.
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

            // sa holds only the plane turn at first. d and e must be built from it before sa is
            // overwritten below.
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
            // With Pt.y and Pt.z zero the frame above would divide by zero, so the turn is about x
            // directly, with its sign taken from Pt.x. An all-zero Pt also lands here, on the
            // negative branch.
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
}
