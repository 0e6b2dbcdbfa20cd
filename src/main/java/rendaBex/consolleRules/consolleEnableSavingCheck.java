package rendaBex.consolleRules;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classEsame;
import rendaBex.classInfoConsolle;
import rendaBex.structErroreControllo;

public class consolleEnableSavingCheck {
    
	classInfoConsolle myInfoConsolle=null;
	baseWrapperInfo myBaseInfo=null;
	
	public consolleEnableSavingCheck(classInfoConsolle myInfoConsolle,baseWrapperInfo myBaseInfo){
		setInfoConsolle(myInfoConsolle);
		setBaseInfo(myBaseInfo);
	}
	
	void setInfoConsolle(classInfoConsolle myInfoConsolle){
		this.myInfoConsolle=myInfoConsolle;
	}
	
	void setBaseInfo(baseWrapperInfo myBaseInfo){
		this.myBaseInfo=myBaseInfo;
	}
	    
	public boolean getEnableSavingCheck(){
		String strRet="";
		String strSospeso="N";
		String strFirmato="N";
		String codOpe="";
		String codAutManual="";
		classEsame esa=null;
		boolean blnRet=true;//valore di default
		try{
	  		structErroreControllo err=new structErroreControllo(false,"");
	  		//se stiamo in modalita openreadonly nessun salvataggio
    	  	if(this.myInfoConsolle.openReadOnlyMode){
    	  		return false;
    	  	}
    	  	//se non ha i permessi di scrittura non deve poter salvare i dati
    		codOpe=myBaseInfo.getUser().cod_ope;
			codOpe=codOpe.substring(3,4);
			codAutManual=myBaseInfo.getUser().cod_ope;
			codAutManual=codAutManual.substring(8,9);
			if(codOpe.equalsIgnoreCase("D") || codOpe.equalsIgnoreCase("L")){
				blnRet=false;
			}
    	  	//se non esiste un referto corrente, cioe' siamo in modalita 'nuovo referto'
    	  	if(myInfoConsolle.iden_ref.equalsIgnoreCase("")){
    	  		esa=myInfoConsolle.getEsameByIndex(0,err);
    	  		if(esa==null){
    	  			blnRet=false;
    	  		}
    	  		//controllo sul centro di costo:non e' possibile salvare se il nuovo referto e' riferito ad un
    	  		//centro di costo diverso dai preferred cdc
    	  		if(!this.myInfoConsolle.forceWritingNoCDCcheck){
    	  			if(!myBaseInfo.getUser().containCDC(esa.reparto)){
    	  				blnRet=false;
    	  			}
    	  		}
    	  	}else{
    	  		//controllo sul centro di costo:non e' possibile salvare se il referto corrente e' all'interno di un
    	  		//centro di costo diverso dai preferred cdc
    	  		boolean blnOkCdc=true;
    		    if(!this.myInfoConsolle.forceWritingNoCDCcheck){
    		    	blnOkCdc=myBaseInfo.getUser().containCDC(myInfoConsolle.Referto.reparto);
    		    }else{
    		    	//altrimenti il check sul centro di costo non lo faccio e posso salvare
    		    	blnOkCdc=true;
    		    }
    		    //il controllo sul centro di costo l'ho fatto anche prima!!
    		    if(blnOkCdc){
					if(this.myInfoConsolle.Referto.firmato.equalsIgnoreCase("S")){
						strFirmato="S";
					}
					//se firmato non posso registrare
					if(strFirmato.equalsIgnoreCase("S")){
						return false;
					}
					if(this.myInfoConsolle.Referto.sospeso.equalsIgnoreCase("S")){
						strSospeso="S";
					}
					//se sospeso da un medico che non sono io si puo' sbloccare solo con opzione di autorizzazione a parte
	  				if(myBaseInfo.getUser().sblocca_referto.equalsIgnoreCase("S")){
	  					//il controllo sul centro di costo l'ho fatto anche prima!
						blnRet=!(codOpe.equalsIgnoreCase("D") || codOpe.equalsIgnoreCase("L"));
					}else{
						//se non sospeso ok, altrimenti deve essere sospeso dallo stesso utente
						if(strSospeso.equalsIgnoreCase("S")){
							if(!this.myInfoConsolle.Referto.iden_med.equalsIgnoreCase(Integer.toString(myBaseInfo.getUser().iden_per))){
								blnRet=false;
							}
						}
					}
    		    }else{
    		    	blnRet=false;
    		    }
    	  	}//fine else
		}catch(Exception e){
			blnRet=false;
		}
		return blnRet;
    }//fine getEnableSavingCheck
}
