package rendaBex.tableDetail;

import raltavik.http.IHtmlObject;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.TableResultSet;

import rendaBex.classInfoConsolle;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import velsaRia.logToOutputConsole;

public class classTableDetail 
{
    /**
     * Nome della vista da cui vengono estratti i dati del table detail
     */
    private String strNomeVista=""; //nome della vista
    /**
     * Numero di colonne di ogni riga della tabella html che viene utilizzata per il rendering
     */
    private int intColonnePerRiga=2; //default 2
    /**
     * Clausola where della query che estrae i dati al popolamento della tabella table detail
     * (senza la parola where)
     */
    private String strWhere="";
    /**
     * Nome della classe css della tabella del table detail
     */
    private String strCssTable="";
    /**
     * Lista di campi di cui è composto il table detail
     */
    private ArrayList listaCampi=null;
    /**
     * Connessione ai dati dell'applicazione
     */     
    private Connection connConnessioneDati=null;
    /**
     * Connessione ai dati di sistema dell'applicazione
     */
    private Connection connConnessioneWeb=null;  
    /**
     * Numero di record della tabella
     */
    private int intNumeroRecordTabella=0;
    /**
     * LIngua del testo
     */
    private String strLingua="IT";
    /**
     * Informazioni di consolle
     */
    private classInfoConsolle myInfoConsolle=null;
    
    /**
     * Informazioni standard base memorizzare nella classe
     * Questa classe memorizza le informazioni base delle servlet RaltavikOpenModel
     * (utente, globali, applicazione, parametri pc)
     */
    private baseWrapperInfo myBaseInfo=null;
    
    /**
     * Oggetto ibase User
     */
    private baseUser myUtente=null;

    /**
     * Costruttore dell'oggetto della classe classTableDetail
     */    
    public classTableDetail()
    {
        listaCampi=new ArrayList();
    }
    
    /**
     * Costruttore dell'oggetto della classe classTableDetail
     *
     * @param connDatiApplicazione Connection al DB di dati dell'applicazione
     * @param connSistemaApplicazione Connection al DB di sistema dell'applicazione
     */ 
    public classTableDetail(Connection connDatiApplicazione,Connection connSistemaApplicazione)
    {
        this();
        setDataConnection(connDatiApplicazione);
        setWebConnection(connSistemaApplicazione);
    }
    
    /**
     * Costruttore dell'oggetto della classe classTableDetail
     *
     * @param connDatiApplicazione Connection al DB di dati dell'applicazione
     * @param connSistemaApplicazione Connection al DB di sistema dell'applicazione
     * @param strNomeVista Nome della vista html della pagina su cui generare il table detail
     */ 
    public classTableDetail(Connection connDatiApplicazione,Connection connSistemaApplicazione,String strNomeVista)
    {
        this(connDatiApplicazione , connSistemaApplicazione);
        //impostazione del nome della vista
        setNomeVista(strNomeVista);
    }
    
    /**
     * Costruttore dell'oggetto della classe classTableDetail
     *
     * @param connDatiApplicazione Connection al DB di dati dell'applicazione
     * @param connSistemaApplicazione Connection al DB di sistema dell'applicazione
     * @param strNomeVista Nome della vista html della pagina su cui generare il table detail
     * @param intColonne Numero di colonne da utilizzare per il rendering della riga
     */ 
    public classTableDetail(Connection connDatiApplicazione,Connection connSistemaApplicazione,String strNomeVista,int intColonne)
    {
        this(connDatiApplicazione , connSistemaApplicazione , strNomeVista);
        setColonnePerRiga(intColonne);
    }
    
    /**
     * Costruttore dell'oggetto della classe classTableDetail
     *
     * @param objUtente Oggetto base User dell'applicazione
     */ 
    public classTableDetail(baseUser  objUtente)
    {
        this();
        try
        {
            this.myUtente=objUtente;
            this.strLingua=objUtente.lingua;
            Connection connDatiApplicazione =objUtente.db.getDataConnection();
            Connection connSistemaApplicazione =objUtente.db.getWebConnection();
            setDataConnection(connDatiApplicazione);
            setWebConnection(connSistemaApplicazione);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }   
    
    /**
     * Costruttore dell'oggetto della classe classTableDetail
     *
     * @param objUtente Oggetto base User dell'applicazione
     * @param strNomeVista Nome della vista html della pagina su cui generare il table detail
     */ 
    public classTableDetail(baseUser  objUtente,String strNomeVista)
    {
        this(objUtente);
        //impostazione del nome della vista
        setNomeVista(strNomeVista);
    }

    /**
     * Aggiunge un campo al table detail
     *
     * @param objFld Campo table detail da aggiungere
     */ 
    public void addField(classTableDetailField objFld)
    {
        this.listaCampi.add(objFld);
    }

    /**
     * Impostala lingua del testo
     * Lingua default IT
     * @param strLng Lingua del testo del table detail
     */ 
    public void setLingua(String strLng)
    {
        this.strLingua=strLng;
    }
    
    /**
     * Estrae le definizione dei campi della tabella
     * @return Numero di campi restituiti da tab_tabledettail
     */ 
    public int addFieldsFromView()
    {
        String sQuery="";
        TableResultSet tbTable=null;
        ResultSet rs=null;
        classRsUtil objRs=null;
        int intRetQuery=0;
        
        sQuery="Select * from " + "TAB_TABLEDETAIL" + " WHERE " + " nome_vista ='" + getNomeVista() + "'";
        //se la lingua è blank, considero italiano come default
        if(this.strLingua.equalsIgnoreCase(""))
        {
           this.strLingua="IT";
        }
        sQuery= sQuery + " AND (LINGUA='" + this.strLingua + "' OR lingua='AM')";
        sQuery= sQuery + " order by ordine";
        try
        {
            tbTable=new TableResultSet();
            //creo oggetto per estrarre informazioni dai resultset
            objRs=new classRsUtil();
            rs=tbTable.returnResultSet(getWebConnection(), sQuery);
            while(rs.next())
            {
                if(intRetQuery==0)
                {
                    //setto la configurazione CSS della tabella in fase di elaborazione del primo campo
                    setCssTable(objRs.returnStringFromRs(rs,"css_table"));
                    //setto il numero di colonne x riga
                    setColonnePerRiga(Integer.parseInt(objRs.returnStringFromRs(rs,"col_x_riga")));
                }
                
                addField(new classTableDetailField(rs));
                //se tutto ok aggiungo al numero di return ricevuti dalla chiamata
                intRetQuery++;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if(rs!=null)
                {
                    rs.close();
                }
                rs=null;
                tbTable.close();
                tbTable=null;
            }
            catch(Exception ign)
            {
            }
        }
        
        return intRetQuery;
    }
    
    /**
     * Inizializza gli oggetti grafici su cui viene fatto il rendering di ogni campo della tableDetail in modalità RO o in edit
     *
     * @param cClasse Classe dell'oggetto raltavik.http.IHtmlObject  utilizzzare
     * @param strNomeCampo Nome del campo
     * @param strValoreCampo Eventuale valore del campo
     * @param objField Oggetto  classTableDetailField da utilizzare
     * @return Oggetto inizializzato
     * @throws RaltavikHttpException in caso di errore
     */     
    // <editor-fold>
    private IHtmlObject initHtmlObject(Class cClasse, String strNomeCampo, String strValoreCampo,classTableDetailField objField) throws RaltavikHttpException
    {
        IHtmlObject objRet=null;
        String strNameClasse="";
        boolean boolEditabile=false;
        try
        {
            if(cClasse!=null )
            {
                strNameClasse= cClasse.getName(); //raltavik.http.classLabelHtmlObject

                objRet=(IHtmlObject) cClasse.newInstance();
                if( strNameClasse.equalsIgnoreCase("raltavik.http.classLabelHtmlObject"))
                {
                    objRet=new classLabelHtmlObject(strValoreCampo,"",strNomeCampo);
                }
                else if( strNameClasse.equalsIgnoreCase("raltavik.http.classTextAreaHtmlObject"))
                {
                    objRet=new classTextAreaHtmlObject(strNomeCampo,strValoreCampo,"","");
                    if(objField.getEDITABILE().equalsIgnoreCase("N") )
                    {
                        //se non editabile metto il campo in readonly
                        objRet.addAttribute("readonly","true");
                    }
                    else
                    {
                        //se editabile controllo se l'utente ha i permessi x utilizzare il campo
                        if (this.myUtente!=null && classStringUtil.controlloPermissioni(objField.getPERMISSIONILIVELLOUTE(), this.myUtente.livello, objField.getPERMISSIONIBASE(), this.myUtente.cod_ope, objField.getPERMISSIONITABELLE(), this.myUtente.permissioni_tabelle))
                        {
                            //utente editabile x il campo
                            //aggiungo typo di campo a editabile cosi da farlo scrivere nella variabile serializer
                            //l'istruzione serve appunto x le variabili serialize in modo da sapere prima quali sono i campi editabili effettivamente
                            boolEditabile=true;
                        }
                        else
                        {
                            //aggiungo l'attributo  read only al campo cosi se è readonly non lo mostro smpre editabile
                            objRet.addAttribute("readonly","true");
                        }
                    }
                }
                else if(strNameClasse.equalsIgnoreCase("raltavik.http.classInputHtmlObject"))
                {
                    objRet=new classInputHtmlObject("text",strNomeCampo,strValoreCampo);
                    if( objField.getEDITABILE().equalsIgnoreCase("N") )
                    {
                        //se non editabile metto il campo in readonly
                        objRet.addAttribute("readonly","true");
                    }
                    else
                    {
                        //se editabile controllo se l'utente ha i permessi x utilizzare il campo
                        if (this.myUtente!=null && classStringUtil.controlloPermissioni(objField.getPERMISSIONILIVELLOUTE(), this.myUtente.livello, objField.getPERMISSIONIBASE(), this.myUtente.cod_ope, objField.getPERMISSIONITABELLE(), this.myUtente.permissioni_tabelle))
                        {
                            //utente editabile x il campo
                            //aggiungo typo di campo a editabile cosi da farlo scrivere nella variabile serializer
                            //l'istruzione serve appunto x le variabili serialize in modo da sapere prima quali sono i campi editabili effettivamente
                            boolEditabile=true;
                        }
                        else
                        {
                            //aggiungo l'attributo  read only al campo cosi se è readonly non lo mostro smpre editabile
                            objRet.addAttribute("readonly","true");
                        }
                    }
                }
                //controllo se è attivo il titolo x la formattazione del campo obj
                if(objField.getToolTipStatus().equalsIgnoreCase("S")==true)
                {
                    //aggiungo l'attributo title con il valore del campo
                    objRet.addAttribute("title",strValoreCampo);
                }
                //se scritta mettere float left ed impostare dimensione al 100%             
                objRet.addAttribute("style","float:left;width:100%");
                //se il field è editabile
                if(boolEditabile==true)
                {
                    //aggiungo il typo di campo
                    objRet.addAttribute("editabile", "S");
                }
                else
                {
                    //altrimenti lo segno come non editabile
                    objRet.addAttribute("editabile", "N");
                }
                //aggiungo il nome del campo
                objRet.addAttribute("nomecampo",objField.getNomeCampoVista());
            }
        }
        catch(Exception e)
        {
            throw new RaltavikHttpException("Error creating HtmlObject");
        }
        return objRet;
    }
    // </editor-fold>

    /**
     * Costruisce la tabella del table detail con tutti i campi visualizzabili.
     * E' oltremodo necessario impostare preventivamente:
     *      Il nome della vista html della pagina su cui generare il table detail
     *      La clausola where della query che estrae i dati al popolamento della tabella table detail
     *      Nome della classe css della tabella del table detail
     *      Connection ai dati dell'applicazione
     *      Connection al DB di sistema applicazione
     *      Classi rappresentanti i campi da inserire nella tabella
     * 
     * Esempio:
     *       myTableDetail =new classTableDetail(this.getAdoDatiOfModel(),this.getAdoSistemaOfModel(), "vtdAM_RAP");
     *       myTableDetail.setWhere("iden_ric=1528100");
     *       myTableDetail.setCssTable("classWcXTableDetail01");
     *       myTableDetail.addFieldsFromView();
     *       HtmlTableDetail = new classComponentOutput(myTableDetail.makeTable());
     * 
     * @return Tabella del table detail
     */     
    // <editor-fold>
    public classDataTable makeTable()
    {
        //query
        String sQuery="";
        TableResultSet tbTable=null;
        //attributes
        TableResultSet tbTableAttr=null;
        ResultSet rsAttr=null;
        //our recordset
        ResultSet rs=null;
        classRsUtil objRs=null;
        int iCountCol=0;
        //creo un field di tabledetail
        classTableDetailField objFld=null;
        IHtmlObject objAppo_clh=null;
        IHtmlObject myObjhtml=null;
        Class clsAppoggio=null;
        IprocessBaseFormElementTableDetail objModifierClass=null;
        String strValoreCampo="";
        classBaseFormElementTableDetail objFormElement=null;
        classProcessBaseFormElementTableDetail objProcessorFormElement=null;

        //lista di oggetti da inserire in una data colonna
        Vector lstObjHtml=new Vector();
        //lista degli html cell dell'oggetto row
        ArrayList lstCells=new ArrayList();
        
        classDataTable myDivTable=new classDataTable(this.getCssTable());
        myDivTable.addAttribute("id","idTableDetail");
        classRowDataTable rwTable=new classRowDataTable();
        
        //inizio del parsing della query
        int iRecRows=0;
        try
        {
            sQuery="Select * from " + this.strNomeVista;
            sQuery= sQuery + " WHERE " + this.getWhere();

            objRs=new classRsUtil();
            
            objFld=new classTableDetailField();
            tbTable=new TableResultSet();
            //query attributi
            tbTableAttr=new TableResultSet();
            rs=tbTable.returnResultSet( this.getDataConnection(),sQuery);
            iCountCol=1;
            while(rs.next())
            {
                for(int iLoop=0;iLoop<this.listaCampi.size();iLoop++)
                {
                    lstObjHtml.clear();
                    objFld=(classTableDetailField) this.listaCampi.get(iLoop);
                    if(objFld.getVisualizzato().equalsIgnoreCase("S"))
                    {
                        objAppo_clh= new classLabelHtmlObject(objFld.getDescrCampo(),"",("lbl" + objFld.getNomeCampoVista()));
                        clsAppoggio=Class.forName(objFld.getTipoHtml());
                        try
                        {
                            strValoreCampo= objRs.returnStringFromRs(rs,objFld.getNomeCampoVista());
                        }
                        catch(Exception nfield)
                        {
                            //non esiste il campo
                            strValoreCampo="";
                            //scrivo nel root segnalando l'errore
                            logToOutputConsole.writeLogToSystemOutput(this, "In " + strNomeVista + " Non esiste il campo  " + objFld.getNomeCampoVista());
                        }
                        myObjhtml=initHtmlObject(clsAppoggio,"field_" + objFld.getNomeCampoVista(),strValoreCampo,objFld);

                        sQuery="Select * from " + "TAB_TABLEDETAIL_ATTR" + " WHERE ";
                        sQuery= sQuery + " NOME_VISTA='" + classStringUtil.repapici(this.strNomeVista) + "' AND ";
                        sQuery= sQuery + " NOME_CAMPO='" + classStringUtil.repapici(objFld.getNomeCampoVista()) + "'";

                        rsAttr=tbTableAttr.returnResultSet(this.getWebConnection(),sQuery);
                        while(rsAttr.next())
                        {
                            //carico tutti gli attributi
                            myObjhtml.addAttribute( objRs.returnStringFromRs(rsAttr,"nome_attributo"),objRs.returnStringFromRs(rsAttr,"valore_attributo"));
                        }
                        //elimino rs attr
                        rsAttr.close();
                        rsAttr=null;
                        tbTableAttr.close();

                        //aggiungo l'oggetto html alla collection degli oggetti
                        lstObjHtml.add(myObjhtml);
                        
                        //costruzione oggetto elemento di form tableDetail
                        objFormElement=new classBaseFormElementTableDetail(objAppo_clh,lstObjHtml,strValoreCampo);
                        objFormElement.setTableDetailElement(objFld);
                        
                        //se una classe di processing è impostata, se è corretta, rimodifica l'oggetto base
                        //chiamare classe modifier
                        if(objFld.getProcessClass().equalsIgnoreCase("")==false)
                        {
                            try
                            {
                                objModifierClass= (IprocessBaseFormElementTableDetail) Class.forName(objFld.getProcessClass()).newInstance();
                            }
                            catch(ClassNotFoundException cnf)
                            {
                                objModifierClass=null;
                            }
                        }

                        //se classe esiste allora invoco processor con i dovuti arguments
                        if(objModifierClass!=null)
                        {
                            //richiamo la classe di modifica dell'oggetto classBaseFormElementTableDetail
                            objProcessorFormElement=new classProcessBaseFormElementTableDetail(objFormElement,objModifierClass,this.getInfoConsolle(),this.getBaseInfo());
                            objFormElement=objProcessorFormElement.getProcessedFormElement();
                        }
                        objModifierClass=null;
                        
                        //se orizzontale
                        if(objFld.getOrientamento().equalsIgnoreCase("O"))
                        {
                            //aggiungo il label e l'oggetto alle celle della riga
                            aggiungiOggettiHtml(objFormElement,lstCells,objFld.getCssLabel(),objFld.getCssField());
                            //se sono arrivato all'ultima colonna costruisco la riga
                            //(ogni campo occupa due colonne: label e oggetto)
                            if(iCountCol== ( this.intColonnePerRiga / 2 ) )
                            {
                                rwTable=new classRowDataTable("",lstCells);
                                //aggiungo la riga alla tabella
                                myDivTable.addRow(rwTable);
                                //riazzero le colonne
                                iCountCol=1;
                                //svuoto la lista di celle
                                lstCells.clear();
                            }
                            else
                            {
                                iCountCol++;
                            }
                        }

                    }
                }
                //incremento cmq il numero di record della tabella
                iRecRows++;
            }
            //aggiungo le eventuali celle rimaste in una riga incompleta
            if(!lstCells.isEmpty())
            {
                myDivTable.addRow(new classRowDataTable("",lstCells));
            }
            //setto il numero di record
            this.intNumeroRecordTabella=iRecRows;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if(rsAttr!=null){rsAttr.close();rsAttr=null;tbTableAttr.close();}
                if(rs!=null){rs.close();}
                rs=null;
                tbTable.close();tbTable=null;tbTableAttr=null;
            }
            catch(Exception ign)
            {
            }
        }

        return myDivTable;
    }
    // </editor-fold>

    /**
     * Effettua l'implementazione del numero di colonne x di ogni riga della tabella da costruire
     *
     * @param intCol Numero di colonne per la riga
     */     
    // <editor-fold>
    public void setColonnePerRiga(int intCol)
    {
        this.intColonnePerRiga=intCol;
    }
    // </editor-fold>

    /**
     * Restituisce il numero di colonne x di ogni riga della tabella da costruire
     *
     * @return Numero di colonne per la riga
     */     
    // <editor-fold>
    public int getColonnePerRiga()
    {
        return this.intColonnePerRiga;
    }
    // </editor-fold>

    /**
     * Effettua l'implementazione della vista html su cui fare il rendering del table detail
     *
     * @param strNameVista Nome della vista html
     */    
    // <editor-fold>
    public void setNomeVista(String strNameVista)
    {
        this.strNomeVista=strNameVista;
    }
    // </editor-fold>

    /**
     * Restituisce la vista html su cui fare il rendering del table detail
     *
     * @return Nome Vista html su cui fare il rendering
     */     
    // <editor-fold>
    public String getNomeVista()
    {
        return this.strNomeVista;
    }
    // </editor-fold>

    /**
     * Effettua l'impostazione della clausola where della query che estrae i dati al popolamento a popolamento della tabella table detail
     * Attenzione: Senza la parola WHERE
     *
     * @param strNewWhere Where per la strNomeVista
     */     
    // <editor-fold>
    public void setWhere(String strNewWhere)
    {
        this.strWhere=strNewWhere;
    }
    // </editor-fold>

    /**
     * Restituisce la clausola where della query che estrae i dati a popolamento della tabella table detail
     * senza la parola WHERE
     * 
     * @return Where per la strNomeVista
     */     
    // <editor-fold>
    public String getWhere()
    {
        return this.strWhere;
    }
    // </editor-fold>

    /**
     * Effettua l'impostazione della Connection ai dati dell'applicazione
     *
     * @param objNewConn Connection dell'applicazione
     */    
    // <editor-fold>
    public void setDataConnection(Connection objNewConn)
    {
        this.connConnessioneDati=objNewConn;
    }
    // </editor-fold>

    /**
     * Restituisce la Connection ai dati dell'applicazione
     * 
     * @return Connection dell'applicazione
     */     
    // <editor-fold>
    public Connection getDataConnection()
    {
        return this.connConnessioneDati;
    }
    // </editor-fold>

    /**
     * Effettua l'impostazione della Connection al DB di sistema dell'applicazione
     *
     * @param objNewConn Connection di sistema dell'applicazione
     */    
    // <editor-fold>
    public void setWebConnection(Connection objNewConn)
    {
        this.connConnessioneWeb=objNewConn;
    }
    // </editor-fold>

    /**
     * Restituisce la Connection al DB di sistema dell'applicazione
     * 
     * @return Connection di sistema dell'applicazione
     */     
    // <editor-fold>
    public Connection getWebConnection()
    {
        return this.connConnessioneWeb;
    }
    // </editor-fold>
    
    /**
     * Effettua l'impostazione della classe css da applicare alla tabella
     *
     * @param strCss Nome della classe css
     */    
    // <editor-fold>
    public void setCssTable(String strCss)
    {
        this.strCssTable=strCss;
    }
    // </editor-fold>

    /**
     * Restituisce la classe css da applicare alla tabella
     * 
     * @return Nome della classe css
     */     
    // <editor-fold>
    public String getCssTable()
    {
        return this.strCssTable;
    }
    // </editor-fold>

    /**
     * Inserisce in una riga della tabella l'oggetto label e l'oggetto con il contenuto
     * 
     * @param myBaseFormField Oggetto con i dati del campo
     * @param objArrayCels Array di oggetti cell all'interno di una row della tabella
     * @param strCssLabel Classe css da applicare al label
     * @param strCssField Classe css da applicare all'oggetto
     */
    // <editor-fold>
    void aggiungiOggettiHtml(classBaseFormElementTableDetail myBaseFormField,ArrayList objArrayCels,String strCssLabel,String strCssField)
    {
        classColDataTable objClTable=null;
        //lista di oggetti che entrano nella colonna
        ArrayList lstObjColumn=new ArrayList();
        if(myBaseFormField!=null)
        {
            if(myBaseFormField.getLabel()!=null)
            {
                //imposto prima l'elemento label
                objClTable=new classColDataTable("TD","",myBaseFormField.getLabel());
                //applico la classe css precedentemente applicata
                objClTable.addAttribute("class",strCssLabel);
                //aggiungo alla lista di colonne
                objArrayCels.add(objClTable);
            }
            //poi l'elemento
            for(int k=0;k<myBaseFormField.getObjectList().size();k++)
            {
                if(myBaseFormField.getObjectList().get(k)!=null)
                {
                    lstObjColumn.add(myBaseFormField.getObjectList().get(k));
                }
            }
            objClTable=new classColDataTable("TD","",lstObjColumn);
            //setto la classe css precedentemente applicata
            objClTable.addAttribute("class",strCssField);
            //aggiungo alla lista di colonne
            objArrayCels.add(objClTable);
        }
    }
    // </editor-fold>

    /**
     *
     * Restituisce il numero di record della tabella
     *
     * @return Numero record della tabella
     */
    // <editor-fold>
    public int getNumeroRecordTabella()
    {
        return this.intNumeroRecordTabella;
    }
    // </editor-fold>
    
    /**
     * Imposta le informazioni dell'utente di consolle
     * @param objInfoConsolle  Classe delle informazioni generali di consolle
     */
    // <editor-fold>
    public void setInfoConsolle(classInfoConsolle objInfoConsolle)
    {
        this.myInfoConsolle=objInfoConsolle;
    }
    // </editor-fold>
    
    /**
     * Imposta l'oggetto contenente tutte le informazioni base delle servlet RaltavikOpenModel
     * @param objBaseInfo  Classe che memorizza le informazioni standard base
     */
    // <editor-fold>
    public void setBaseInfo(baseWrapperInfo objBaseInfo)
    {
        this.myBaseInfo=objBaseInfo;
    }
    // </editor-fold>
    
    /**
     * Restituisce l'oggetto classInfoConsolle
     * @return Classe delle informazioni generali di consolle
     */
    // <editor-fold>
    public classInfoConsolle getInfoConsolle()
    {
        return this.myInfoConsolle;
    }
    // </editor-fold>
        
    /**
     * Restituice l'oggetto contenente tutte le informazioni base delle servlet RaltavikOpenModel
     * @return Classe con informazioni base applicazione 
     */
    // <editor-fold>
    public baseWrapperInfo getBaseInfo()
    {
        return this.myBaseInfo;
    }
    // </editor-fold>
}
