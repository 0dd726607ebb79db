/*
 * A form with one text field for the race name, prefilled from the controller's race; accepting
 * passes the text to the controller.
 */
package vista;

import controlador.ControladorCarrera;
import controlador.ExcepcionCarrera;

import javax.swing.JTextField;

/**
 * Propiedades de la carrera: su nombre.
 */
public class PanelCarrera extends PanelEdicion {

    private final ControladorCarrera controlador;
    private final JTextField nombre;

    public PanelCarrera(ControladorCarrera controlador) {
        this.controlador = controlador;
        nombre = new JTextField(controlador.getCarrera().getNombre(), 20);
        agregarFila("Nombre de la carrera:", nombre);
    }

    @Override
    protected void aceptar() throws ExcepcionCarrera {
        // The name is passed as typed, without the trimming that the numeric fields get through
        // entero.
        controlador.setNombreCarrera(nombre.getText());
    }

}
