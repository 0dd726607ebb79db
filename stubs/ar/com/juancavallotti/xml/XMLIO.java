/*
 * Stand-in for the XMLIO class of the ar.com.juancavallotti GUI helper library, which no registry
 * serves: saves and reads a bean as XML through the JDK's java.beans.XMLEncoder and XMLDecoder.
 */
package ar.com.juancavallotti.xml;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class XMLIO {

    public static void saveObject(File archivo, Object objeto) throws IOException {
        Exception[] error = new Exception[1];
        try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(archivo)))) {
            encoder.setExceptionListener(e -> error[0] = e);
            encoder.writeObject(objeto);
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
    }

    /** A file that holds no object of that class raises IOException. */
    public static Object readObject(File archivo, Class<?> clase) throws IOException {
        Exception[] error = new Exception[1];
        Object objeto;
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(archivo)),
                null, e -> error[0] = e, clase.getClassLoader())) {
            objeto = decoder.readObject();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        if (error[0] != null || !clase.isInstance(objeto)) {
            throw new IOException("El archivo no contiene un objeto " + clase.getName(), error[0]);
        }
        return objeto;
    }

}
