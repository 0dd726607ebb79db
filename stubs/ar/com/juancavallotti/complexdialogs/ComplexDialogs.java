/*
 * Stand-in for the ComplexDialogs class of the ar.com.juancavallotti GUI helper library, which no
 * registry serves: only the file dialogs GP 300 calls, written from those calls.
 */
package ar.com.juancavallotti.complexdialogs;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ComplexDialogs {

    public static File showOpenFileDialog(Component padre, String titulo, String descripcion,
            String[] extensiones) throws DialogException {
        JFileChooser selector = crearSelector(titulo, descripcion, extensiones);
        if (selector.showOpenDialog(padre) != JFileChooser.APPROVE_OPTION) {
            throw new DialogException("No se eligió ningún archivo");
        }
        return selector.getSelectedFile();
    }

    /** The first extension is added to a name that has none of them. */
    public static File showSaveFileDialog(Component padre, String titulo, String descripcion,
            String[] extensiones) throws DialogException {
        JFileChooser selector = crearSelector(titulo, descripcion, extensiones);
        if (selector.showSaveDialog(padre) != JFileChooser.APPROVE_OPTION) {
            throw new DialogException("No se eligió ningún archivo");
        }
        File archivo = selector.getSelectedFile();
        if (!selector.getFileFilter().accept(archivo)) {
            archivo = new File(archivo.getPath() + "." + extensiones[0]);
        }
        return archivo;
    }

    private static JFileChooser crearSelector(String titulo, String descripcion, String[] extensiones) {
        JFileChooser selector = new JFileChooser();
        selector.setDialogTitle(titulo);
        selector.setFileFilter(new FileNameExtensionFilter(descripcion, extensiones));
        return selector;
    }

}
