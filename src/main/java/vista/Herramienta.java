package vista;

/**
 * Define cualquier tipo de herramienta que se use para manipular datos, con las
 * operaciones mas comunes (insertar, modificar, eliminar).
 */
public interface Herramienta {

    /**
     * Agrega un dato.
     */
    void insertar();

    /**
     * Modifica el dato seleccionado en la tabla.
     */
    void modificar();

    /**
     * Elimina el dato seleccionado en la tabla.
     */
    void eliminar();
    
}
