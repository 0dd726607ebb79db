/*
 * Builds a fixed about panel: a logo image at the top, the program name in the center and a
 * credits line at the bottom, with 10-pixel gaps and border.
 */
package vista;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Acerca de GP 300.
 */
public class PanelAcerca extends JPanel {

    public PanelAcerca() {
        super(new BorderLayout(10, 10));
        setBorder(new EmptyBorder(10, 10, 10, 10));
        // The leading slash makes getResource search from the classpath root rather than from the
        // vista package.
        add(new JLabel(new ImageIcon(getClass().getResource("/logo.png"))), BorderLayout.NORTH);
        add(new JLabel("GP 300", SwingConstants.CENTER), BorderLayout.CENTER);
        add(new JLabel("Acme Deportes - Sistemas deportivos digitales - www.acmedeportes.example - Mendoza - Argentina",
                SwingConstants.CENTER), BorderLayout.SOUTH);
    }

}
