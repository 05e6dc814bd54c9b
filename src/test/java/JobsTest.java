/*
 * Checks the applet end to end, one test per user job, by building Host instances from applet
 * parameters and driving them with mouse and key events. Results are read back as vertex arrays,
 * the move record, the text area's contents, private fields read by reflection, and pixel counts.
 * Each test opens its hosts through host(), which remembers them so that the @After method closes
 * every frame even when an assertion fails. Pixels come from paint() through Host.image(), or from
 * a screen capture where the program draws straight onto the window. Geometry is compared with
 * Host.same, which allows an error of 1e-9 per coordinate.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** One test for each job of ../shared/JOBS.md, through the applet as its host starts it. */
public class JobsTest {
    /**
     * Hosts opened by the running test; JUnit 4 makes a fresh instance for each test method, so
     * this list only ever holds that test's hosts.
     */
    private final List<Host> hosts = new ArrayList<Host>();

    private Host host(String... params) {
        Host h = new Host(params);
        hosts.add(h);
        return h;
    }

    /** Counts the points of the drawing area, on a grid of 4 pixels, where two images differ. */
    private static int changed(Host h, BufferedImage a, BufferedImage b) {
        int n = 0;
        // The grid samples every fourth pixel from the drawing's top row to its bottom, and x from
        // 0 to 466, which is 118 columns per sampled row; it leaves out the strip from x 470 where
        // j01 finds the marker.
        for (int y = h.num("top"); y < h.num("top") + h.num("height"); y += 4)
            for (int x = 0; x < 470; x += 4) if (a.getRGB(x, y) != b.getRGB(x, y)) n++;
        return n;
    }

    @After
    public void close() {
        // Host.close also clears the static shift, alt and control flags, which would otherwise
        // carry a held modifier into the next test.
        for (Host h : hosts) h.close();
    }

    @Test
    public void j01StartAndDraw() throws Exception {
        Host h = host();
        // The default host is 500 by 580 with 267 pieces, the reference counts that j02 and
        // RulesTest.harmlessMistakes measure other parameters against.
        assertEquals(500, h.ap.getWidth());
        assertEquals(580, h.ap.getHeight());
        assertEquals(267, h.num("zkuaishu"));
        BufferedImage img = h.image();
        // bottom is the first row below the drawing area, where the button bar starts, as
        // Host.buttonAt also assumes.
        int th = h.num("textHeight"), top = h.num("top"), bottom = h.num("height") + top;
        // title and credit line: black text on the two top rows
        assertTrue(Host.count(img, 0, 0, 0, 500, th) > 20);
        assertTrue(Host.count(img, 0, 0, th, 500, 2 * th) > 20);
        // the puzzle: the background colour around it, sticker colours in the middle
        int bg = new Color(240, 220, 255).getRGB();
        // For a TYPE_INT_RGB image getRGB reports alpha 255, as Color.getRGB does, so the two
        // values can be compared directly; (5, top+5) lies in a corner far from the puzzle.
        assertEquals(bg, img.getRGB(5, top + 5));
        Point s = h.sticker();
        assertNotEquals(bg, img.getRGB(s.x, s.y));
        // the [◇] marker at the right edge
        assertTrue(Host.count(img, 0, 470, top, 500, top + th) > 5);
        // one reset button at the left of the bar, nothing beside it
        assertEquals(2, h.num("buttonBar"));
        // With buttonBar 2, Host.buttonAt puts button 0 in a square of side buttonHeight at the
        // far left; x 100 lies beyond it and must still show the grey that image() paints before
        // calling paint().
        int bh = h.num("buttonHeight");
        assertTrue(Host.count(img, bg, 0, bottom, bh, bottom + bh) > 20);
        assertEquals(Color.gray.getRGB(), img.getRGB(100, bottom + bh / 2));
    }

    @Test
    public void j02PuzzleShape() throws Exception {
        assertEquals(243, host("Order=0").num("zkuaishu"));
        // locked=2 must lower the piece count below 267, and Speed=19 must be kept as given, while
        // harmlessMistakes shows that 20 is not.
        Host cut = host("locked=2", "Speed=19");
        assertTrue(cut.num("zkuaishu") < 267);
        assertEquals(19, cut.num("m_speedC"));
        // With bianshuxing=Y the gap jianxi becomes 0.0004, and the drawing must hold over four
        // times as many black pixels as a default host in the same rectangle, x up to 470 and y
        // from 30 to 560.
        Host out = host("bianshuxing=Y", "locked=111111111111111111111111");
        assertEquals(0.0004, (Double) out.get("jianxi"), 1e-12);
        assertTrue(Host.count(out.image(), 0, 0, 30, 470, 560) > 4 * Host.count(host().image(), 0, 0, 30, 470, 560));
        // With every layer locked, a right click on a sticker must move no vertex and leave the
        // record an empty string, not null.
        double[] before = out.pieces();
        out.right(out.sticker());
        assertTrue(Host.same(before, out.pieces()));
        assertEquals("", out.record());
    }

    @Test
    public void j03Colours() throws Exception {
        // colors=00ff00 must land in colors[0] as components 0 and 255, and a Face1 string of
        // sixteen zeros gives colour index 0 to every face whose mian is 1.
        Host h = host("colors=00ff00", "Face1=0000000000000000", "bgcolor=102030", "butbgcolor=405060");
        Pice[] cube = (Pice[]) h.get("Cube");
        for (int i = 0; i < h.num("zkuaishu"); i++)
            for (int k = 0; k < cube[i].ms; k++)
                if (cube[i].fp[k].mian == 1) assertEquals(0, cube[i].fp[k].c);
        assertEquals(0, ((int[][]) h.get("colors"))[0][0]);
        assertEquals(255, ((int[][]) h.get("colors"))[0][1]);
        BufferedImage img = h.image();
        int top = h.num("top"), bottom = h.num("height") + top;
        assertEquals(new Color(0x10, 0x20, 0x30).getRGB(), img.getRGB(5, top + 5));
        // The 13-pixel square at the left of the button bar must show the butbgcolor ground.
        assertTrue(Host.count(img, new Color(0x40, 0x50, 0x60).getRGB(), 0, bottom, 13, bottom + 13) > 20);
        // Faces on big face 3 get colour index 29 by default and 26 with peisef=1; other is
        // indexed with h's i and k, so both hosts must cut the same pieces in the same order.
        Pice[] other = (Pice[]) host("peisef=1").get("Cube");
        for (int i = 0; i < h.num("zkuaishu"); i++)
            for (int k = 0; k < cube[i].ms; k++)
                if (cube[i].fp[k].mian == 3) {
                    assertEquals(29, cube[i].fp[k].c);
                    assertEquals(26, other[i].fp[k].c);
                }
    }

    @Test
    public void j04TurnALayerByHand() throws Exception {
        Host h = host("Speed=2");
        double[] start = h.pieces();
        h.right(h.sticker());
        // F3 shows the move record in the text area; one right click on the sticker records the
        // layer turn FU.
        assertEquals("FU;", h.text(KeyEvent.VK_F3));
        assertFalse(Host.same(start, h.pieces()));
        // A second right click merges into FU2 rather than appending, and the two left clicks that
        // follow undo it one step at a time, emptying the record and restoring every vertex.
        h.right(h.sticker());
        assertEquals("FU2;", h.record());
        h.left(h.sticker());
        h.left(h.sticker());
        assertEquals("", h.record());
        assertTrue(Host.same(start, h.pieces()));
        // With the record empty again, Shift plus a right click writes FU'2 in a single click.
        h.clickWith(KeyEvent.VK_SHIFT, h.sticker(), MouseEvent.BUTTON3);
        assertEquals("FU'2;", h.record());
    }

    @Test
    public void j05SpinTheWholePuzzle() throws Exception {
        Host h = host("Speed=2");
        BufferedImage before = h.image();
        // Alt with a right click turns the whole puzzle, recorded as the lower-case token f; more
        // than 500 sampled points must change, and a second click merges into f2 just as layer
        // turns do.
        h.clickWith(KeyEvent.VK_ALT, h.sticker(), MouseEvent.BUTTON3);
        assertEquals("f;", h.record());
        assertTrue(changed(h, before, h.image()) > 500);
        h.clickWith(KeyEvent.VK_ALT, h.sticker(), MouseEvent.BUTTON3);
        assertEquals("f2;", h.record());
        // the names stay with the places on screen: the layer now under FU is another one
        h.right(h.sticker());
        assertEquals("f2;FU;", h.record());
        // A fresh host given the same plain FU click must end in a different state, so the earlier
        // f2 changed which pieces the click on that spot turned.
        Host plain = host("Speed=2");
        plain.right(plain.sticker());
        assertFalse(Host.same(plain.pieces(), h.pieces()));
    }

    @Test
    public void j06TurnTheView() throws Exception {
        Host h = host();
        BufferedImage before = h.image();
        double[] start = h.pieces();
        Point p = h.sticker();
        // Press, drag 60 right and 40 down, release: the picture must change at over 500 sample
        // points while no vertex moves and nothing is recorded, so the drag changes only the view.
        h.mouse(MouseEvent.MOUSE_PRESSED, p);
        h.mouse(MouseEvent.MOUSE_DRAGGED, new Point(p.x + 60, p.y + 40));
        h.mouse(MouseEvent.MOUSE_RELEASED, new Point(p.x + 60, p.y + 40));
        assertTrue(changed(h, before, h.image()) > 500);
        assertTrue(Host.same(start, h.pieces()));
        assertEquals("", h.record());
    }

    @Test
    public void j07PlayAScript() throws Exception {
        // Two segments joined by '&', each led by a {description}; the second calls formula [1]
        // from Formula and ends with a whole-puzzle turn. The buttons are stepped as this test
        // expects: 5 forward one token, 6 to the end, 1 back one, 2 back to the start.
        Host h = host("Speed=2", "script={first}UB;(FD';)2;&{second}[1];u';", "Formula=UL'2;FD;");
        double[] start = h.pieces();
        h.play(5);
        assertEquals(1, h.num("MoveIndex"));
        // screen() is used instead of image() because the token highlight and the description are
        // drawn straight onto the window, not by paint().
        BufferedImage screen = h.screen();
        // line is the first row under the button bar, where the script's tokens are shown; the
        // description is looked for in red on the third text row, from 2*th to 3*th.
        int th = h.num("textHeight"), line = h.num("height") + h.num("top") + h.num("buttonHeight");
        assertTrue("current token highlighted", Host.count(screen, Color.red.getRGB(), 0, line, 500, line + th) > 20);
        assertTrue("description shown", Host.count(screen, Color.red.getRGB(), 0, 2 * th, 500, 3 * th) > 5);
        h.play(6);
        assertEquals(h.num("MoveNum"), h.num("MoveIndex"));
        int described = Host.count(h.screen(), Color.red.getRGB(), 0, 2 * th, 500, 3 * th);
        double[] end = h.pieces();
        assertFalse(Host.same(start, end));
        h.play(1);
        assertEquals(h.num("MoveNum") - 1, h.num("MoveIndex"));
        // at the end the description is the last segment's, as one step before it
        assertEquals(described, Host.count(h.screen(), Color.red.getRGB(), 0, 2 * th, 500, 3 * th));
        // the same moves written out, played by another applet, give the same end
        Host flat = host("Speed=2", "script=UB;FD';FD';UL'2;FD;u';");
        flat.play(6);
        assertTrue(Host.same(end, flat.pieces()));
        // Going back to index 0 must restore the start exactly, undoing every token, the repeat
        // and the formula call included.
        h.play(2);
        assertEquals(0, h.num("MoveIndex"));
        assertTrue(Host.same(start, h.pieces()));
    }

    @Test
    public void j08UseAFormula() throws Exception {
        // '&' separates formulas, so this text holds two, the second with a {two} description, and
        // FormulaNum counts 2.
        Host h = host("Speed=2", "Formula=UB;(FD';)2;&{two}UR2;");
        assertEquals(2, h.num("FormulaNum"));
        double[] start = h.pieces();
        // Row 3 is the first formula row; a right click applies formula 1 and records it as [1],
        // not as the moves it contains.
        h.right(h.row(3));
        assertEquals("[1];", h.record());
        double[] one = h.pieces();
        assertFalse(Host.same(start, one));
        // A script with the formula's moves written out must reach the same vertices, so the
        // repeat (FD';)2 is applied twice.
        Host flat = host("Speed=2", "script=UB;FD';FD';");
        flat.play(6);
        assertTrue(Host.same(one, flat.pieces()));
        // A left click on the same row applies the formula inverted, which cancels [1] from the
        // record and brings back the start.
        h.left(h.row(3));
        assertEquals("", h.record());
        assertTrue(Host.same(start, h.pieces()));
        // On row 4, with the record empty, a left click records the inverse of formula 2 as [2]'.
        h.left(h.row(4));
        assertEquals("[2]';", h.record());
    }

    @Test
    public void j09RecordAFormula() throws Exception {
        Host h = host("Speed=2", "Formula=UB;");
        // clicked twice after a reset, before any turn, it records nothing
        h.press(h.buttonAt(0));
        h.left(h.row(0));
        h.left(h.row(0));
        assertEquals(1, h.num("FormulaNum"));
        // FU is turned before recording starts, so only FR, made while DYgongshi is 1, is kept;
        // the second click on row 0 ends recording and appends FR as a new formula after '&'.
        h.right(h.sticker());
        h.left(h.row(0));
        assertEquals(1, h.num("DYgongshi"));
        h.right(h.sticker2());
        h.left(h.row(0));
        assertEquals(0, h.num("DYgongshi"));
        assertEquals("UB;&FR;", h.get("gongshi"));
        assertEquals(2, h.num("FormulaNum"));
        // F5's forum export must carry the grown formula list.
        assertTrue(h.text(KeyEvent.VK_F5).contains("[param=Formula]UB;&FR;[/param]"));
    }

    @Test
    public void j10UndoTheSetUpTurns() throws Exception {
        Host h = host("Speed=2", "Formula=UB;");
        // After FU, FR and formula [1], each left click on row 1 appends the inverse of one turn
        // made before the formula, newest first: FR' then FU'; a third click finds nothing left
        // and records nothing.
        h.right(h.sticker());
        h.right(h.sticker2());
        h.right(h.row(3));
        h.left(h.row(1));
        assertEquals("FU;FR;[1];FR';", h.record());
        h.left(h.row(1));
        assertEquals("FU;FR;[1];FR';FU';", h.record());
        h.left(h.row(1));
        assertEquals("FU;FR;[1];FR';FU';", h.record());
        // A script with the same five turns written out must end at the same vertices, so the undo
        // row turned the layers as well as writing the record.
        Host flat = host("Speed=2", "script=FU;FR;UB;FR';FU';");
        flat.play(6);
        assertTrue(Host.same(flat.pieces(), h.pieces()));
        // a reset clears the set-up with the record: the row then undoes nothing
        h.right(h.sticker2());
        h.right(h.row(3));
        h.press(h.buttonAt(0));
        h.left(h.row(1));
        // After a reset the record is null rather than empty, and a click on the undo row leaves
        // it null.
        assertNull(h.record());
    }

    @Test
    public void j11SetUpSequence() throws Exception {
        // The initScript sequence is applied at start, so the host begins away from solved; F4
        // shows that sequence as written, brackets kept, and button 4 brings the puzzle back to
        // solved.
        Host h = host("Speed=2", "initScript=UB;(FD';)2;u;");
        double[] solved = host().pieces();
        assertFalse(Host.same(solved, h.pieces()));
        assertEquals("UB;(FD';)2;u;", h.text(KeyEvent.VK_F4));
        h.play(4);
        assertTrue(Host.same(solved, h.pieces()));
    }

    @Test
    public void j12Scramble() throws Exception {
        // Random=Y gives a scramble of 80 tokens: split on ';' yields 80 parts because
        // String.split drops the trailing empty string. When a script is also given, F4 shows
        // nothing.
        Host h = host("Random=Y");
        String seq = h.text(KeyEvent.VK_F4);
        assertEquals(80, seq.split(";").length);
        assertFalse(Host.same(host().pieces(), h.pieces()));
        assertEquals("", host("Random=Y", "script=UB;").text(KeyEvent.VK_F4));
    }

    @Test
    public void j13HelpAndBack() throws Exception {
        // F1 fills the text area with help and moves it to 20 pixels below top; F2 puts it back at
        // texttop.
        Host h = host();
        assertTrue(h.text(KeyEvent.VK_F1).contains("F9---"));
        textAreaAt(h, h.num("top") + 20);
        h.key(KeyEvent.VK_F2);
        textAreaAt(h, h.num("texttop"));
        // In colour-edit mode F9 opens the colour panel, and F2 must close it, setting tczhuangtai
        // to 0 and hiding colorpl.
        Host edit = host("coloredit=Y");
        edit.key(KeyEvent.VK_F9);
        edit.key(KeyEvent.VK_F2);
        assertEquals(0, edit.num("tczhuangtai"));
        assertFalse(((java.awt.Panel) edit.get("colorpl")).isVisible());
    }

    /**
     * Checks the y of every TextArea child; if there is none, the check passes without asserting
     * anything.
     */
    private static void textAreaAt(Host h, int y) {
        for (java.awt.Component c : h.ap.getComponents())
            if (c instanceof java.awt.TextArea) assertEquals(y, c.getY());
    }

    @Test
    public void j14ShowSequences() throws Exception {
        Host h = host("Speed=2");
        // FU'2 followed by a plain FU merges into FU', and Alt with a left click turns the whole
        // puzzle the other way, recorded as f'; F3 shows all of it.
        h.clickWith(KeyEvent.VK_SHIFT, h.sticker(), MouseEvent.BUTTON3);
        h.right(h.sticker());
        h.clickWith(KeyEvent.VK_ALT, h.sticker(), MouseEvent.BUTTON1);
        assertEquals("FU';f';", h.text(KeyEvent.VK_F3));
        // F4 shows the initScript sequence exactly as given.
        assertEquals("UB;", host("initScript=UB;").text(KeyEvent.VK_F4));
    }

    @Test
    public void j15Export() throws Exception {
        // The right click adds FU; to the record, which both exports must list as the script
        // parameter beside the parameters the host was given.
        Host h = host("Speed=2", "Order=1", "bgcolor=102030", "Face2=abc", "Formula=UB;&u;", "initScript=[2];");
        h.right(h.sticker());
        String forum = h.text(KeyEvent.VK_F5);
        assertTrue(forum.startsWith("[SJH6MTjava=550,500]\n"));
        for (String s : new String[] {"[param=Order]1[/param]", "[param=bgcolor]102030[/param]",
                "[param=Face2]abc[/param]", "[param=Formula]UB;&u;[/param]", "[param=initScript][2];[/param]",
                "[param=script]FU;[/param]", "[/SJH6MTjava]"})
            assertTrue(s, forum.contains(s));
        String html = h.text(KeyEvent.VK_F6);
        assertTrue(html.contains("<APPLET code=\"SJH6MTPlay.class\" archive=\"SJH6MTPlay.jar\""));
        for (String s : new String[] {"<param name=\"Order\" VALUE=\"1\" />", "<param name=\"Face2\" VALUE=\"abc\" />",
                "<param name=\"Formula\" VALUE=\"UB;&u;\" />", "<param name=\"initScript\" VALUE=\"[2];\" />",
                "<param name=\"script\" VALUE=\"FU;\" />", "</APPLET>"})
            assertTrue(s, html.contains(s));
        // F7 must hold exactly bgcolor and Face2, each as name=value; on its own line, while
        // Order, Formula and initScript are left out.
        assertEquals("bgcolor=102030;\nFace2=abc;\n", h.text(KeyEvent.VK_F7));
    }

    @Test
    public void j16StartAgain() throws Exception {
        // start is read after the initScript UB is already applied, so F8 must return to that
        // set-up state, not to solved, and empty the record.
        Host h = host("Speed=2", "initScript=UB;");
        double[] start = h.pieces();
        h.right(h.sticker());
        h.key(KeyEvent.VK_F8);
        assertTrue(Host.same(start, h.pieces()));
        assertEquals("", h.text(KeyEvent.VK_F3));
        // Without an initScript, the reset button returns to solved and leaves the record null.
        Host one = host("Speed=2");
        double[] solved = one.pieces();
        one.right(one.sticker());
        one.press(one.buttonAt(0));
        assertTrue(Host.same(solved, one.pieces()));
        assertNull(one.record());
    }

    @Test
    public void j17PaintThePuzzle() throws Exception {
        Host h = host("coloredit=Y");
        h.key(KeyEvent.VK_F9);
        assertEquals(1, h.num("tczhuangtai"));
        String before = h.text(KeyEvent.VK_F7);
        // With colour box 24 chosen, a left click repaints one sticker, so exactly one character
        // of the F7 text must change, to an 'o' inside some Face value; the loop would throw if
        // the new text grew longer.
        pick(h, ((java.awt.Checkbox[]) h.get("colorbox"))[24]);
        h.left(h.sticker());
        String one = h.text(KeyEvent.VK_F7);
        int differ = 0;
        for (int i = 0; i < one.length(); i++) if (one.charAt(i) != before.charAt(i)) differ++;
        assertEquals(1, differ);
        assertTrue(one.matches("(?s).*Face\\d+=[^;]*o[^;]*;.*"));
        // With tczm picked, box 35 and one click must set a whole Face parameter to sixteen 'z'
        // characters in the F5 export.
        pick(h, (java.awt.Checkbox) h.get("tczm"));
        pick(h, ((java.awt.Checkbox[]) h.get("colorbox"))[35]);
        h.left(h.sticker());
        assertTrue(h.text(KeyEvent.VK_F5).matches("(?s).*\\[param=Face\\d+\\]z{16}\\[/param\\].*"));
        // With tcqb picked, one click must set all 24 Face parameters to that colour in the F6
        // export.
        pick(h, (java.awt.Checkbox) h.get("tcqb"));
        h.left(h.sticker());
        String html = h.text(KeyEvent.VK_F6);
        for (int i = 1; i <= 24; i++) assertTrue(html.contains("<param name=\"Face" + i + "\" VALUE=\"zzzzzzzzzzzzzzzz\" />"));
    }

    /** Checks a box the way a user does, which the applet hears as an item event. */
    private static void pick(Host h, final java.awt.Checkbox box) {
        // Checkbox.setState fires no ItemEvent by itself, so the listener is called by hand on the
        // dispatch thread, after the state is set.
        Host.edt(() -> {
            box.setState(true);
            h.ap.itemStateChanged(new java.awt.event.ItemEvent(box, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, box,
                    java.awt.event.ItemEvent.SELECTED));
        });
    }

    @Test
    public void j18ButtonTips() throws Exception {
        Host h = host("script=UB;");
        // System.out is swapped for a buffer and restored in finally, so the three lines printed
        // for hovering button 4, button 0 and the puzzle can be compared; carriage returns are
        // removed so line ends match on every platform.
        PrintStream out = System.out;
        ByteArrayOutputStream status = new ByteArrayOutputStream();
        System.setOut(new PrintStream(status, true, "UTF-8"));
        try {
            h.mouse(MouseEvent.MOUSE_MOVED, h.buttonAt(4));
            h.mouse(MouseEvent.MOUSE_MOVED, h.buttonAt(0));
            h.mouse(MouseEvent.MOUSE_MOVED, h.sticker());
        } finally {
            System.setOut(out);
        }
        assertEquals("连续演示\n初态\nDrag the cube with a mouse\n", status.toString("UTF-8").replace("\r", ""));
    }
}
