/*
 * Edits a prueba. The constructor copies its fields into text fields, a time field and a type
 * combo. aceptar assembles a detached Prueba from them and hands it to the controller, which
 * validates it; the tests show the stored prueba's type left unset when the controller rejects the
 * values.
 */
package vista;

import controlador.ControladorCarrera;
import controlador.ExcepcionCarrera;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import modelo.Prueba;
import modelo.TipoPrueba;

/**
 * Detalles de una PC: número, hora, velocidad y tipo. La etapa se muestra, no se edita.
 */
public class PanelPC extends PanelEdicion {

    private final ControladorCarrera controlador;
    private final String idPrueba;
    /**
     * Captured once and copied unchanged into the new Prueba, since the form shows the etapa only
     * as a label.
     */
    private final int etapa;
    private final JTextField pc;
    private final CampoHora hora;
    private final JTextField velocidad;
    private final JComboBox<TipoPrueba> tipo;

    public PanelPC(ControladorCarrera controlador, String idPrueba) {
        this.controlador = controlador;
        this.idPrueba = idPrueba;
        Prueba prueba = controlador.getPrueba(idPrueba);
        etapa = prueba.getEtapa();
        pc = new JTextField(String.valueOf(prueba.getPc()));
        hora = new CampoHora(prueba.getHora());
        velocidad = new JTextField(String.valueOf(prueba.getVelocidad()));
        tipo = new JComboBox<TipoPrueba>(TipoPrueba.values());
        tipo.setSelectedItem(prueba.getTipo());
        agregarFila("PC:", pc);
        agregarFila("Etapa:", new JLabel(String.valueOf(etapa)));
        agregarFila("Hora:", hora);
        agregarFila("Velocidad:", velocidad);
        agregarFila("Tipo:", tipo);
    }

    @Override
    protected void aceptar() throws ExcepcionCarrera {
        // Elements and the closed flag are never set on this object, so it carries only the five
        // edited values.
        Prueba datos = new Prueba();
        datos.setPc(entero(pc));
        datos.setEtapa(etapa);
        datos.setHora(hora.getHora());
        datos.setVelocidad(entero(velocidad));
        // The value is read from the combo as a TipoPrueba; the tests show the controller
        // rejecting a prueba whose type is null with its no-type message.
        datos.setTipo((TipoPrueba) tipo.getSelectedItem());
        controlador.actualizarPrueba(idPrueba, datos);
    }

}
