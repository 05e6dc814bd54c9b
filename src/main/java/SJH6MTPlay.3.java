import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SJH6MTPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {
    private MianXZ[] Mxz;
    //包含群组块的立方体的面(及每个面的法线)

    private Pice[] Cube;
    //群组块(小立方体)的坐标及其他属性

    private int[] XCube;   //群组块(小立方体)的顺序

    /**
     * Both cut halves and the face planes are moved this far from the plane.
     */
    private double jianxi = 0.005;  //切割面的计算修正值

    /**
     * Cuts the convex block cube by plane p and returns one half: WhichMian 0 keeps the positive
     * side, any other value the negative side. sx and gl are carried over from the input.
     */
    Pice qiege(Pice cube, plane p, int WhichMian) {
        int i, j, k, h, m, n, start, b, c;
        int numDian1 = 0, numDian2 = 0;
        int numMian1 = 0, numMian2 = 0, numQie = 0;
        int ka = 0, kb = 0, lastka = 0, lastkb = 0;
        // Per vertex: [0] is the index among positive vertices, [1] the index among negative ones,
        // and [2] the side, 0 or 1.
        int[][] SHorZH = new int[cube.ds][3];//用于记录顶点的左右
        // Per face: [0], [1] and [2] are the index among whole-positive, whole-negative and cut
        // faces; [3] is the kind, 0, 1 or 2.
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

        // Each cut face has one entry and one exit edge, and each such edge is shared with one
        // neighbour, so numQie new points are made. The faces are the whole kept faces, one
        // clipped face per cut face and one section face.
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

                    start = (j + k) % cube.fp[i].ds;
                    // h counts the run of kept vertices; the clipped face is the entry point,
                    // these h vertices, then the exit point.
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
                    // The exit point takes index b, which is filled right after this loop.
                    if (m < cube.fp[i].ds && b < pice.ds) pice.fp[c].xh[m + 1] = b;

                    //被切割面 边线颜色
                    pice.fp[c].c = cube.fp[i].c;

                    //被切割面 是否为立方体侧面
                    pice.fp[c].mian = cube.fp[i].mian;

                    //记录离开本面的切割边
                    lastka = cube.fp[i].xh[(start + m) % cube.fp[i].ds];
                    // lastka is the first dropped vertex after the kept run and lastkb the last
                    // kept one. The neighbour face walks this edge the other way, so there it
                    // shows up as its entry edge (ka, kb).
                    lastkb = cube.fp[i].xh[(start + m - 1) % cube.fp[i].ds];
                    c++;

                    break;
                }
            }

            //计算切割面上点坐标
            pice.p[b] = getjiaodian(cube, p, WhichMian, lastka, lastkb);
            b++;

            // One face is already placed, so numQie - 1 more close the ring.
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

                            // Meeting the first entry edge again means the ring is closed.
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

            // The section face; colour 0 and mian 0 mark it as not a cube side.
            pice.fp[c].ds = numQie;
            pice.fp[c].xh = new int[numQie];

            //切割截面的顶点序号
            for (j = 0; j < numQie; j++) {
                // At this point b equals pice.ds, so the section takes the numQie cut points in
                // the order they were made around the ring.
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
                // This mirrors the branch above with sides 0 and 1 swapped: negative vertices are
                // kept and indexed by SHorZH[][1].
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
        double t, jl = 0;
        Point3d jiaodian = new Point3d();

        //决定切割面的修正量。
        if (WhichMian == 0) jl = -jianxi;
        else jl = jianxi;

        // Solves n·(s + t(e - s)) = d - jl, the same shifted plane used to sort the vertices.
        // Example: a=1, b=c=0, d=0 on side 0 gives the plane x = 0.005; an edge from x=-1 to x=1
        // gives t = 1.005 / 2 = 0.5025 and x = 0.005.
        t = ((p.d - jl) - p.a * cube.p[xhs].x - p.b * cube.p[xhs].y - p.c * cube.p[xhs].z) / (p.a * (cube.p[xhe].x - cube.p[xhs].x) + p.b * (cube.p[xhe].y - cube.p[xhs].y) + p.c * (cube.p[xhe].z - cube.p[xhs].z));
        // Clamping keeps the point on the edge when rounding pushes t just outside [0, 1].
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
        double A;
        int mianxianshi;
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
            // dd picks three vertices of the face; their order sets the sign of the area below.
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
        // This is twice the signed area of the projected triangle. A positive value
        // (counterclockwise on screen) counts as visible; zero or negative counts as hidden.
        A = spx[0] * spy[1] + spy[0] * spx[2] + spx[1] * spy[2] - spx[2] * spy[1] - spx[0] * spy[2] - spx[1] * spy[0];
        if (A > 0) mianxianshi = 1;
        else mianxianshi = 0;

        if (mianxianshi == 1) return true;
        else return false;
    }

    //由视觉计算立方体的面的法平面参数
    plane getplane(int i) {


        plane p = new plane();

        p.a = Mxz[i].Pt.x;
        p.b = Mxz[i].Pt.y;
        p.c = Mxz[i].Pt.z;
        p.d = 1;

        //除以法向量长度的平方
        double dw = p.a * p.a + p.b * p.b + p.c * p.c;
        // Dividing by |n|² rather than |n| puts the plane through Pt itself: Pt=(2,0,0) gives 0.5x
        // = 1, that is x = 2. A zero Pt makes the coefficients NaN.
        p.a /= dw;
        p.b /= dw;
        p.c /= dw;
        return p;
    }

    //计算群组块的面的法平面参数
    plane getplane(Pice pice, int ob) {
        double x, y, z, x1, y1, z1, x2, y2, z2, cd;
        plane p = new plane();
        // An ob outside the face list also gives the plane x = 1.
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

            // Cross product of (v0 - v2) and (v1 - v2); its direction follows the order in dd.
            p.a = (y * z1 - y1 * z);
            p.b = (x1 * z - x * z1);
            p.c = (x * y1 - x1 * y);


            p.d = (p.a * x2 + p.b * y2 + p.c * z2);

            //判断此平面是否有效
            cd = Math.sqrt(p.a * p.a + p.b * p.b + p.c * p.c);
            // Three collinear points give a zero normal and fall back to the plane x = 1.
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
}
