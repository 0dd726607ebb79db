/*
 * A single callback raised after race data changes; PanelEdicion fires it through
 * DisparadorEventos after every accept.
 */
package vista;

/**
 * Lo implementa quien deba enterarse de que los datos de la carrera cambiaron.
 */
public interface ObservadorEventosGui {
    
    void datosActualizados();
    
}
