import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

/**
 * Applet that draws the puzzle into an off-screen image and animates whole-view spins (SpinM) and
 * layer turns (Turn) from move strings given to doMove.
 */
public final class SJH6MTPlay extends Applet implements Runnable, MouseListener,
        MouseMotionListener, KeyListener, ItemListener {

    // 六面体各面的顶点序号
    private static final int Facesy[][] = {
            {0, 1, 2, 3},
            {4, 5, 1, 0},
            {7, 4, 0, 3},
            {6, 7, 3, 2},
            {5, 6, 2, 1},
            {4, 7, 6, 5}
    };

    /**
     * Seven points whose last repeats the first, tracing a closed outline.
     */
    private static final double xzx[] = {0, -0.2, -0.2, 0, 0.2, 0.2, 0};
    private static final double xzy[] = {-0.2, 0, 0.3, 0.1, 0.3, 0, -0.2};

    // 每个面绕轴方向:
    private int mianlh1[][] = {
            {1, 2, 3, 4},
            {5, 2, 0, 4},
            {5, 3, 0, 1},
            {2, 5, 4, 0},
            {0, 3, 5, 1},
            {4, 3, 2, 1}
    };

    private static final String zhishifu[] = {"", "'2;", ";", "';", "2;"};
    /**
     * Parallel to zhishifu: five states indexed mod 5, with state 0 at angle 0.
     */
    private static final double zhuangtaijiao[] = {0.0, 96.38, 131.81, -131.81, -96.38};
    // 在内存中的复制对象
    private Image ogg;

    // 执行逆操作
    private int moveDir;

    private int width;
    private int height;
    private int top;
    // 显示矩阵
    private double da11, da12, da13;
    private double da21, da22, da23;
    private double da31, da32, da33;
    // 转动矩阵
    private double sa11, sa12, sa13;
    private double sa21, sa22, sa23;
    private double sa31, sa32, sa33;
    private int LineW;
    private MianXZ[] Mxz;
    private Pice[] Cube;
    private int[] XCube;
    private int zkuaishu;
    private int fendian0;
    private int fendian1;
    private int shuxing0;
    private int shuxing1;
    private int bianshuxing = 1;
    private int iszhuandong = 0;
    private double zhuandongjiao = 120.0;
    /**
     * Indexed by id % 24; a value of 1 blocks that turn.
     */
    private int[] Locked = new int[26];
    private boolean painted;
    /**
     * Starts as the identity and is permuted by qlunhuancz and qlunhuanczf, so it maps a layer
     * index to the current id.
     */
    private int[] mianzhishi = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25};
    private int[] mianzhishi1 = {0, 1, 2, 3, 4, 5};
    /**
     * Frames per move and the divisor for per-frame angles, so it must not be 0.
     */
    private int m_speedC = 8;
    private Color bgColor;
    private int moveFlag = 0;

    // 显示矩阵左乘转动矩阵
    void MatrixM() {
        // All nine products go into temporaries first; writing da11 back before computing a12 and
        // a13 would feed the new value into the rest of the row.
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
                // dd picks three positions in xh; those three vertices alone decide visibility and
                // the normal, while the outline uses all ds vertices.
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
                    // Sum of the unit normal's components, so light lies between -sqrt(3) and
                    // sqrt(3) and shifts each channel by at most about 20.8.
                    double light = nx / len + ny / len - nz / len;
                    path.moveTo(px[pice.fp[f].xh[0]], py[pice.fp[f].xh[0]]);
                    for (int v = 1; v < pice.fp[f].ds; v++) {
                        path.lineTo(px[pice.fp[f].xh[v]], py[pice.fp[f].xh[v]]);
                    }
                    path.lineTo(px[pice.fp[f].xh[0]], py[pice.fp[f].xh[0]]);
                    Color color;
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
                        // Packs the channels as 0xRRGGBB; r = 255, g = b = 0 gives 16711680. Only
                        // the upper bound is clamped: with a channel of 0 the lowest value is 20 -
                        // 12 * sqrt(3), about -0.78, which the int cast truncates to 0.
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
                    if (bianshuxing == 1) {
                        g2.setStroke(new BasicStroke(LineW, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                        g2.setPaint(Color.BLACK);
                        g2.draw(path);
                    }
                }
            }
        }
    }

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
            // xh gets its own array, so the copy does not share vertex indices with the original.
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
        // Returns a new point; src is left unchanged.
        Point3d dst = new Point3d();
        dst.x = src.x * sa11 + src.y * sa12 + src.z * sa13;
        dst.y = src.x * sa21 + src.y * sa22 + src.z * sa23;
        dst.z = src.x * sa31 + src.y * sa32 + src.z * sa33;
        return dst;
    }

    void zhuandong(Pice pice) {
        for (int k = 0; k < pice.ds; k++) {
            dbh7(pice.p[k], pice.p[k]);
        }
    }

    // 静止时的整体显示
    void xianshimq(Graphics g) {
        // The off-screen image is made once; drawing there and copying it at y = top keeps partly
        // drawn frames off screen.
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
    }

    // 转动过程中的显示, 面序号从 1 开始
    void xianshimqb(Graphics g, int mian, double angle) {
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
        if (zmianxianshi(id)) {
            Paixu(0, fendian0, 1);
            // shuxing0 and shuxing1 record which range was drawn with the turn matrix, so Turn
            // later rotates that same range.
            shuxing0 = 1;
            Paixu(fendian0, zkuaishu, 0);
            shuxing1 = 0;
        } else {
            Paixu(0, fendian0, 0);
            shuxing0 = 0;
            Paixu(fendian0, zkuaishu, 1);
            shuxing1 = 1;
        }
        // The range from fendian0 up is drawn first, and the range below it is drawn over it.
        for (int k = fendian0; k < zkuaishu; k++) {
            showPice(g2, Cube[XCube[k]], shuxing1);
        }
        for (int k = 0; k < fendian0; k++) {
            showPice(g2, Cube[XCube[k]], shuxing0);
        }
        xianshigongshiye(og);
        g.setClip(0, top, width, height);
        g.drawImage(ogg, 0, top, null);
    }

    void SpinX(double p) {
        x_xuanzhuan(p);
    }

    void SpinY(double p) {
        y_xuanzhuan(p);
    }

    void SpinZ(double p) {
        z_xuanzhuan(p);
    }

    void qlunhuancz(int i) {
        // 槽中面旋转按四个一组数据
        int t;
        for (int j = 0; j < 6; j++) {
            // Each group of four moves one place: values A B C D in the four slots become B C D A.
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

    void qlunhuanczf(int i) {
        // 槽中面旋转按四个一组数据
        int t;
        for (int j = 0; j < 6; j++) {
            // The opposite cycle: A B C D become D A B C.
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

    void SpinM(int i, int id) {
        int n;
        Graphics h = getGraphics();
        if (i < 30) {
            int sf;
            // 顺或逆
            if (i >= 6) {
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
            for (n = 1; n <= m_speedC; n++) {
                // 每步累积一次转动矩阵
                MatrixM();
                // 显示
                if (moveFlag == 0) {
                    xianshimq(h);
                    try {
                        Thread.currentThread();
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // The index tables are permuted only after the spin, in the direction matching sf;
            // qlunhuanczf undoes qlunhuancz.
            if (sf == 0)
                qlunhuancz(id);
            else
                qlunhuanczf(id);
        }
    }

    void Turn(int i) {
        int j, n;
        // Example: 120 degrees over 8 frames is 15 per frame; frame j draws the cumulative dang *
        // j, so the last frame shows the whole turn.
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
                    // xianshimqb takes a face number starting at 1, hence i + 1.
                    xianshimqb(h, i + 1, dang * j);
                    try {
                        Thread.currentThread();
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // With moveFlag != 0 no frame is drawn, so the split point and the side that turns
            // must be worked out here; otherwise the last xianshimqb call has already set them.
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

            // Only the range flagged 1 is rotated for good, the same range that was animated with
            // the turn matrix.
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
    }

    // 解析并执行一步转动指令
    void doMove(String ss) {
        int i = 0, j = 0, id = 0, n;
        int m = 0;
        boolean equ;
        n = 1;
        equ = false;
        j = "UFRBLDufrbld".indexOf(ss.charAt(i));
        if (j < 6) {
            // For an uppercase letter the whole letter run goes to minglingtoxuhao and is then
            // skipped, leaving i at the suffix.
            id = mianzhishi[minglingtoxuhao(ss.substring(i))];
            equ = false;
            while ("UFRBLDufrbld".indexOf(ss.charAt(i)) >= 0) i++;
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
                if (id >= 24) id -= 24;
                else id += 24;
                i++;
            }
            // A following '2' sets n = 2, so the spin runs twice.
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
            // j ends as the position of the matched suffix and serves both as the state step here
            // and as the amount zhuandongt advances below.
            for (j = 1; j <= 5; j++)
                if (zhishifu[j].equals(ss.substring(i))) {
                    break;
                }
            if (id < 24) {
                zhuandongjiao = zhuangtaijiao[Mxz[id].zhuandongt];
                // The turn angle is the target state angle minus the current one, with five states
                // cycling mod 5. Example: state 2 with j = 1 gives -131.81 - 131.81 = -263.62,
                // which the wrap below turns into 96.38.
                zhuandongjiao = zhuangtaijiao[(Mxz[id].zhuandongt + j) % 5] - zhuandongjiao;
            } else {
                zhuandongjiao = zhuangtaijiao[Mxz[id % 24].zhuandongt];
                // The reverse direction steps the state back by j, written as + 5 - j so the index
                // stays non-negative: state 0 with j = 1 uses index 4.
                zhuandongjiao = zhuandongjiao - zhuangtaijiao[(Mxz[id % 24].zhuandongt + 5 - j) % 5];
            }
            // Keeps the turn within -180..180 degrees so the animation goes the short way round.
            if (zhuandongjiao < -180) zhuandongjiao += 360;
            if (zhuandongjiao > 180) zhuandongjiao -= 360;
            // zhuandongt only advances when the turn actually runs, so a locked layer (Locked ==
            // 1) keeps its state.
            if (isqiefen(id % 24) && Locked[id % 24] != 1) {
                painted = false;
                Turn(id);

                if (id < 24) {
                    Mxz[id % 24].zhuandongt = (Mxz[id % 24].zhuandongt + j) % 5;
                } else {
                    Mxz[id % 24].zhuandongt = (Mxz[id % 24].zhuandongt + 5 - j) % 5;
                }
                painted = true;
            }
        }
    }

}
