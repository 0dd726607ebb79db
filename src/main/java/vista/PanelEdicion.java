/*
 * Base for the editing forms: subclasses add label and field pairs to a two-column grid and
 * implement aceptar. okClicked runs aceptar and turns a controller rejection or a number parse
 * failure into an error box. It then always notifies observers through DisparadorEventos.
 */
package vista;

import ar.com.juancavallotti.GuiDialogs;
import ar.com.juancavallotti.complexdialogs.DialogHandler;

import controlador.ExcepcionCarrera;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Formulario que edita un elemento de la carrera: al aceptar entrega los valores al controlador,
 * muestra el error que éste informe y actualiza la tabla.
 */
abstract class PanelEdicion extends JPanel implements DialogHandler {

    protected PanelEdicion() {
        // Zero rows lets the grid grow by one row per agregarFila call, each row holding a label
        // and its field.
        super(new GridLayout(0, 2, 6, 6));
        setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /** Hands the values entered to the controller. */
    protected abstract void aceptar() throws ExcepcionCarrera;

    protected void agregarFila(String etiqueta, JComponent campo) {
        add(new JLabel(etiqueta));
        add(campo);
    }

    /**
     * The shared parser for numeric fields trims surrounding spaces, so " 12 " reads as 12, while
     * "" or "1.5" throws NumberFormatException.
     */
    static int entero(JTextField campo) {
        return Integer.parseInt(campo.getText().trim());
    }

    @Override
    public void okClicked() {
        try {
            // Any subclass may parse its fields inside aceptar, so the NumberFormatException is
            // caught here once for all of them.
            aceptar();
        } catch (ExcepcionCarrera ex) {
            GuiDialogs.errorBox(this, ex.getMessage());
        } catch (NumberFormatException ex) {
            GuiDialogs.errorBox(this, "Los valores ingresados deben ser números.");
        }
        // Nothing else rebuilds the table after an insert or an edit.
        DisparadorEventos.get().datosActualizados();
    }

    /**
     * Cancel sends nothing to the controller, and the entered values are dropped.
     */
    @Override
    public void cancelClicked() {
    }

}
