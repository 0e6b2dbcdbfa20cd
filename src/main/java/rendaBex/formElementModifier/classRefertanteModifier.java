package rendaBex.formElementModifier;

import raltavik.http.classAHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRollOverImg;

import rendaBex.classBaseFormElement;
import rendaBex.classPersonale;

/**
 * Modifier che modifica il campo e il testo associato al medico refertante
 *
 */
public class classRefertanteModifier extends classModifier {

	public classRefertanteModifier() {
		super();
	}

	/**
	 * Imposta il campo button ussociato al medico refertante e modifica
	 * la specifica per cui sia modificabile o meno
	 */
	@Override
	classBaseFormElement elabora() {
		classRollOverImg imgValRef=null;
		classInputHtmlObject textDescrReferente=null;
		classInputHtmlObject HiddenCip=null;
		classAHtmlObject AamDescrRef=null;
		String descr_ref="";
		String iden_ref="";
		String cod_dec="";
		boolean modificabile=true;
		
		// The icon is chosen only from the PC's digital-signature setting and the report's signed
		// flag. It does not affect modificabile.
		if(this.myBaseInfo.getPC().abilita_quasania.equalsIgnoreCase("N")){
			//se non usi la firma digitale ti visualizzo il lucchetto,
			//chiuso se il referto è firmato, aperto altrimenti
			
			if(this.getInfoConsolle().Referto.firmato.equalsIgnoreCase("S")){
				imgValRef=new classRollOverImg(
						"javascript:validaMedRiferimento()",
						"imagexPix/button/icon/validaUtenteLockClosed.gif",
						"imagexPix/button/icon/validaUtenteLockClosed_over.gif",
						"","32px","32px");
			}else{
				imgValRef=new classRollOverImg(
						"javascript:validaMedRiferimento()",
						"imagexPix/button/icon/validaUtenteLockOpened.gif",
						"imagexPix/button/icon/validaUtenteLockOpened_over.gif",
						"","32px","32px");
			}
		}else{
			//con la firma digitale abilitata uso l'icona senza lucchetto
			imgValRef=new classRollOverImg(
					"javascript:validaMedRiferimento()",
					"imagexPix/button/icon/validaUtente.gif",
					"imagexPix/button/icon/validaUtente_over.gif",
					"","32px","32px");
		}
		imgValRef.addImgAttribute("id", "idImgValidaMedRif");
		imgValRef.addAAttribute("id", "idALinkImgValidaMedRif");
		
		// New report: a user with tipo_med "R" is proposed as the doctor. A user with tipo "O"
		// gets the last responsible doctor inserted, if that option is "S" and a value is stored.
		// Anyone else gets empty fields.
		if(this.getInfoConsolle().iden_ref.equalsIgnoreCase("")){
			//se non e indicato un referto
			if(this.getBaseInfo().getUser().tipo_med.equalsIgnoreCase("R")){
				//metto il medico se è uno specialista
				iden_ref=Integer.toString(this.getBaseInfo().getUser().iden_per);
				descr_ref=this.getBaseInfo().getUser().description;
			}else if (this.getBaseInfo().getUser().tipo.equalsIgnoreCase("O")){
				if(	this.getBaseInfo().getUser().ultimo_med_resp_ins.equalsIgnoreCase("S") 
						&& !this.getBaseInfo().getUser().VALORE_ULT_MED_RESP_INS.equalsIgnoreCase("")){
					// vado a cercarmi l'ultimo medico responsabile inserito
					try {
						classPersonale Personale=null;
						Personale=new classPersonale(this.getBaseInfo().getUser().db.getDataConnection(),
														this.getBaseInfo().getUser().VALORE_ULT_MED_RESP_INS);
						// A lookup that finds no iden leaves both fields empty, the same as a
						// failed query.
						if(! Personale.iden.equalsIgnoreCase("")){
							iden_ref=Personale.iden;
							descr_ref=Personale.descr;
						}
					} catch (Exception e) {
						iden_ref="";
						descr_ref="";
					}
				}
			}
		}else{
			//è indicato un referto uso i dati di quel referto
			iden_ref=this.getInfoConsolle().Referto.iden_med;
			descr_ref=this.getInfoConsolle().MedRef.descr;
			if(this.getInfoConsolle().Referto.firmato.equalsIgnoreCase("S")){
				modificabile=false;
			}else{
				modificabile=true;
			}
		}
		
		
		//textbox con descrizione medico refertante
		this.getBaseFormElement().getObjectList().clear();
		textDescrReferente=new classInputHtmlObject("text"
													,"txt_DESCR_REFERTANTE", 
													descr_ref, 
													"30", 
													"30");
		textDescrReferente.addAttribute("class", "smallTextBox");
		
		// Editable: the text uppercases and opens the 'R' popup, and the label is a link to it.
		// Read-only: the label is plain and the text box cannot be edited.
		if(modificabile){
			//se è modificabile tutto normale
			textDescrReferente.addEvent("onChange","javascript:this.value=this.value.toUpperCase();finestre_popup('R');");
			AamDescrRef=new classAHtmlObject("javascript:finestre_popup('R');");
			textDescrReferente.addAttribute("id","idTextReferante");
			AamDescrRef.addAttribute("id","lblREFERTANTE");
			this.getBaseFormElement().setLabel(AamDescrRef);
		}else{
			//se  NON modificabile imposto la textbox a solo lettura
			//faccio una semplice label
			this.getBaseFormElement().setLabel(new classLabelHtmlObject("","","lblREFERTANTE"));
			textDescrReferente.setReadOnly(true);
		}

		this.getBaseFormElement().getObjectList().add(imgValRef);
		this.getBaseFormElement().getObjectList().add(textDescrReferente);

		//iden del refertante
		
		HiddenCip=new classInputHtmlObject("hidden","HIDEN_MEDR",iden_ref);
		this.getBaseFormElement().getObjectList().add(HiddenCip);
		try {
			// cod_dec is looked up again from the final iden_ref. Any failure, including an empty
			// iden, yields an empty HCOD_DEC_MEDR.
			classPersonale p_temp=new classPersonale(this.myBaseInfo.getUser().db.getDataConnection(), iden_ref);
			if(p_temp!=null){
				cod_dec=p_temp.cod_dec;	
				
			}
		} catch (Exception e) {
			cod_dec="";				
		}
		this.getBaseFormElement().getObjectList().add(new classInputHtmlObject("hidden","HCOD_DEC_MEDR",cod_dec));
		
		String precedente_id_ref="";
		// HIDEN_MED_PRECEDENTE is always emitted with an empty value.
		this.getBaseFormElement().getObjectList().add(new classInputHtmlObject("hidden","HIDEN_MED_PRECEDENTE",precedente_id_ref));
		
		
		
		

		return this.getBaseFormElement();
	}

	
	
	
}
