/*
 * Shows four two-digit text fields, seeded from a HoraDispositivo, and reads them back into a new
 * one. Parsing goes through PanelEdicion.entero, so a non-numeric entry raises
 * NumberFormatException, which PanelEdicion.okClicked turns into an error box.
 */
package vista;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.HoraDispositivo;

/**
 * Campos para ingresar una hora del dispositivo: horas, minutos, segundos y centésimas.
 */
class CampoHora extends JPanel {

    private final JTextField[] campos = new JTextField[4];

    CampoHora(HoraDispositivo hora) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        // Each field is followed by its separator, giving the layout hh:mm:ss.cc; the last field
        // gets an empty label.
        String[] separadores = { ":", ":", ".", "" };
        int[] valores = { hora.getHoras(), hora.getMinutos(), hora.getSegundos(), hora.getCentesimas() };
        for (int i = 0; i < campos.length; i++) {
            // %02d pads single digits, so 5 minutes shows as 05; the 2 is a column-width hint and
            // does not limit how much can be typed.
            campos[i] = new JTextField(String.format("%02d", valores[i]), 2);
            add(campos[i]);
            add(new JLabel(separadores[i]));
        }
    }

    /**
     * Returns a new HoraDispositivo each time, since elements share the last time entered by
     * reference.
     */
    HoraDispositivo getHora() {
        HoraDispositivo hora = new HoraDispositivo();
        // Text is trimmed before parsing, and an empty field throws NumberFormatException rather
        // than reading as zero.
        hora.setHoras(PanelEdicion.entero(campos[0]));
        hora.setMinutos(PanelEdicion.entero(campos[1]));
        hora.setSegundos(PanelEdicion.entero(campos[2]));
        hora.setCentesimas(PanelEdicion.entero(campos[3]));
        return hora;
    }

    /**
     * Disabling the panel does not disable its child fields, so each field is switched too;
     * PanelCambioVelocidad relies on this to grey out the time when the change is not by hour.
     */
    @Override
    public void setEnabled(boolean habilitado) {
        super.setEnabled(habilitado);
        for (JTextField campo : campos) {
            campo.setEnabled(habilitado);
        }
    }

}
