/*
 * Gives every model element a string id, which the editing panels and the table rows use to find
 * it again.
 */
package modelo;

/**
 * Base de todos los elementos del modelo: cada uno tiene un id único que le asigna
 * FabricaElementos.
 */
public abstract class ElementoModelo {
    
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
}
