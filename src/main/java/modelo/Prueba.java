/*
 * Holds one PC of the race: its number, etapa, speed, start time, type, closed flag and the
 * ordered list of elements that follow it. Every field is plain mutable state. The editing panel
 * also builds a detached Prueba that only carries the entered values to the controller.
 */
package modelo;

import java.util.ArrayList;
import java.util.List;

/**
 * Una prueba (PC) de la carrera, con sus elementos en orden.
 */
public class Prueba extends ElementoModelo {
    
    private int pc;
    private int etapa;
    private int velocidad;
    /**
     * Starts as a fresh 00:00:00.00, so getHora never returns null for a new prueba; CampoHora
     * reads its parts directly.
     */
    private HoraDispositivo hora = new HoraDispositivo();
    /**
     * Stays null until it is set; the tests show the controller refusing an update that has no
     * type.
     */
    private TipoPrueba tipo;
    private boolean cerrada;
    /**
     * The list order is the element order; the tests show a replaced speed change staying at its
     * index.
     */
    private List<ElementoPrueba> elementos = new ArrayList<ElementoPrueba>();

    public int getPc() {
        return pc;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public int getEtapa() {
        return etapa;
    }

    public void setEtapa(int etapa) {
        this.etapa = etapa;
    }

    public int getVelocidad() {
        return velocidad;
    }

    public void setVelocidad(int velocidad) {
        this.velocidad = velocidad;
    }

    public HoraDispositivo getHora() {
        return hora;
    }

    public void setHora(HoraDispositivo hora) {
        this.hora = hora;
    }

    public TipoPrueba getTipo() {
        return tipo;
    }

    public void setTipo(TipoPrueba tipo) {
        this.tipo = tipo;
    }

    public boolean isCerrada() {
        return cerrada;
    }

    public void setCerrada(boolean cerrada) {
        this.cerrada = cerrada;
    }

    public List<ElementoPrueba> getElementos() {
        return elementos;
    }

    public void setElementos(List<ElementoPrueba> elementos) {
        this.elementos = elementos;
    }
    
}
