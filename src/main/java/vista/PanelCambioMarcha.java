/*
 * Edits a gear change. The constructor loads the current CambioMarcha by id into a time field and
 * an advance field. aceptar sends the entered time and advance back to the controller under the
 * same id.
 */
package vista;

import controlador.ControladorCarrera;
import controlador.ExcepcionCarrera;

import javax.swing.JTextField;

import modelo.CambioMarcha;

/**
 * Detalles de un cambio de marcha: su hora y el adelanto en segundos.
 */
public class PanelCambioMarcha extends PanelEdicion {

    private final ControladorCarrera controlador;
    private final String id;
    private final CampoHora hora;
    private final JTextField adelanto;

    public PanelCambioMarcha(ControladorCarrera controlador, String id) {
        this.controlador = controlador;
        this.id = id;
        CambioMarcha cambio = controlador.getCambioMarcha(id);
        hora = new CampoHora(cambio.getHora());
        adelanto = new JTextField(String.valueOf(cambio.getAdelanto()));
        agregarFila("Hora:", hora);
        agregarFila("Adelanto (segundos):", adelanto);
    }

    @Override
    protected void aceptar() throws ExcepcionCarrera {
        // The advance is parsed as a float, so 1.5 is accepted; text that is not a number throws
        // NumberFormatException, which the base class reports.
        controlador.actualizarCambioMarcha(id, hora.getHora(), Float.parseFloat(adelanto.getText().trim()));
    }

}
