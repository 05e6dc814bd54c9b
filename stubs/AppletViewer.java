// Stand-in for the applet host (a browser's Java plug-in or an applet viewer), which cannot be
// had here. It does the host's part for one SJH6MTPlay and no more: parameters from Name=Value
// arguments, a window of width x height, then init(), start() and the status line on stdout.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletViewer implements AppletStub, AppletContext {
    private final Map<String, String> params = new HashMap<String, String>();
    final SJH6MTPlay applet = new SJH6MTPlay();
    final Frame frame = new Frame("SJH6MTPlay");

    AppletViewer(String... args) {
        for (String a : args) {
            int k = a.indexOf('=');
            if (k > 0) params.put(a.substring(0, k), a.substring(k + 1));
        }
    }

    // 宿主的启动顺序: 放入窗口, pack 使其可显示, init, validate, 显示, start, 取得焦点
    SJH6MTPlay start() {
        String w = params.get("width"), h = params.get("height");
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(w == null ? 500 : Integer.parseInt(w),
                h == null ? 580 : Integer.parseInt(h)));
        frame.add(applet);
        frame.pack();
        applet.init();
        applet.validate();
        frame.setVisible(true);
        applet.start();
        applet.requestFocus();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        return applet;
    }

    public static void main(String[] args) {
        new AppletViewer(args).start();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.<Applet>emptyList()); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.<String>emptyList().iterator(); }
}
