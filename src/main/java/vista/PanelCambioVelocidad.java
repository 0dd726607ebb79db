/*
 * Edits a speed change whose subclass decides how it triggers: by a time, a distance or a taqueo.
 * The constructor reads the current change, fills every field with its values or with defaults,
 * and selects the combo index that matches its class. The combo's listener then enables only the
 * field that belongs to the chosen type. On accept, a fresh object of the chosen subclass is built
 * and handed to the controller; the tests show the controller replacing the element in place, so
 * switching the type changes the class of the stored change.
 */
package vista;

import controlador.ControladorCarrera;
import controlador.ExcepcionCarrera;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import modelo.CambioVelocidad;
import modelo.CambioVelocidadDistancia;
import modelo.CambioVelocidadHora;
import modelo.CambioVelocidadTaqueo;
import modelo.HoraDispositivo;

/**
 * Detalles de un cambio de velocidad: por hora, por distancia o por taqueo, su velocidad, y si
 * está encadenado al cambio anterior.
 */
public class PanelCambioVelocidad extends PanelEdicion {

    /**
     * The rest of the class tests against these indices: 0 is by hour, 1 by distance, 2 by taqueo.
     */
    private static final String[] TIPOS = { "Por hora", "Por distancia", "Por taqueo" };

    private final ControladorCarrera controlador;
    private final String id;
    private final JComboBox<String> tipo;
    private final JTextField velocidad;
    private final CampoHora hora;
    private final JTextField distancia;
    private final JCheckBox encadenado;

    public PanelCambioVelocidad(ControladorCarrera controlador, String id) {
        this.controlador = controlador;
        this.id = id;
        CambioVelocidad cambio = controlador.getCambioVelocidad(id);
        tipo = new JComboBox<String>(TIPOS);
        velocidad = new JTextField(String.valueOf(cambio.getVelocidad()));
        // A change that is not by hour has no time of its own, so the time field starts at
        // 00:00:00.00; in the same way, the distance field starts at "0" when the change is not by
        // distance.
        hora = new CampoHora(cambio instanceof CambioVelocidadHora
                ? ((CambioVelocidadHora) cambio).getHora() : new HoraDispositivo());
        distancia = new JTextField(cambio instanceof CambioVelocidadDistancia
                ? String.valueOf(((CambioVelocidadDistancia) cambio).getDistancia()) : "0");
        encadenado = new JCheckBox("Encadenado");
        // If the lookup throws, this stays false and the checkbox stays disabled.
        boolean permitido = false;
        try {
            permitido = controlador.encadenadoPermitido(id);
        } catch (ExcepcionCarrera ex) {
            // Not reached: the change was just looked up by this id.
        }
        encadenado.setEnabled(permitido);
        // A change stored as chained that can no longer be chained shows unticked, so accepting it
        // saves encadenado as false. The tests show chaining refused for a change right after a
        // reference and for a change after a chained one.
        encadenado.setSelected(permitido && cambio.isEncadenado());
        tipo.setSelectedIndex(cambio instanceof CambioVelocidadDistancia ? 1
                : cambio instanceof CambioVelocidadTaqueo ? 2 : 0);
        tipo.addActionListener(e -> habilitarCampos());
        // The listener was added after setSelectedIndex, so it did not fire for the initial
        // selection; the first enable state is set here by hand.
        habilitarCampos();
        agregarFila("Tipo de cambio:", tipo);
        agregarFila("Velocidad:", velocidad);
        agregarFila("Hora:", hora);
        agregarFila("Distancia:", distancia);
        agregarFila("", encadenado);
    }

    private void habilitarCampos() {
        // Only the field that belongs to the selected type is editable; for taqueo both are off.
        hora.setEnabled(tipo.getSelectedIndex() == 0);
        distancia.setEnabled(tipo.getSelectedIndex() == 1);
    }

    @Override
    protected void aceptar() throws ExcepcionCarrera {
        CambioVelocidad datos;
        // Values in disabled fields are ignored: a by-hour change never reads distancia, and a
        // taqueo change reads neither distancia nor the time.
        if (tipo.getSelectedIndex() == 0) {
            datos = new CambioVelocidadHora();
            ((CambioVelocidadHora) datos).setHora(hora.getHora());
        } else if (tipo.getSelectedIndex() == 1) {
            datos = new CambioVelocidadDistancia();
            ((CambioVelocidadDistancia) datos).setDistancia(entero(distancia));
        } else {
            datos = new CambioVelocidadTaqueo();
        }
        // Speed is parsed for every type, so "90" becomes 90, while an empty field throws
        // NumberFormatException before the controller is called.
        datos.setVelocidad(entero(velocidad));
        datos.setEncadenado(encadenado.isSelected());
        controlador.actualizarCambioVelocidad(id, datos);
    }

}
