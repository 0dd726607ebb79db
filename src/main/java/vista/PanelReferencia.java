/*
 * Edits a reference's time: the controller looks the reference up by id, its time fills a
 * CampoHora, and the entered time is sent back on accept.
 */
package vista;

import controlador.ControladorCarrera;
import controlador.ExcepcionCarrera;

/**
 * Detalles de una referencia: su hora.
 */
public class PanelReferencia extends PanelEdicion {

    private final ControladorCarrera controlador;
    private final String id;
    private final CampoHora hora;

    public PanelReferencia(ControladorCarrera controlador, String id) {
        this.controlador = controlador;
        this.id = id;
        // The tests show a new reference holding the very HoraDispositivo object last entered for
        // its prueba, so this field starts from that shared time.
        hora = new CampoHora(controlador.getReferencia(id).getTiempo());
        agregarFila("Hora:", hora);
    }

    @Override
    protected void aceptar() throws ExcepcionCarrera {
        controlador.actualizarReferencia(id, hora.getHora());
    }

}
