/*
 * Stand-in for the DialogHandler interface of the ar.com.juancavallotti GUI helper library, which
 * no registry serves: what GuiDialogs.panelDialog calls when its dialog is accepted or cancelled.
 */
package ar.com.juancavallotti.complexdialogs;

public interface DialogHandler {

    void okClicked();

    void cancelClicked();

}
