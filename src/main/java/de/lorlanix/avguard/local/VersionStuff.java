/*
 * Records product type, mode and prefix information from VersionReader in static fields, setting
 * them the first time prefix information is requested.
 */
package de.lorlanix.avguard.local;

import de.lorlanix.common.local.config.LorlanixDetectElement;
import de.lorlanix.common.local.version.PrefixInfo;
import de.lorlanix.common.local.version.VersionReader;

public class VersionStuff {

    public static final int NO_COMMERCIAL    = 1;
    public static final int COMMERCIAL       = 2;
    public static final int WORKSTATION      = 7;
    public static final int SERVER           = 8;

    /**
     * Keeps its default until the first getPrefixInfo call, and also if neither run mode is valid.
     */
    private static int product = WORKSTATION;

    // Daten allgemeines Mode
    private static int mode=NO_COMMERCIAL;  // Anfangswert setzten

    private static PrefixInfo[] prefixinfo = null;

    private static boolean firstcall = true;

    /**
     * Set at class load and reset only when the server run mode is detected on the first call.
     */
    private static long timefirstcall = System.currentTimeMillis();

    /**
     * The first call checks the server run mode before the workstation run mode and sets mode,
     * product and prefixes. Later calls only refresh the prefixes, always from the workstation
     * entry.
     */
    private static void readVersionReader() {
        if (firstcall) {
            if (VersionReader.isRunModeValid("LorlaNix Server")) {
                timefirstcall = System.currentTimeMillis();
                mode=COMMERCIAL;
                prefixinfo=VersionReader.getPrefixInfo("LorlaNix Server",true);
                product=SERVER;
            }
            else if (VersionReader.isRunModeValid("LorlaNix Workstation")) {
                if ("COMMERCIAL".equals(VersionReader.getProductInfo("LorlaNix Workstation",true).getRunMode())){
                    mode=COMMERCIAL;
                }
                else {
                    mode=NO_COMMERCIAL;
                }
                product=WORKSTATION;
                prefixinfo=VersionReader.getPrefixInfo("LorlaNix Workstation",true);
            }
        firstcall = false;
        }
        else {
            boolean usecache = false;
            long currenttime = System.currentTimeMillis();
            // The cache is used only within 5000 ms of timefirstcall; for example, a call 3000 ms
            // later uses it and one 6000 ms later does not.
            if (currenttime-timefirstcall < 5000) {
                usecache = true;
            }
            else {
                usecache = false;
            }
            prefixinfo = VersionReader.getPrefixInfo("LorlaNix Workstation",usecache);
        }
    }



    /**
     * Reads the version data and then copies each PrefixInfo's name, states and descriptions into
     * a new LorlanixDetectElement.
     */
    public static LorlanixDetectElement[] getPrefixInfo() {
        // in diesem Array die Daten in entsprechendem Format
        // zurückgegeben werden
        readVersionReader();
        LorlanixDetectElement[] prefixes = new LorlanixDetectElement[prefixinfo.length];

        for (int i=0; i<prefixinfo.length; i++){
            prefixes[i]= new LorlanixDetectElement(prefixinfo[i].getName());
            prefixes[i].CURR=prefixinfo[i].getCurrentState();
            prefixes[i].DFLT=prefixinfo[i].getDefaultState();
            prefixes[i].TXTL=prefixinfo[i].getLongDescription();
            prefixes[i].TXTS=prefixinfo[i].getShortDescription();
        }
        return prefixes;
    }



    /**
     * getProduct and getMode return the defaults until getPrefixInfo has run once.
     */
    public static int getProduct(){
        return product;
    }

    public static int getMode(){
        return mode;
    }

}
