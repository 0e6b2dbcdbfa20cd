/*
 * Result of basePC's PACS selection: type code, scripts to load and an active flag. A new one is
 * inactive, with an empty list and empty strings; pacsType stays null until a flag sets it.
 */
package raltavik.http.baseClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * basePacsObject - classe che descrive il PACS
 * configurato per il PC
 */
public class basePacsObject implements Serializable {
    public String pacsType;
    public ArrayList<String> jsFileToLoad;
    public boolean bolActive;
    public String jsFileForEmbedObject; 
    public String descrizione;    
    public String class4RetrieveAeTitle;     
    
    public basePacsObject() {
        this.jsFileToLoad = new ArrayList<String>();
        this.bolActive=false;
        this.jsFileForEmbedObject="";
        this.descrizione="";
        class4RetrieveAeTitle="";
    }

}
