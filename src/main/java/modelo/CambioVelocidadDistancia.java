/*
 * Velocidad change placed by an int distancia, which stays 0 until setDistancia is called.
 */
package modelo;

public class CambioVelocidadDistancia extends CambioVelocidad {
    private int distancia = 0;

    public int getDistancia() {
        return distancia;
    }

    public void setDistancia(int distancia) {
        this.distancia = distancia;
    }
    
}
