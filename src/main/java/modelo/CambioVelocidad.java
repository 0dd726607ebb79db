/*
 * Abstract base for velocidad-change test elements: an int velocidad starting at 0 and an
 * encadenado flag.
 */
package modelo;

public abstract class CambioVelocidad extends ElementoModelo implements ElementoPrueba {
    
    private int velocidad = 0;
    private boolean encadenado;

    public int getVelocidad() {
        return velocidad;
    }

    public void setVelocidad(int velocidad) {
        this.velocidad = velocidad;
    }

    public boolean isEncadenado() {
        return encadenado;
    }

    public void setEncadenado(boolean encadenado) {
        this.encadenado = encadenado;
    }
    
    @Override
    public String toString() {
        // No subclass overrides this, so every kind prints the same, e.g. "Cambio de Velocidad:
        // 60".
        return "Cambio de Velocidad: " + velocidad;
    }
    
}
