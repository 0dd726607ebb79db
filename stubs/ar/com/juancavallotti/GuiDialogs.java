/*
 * Stand-in for the GuiDialogs class of the ar.com.juancavallotti GUI helper library, which no
 * registry serves: only the members GP 300 calls, written from those calls.
 */
package ar.com.juancavallotti;

import ar.com.juancavallotti.complexdialogs.DialogHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class GuiDialogs {

    public static void errorBox(String mensaje) {
        errorBox(null, mensaje);
    }

    public static void errorBox(Component padre, String mensaje) {
        JOptionPane.showMessageDialog(padre, mensaje, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void messageBox(String mensaje) {
        messageBox(null, mensaje);
    }

    public static void messageBox(Component padre, String mensaje) {
        JOptionPane.showMessageDialog(padre, mensaje, "Mensaje", JOptionPane.INFORMATION_MESSAGE);
    }

    /** @return true when the user answers yes. */
    public static boolean confirm(Component padre, String pregunta) {
        return JOptionPane.showConfirmDialog(padre, pregunta, "Confirmar",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public static void panelDialog(Component padre, boolean modal, JPanel panel, String titulo) {
        panelDialog(padre, modal, panel, titulo, null);
    }

    /**
     * Shows the panel in a dialog with Aceptar and Cancelar. Aceptar calls okClicked of the panel,
     * when it is a DialogHandler, then of the handler; Cancelar or closing the dialog calls
     * cancelClicked the same way.
     */
    public static void panelDialog(Component padre, boolean modal, final JPanel panel, String titulo,
            final DialogHandler handler) {
        final JDialog dialogo = new JDialog(padre instanceof Window ? (Window) padre
                : padre == null ? null : SwingUtilities.getWindowAncestor(padre), titulo);
        dialogo.setModal(modal);
        dialogo.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        JButton aceptar = new JButton("Aceptar");
        JButton cancelar = new JButton("Cancelar");
        aceptar.addActionListener(e -> cerrar(dialogo, panel, handler, true));
        cancelar.addActionListener(e -> cerrar(dialogo, panel, handler, false));
        dialogo.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cerrar(dialogo, panel, handler, false);
            }
        });

        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(aceptar);
        botones.add(cancelar);
        dialogo.getContentPane().add(panel, BorderLayout.CENTER);
        dialogo.getContentPane().add(botones, BorderLayout.SOUTH);
        dialogo.getRootPane().setDefaultButton(aceptar);
        dialogo.pack();
        dialogo.setLocationRelativeTo(padre);
        dialogo.setVisible(true);
    }

    private static void cerrar(JDialog dialogo, JPanel panel, DialogHandler handler, boolean aceptado) {
        for (Object o : new Object[] { panel, handler }) {
            if (o instanceof DialogHandler) {
                if (aceptado) {
                    ((DialogHandler) o).okClicked();
                } else {
                    ((DialogHandler) o).cancelClicked();
                }
            }
        }
        dialogo.dispose();
    }

}
