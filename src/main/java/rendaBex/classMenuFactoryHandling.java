/*
 * Builds the dropdown menus and carousels configured for a work type and attaches their HTML to a
 * page. The constructor stores the user, global, PC and session references and then runs init.
 * init reads the VIEW_AMB_TIPOWK_DDMENU rows for the work type and the user's language into a list
 * of classExtendedMenuFactory objects. The attach methods walk that list in stored order, and each
 * entry's TIPO_DDMENU and MULTILEVEL values decide which rendered piece goes into the target
 * container or document. Only init replaces the list, so attaching more than once reuses the same
 * factories.
 */
package rendaBex;

import raltavik.http.IHtmlObject;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classCarousel;
import raltavik.http.classMultiLevelDDMenu;
import raltavik.http.classULHtmlObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: Classe di creazione di un array di oggetti Menu attraverso il suo nome(procedura) e il tipo di lavorazione, letti dalla vista VIEW_AMB_TIPOWK_DDMENU</p>
 * <p>Gestisco nuovi menu a discesa, carousel ecc</p>
 * <p>Previsto menu a tendina multilivello</p>
*/
public class classMenuFactoryHandling 
{
 
  /**
   * Session handed unchanged to every classExtendedMenuFactory created in init.
   */
  private HttpSession session=null;
  private baseUser loggedUser = null;
  private baseGlobal myGlobal = null;
  private basePC myPc = null;

  private String procedura = "";
  private String tipo_wk = "";
   
  /**
   * Stays null until init finishes its loop. If the query or any row read fails, it remains null
   * and every attach method adds nothing.
   */
  private ArrayList<classExtendedMenuFactory> listObject=null;
  
  /**
   * indica se l'implementazione del DDMenu attiene ad un ordinamento per descrizione del menu e non per procedura (predefinito) 
   */
  private boolean orderByDescription=false;
  
  private static Logger LOG=null;
  
  
  
  static   {
   LOG=LoggerFactory.getLogger(classMenuFactoryHandling.class);
  }
  
  
  /**
   * @param user baseUser - oggetto
   * @param global baseGlobal - oggetto
   * @param pc basePC - oggetto (solo per lavorazioni RALTAVIK)
   * @param tipo_wk String
   */
  public classMenuFactoryHandling(baseUser user, baseGlobal global, basePC pc, String tipo_wk, HttpSession session) throws RaltavikUtilException
  {
    // The constructor throws only when init reports bolError. A query failure inside init is
    // logged there and does not reach the caller.
    structErroreControllo err=new structErroreControllo(false,"");
    this.session=session;
    setBaseUser(user);
    setGlobal(global);
    setPC(pc);
    setTipoWk(tipo_wk);
       
    // init must run after the setters, because it reads tipo_wk, the user's connection and
    // language, and passes the global, PC and session to each factory.
    err=init();
    if (err.bolError)
    {
      throw new RaltavikUtilException(err.strDescrErrore);
    }    
  }
  
  private void setBaseUser(baseUser realBaseUser)
  {
    this.loggedUser=realBaseUser;
  }
  
  public baseUser getBaseUser()
  {
    return this.loggedUser;
  }

  /**
   * @param strNomeMenu String
   */
  private void setNomeMenu(String strNomeMenu)   
  {
    this.procedura = strNomeMenu;
  }

  /**
   * recupera il nome della procedura del menu
   * @return String
   */
  public String getNomeMenu()
  {
    return procedura;
  }

  /**
   * @param tipo_wk String
   */
  private void setTipoWk(String tipo_wk)   
  {
    this.tipo_wk = tipo_wk;
  }

  public String getTipoWk()
  {
    return tipo_wk;
  }

  /**
   *
   * @param pc basePC - oggetto
   */
  public void setPC(basePC pc)   
  {
    this.myPc = pc;
  }

  /**
   *
   * @return basePC
   */
  private basePC getPC()
  {
    return this.myPc;
  }

  /**
   *
   * @param global baseGlobal - oggetto
   */
  public void setGlobal(baseGlobal global)   
  {
    this.myGlobal= global;
  }

  private baseGlobal getGlobal()
  {
    return this.myGlobal;
  }

  private void setMenuObjectList(ArrayList<classExtendedMenuFactory> newList)
  {
    this.listObject=newList;
  }

  /**
   * @return structErroreControllo
   */
  private structErroreControllo init()
  {
    structErroreControllo err=new structErroreControllo(false,"");
    String strSql="";
    ResultSet rs=null;
    classExtendedMenuFactory temp=null;
    PreparedStatement st=null;
    classRsUtil rsUtil=null;
    // Rows match the given tipo_wk and either the user's lingua or 'AM'. For a user with lingua
    // 'IT', both 'IT' and 'AM' rows come back. The SORTING order here is the order in which menus
    // are later attached.
    strSql="Select * from VIEW_AMB_TIPOWK_DDMENU ";
    strSql+=" WHERE tipo_wk=?";
    strSql+=" AND (lingua=? OR lingua='AM')" ;
    strSql+=" ORDER BY SORTING ASC";
    try
    {
      rsUtil=new classRsUtil();
      // The statement runs on the logged user's web connection. A null user or connection throws,
      // and the catch below only logs it.
      st=this.getBaseUser().db.getWebConnection().prepareStatement(strSql);
      st.setString(1, getTipoWk());
      st.setString(2, getBaseUser().lingua);
      rs=st.executeQuery();
      // The list is built locally and published only after the loop, so a failure partway through
      // leaves listObject as it was.
      ArrayList<classExtendedMenuFactory> list=new ArrayList<classExtendedMenuFactory>();
      while (rs.next())
      {
        temp=new classExtendedMenuFactory(getBaseUser(),getGlobal(),getPC(),rsUtil.returnStringFromRs(rs,"procedura"), session);
        final String strDescriptionOrder=rsUtil.returnStringFromRs(rs, "DESCRIPTION_ORDER");
        // One row with DESCRIPTION_ORDER 'S' is enough to turn on the handler-wide flag, and later
        // rows never switch it back. Each factory still keeps its own flag.
        if (strDescriptionOrder.equalsIgnoreCase("S"))
        {
          temp.setOrderByDescription(true);
          this.setOrderByDescription(true);
        }
        
        temp.setCONTEXT_ON_OBJECT( rsUtil.returnStringFromRs(rs,"CONTEXT_ON_OBJECT") ) ;        
        
        // carousel o menu a tendina ?
        temp.setTIPO_DDMENU( rsUtil.returnStringFromRs(rs,"TIPO_DDMENU") );
        
        // il campo MULTILEVEL può mancare
        try
        {
          // MULTILEVEL is read in its own try, so a view without that column still yields the row,
          // with only an error logged. The factory then keeps whatever MULTILEVEL value it already
          // had.
          temp.setMULTILEVEL( rsUtil.returnStringFromRs(rs,"MULTILEVEL") ) ;
        }
        catch(Exception excLaptop)
        {
          LOG.error("Non esiste tab_tipowk_ddmenu.multilevel. sql: " + strSql + "\n error: " + excLaptop.getMessage());
        }
        
        list.add(temp);
      }
      this.setMenuObjectList(list);
    }
    catch(Exception exc)
    {
      // Any failure is only logged. The constructor still succeeds, with listObject unset.
      LOG.error("sql: " + strSql + "\n error: " + exc.getMessage());
    }
    finally
    {
      // Close failures are printed and swallowed; a null rs, when the query never ran, is skipped.
      try
      {
         if (rs!=null) rs.close(); 
          rs=null;
          st.close(); 
          st=null;
      }
      catch(Exception exc)
      {
        exc.printStackTrace();
      }
    }
    return err;
  }
  
  /**
   * 
   * @return ArrayList<classExtendedMenuFactory>
   */
  public ArrayList<classExtendedMenuFactory> getMenuObjectList()
  {
    return this.listObject;
   
  }
  
  /**
   * 
   * @param parentObject IHtmlObject
 * @throws RaltavikUtilException 
   */
  public void attachMenuToContainer(IHtmlObject parentObject) throws RaltavikUtilException
  {
    structErroreControllo err=new structErroreControllo(false,"");
    classMenuTendina temp=null;
    ArrayList<classExtendedMenuFactory> list=null;
    String strNameProcedure="";
    classExtendedMenuFactory objTemp=null;
    classULHtmlObject container=null;
    boolean isEsisteMultilevel=false;
    try
    {
      // A null parent is rejected and surfaces as an RaltavikUtilException.
      if (parentObject==null)
      {
        throw new RaltavikUtilException("IHtmlObject null");
      }
      // A null list, left by a failed init, means nothing is attached and no error is raised.
      list=getMenuObjectList();
      if (list!=null)
      {
        for (int i=0;i<list.size();i++)
        {
          objTemp=list.get(i);
          if (objTemp!=null)
          {
            strNameProcedure=objTemp.getProceduraValue();
            // Only 'D' entries are placed into the container. Carousel types are skipped by this
            // method.
            if (objTemp.getTIPO_DDMENU().equalsIgnoreCase("D"))
            {
              // menu a tendina
              if (objTemp.getMULTILEVEL().equalsIgnoreCase("S"))
              {
                // menu multilivello
                isEsisteMultilevel=true;
                // vediamo se abbiamo precedentemente creato un ul per l'oggetto multilevel
                if (container==null)
                {
                  // A single ul with id "nav" is created for the first multilevel entry and
                  // collects every later one. It is appended after the loop, so it follows all
                  // plain buttons. For example, rows A (multilevel), B (plain) and C (multilevel)
                  // give B's button, then the nav list holding A and C.
                  container=new classULHtmlObject();
                  container.addAttribute("id", "nav");
                }
            
                classMultiLevelDDMenu tmpObjMultilevelDDMenu=objTemp.getMenuTendinaMultilivello();
                if (tmpObjMultilevelDDMenu!=null)
                {
                  try
                  {
                    container.appendSome(tmpObjMultilevelDDMenu.render());
                  }
                  catch(Exception excError)
                  {
                    LOG.error("Errore rendering menu multilivello " + strNameProcedure + "\n error: " + excError.getMessage());
                    // If one multilevel menu fails to render, the error is logged and an empty
                    // string is appended in its place, so the remaining entries are still
                    // processed.
                    container.appendSome("");
                  }
                }
                else
                {
                  LOG.error("Nullo elemento " +  strNameProcedure + " nella lista di oggetti classExtendedMenuFactory. Probabili mancanza permissioni.");
                }
              }
              else
              {
                temp=objTemp.getMenuTendina();
                if (temp!=null)
                {
                  // Plain dropdowns contribute only their opening div button here. The
                  // attachMenuToDocument methods add the menu bodies themselves.
                  parentObject.appendSome(temp.divButton);
                }
                else
                {
                  LOG.error("Nullo elemento " +  strNameProcedure + " nella lista di oggetti classExtendedMenuFactory. Probabili mancanza permissioni.");
                }
              }
            }
          }
          else
          {
            LOG.error("Nullo elemento nella lista di oggetti classExtendedMenuFactory ");
          }
        }
        // trattiamo multi livello
        if (isEsisteMultilevel==true)
        {
          parentObject.appendSome(container);
        }
      }    
    }    
    catch(Exception exc)
    {
      // Any other failure, including the null-parent check, is rewrapped with the last procedure
      // name read. That name is blank when the failure happens before the first entry.
      throw new RaltavikUtilException("Elemento DD in elaborazione " + strNameProcedure + "\n" + exc.getMessage());
    }
  }
  
  
  /**
   * 
   * @param parentDocument Body
 * @throws RaltavikUtilException 
   */
  public void attachMenuToDocument(Body parentDocument) throws RaltavikUtilException
  {
    classMenuTendina temp=null;
    String tempDiv="";
    ArrayList<classExtendedMenuFactory> list=null;
    String strNameProcedure="";
    classExtendedMenuFactory objTemp=null;
    try
    {
      if (parentDocument==null)
      {
        throw new RaltavikUtilException("IHtmlObject null");
      }
      list=getMenuObjectList();
      if (list!=null)
      {
        for (int i=0;i<list.size();i++)
        {
          objTemp=list.get(i);
          if (objTemp!=null)
          {
            // logica per decidere se inserire un menu a tendina o un carousel

            strNameProcedure=objTemp.getProceduraValue();
            // In this overload, every type other than 'D' is treated as a carousel and asked for
            // its div string, with the body passed in.
            if (objTemp.getTIPO_DDMENU().equalsIgnoreCase("D"))
            {
              // i menu multilivello non vengono aggiunti al body
              if (!objTemp.getMULTILEVEL().equalsIgnoreCase("S"))
              {
                // menu a tendina
                temp=objTemp.getMenuTendina();
                if (temp!=null)
                {
                  // The dropdown body is added as string markup, paired with the button placed by
                  // attachMenuToContainer.
                  parentDocument.addElement(temp.myDDMenu.toString());
                }
                else
                {
                  LOG.error("Nullo elemento " +  strNameProcedure + " nella lista di oggetti classExtendedMenuFactory. Probabili mancanza permissioni.");
                }
              }
            }
            else
            {
              // carousel
              tempDiv=objTemp.getMenuTendina(parentDocument);
              if (tempDiv!=null)
              {
                parentDocument.addElement(tempDiv.toString());
              }
            }
          }
          else
          {
            LOG.error("Nullo elemento nella lista di oggetti classExtendedMenuFactory ");
          }
        }
      }      
    }
    catch(Exception exc)
    {
      // Failures are rewrapped with the procedure of the entry being processed, as in
      // attachMenuToContainer.
      throw new RaltavikUtilException("Elemento DD in elaborazione " + strNameProcedure + "\n" + exc.getMessage());
    }
  }

  /**
   * 
   * @param parentDocument
 * @throws RaltavikUtilException 
   */
  public void attachMenuToDocument(IHtmlObject parentDocument) throws RaltavikUtilException
  {
    classMenuTendina temp=null;
    String tempDiv="";
    classCarousel tempCarousel=null;
    ArrayList<classExtendedMenuFactory> list=null;
    String strNameProcedure="";
    classExtendedMenuFactory objTemp=null;
    try
    {
      if (parentDocument==null)
      {
        throw new RaltavikUtilException("IHtmlObject null");
      }
      list=getMenuObjectList();
      if (list!=null)
      {
        for (int i=0;i<list.size();i++)
        {
          objTemp=list.get(i);
          if (objTemp!=null)
          {
            // logica per decidere se inserire un menu a tendina o un carousel

            strNameProcedure=objTemp.getProceduraValue();
            // Unlike the Body overload, this one also adds multilevel 'D' entries as plain
            // dropdowns. It recognises only 'C' and 'CAROUSEL' as carousel types, and entries of
            // any other type are ignored.
            if (objTemp.getTIPO_DDMENU().equalsIgnoreCase("D"))
            {
              // menu a tendina
              temp=objTemp.getMenuTendina();
              if (temp!=null)
              {
                parentDocument.appendSome(temp.myDDMenu.toString());
              }
              else
              {
                // A missing menu is reported on standard output here instead of through LOG.
                System.out.println("Nullo elemento " +  strNameProcedure + " nella lista di oggetti classExtendedMenuFactory. Probabili mancanza permissioni.");
              }
            }
            else
            if (objTemp.getTIPO_DDMENU().equalsIgnoreCase("C"))
            {
              // carousel restituito come div
              tempDiv=objTemp.getMenuTendina(parentDocument);
              if (tempDiv!=null)
              {
                parentDocument.appendSome( tempDiv );
              }
            }
            else
            if (objTemp.getTIPO_DDMENU().equalsIgnoreCase("CAROUSEL"))
            {
              // oggetto carousel
              tempCarousel=objTemp.getMenuTendina(i);
              if (tempCarousel!=null)
              {
                // The classCarousel was built from the entry's position i in the list and is
                // appended in its string form.
                parentDocument.appendSome( tempCarousel.toString() );
              }
            }
          }
          else
          {
            LOG.warn("Nullo elemento nella lista di oggetti classExtendedMenuFactory ");
          }
        }
      }      
    }
    catch(Exception exc)
    {
      throw new RaltavikUtilException("Elemento DD in elaborazione " + strNameProcedure + "\n" + exc.getMessage());
    }
  }

  /**
   * Also called by init whenever a row requests description order.
   */
  public void setOrderByDescription(boolean bol)
  {
    this.orderByDescription=bol;
  }

  public boolean isOrderByDescription()
  {
    return this.orderByDescription;
  }

}
