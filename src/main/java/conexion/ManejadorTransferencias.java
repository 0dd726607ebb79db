/*
 * Serializes a Carrera into a fixed 4086-value memory image, sends it over a ComPort, then sends
 * two bytes giving where the race data ended. transferirCarrera fills the image with 0xFF and
 * writes a three-value header. poblarArreglo then walks each Prueba, its elements and a closing
 * record, and every record advances the shared cursor memptr through memcp. Every record but the
 * stage divider ends in 0xFD, and memcp appends a two-byte big-endian pointer after each one. The
 * tail holds two zero values and a five-entry table of where stages 2 to 6 start.
 */
package conexion;

import conexion.serial.ComPort;

import modelo.CambioMarcha;
import modelo.CambioVelocidadDistancia;
import modelo.CambioVelocidadHora;
import modelo.CambioVelocidadTaqueo;
import modelo.Carrera;
import modelo.ElementoPrueba;
import modelo.HoraDispositivo;
import modelo.Prueba;
import modelo.Referencia;

class ManejadorTransferencias {
    private ComPort puertoSerie;

    /**
     * Write cursor into salida shared by memcp and every generar method; generarCVD moves it back
     * to chain records.
     */
    private int memptr;
    /**
     * memptr after the last Prueba, sent on its own as the two final bytes.
     */
    private int ultimoIndice;
 
    public ManejadorTransferencias(ComPort puertoSerie) {
        this.puertoSerie = puertoSerie;
        memptr = 0;
    }

    public void transferirCarrera(Carrera carrera) {
        int[] salida = getSalida();

        salida[0] = 0xFE;
        salida[1] = 0x00;
        salida[2] = 0x01;
        
        poblarArreglo(salida, carrera);
        
        // Race data must end before index 4074, because these two zeros and the stage table from
        // 4076 are written over it.
        salida[4074] = 0x00;
        salida[4075] = 0x00;
        
        // At 5 ms per value, the 4086-value image takes at least 20.4 s to send.
        puertoSerie.sendDelay(salida, 5);
        
        // Example: ultimoIndice 1234 (0x04D2) goes out as 0x04, 0xD2.
        int[] fin = new int[] { (0x00FF) & (ultimoIndice >> 8), (0x00FF) & ultimoIndice };
        puertoSerie.sendDelay(fin, 5);
    }

    private void poblarArreglo(int[] salida, Carrera carrera) {
        memptr = 3;
        
        // etapas[k] holds the start of stage k+2, so stages 2 to 6 fit; a stage that never appears
        // stays 0.
        int[] etapas = new int[5];
        
        int[] divisor = new int[] { 0xFE};
        
        int nroEtapa = 1;
        
        for (Prueba prueba : carrera.getPruebas()) {
            // This is recorded before the divider is written, so the entry points at the 0xFE.
            // With memptr 50, etapas gets 50, 0xFE lands at 50, and its pointer value 51 fills 51
            // and 52.
            if (prueba.getEtapa() != 1 && etapas[prueba.getEtapa()-2] == 0) {
                etapas[prueba.getEtapa()-2] = memptr;
            }
            // Only a rise in stage number writes a divider; a Prueba whose stage is lower than an
            // earlier one gets none.
            if (prueba.getEtapa() > nroEtapa) {
                nroEtapa = prueba.getEtapa();
                memcp(salida, divisor);
            }
            
            memcp(salida, generarArregloPrueba(prueba));
            
            for (ElementoPrueba elem : prueba.getElementos()) {
                generarArregloElemento(salida, elem, prueba);
            }
            
            memcp(salida, generarArregloFinPc(prueba));
        }
        
        ultimoIndice = memptr;
        
        // Ten values at 4076 to 4085, high byte first, fill the array exactly to its end.
        memptr = 4076;
        for (int i : etapas) {
            salida[memptr++] = (0x00FF) & (i >> 8);
            salida[memptr++] = (0x00FF) & i;
        }
    }

    private int[] generarArregloPrueba(Prueba prueba) {
        int[] arreglo = new int[8];
        
        // Layout: type 0x04, then time as hours, minutes, seconds and hundredths, then Pc, speed
        // and the 0xFD terminator.
        arreglo[0] = 0x4;
        arreglo[1] = prueba.getHora().getHoras();
        arreglo[2] = prueba.getHora().getMinutos();
        arreglo[3] = prueba.getHora().getSegundos();
        arreglo[4] = prueba.getHora().getCentesimas();
        arreglo[5] = prueba.getPc();
        arreglo[6] = prueba.getVelocidad();
        arreglo[7] = 0xFD;
        
        return arreglo;
    }

    private int[] generarArregloFinPc(Prueba prueba) {
        // Ignores prueba; every Prueba closes with the same type 0x07 record.
        return new int[] { 0x07, 0xFD };
    }

    private void memcp(int[] destino, int[] origen) {
        // A null origen writes nothing, not even a pointer.
        if (origen == null) return;
        for (int i = 0; i < origen.length; i++) {
            destino[memptr++] = origen[i];
        }
        // Ambos bytes del puntero llevan la posicion posterior a los datos copiados
        int posicion = memptr;
        destino[memptr++] = (0x00FF) & (posicion >> 8);
        destino[memptr++] = (0x00FF) & posicion;
    }

    private void generarArregloElemento(int[] salida, ElementoPrueba elem, Prueba prueba) {
        if (elem instanceof Referencia) {
            generarReferencia((Referencia)elem, salida);
        } else if (elem instanceof CambioVelocidadHora) {
            generarCVH((CambioVelocidadHora)elem, prueba, salida);
        } else if (elem instanceof CambioVelocidadDistancia) {
            generarCVD((CambioVelocidadDistancia)elem, salida);
        } else if (elem instanceof CambioVelocidadTaqueo) {
            generarCVT((CambioVelocidadTaqueo)elem, salida);
        } else if (elem instanceof CambioMarcha) {
            generarCM((CambioMarcha)elem, salida);
        }
    }

    private void generarReferencia(Referencia ref, int[] salida) {
        HoraDispositivo hora = ref.getTiempo();
        memcp(salida, new int[] { 
            0x05, hora.getHoras(), hora.getMinutos(), hora.getSegundos(), hora.getCentesimas(), 0xFD
            
        });
    }

    private void generarCVH(CambioVelocidadHora cambio, Prueba prueba, int[] salida) {
        HoraDispositivo hora = cambio.getHora();
        memcp(salida, new int[] {
            0x04, hora.getHoras(), hora.getMinutos(), hora.getSegundos(), hora.getCentesimas(), 0x00, cambio.getVelocidad(), 0xFD
        });
    }

    private void generarCVD(CambioVelocidadDistancia cambio, int[] salida) {
        if (cambio.isEncadenado()) {
            memptr -= 3; // descarta el terminador y el puntero del bloque anterior
        }
        
        // Example: 1000 (0x000003E8) is written as 0x00, 0x00, 0x03, 0xE8.
        int distancia = cambio.getDistancia();
        
        memcp(salida, new int[] {
            0x09,
            0x000000FF & (distancia >> 24), 
            0x000000FF & (distancia >> 16), 
            0x000000FF & (distancia >> 8), 
            0x000000FF & distancia, 
            0xFD
        });
        
        // Each distance record is followed by its own speed record, whose time and Pc bytes are
        // zero.
        memcp(salida, new int[] { 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, cambio.getVelocidad(), 0xFD });
    }

    private void generarCVT(CambioVelocidadTaqueo cambio, int[] salida) {
        memcp(salida, new int[] {
            0x04, 0x00, 0x00, 0x00, 0x00, 0x00, cambio.getVelocidad(), 0xFD
        });
    }

    private int[] getSalida() {
        // 0xFF is left at every position no record reaches.
        int[] salida = new int[4086];
        for (int i = 0; i < salida.length; i++) {
            salida[i] = 0xFF;
        }
        return salida;
    }

    private void generarCM(CambioMarcha cambio, int[] salida) {
        HoraDispositivo hora = cambio.getHora();
        
        float adelanto = cambio.getAdelanto();
        
        byte adelantoParteEntera;
        int adelantoParteDecimal;
        
        // The cast truncates toward zero, so -1.25 gives -1 and -0.5 gives 0.
        adelantoParteEntera = (byte)adelanto;
        
        // Hundredths come from the absolute value and are truncated: 1.5 gives 50 and -1.25 gives
        // 25.
        if (adelanto >= 0) {
            adelantoParteDecimal = (int)((adelanto - Math.floor(adelanto))*100.0);
        } else {
            float adelantoAbs = adelanto * -1;
            adelantoParteDecimal = (int)((adelantoAbs - Math.floor(adelantoAbs))*100.0);
        }
        
        // An integer part of 0 cannot carry the sign, so 100 is added: -0.5 is sent as 0, 150.
        if (adelanto < 0 && adelantoParteEntera == 0) {
            adelantoParteDecimal = adelantoParteDecimal + 100;
        }
        
        // A negative integer part is stored as its int value, and OutputStream.write keeps the low
        // 8 bits, so -1 goes out as 0xFF. This record carries no hundredths of time.
        memcp(salida, new int[] {
            0x0A,
            hora.getHoras(), hora.getMinutos(), hora.getSegundos(), adelantoParteEntera, adelantoParteDecimal, 0xFD
        });
    }
}
