/*
 * Stand-in for the GuiLib class of the ar.com.juancavallotti GUI helper library, which no
 * registry serves: only the members GP 300 calls, written from those calls.
 */
package ar.com.juancavallotti;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class GuiLib {

    /** Uses the look and feel of the platform the program runs on. */
    public static void setPlatformLAF() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Puts /logo.png from the classpath as the window's icon. */
    public static void setAppIcon(JFrame ventana) {
        ventana.setIconImage(new ImageIcon(GuiLib.class.getResource("/logo.png")).getImage());
    }

}
