/*
 * Carries one user action as four strings (action, idenAnag, idenEsame, idenRef), each empty until
 * set, and reads back a user's latest action from TRACE_USER_ACTION. The constructors chain, each
 * adding one more value in that order.
 */
package rendaBex;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;

public class classTypeUserAction {

    private String action = "";
    private String idenEsame = "";
    private String idenAnag = "";
    private String idenRef = "";
    

    /**
     * Leaves all four values empty.
     */
    public classTypeUserAction(){
        super();
    }

    public classTypeUserAction(String vAction){
        this();
        this.setAction(vAction);
    }

    public classTypeUserAction(String vAction, String vIdenAnag){
        this(vAction);
        this.setIdenAnag(vIdenAnag);
    }
    
    public classTypeUserAction(String vAction, String vIdenAnag, String vIdenEsame){
        this(vAction, vIdenAnag);
        this.setIdenEsame(vIdenEsame);
    }
    
    public classTypeUserAction(String vAction, String vIdenAnag, String vIdenEsame, String vIdenRef){
        this(vAction, vIdenAnag, vIdenEsame);
        this.setIdenRef(vIdenRef);
    }

	public void setAction(String vAction) {
		this.action = vAction;
	}
	
	public void setIdenAnag(String vIdenAnag) {
		this.idenAnag = vIdenAnag;
	}

	public void setIdenEsame(String vIdenEsame) {
		this.idenEsame = vIdenEsame;
	}

	public void setIdenRef(String vIdenRef) {
		this.idenRef = vIdenRef;
	}

	public String getAction() {
		return action;
	}

	public String getIdenAnag() {
		return idenAnag;
	}

	public String getIdenEsame() {
		return idenEsame;
	}

	public String getIdenRef() {
		return idenRef;
	}
	
	/**
	 * Returns the values of the newest row for v_webuser, an empty instance when there is none,
	 * and null when the query fails, after printing the stack trace.
	 */
	public static classTypeUserAction getLastUserAction(Connection myConn, String v_webuser){

		classTypeUserAction typeUserAction = null;
		ResultSet rs = null;
		String sql = "";
	    classRsUtil rsUtil = null;
		TableResultSet tabr = null;
		
		rsUtil = new classRsUtil();
		
		
		// The ORDER BY sits in the inner query because Oracle assigns rownum before sorting;
		// filtering outside keeps only the row with the latest action_date.
		sql = "select * from (select * from trace_user_action where webuser='" + classStringUtil.repapici(v_webuser) + "' order by action_date desc) where rownum <= 1";

		tabr = new TableResultSet();
		try{
			rs = tabr.returnResultSet(myConn, sql);
			if (rs.next()){
				typeUserAction = new classTypeUserAction();
				
				typeUserAction.setAction(rsUtil.returnStringFromRs(rs, "ACTION"));
				typeUserAction.setIdenAnag(rsUtil.returnStringFromRs(rs, "IDEN_ANAG"));
				typeUserAction.setIdenEsame(rsUtil.returnStringFromRs(rs, "IDEN_ESAME"));
				typeUserAction.setIdenRef(rsUtil.returnStringFromRs(rs, "IDEN_REF"));
			}else{
				typeUserAction = new classTypeUserAction();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				// Close failures are printed, not thrown, so the returned value is unaffected.
				if (rs != null) rs.close();rs = null;
				tabr.close();tabr = null;
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		
		return typeUserAction;

	}

	
}
