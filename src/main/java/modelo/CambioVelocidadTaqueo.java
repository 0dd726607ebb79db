/*
 * Velocidad change with no fields beyond those it inherits.
 */
package modelo;

public class CambioVelocidadTaqueo extends CambioVelocidad {
    
    public CambioVelocidadTaqueo() {
    }
    
}
