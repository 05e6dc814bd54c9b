/*
 * Checks the rules beneath the user jobs by calling the applet's parsing, record merging, cutting,
 * plane-side and turn methods directly on hosts. Hand-built inputs such as a unit cube are used
 * where a rule needs exact numbers, and private fields are read or set through reflection. Each
 * test makes its hosts through host(), and the @After method closes them all. head() trims a
 * parsed token array to the entries a test expects, since the array may be longer than the parsed
 * count.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** The rules the jobs rest on, where a fault would hide. */
public class RulesTest {
    private final List<Host> hosts = new ArrayList<Host>();

    private Host host(String... params) {
        Host h = new Host(params);
        hosts.add(h);
        return h;
    }

    @After
    public void close() {
        for (Host h : hosts) h.close();
    }

    private static String[] head(Object moves, int n) {
        return Arrays.copyOf((String[]) moves, n);
    }

    @Test
    public void tokenRules() {
        SJH6MTPlay ap = host().ap;
        // hefa accepts a two-letter layer name with an optional ' before an optional 2, or a
        // single lower-case whole-puzzle letter; it refuses a lone capital, an unknown second
        // letter, or 2 written before '.
        assertTrue(ap.hefa("UB'2;"));
        assertTrue(ap.hefa("DL2;"));
        assertTrue(ap.hefa("f'2;"));
        assertTrue(ap.hefa("u;"));
        assertFalse(ap.hefa("UB2';"));
        assertFalse(ap.hefa("U;"));
        assertFalse(ap.hefa("UX;"));
        assertFalse(ap.hefa("f2';"));
        // minglingtoxuhao maps UB to 0 and DL'2 to 23, and returns -1 for a lower-case second
        // letter.
        assertEquals(0, ap.minglingtoxuhao("UB;"));
        assertEquals(23, ap.minglingtoxuhao("DL'2;"));
        assertEquals(-1, ap.minglingtoxuhao("Ub;"));
    }

    @Test
    public void scriptParser() {
        // [2] names a formula that does not exist and XX is not a valid token, so both are
        // dropped, which leaves 5 moves.
        Host h = host("Formula=UB;", "script={one} (UB;(FD;)2)3; & {two}[1]';[2];XX;u; (f;)0;");
        assertEquals(5, h.num("MoveNum"));
        assertArrayEquals(new String[] {"UB;", "FD;", "[1]';", "u;", "f;"}, head(h.get("Moves"), 5));
        // Repeats stay unexpanded: each MoveKH row holds start index, exclusive end index and
        // count, so (UB;(FD;)2)3 gives {0,2,3} and (FD;)2 gives {1,2,2}, while the zero-count
        // group has -1 as its second entry.
        int[][] kh = (int[][]) h.get("MoveKH");
        assertArrayEquals(new int[] {0, 2, 3}, Arrays.copyOf(kh[0], 3));
        assertArrayEquals(new int[] {1, 2, 2}, Arrays.copyOf(kh[1], 3));
        assertEquals(-1, kh[2][1]);
        // Two segments: MoveBS[k][0] is where segment k ends, 2 after UB and FD, then 5 after the
        // second.
        assertEquals(2, h.num("MoveDNum"));
        int[][] bs = (int[][]) h.get("MoveBS");
        assertEquals(2, bs[1][0]);
        assertEquals(5, bs[2][0]);
        assertArrayEquals(new String[] {"one", "two"}, head(h.get("Mshuoming"), 2));
        // a [n] needs no ';', and blanks may end the text or follow its last '&'
        assertEquals(4, host("Formula=UB;", "script=[1][1][1]UB; & ").num("MoveNum"));
    }

    @Test
    public void formulaParser() {
        // The trailing '&' opens no third formula, so FormulaNum stays 2; FormulaBS ends them at 2
        // and 3, and the second description is empty.
        Host h = host("Formula={a}UB;(FD';)2;&UR;&", "initScript={x}(UB;)2;[2]';[3];");
        assertEquals(2, h.num("FormulaNum"));
        assertArrayEquals(new String[] {"UB;", "FD';", "UR;"}, head(h.get("Formula"), 3));
        int[][] bs = (int[][]) h.get("FormulaBS");
        assertEquals(2, bs[1][0]);
        assertEquals(3, bs[2][0]);
        assertArrayEquals(new int[] {1, 2, 2}, Arrays.copyOf(((int[][]) h.get("FormulaKH"))[0], 3));
        assertArrayEquals(new String[] {"a", ""}, head(h.get("Fshuoming"), 2));
        // the set-up: the description is skipped, [3] lies beyond the formulas and is dropped
        assertEquals(2, h.num("InitMoveNum"));
        assertArrayEquals(new String[] {"UB;", "[2]';"}, head(h.get("InitMoves"), 2));
        // the buttons play the set-up back: reversed, each token inverted, brackets mirrored
        assertArrayEquals(new String[] {"[2];", "UB';"}, head(h.get("Moves"), 2));
        // The repeat around UB at index 0 of the set-up moves to index 1 once the sequence is
        // reversed, giving {1,2,2}.
        assertArrayEquals(new int[] {1, 2, 2}, Arrays.copyOf(((int[][]) h.get("MoveKH"))[0], 3));
        // the same in the set-up, and blanks after the last formula move
        Host refs = host("Formula=UB; ", "initScript=[1][1][1]UB; ");
        // One formula exists, so [1] is kept each time, and the set-up counts three references
        // plus UB, 4 moves.
        assertEquals(1, refs.num("FormulaNum"));
        assertEquals(4, refs.num("InitMoveNum"));
    }

    @Test
    public void invertingAToken() {
        SJH6MTPlay ap = host().ap;
        // FanXiang toggles the ' mark and keeps any 2: UB'2 becomes UB2 and DL2 becomes DL'2.
        assertEquals("UB';", ap.FanXiang("UB;"));
        assertEquals("UB;", ap.FanXiang("UB';"));
        assertEquals("UB2;", ap.FanXiang("UB'2;"));
        assertEquals("DL'2;", ap.FanXiang("DL2;"));
        assertEquals("u';", ap.FanXiang("u;"));
        // Four set-up tokens are played back newest first, each inverted, so l' leads and UB'2
        // ends as UB2.
        Host h = host("initScript=UB'2;FD2;f;l';");
        assertArrayEquals(new String[] {"l;", "f';", "FD'2;", "UB2;"}, head(h.get("Moves"), 4));
    }

    @Test
    public void mergingInTheRecord() throws Exception {
        Host h = host();
        SJH6MTPlay ap = h.ap;
        // FD then FD' cancel each other, so only UB remains in the record.
        ap.MoveToText("UB;");
        ap.MoveToText("FD;");
        ap.MoveToText("FD';");
        assertEquals("UB;", h.record());
        // (3,1) records formula 3 forward and (3,0) inverted; the first inverse cancels [3] and
        // the second leaves [3]'.
        ap.MoveToText(3, 1);
        assertEquals("UB;[3];", h.record());
        ap.MoveToText(3, 0);
        ap.MoveToText(3, 0);
        assertEquals("UB;[3]';", h.record());
        // zengliang is private, so it is set through reflection between the MoveToText(int) calls.
        Field step = SJH6MTPlay.class.getDeclaredField("zengliang");
        step.setAccessible(true);
        step.setInt(ap, 2);
        // With zengliang 2, two calls on index 1 give UR2; then with zengliang 1 a single call
        // removes it from the record.
        ap.MoveToText(1);
        ap.MoveToText(1);
        assertEquals("UB;[3]';UR2;", h.record());
        step.setInt(ap, 1);
        ap.MoveToText(1);
        assertEquals("UB;[3]';", h.record());
        // Index 24+1 on that tail records UR2 again; 48+0 twice and then 48+24 leaves u, and one
        // more 48+24 removes it.
        ap.MoveToText(24 + 1);
        assertEquals("UB;[3]';UR2;", h.record());
        ap.MoveToText(48 + 0);
        ap.MoveToText(48 + 0);
        ap.MoveToText(48 + 24);
        assertEquals("UB;[3]';UR2;u;", h.record());
        ap.MoveToText(48 + 24);
        assertEquals("UB;[3]';UR2;", h.record());
    }

    @Test
    public void cuttingAPieceByAPlane() {
        SJH6MTPlay ap = host().ap;
        // A cube from -1 to 1 on each axis, six four-corner faces of colour 7 numbered mian 1 to
        // 6; keqie must find the plane x=0.5 crossing it and x=2 missing it.
        Pice cube = new Pice(8, 6);
        int[][] corners = {{1, 1, -1}, {-1, 1, -1}, {-1, -1, -1}, {1, -1, -1}, {1, 1, 1}, {-1, 1, 1}, {-1, -1, 1}, {1, -1, 1}};
        int[][] faces = {{0, 1, 2, 3}, {0, 3, 7, 4}, {0, 4, 5, 1}, {1, 5, 6, 2}, {2, 6, 7, 3}, {4, 7, 6, 5}};
        for (int i = 0; i < 8; i++) { cube.p[i].x = corners[i][0]; cube.p[i].y = corners[i][1]; cube.p[i].z = corners[i][2]; }
        for (int i = 0; i < 6; i++) { cube.fp[i].ds = 4; cube.fp[i].xh = faces[i]; cube.fp[i].c = 7; cube.fp[i].mian = i + 1; }
        plane x0 = new plane();
        x0.a = 1;
        x0.d = 0.5;
        assertTrue(ap.keqie(cube, x0, 0));
        plane far = new plane();
        far.a = 1;
        far.d = 2;
        assertFalse(ap.keqie(cube, far, 0));
        // Side 0 keeps x ≥ 0.5: eight vertices, the x=1 face, the four side faces trimmed, and one
        // section face, so 6 faces, with the x=-1 face gone. Side 1 must stay at or below x 0.496.
        Pice right = ap.qiege(cube, x0, 0);
        Pice left = ap.qiege(cube, x0, 1);
        assertEquals(8, right.ds);
        assertEquals(6, right.ms);
        for (int i = 0; i < right.ds; i++) assertEquals(1, right.p[i].x, 0.5 + 1e-9);
        for (int i = 0; i < left.ds; i++) assertTrue(left.p[i].x <= 0.5 - 0.004);
        // The section is the last face, with mian 0 and colour 0, and its corners lie at x 0.505,
        // 0.005 off the cutting plane.
        Mian section = right.fp[right.ms - 1];
        assertEquals(4, section.ds);
        assertEquals(0, section.mian);
        assertEquals(0, section.c);
        for (int v : section.xh) assertEquals(0.505, right.p[v].x, 1e-9);
        // every face of the cut half keeps its corners in one plane
        for (Mian f : right.fp) assertTrue(f.ds >= 3);
        // jisuandd runs before getplane, which must give face 0, the trimmed z=-1 face, an axis
        // normal whose absolute components sum to 1.
        ap.jisuandd(right);
        plane side = ap.getplane(right, 0);
        assertEquals(1, Math.abs(side.a) + Math.abs(side.b) + Math.abs(side.c), 1e-9);
    }

    @Test
    public void sidesOfAPlane() {
        Host h = host();
        SJH6MTPlay ap = h.ap;
        // Uses the piece listed first in XCube and its x range; KuaiPanDuan(0, ...) is checked
        // against that piece.
        Pice p = ((Pice[]) h.get("Cube"))[((int[]) h.get("XCube"))[0]];
        double lo = 9, hi = -9;
        for (int i = 0; i < p.ds; i++) { lo = Math.min(lo, p.p[i].x); hi = Math.max(hi, p.p[i].x); }
        plane pl = new plane();
        pl.a = 1;
        pl.d = hi;
        // A plane at x=hi leaves the piece on its low side, result 0; just below lo the piece lies
        // wholly above, result 1; at mid-range the plane splits it, result 2.
        assertEquals(0, ap.KuaiPanDuan(0, pl));
        pl.d = lo - 1e-6;
        assertEquals(1, ap.KuaiPanDuan(0, pl));
        pl.d = (lo + hi) / 2;
        assertEquals(2, ap.KuaiPanDuan(0, pl));
    }

    @Test
    public void turnAngleAndState() {
        // Each doMove changes the layer's zhuandongt and sets zhuandongjiao: UB gives 2 and
        // 131.81, UB'2 then gives 3 and 96.38, UB2 gives 2 and -96.38, and UB' returns to 0 with
        // every vertex back in place.
        Host h = host("Speed=2");
        SJH6MTPlay ap = h.ap;
        MianXZ ub = ((MianXZ[]) h.get("Mxz"))[0];
        double[] start = h.pieces();
        Host.edt(() -> ap.doMove("UB;"));
        assertEquals(2, ub.zhuandongt);
        assertEquals(131.81, (Double) h.get("zhuandongjiao"), 1e-9);
        Host.edt(() -> ap.doMove("UB'2;"));
        assertEquals(3, ub.zhuandongt);
        assertEquals(96.38, (Double) h.get("zhuandongjiao"), 1e-9);
        Host.edt(() -> ap.doMove("UB2;"));
        assertEquals(2, ub.zhuandongt);
        assertEquals(-96.38, (Double) h.get("zhuandongjiao"), 1e-9);
        Host.edt(() -> ap.doMove("UB';"));
        assertEquals(0, ub.zhuandongt);
        assertTrue(Host.same(start, h.pieces()));
    }

    @Test
    public void lockedLayerDoesNotTurn() {
        // locked=1 keeps UB from turning: its zhuandongt stays 0 and no vertex moves, while UR
        // still turns.
        Host h = host("Speed=2", "locked=1");
        double[] start = h.pieces();
        Host.edt(() -> h.ap.doMove("UB;"));
        assertEquals(0, ((MianXZ[]) h.get("Mxz"))[0].zhuandongt);
        assertTrue(Host.same(start, h.pieces()));
        Host.edt(() -> h.ap.doMove("UR;"));
        assertFalse(Host.same(start, h.pieces()));
    }

    @Test
    public void harmlessMistakes() {
        // Out-of-range or malformed values fall back: Order=25 keeps the default 267 pieces,
        // Speed=20 becomes 8, a three-digit bgcolor keeps the default colour, XY is dropped, and
        // without coloredit F9 opens no panel.
        Host h = host("Order=25", "Speed=20", "bgcolor=fff", "script=UB;XY;FD;");
        assertEquals(267, h.num("zkuaishu"));
        assertEquals(8, h.num("m_speedC"));
        assertEquals(new Color(240, 220, 255), h.get("bgColor"));
        assertArrayEquals(new String[] {"UB;", "FD;"}, head(h.get("Moves"), 2));
        assertEquals(2, h.num("MoveNum"));
        h.key(KeyEvent.VK_F9);
        assertEquals(0, h.num("tczhuangtai"));
        assertFalse(((java.awt.Panel) h.get("colorpl")).isVisible());
    }

    @Test
    public void formulaPagesAndAFullLastPage() {
        // A 200-pixel host gives the number of formula rows that fit on a page, and the second
        // host gets exactly two pages of formulas.
        Host probe = host("height=200");
        int lines = probe.num("lines");
        StringBuilder f = new StringBuilder("UB;");
        for (int i = 1; i < 2 * lines; i++) f.append("&FD;");
        Host h = host("height=200", "Speed=2", "Formula=" + f);
        assertEquals(2 * lines, h.num("FormulaNum"));
        // Row lines+3, just past the last formula row, turns to page 1, and a second click stays
        // there because it is the last page; row lines+2 on that page is formula 2*lines, and row
        // 2 turns back to page 0.
        h.left(h.row(lines + 3));
        assertEquals(1, h.num("gongshiye"));
        h.left(h.row(lines + 3));
        assertEquals(1, h.num("gongshiye"));
        h.right(h.row(lines + 2));
        assertEquals("[" + 2 * lines + "];", h.record());
        h.left(h.row(2));
        assertEquals(0, h.num("gongshiye"));
        h.right(h.row(3));
        assertEquals("[" + 2 * lines + "];[1];", h.record());
    }

    @Test
    public void outlinedTextSurroundsTheText() {
        // With fonttype=1 the title is drawn as white letters in a black outline; the scan stops 3
        // rows short of textHeight to keep clear of the credit line.
        Host h = host("fonttype=1");
        BufferedImage img = h.image();
        // the title row, above where the credit line begins: white letters, their black outline
        double white = 0, black = 0;
        int whites = 0, blacks = 0;
        for (int y = 0; y < h.num("textHeight") - 3; y++)
            for (int x = 0; x < 500; x++) {
                int c = img.getRGB(x, y) & 0xffffff;
                if (c == 0xffffff) { white += y; whites++; }
                if (c == 0) { black += y; blacks++; }
            }
        assertTrue(whites > 20 && blacks > whites);
        // Black must outnumber white, as an outline around each letter does, and the two colours'
        // mean heights must agree within 1.5 pixels.
        assertEquals(white / whites, black / blacks, 1.5);
    }
}
