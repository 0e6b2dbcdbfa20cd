/*
 * Loads one imaging request and its patient into public fields for other code to read. The
 * three-argument constructor stores the user, request and log, and getRichiesta then runs every
 * query in order: the patient's nosologico number and registry data from the iden_anag parameter,
 * the request rows from the iden parameter, and finally alert and contraindication descriptions
 * whose ids come from those rows. Each query catches its own errors and logs them, so a failed
 * step leaves its fields at their defaults and the later steps still run.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import javax.servlet.http.HttpServletRequest;

public class baseRichieste {
    
    /**
     * Supplies both database connections: getWebConnection feeds the log in the servlets, and
     * getDataConnection feeds every query here.
     */
    private baseUser logged_user = null;
    private CLogError log = null;
    private HttpServletRequest request=null;
    
    /**
     * Set from the iden parameter by getRichiesta; -1 means the parameter was missing or not an
     * integer.
     */
    public int iden_testata_richieste=0;
    public String nome=new String("");
    public String cogn=new String("");
    public String data=new String("");
    public String cod_fisc=new String("");
    public String com_res=new String("");
    public String indir=new String("");
    
    /**
     * The fields below start as empty strings or 0, and keep those values when no row matches or a
     * query fails.
     */
    public int iden_tab_spaz=0;
    public String descr_tab_spaz=new String("");
    public String num_nosologico=new String("");
    public String descr_op_rich=new String("");
    public String iden_med_radiologo=new String("");
    public String descr_med_radiologo=new String("");
    public String data_richiesta=new String("");
    public String ora_richiesta=new String("");
    public String med_richiedente=new String("");
    /**
     * Holds every row's exam description with a trailing '*', unlike most fields here, which keep
     * only the last row's value.
     */
    public String prestazione=new String("");
    public String iden_tab_esa=new String("");
    public String urgenza=new String("");
    public String metodica=new String("");
    public String cdc=new String("");
    public String note=new String("");
    public String quesito=new String("");
    public String quadro_cli=new String("");
    public String autorizza_mdc=new String("");
    public String dichiara_controind=new String("");
    public String medico_autorizza=new String("");
    public String medico_dichiara=new String("");
    public String med_richiedente_descr=new String("");
    public String iden_tab_controind=new String("");
    public String iden_tab_allerte=new String("");
    public String descr_tab_allerte=new String("");
    public String descr_tab_controind=new String("");
    public String NUMERO_DAY_SERVICE=new String("");
    public int IDEN_TIPO_DSA=0;
    public String NUMIMP_NUMRICH=new String("");
    public int IDEN_ONERE=0;
    public int IDEN_TICK=0;
    public String DATA_RICE=new String("");
    public String TIPO_RICE=new String("");
    public String COD_TIPO_RICETTA=new String("");
    public int IDEN_ESENZIONE_PATOLOGIA=0;
    public int IDEN_MOD_ACCESSO=0;
    public int IDEN_MOD_PRESCRITTIVA=0;
    public String DESCR_ESENZIONE=new String("");
    public String DESCR_RICETTA=new String("");
    
    /** Creates a new instance of baseRichieste */
    public baseRichieste() {
        
    }
    
    /**
     * The loading methods need this constructor: the no-argument one leaves the user, request and
     * log null.
     */
    public baseRichieste(baseUser logged_user,HttpServletRequest request,CLogError log) {
        this.logged_user=logged_user;
        this.log=log;
        this.log.setClassName("raltavik.GestioneRichieste.baseRichieste");
        this.request=request;

    }
    
    /**
     * Must run once per instance, because prestazione, iden_tab_esa and the two description fields
     * append and are never reset.
     */
    public void getRichiesta(){
        TableResultSet rs=null;
        String sql=null;
        try{
            getAnagrafica();
            
            // A missing iden gives a NullPointerException from the parse, caught here the same way
            // as a non-numeric value.
            try{
                this.iden_testata_richieste=Integer.parseInt(this.request.getParameter("iden"));
            }catch (Exception e){
                this.iden_testata_richieste=-1;
            }
            
            rs=new TableResultSet();
            sql="SELECT * FROM radsql.VIEW_VIS_RICHIESTA";
            sql+=" WHERE TR_IDEN = "+this.iden_testata_richieste;
            rs.getResultSet(this.logged_user.db.getDataConnection(),sql);
            // The view returns one row per requested exam; the scalar fields are overwritten on
            // each pass, so the last row's values are kept.
            while (rs.rs.next()){
                this.iden_tab_spaz = rs.rs.getInt("iden_tab_spaz");
                this.descr_tab_spaz = classStringUtil.checkNull(rs.rs.getString("descr_tab_spaz"));
                this.med_richiedente_descr = classStringUtil.checkNull(rs.rs.getString("descr_med_richiedente"));
                this.descr_op_rich=classStringUtil.checkNull(rs.rs.getString("descr_op_rich"));
                // Two rows with descriptions A and B give "A*B*".
                this.prestazione=this.prestazione+classStringUtil.checkNull(rs.rs.getString("descr"))+"*";
                this.iden_tab_esa=this.iden_tab_esa+classStringUtil.checkNull(rs.rs.getString("iden_tab_esa"))+"*";
                this.urgenza=classStringUtil.checkNull(rs.rs.getString("urgenza"));
                this.metodica=classStringUtil.checkNull(rs.rs.getString("metodica"));
                this.note=classStringUtil.checkNull(rs.rs.getString("note"));
                this.quesito=classStringUtil.checkNull(rs.rs.getString("quesito"));
                this.quadro_cli=classStringUtil.checkNull(rs.rs.getString("quadro_cli"));
                this.autorizza_mdc=classStringUtil.checkNull(rs.rs.getString("autorizza_mdc"));
                this.dichiara_controind=classStringUtil.checkNull(rs.rs.getString("dichiara_controind"));
                this.medico_autorizza=classStringUtil.checkNull(rs.rs.getString("medico_autorizza"));
                this.medico_dichiara=classStringUtil.checkNull(rs.rs.getString("medico_dichiara"));
                this.data_richiesta=classStringUtil.checkNull(rs.rs.getString("data_richiesta"));
                this.ora_richiesta=classStringUtil.checkNull(rs.rs.getString("ora_richiesta"));
                this.cdc=classStringUtil.checkNull(rs.rs.getString("cdc"));

                // These ids go into the IN lists of allerte and controindicazioni, so they must
                // hold comma-separated values for the queries to run.
                this.iden_tab_allerte=classStringUtil.checkNull(rs.rs.getString("iden_tab_allerte"));
                this.iden_tab_controind=classStringUtil.checkNull(rs.rs.getString("iden_tab_controind"));
                
                this.iden_med_radiologo=classStringUtil.checkNull(rs.rs.getString("iden_med_radiologo"));
                this.descr_med_radiologo=classStringUtil.checkNull(rs.rs.getString("descr_med_radiologo"));

                this.NUMERO_DAY_SERVICE=classStringUtil.checkNull(rs.rs.getString("NUMERO_DAY_SERVICE"));
                this.IDEN_TIPO_DSA=rs.rs.getInt("IDEN_TIPO_DSA");
                this.NUMIMP_NUMRICH=classStringUtil.checkNull(rs.rs.getString("NUMIMP_NUMRICH"));
                this.IDEN_ONERE=rs.rs.getInt("IDEN_ONERE");
                this.IDEN_TICK=rs.rs.getInt("IDEN_TICK");
                this.DATA_RICE=classStringUtil.checkNull(rs.rs.getString("DATA_RICE"));
                this.TIPO_RICE=classStringUtil.checkNull(rs.rs.getString("TIPO_RICE"));
                this.COD_TIPO_RICETTA=classStringUtil.checkNull(rs.rs.getString("COD_TIPO_RICETTA"));
                this.IDEN_ESENZIONE_PATOLOGIA=rs.rs.getInt("IDEN_ESENZIONE_PATOLOGIA");
                this.IDEN_MOD_ACCESSO=rs.rs.getInt("IDEN_MOD_ACCESSO");
                this.IDEN_MOD_PRESCRITTIVA=rs.rs.getInt("IDEN_MOD_PRESCRITTIVA");
                this.DESCR_ESENZIONE=classStringUtil.checkNull(rs.rs.getString("DESCR_ESENZIONE"));
                this.DESCR_RICETTA=classStringUtil.checkNull(rs.rs.getString("DESCR_RICETTA"));
            }  
            rs.close();
            
            // Runs only after the loop has loaded the id lists; if the request query fails, the
            // catch below skips both lookups.
            this.allerte();
            this.controindicazioni();

        }
        catch (Exception e){
            e.printStackTrace();
            this.log.writeError("raltavik.GestioneRichieste.baseRichieste.getRichiesta(): "+sql+" - "+e.getMessage());
            // Kept in its own try because rs can still be null when the failure happens before it
            // is assigned.
            try{
                rs.close();
            }catch (Exception e1){
                e.printStackTrace();    
            }
            
        }
    }
    
    /**
     * Does nothing when there are no alert ids, and appends one '*'-terminated description per
     * matching TAB_ALLERTE row.
     */
    private void allerte(){
        TableResultSet rs=null;
        String sql=null;
        try{
            // checkNull turns a null field into a value the empty-string test can handle.
            if (!classStringUtil.checkNull(this.iden_tab_allerte).equalsIgnoreCase("")){
                rs=new TableResultSet();
                // The id list from the view goes straight into the IN clause, so "3,7" gives WHERE
                // IDEN IN (3,7).
                sql="SELECT DESCR FROM infoweb.TAB_ALLERTE WHERE IDEN IN (";
                sql+=this.iden_tab_allerte;
                sql+=")";
                rs.getResultSet(this.logged_user.db.getDataConnection(),sql);

                while (rs.rs.next()){
                    this.descr_tab_allerte+=rs.rs.getString("descr")+"*";
                }
                rs.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            this.log.writeError("raltavik.GestioneRichieste.baseRichieste.allerte(): "+sql+" - "+e.getMessage());
            try{
                rs.close();
            }catch (Exception e1){
                e.printStackTrace();    
            }
        }
    }

     /**
      * Works like allerte, against TAB_CONTROIND, filling descr_tab_controind.
      */
     private void controindicazioni(){
        TableResultSet rs=null;
        String sql=null;
        try{
            if (!classStringUtil.checkNull(this.iden_tab_controind).equalsIgnoreCase("")){
                rs=new TableResultSet();
                sql="SELECT DESCR FROM infoweb.TAB_CONTROIND WHERE IDEN IN (";
                sql+=this.iden_tab_controind;
                sql+=")";
                rs.getResultSet(this.logged_user.db.getDataConnection(),sql);

                while (rs.rs.next()){
                    this.descr_tab_controind+=rs.rs.getString("descr")+"*";
                }
                rs.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            this.log.writeError("raltavik.GestioneRichieste.baseRichieste.controindicazioni(): "+sql+" - "+e.getMessage());
            try{
                rs.close();
            }catch (Exception e1){
                e.printStackTrace();    
            }
        }
    }

    // Parametro iden_anag come numero, "null" se assente o non numerico
    private String iden_anag_param(){
        // Trims before parsing, so " 42 " gives "42"; a missing parameter throws a
        // NullPointerException here and falls through to "null".
        try{
            return String.valueOf(Long.parseLong(this.request.getParameter("iden_anag").trim()));
        }catch (Exception e){
            return "null";
        }
    }
    
    /**
     * Two separate try blocks, so a failure reading the nosologico still lets the registry data
     * load.
     */
    private void getAnagrafica(){

        TableResultSet rs=null;
        String sql=null;

        try {

            rs=new TableResultSet();
            // With "null" as the id the condition is IDEN_ANAG = null, which in SQL matches no
            // row, so num_nosologico stays empty.
            sql="SELECT num_nosologico FROM VIEW_NOSOLOGICO  WHERE ";
            sql+=" IDEN_ANAG = " +this.iden_anag_param();
            log.writeError("DEBUG "+sql);
            rs.getResultSet(this.logged_user.db.getDataConnection(),sql);

            // Only the first row is read; checkNull is not applied here, so a null column sets
            // num_nosologico to null.
            if (rs.rs.next()){
                this.num_nosologico=rs.rs.getString("num_nosologico");
            }
            rs.close();
            log.writeError("NOSOLOGICO: "+num_nosologico);

        }catch (Exception e){
            e.printStackTrace();
            this.log.writeError("raltavik.GestioneRichieste.baseRichieste.getAnagrafica()nosologico: "+sql+" - "+e.getMessage());
            try{ 
                rs.close();  
            }catch (Exception e1){
                e.printStackTrace(); 
            }
            
        }

        try {

            rs=new TableResultSet();
            sql="SELECT nome, cogn, data, cod_fisc, com_res, indir ";
            sql+="FROM radsql.ANAG A, radsql.COMUNI COM WHERE ";
            // The Oracle (+) marks COMUNI as the optional side of an outer join, so the patient
            // row comes back even with no matching COMUNI row.
            sql+="COM.xxx_ccom (+) = A.COM_RES ";
            sql+="AND A.IDEN = " +this.iden_anag_param();
            rs.getResultSet(this.logged_user.db.getDataConnection(),sql);

            // No patient row leaves the six registry fields as empty strings.
            if (rs.rs.next()){
                this.nome=classStringUtil.checkNull(rs.rs.getString("nome"));
                this.cogn=classStringUtil.checkNull(rs.rs.getString("cogn"));
                this.data=classStringUtil.checkNull(rs.rs.getString("data"));
                this.cod_fisc=classStringUtil.checkNull(rs.rs.getString("cod_fisc"));
                this.com_res=classStringUtil.checkNull(rs.rs.getString("com_res"));
                this.indir=classStringUtil.checkNull(rs.rs.getString("indir"));
            }
            rs.close();

        }catch (Exception e){
            e.printStackTrace();
            this.log.writeError("raltavik.GestioneRichieste.baseRichieste.getAnagrafica():dati_anagrafici: "+sql+" - "+e.getMessage());
            try{ 
                rs.close();  
            }catch (Exception e1){
                e.printStackTrace(); 
            }
            
        }

    }
}
