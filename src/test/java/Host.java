import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

/**
 * Test helper: hosts one SJH6MTPlay through the stand-in in stubs/, drives it through its own
 * listener methods with real AWT events and reads back where the program puts its results.
 */
class Host {
    final AppletViewer viewer;
    final SJH6MTPlay ap;

    Host(String... params) {
        viewer = new AppletViewer(params);
        ap = viewer.start();
        // the user sees the puzzle drawn before using it; drawing sorts the pieces front to back
        image();
    }

    /** Runs r on the event dispatch thread, where the host delivers events and paints. */
    static void edt(Runnable r) {
        try {
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void close() {
        SJH6MTPlay.shiftkey = SJH6MTPlay.altkey = SJH6MTPlay.controlkey = 0;
        viewer.frame.dispose();
    }

    Object get(String name) {
        try {
            Field f = SJH6MTPlay.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(ap);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    int num(String name) {
        return ((Number) get(name)).intValue();
    }

    /** A point on the drawn puzzle, (u, v) in units of the drawing scale from its centre. */
    Point at(double u, double v) {
        double f = (Double) get("factor_x");
        return new Point((int) ((Double) get("xx0") + u * f), (int) (num("top") + (Double) get("yy0") + v * f));
    }

    Point sticker() { return at(-0.15, -0.2); }

    Point sticker2() { return at(0.28, -0.2); }

    /** The centre of row r of the right-hand column: 0 record, 1 undo, 2 up, 3.. formulas. */
    Point row(int r) {
        return new Point(num("width") - 15, num("top") + r * num("textHeight") + num("textHeight") / 2);
    }

    /** The centre of button i of the button bar. */
    Point buttonAt(int i) {
        int x = 0, w = 0, width = num("width");
        for (int k = 0; k <= i; k++) { x += w; w = (width - x) / (7 - k); }
        if (num("buttonBar") == 2) { x = 0; w = num("buttonHeight"); }
        return new Point(x + w / 2, num("height") + num("top") + num("buttonHeight") / 2);
    }

    void click(final Point p, final int button, final int modifiers) {
        edt(() -> ap.mouseClicked(new MouseEvent(ap, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers,
                p.x, p.y, 1, false, button)));
    }

    void right(Point p) { click(p, MouseEvent.BUTTON3, 0); }

    void left(Point p) { click(p, MouseEvent.BUTTON1, 0); }

    /** Holds a modifier key (VK_SHIFT or VK_ALT) down for one click. */
    void clickWith(final int key, Point p, int button) {
        int mask = key == KeyEvent.VK_ALT ? MouseEvent.ALT_DOWN_MASK : MouseEvent.SHIFT_DOWN_MASK;
        edt(() -> ap.keyPressed(new KeyEvent(ap, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mask, key, KeyEvent.CHAR_UNDEFINED)));
        click(p, button, mask);
        edt(() -> ap.keyReleased(new KeyEvent(ap, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED)));
    }

    void press(final Point p) {
        mouse(MouseEvent.MOUSE_PRESSED, p);
        mouse(MouseEvent.MOUSE_RELEASED, p);
    }

    /** Sends a pressed, released, dragged or moved event with the left button. */
    void mouse(final int id, final Point p) {
        edt(() -> {
            MouseEvent e = new MouseEvent(ap, id, System.currentTimeMillis(), 0, p.x, p.y, 1, false, MouseEvent.BUTTON1);
            if (id == MouseEvent.MOUSE_PRESSED) ap.mousePressed(e);
            else if (id == MouseEvent.MOUSE_RELEASED) ap.mouseReleased(e);
            else if (id == MouseEvent.MOUSE_DRAGGED) ap.mouseDragged(e);
            else ap.mouseMoved(e);
        });
    }

    /** Presses button i and waits until the playback it started has stopped. */
    void play(int i) throws InterruptedException {
        press(buttonAt(i));
        for (int t = 0; t < 600 && ((Boolean) get("moveAnimated") || (Boolean) get("animating")); t++) Thread.sleep(50);
        Thread.sleep(100);
    }

    void key(final int code) {
        edt(() -> {
            ap.keyPressed(new KeyEvent(ap, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
            ap.keyReleased(new KeyEvent(ap, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Presses a function key and returns what the text area then holds. */
    String text(int code) {
        key(code);
        for (Component c : ap.getComponents()) if (c instanceof TextArea) return ((TextArea) c).getText();
        throw new AssertionError("no text area");
    }

    String record() { return (String) get("Mtext"); }

    /** Every vertex of every piece, in piece order. */
    double[] pieces() {
        Pice[] cube = (Pice[]) get("Cube");
        int k = 0;
        for (int i = 0; i < num("zkuaishu"); i++) k += cube[i].ds * 3;
        double[] v = new double[k];
        k = 0;
        for (int i = 0; i < num("zkuaishu"); i++)
            for (int j = 0; j < cube[i].ds; j++) {
                v[k++] = cube[i].p[j].x; v[k++] = cube[i].p[j].y; v[k++] = cube[i].p[j].z;
            }
        return v;
    }

    static boolean same(double[] a, double[] b) {
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) if (Math.abs(a[i] - b[i]) > 1e-9) return false;
        return true;
    }

    /** What paint() draws, on a grey ground so that black and white both show. */
    BufferedImage image() {
        final BufferedImage img = new BufferedImage(ap.getWidth(), ap.getHeight(), BufferedImage.TYPE_INT_RGB);
        final Graphics g = img.getGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.black);
        edt(() -> ap.paint(g));
        return img;
    }

    /** What is on screen in the applet's window, drawn there by the program's own getGraphics(). */
    BufferedImage screen() throws Exception {
        Thread.sleep(300);
        Point p = ap.getLocationOnScreen();
        return new Robot().createScreenCapture(new Rectangle(p.x, p.y, ap.getWidth(), ap.getHeight()));
    }

    /** Counts the pixels of colour rgb inside the rectangle. */
    static int count(BufferedImage img, int rgb, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = Math.max(0, y0); y < Math.min(img.getHeight(), y1); y++)
            for (int x = Math.max(0, x0); x < Math.min(img.getWidth(), x1); x++)
                if ((img.getRGB(x, y) & 0xffffff) == (rgb & 0xffffff)) n++;
        return n;
    }
}
