/*
 * Lists the serial port names that PuertoSerie reports and, on accept, sends the race held since
 * construction through ControladorTransferencias to the chosen port. Success and a port-not-ready
 * failure each end in a message box. The transfer runs inside okClicked, on the thread that
 * delivers the click.
 */
package vista;

import ar.com.juancavallotti.GuiDialogs;
import ar.com.juancavallotti.complexdialogs.DialogHandler;

import conexion.ControladorTransferencias;
import conexion.serial.PuertoNoListoException;
import conexion.serial.PuertoSerie;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import modelo.Carrera;

/**
 * Elige el puerto serie y transfiere la carrera al dispositivo GP 300.
 */
public class PanelTransferir extends JPanel implements DialogHandler {

    private final Carrera carrera;
    private final JList<String> puertos;

    public PanelTransferir(Carrera carrera) {
        super(new BorderLayout(6, 6));
        setBorder(new EmptyBorder(10, 10, 10, 10));
        this.carrera = carrera;
        puertos = new JList<String>(PuertoSerie.getListaPuertos().toArray(new String[0]));
        // Preselects the first port so that accepting without a choice still names one; with an
        // empty list nothing gets selected and getSelectedValue yields null.
        puertos.setSelectedIndex(0);
        add(new JLabel("Puerto de comunicaciones:"), BorderLayout.NORTH);
        add(new JScrollPane(puertos), BorderLayout.CENTER);
    }

    /** The transfer takes about 20 s, while the dialog stays open. */
    @Override
    public void okClicked() {
        try {
            new ControladorTransferencias().transferir(carrera, puertos.getSelectedValue());
            GuiDialogs.messageBox(this, "La carrera fue transferida al dispositivo.");
        } catch (PuertoNoListoException ex) {
            GuiDialogs.errorBox(this, ex.getMessage());
        }
    }

    /**
     * Cancel starts no transfer.
     */
    @Override
    public void cancelClicked() {
    }

}
