package gp300v2;

import ar.com.juancavallotti.GuiLib;

import vista.GuiPrincipal;

public class Main {
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        
        // Runs before GuiPrincipal starts, so the look and feel is set before any window exists.
        GuiLib.setPlatformLAF();
        
        GuiPrincipal.main(args);
        
    }
    
}
