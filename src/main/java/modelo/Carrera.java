/*
 * Holds a race's state as plain mutable fields: its name, its pruebas in the order they appear,
 * and the number of the last etapa.
 */
package modelo;

import java.util.ArrayList;
import java.util.List;

/**
 * Una carrera: su nombre, sus pruebas en orden y la última etapa abierta.
 */
public class Carrera extends ElementoModelo {
    
    private String nombre;
    private List<Prueba> pruebas = new ArrayList<Prueba>();
    /**
     * Starts at 1, so a new race has one etapa; the tests show the controller raising it to 6 and
     * lowering it back to 5.
     */
    private int ultimaEtapa = 1;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Returns the live list rather than a copy, so inserting or removing through it changes the
     * race itself.
     */
    public List<Prueba> getPruebas() {
        return pruebas;
    }

    public void setPruebas(List<Prueba> pruebas) {
        this.pruebas = pruebas;
    }

    public int getUltimaEtapa() {
        return ultimaEtapa;
    }

    public void setUltimaEtapa(int ultimaEtapa) {
        this.ultimaEtapa = ultimaEtapa;
    }
    
}
