/*
 * Serializable value holder for the scanner settings, exposed both as public fields and as
 * getters. Each field starts at its default through its initializer, and the getters return the
 * field itself, arrays included, without copying. The configuration panels read and write the
 * public fields directly. SearchPanel fills IncludePath, ExcludePath, AccessMask and ScanMode,
 * PanelPrefixes reads prefixe, and the product and mode values are set only through their setters.
 */
package de.lorlanix.avguard.panel.config;

import de.lorlanix.common.local.config.LorlanixDetectElement;

import java.io.Serializable;

public class ConfigObject implements Serializable, de.lorlanix.common.local.config.ConfigObject {

    /**
     * Values that SearchPanel maps to its two scan-mode radio buttons; a ScanMode value other than
     * these leaves the buttons unchanged.
     */
    public static final int SCANMODE_SMART = 0;
    public static final int SCANMODE_ALL = 1;
    public static final int DEFAULT = 1;
    public static final int CURRENT = 2;
    public int type = DEFAULT;

    public String configPath = "";
    public int NumDaemons = 3;

    public int getNumDaemons() {
        return NumDaemons;
    }

    /**
     * Bit mask read by SearchPanel: 1 for open, 2 for close, 4 for execute. The default 3 means
     * open plus close.
     */
    public int AccessMask = 3;

    public int getAccessMask() {
        return AccessMask;
    }

    public int ScanMode = SCANMODE_SMART;

    public int getScanMode() {
        return ScanMode;
    }

    public boolean RepairConcerningFiles = false;

    public boolean getRepairConcerningFiles() {
        return RepairConcerningFiles;
    }

    public boolean LogOnly = true;

    public boolean getLogOnly() {
        return LogOnly;
    }

    public boolean RenameConcerningFiles = false;

    public boolean getRenameConcerningFiles() {
        return RenameConcerningFiles;
    }

    public String MoveConcerningFilesTo = "";

    public String getMoveConcerningFilesTo() {
        return MoveConcerningFilesTo;
    }

    public void setMoveConcerningFilesTo(String directory) {
        MoveConcerningFilesTo = directory;
    }

    /**
     * The default is one empty string, not an empty array, so SearchPanel would list a blank entry
     * and enable its delete button.
     */
    public String[] IncludePath = { "" };

    public String[] getIncludePath() {
        return IncludePath;
    }

    public String[] ExcludePath = { "" };

    public String[] getExcludePath() {
        return ExcludePath;
    }

    public boolean ArchiveScan = false;

    public boolean getArchiveScan() {
        return ArchiveScan;
    }

    /**
     * 1 << 30 is 1073741824.
     */
    public int ArchiveMaxSize = 1 << 30;

    public int getArchiveMaxSize() {
        return ArchiveMaxSize;
    }

    public int ArchiveMaxRecursion = 20;

    public int getArchiveMaxRecursion() {
        return ArchiveMaxRecursion;
    }

    public String EmailTo = "";

    public String getEmailTo() {
        return EmailTo;
    }

    public String ExternalProgram = "";

    public String getExternalProgram() {
        return ExternalProgram;
    }

    public String LogTo = "/var/log/lorlanix.log";

    public String getLogTo() {
        return LogTo;
    }

    public String SyslogPriority = "notice";

    public String getSyslogPriority() {
        return SyslogPriority;
    }

    public String SyslogFacility = "user";

    public String getSyslogFacility() {
        return SyslogFacility;
    }

    public boolean HeuristicsMacro = true;

    public boolean getHeuristicsMacro() {
        return HeuristicsMacro;
    }

    public int HeuristicsLevel = 2;

    public int getHeuristicsLevel() {
        return HeuristicsLevel;
    }

    /**
     * Starts as an empty array, so PanelPrefixes builds no rows until setPrefixe supplies
     * elements.
     */
    public LorlanixDetectElement[] prefixe = new LorlanixDetectElement[0];

    public void setPrefixe(LorlanixDetectElement[] prefixdata) {
        prefixe = prefixdata;
    }

    public LorlanixDetectElement[] getPrefixe() {
        return prefixe;
    }
    
    public static final int WORKSTATION = 7;
    public static final int SERVER = 8;
    
    /**
     * Either WORKSTATION or SERVER in intent; the setter stores any int unchecked.
     */
    private int product = SERVER;
    
    public int getProduct() {
        return product;
    }

    public void setProduct(int product) {
        this.product = product;
    }
    
    public static final int NO_COMMERCIAL = 1;
    public static final int COMMERCIAL = 2;
    
    /**
     * Defaults to COMMERCIAL; setMode stores any int, with no check against NO_COMMERCIAL or
     * COMMERCIAL.
     */
    private int mode = COMMERCIAL;
    
    public int getMode() {
    	return mode;
    }
    
    public void setMode(int mode) {
    	this.mode = mode;
    }

}
