/*
 * Base for the insert tools. It keeps the shared table and presenter, and turns Editar and
 * Eliminar into presenter calls with the table's selected row, which is -1 when nothing is
 * selected; subclasses supply only insertar.
 */
package vista;

import javax.swing.JTable;

/**
 * Realiza acciones que comparten la mayoría de las herramientas.
 */
public abstract class HerramientaAbstracta implements Herramienta {

    protected JTable tabla;
    protected Presentador presentador;
    
    protected HerramientaAbstracta(JTable tablaDatos, Presentador presentador) {
        
        this.tabla = tablaDatos;
        this.presentador = presentador;
        
    }
    
    @Override
    public void modificar() {
        
        int selectedRow = tabla.getSelectedRow();
        presentador.modificar(selectedRow);
        
    }

    @Override
    public void eliminar() {
        
        int selectedRow = tabla.getSelectedRow();
        presentador.eliminar(selectedRow);
        
    }
}
