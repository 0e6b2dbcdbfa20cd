/*
 * Holds six public search and display settings, all set at once by the full constructor or left
 * null and zero by the empty one; it has no behaviour of its own.
 */
package raltavik.GesMagazzino;

import java.io.Serializable;

public class GestMagazzino implements Serializable{

  public String tipo_ricerca=null;
  public String frame_rows=null;
  public String nome_tabella=null;
  public String menuVerticalMenu=null;
  /**
   * Stays 0 when the empty constructor is used.
   */
  public int valore_iden_magazzino=0;
  public String nome_funzione_ricerca=null;
  
  public GestMagazzino(){}
	
  public GestMagazzino(String tipo_ricerca,String frame_rows,String nome_tabella,String menuVerticalMenu,int valore_iden_magazzino,String nome_funzione_ricerca){
	this.nome_funzione_ricerca = nome_funzione_ricerca;
	this.tipo_ricerca = tipo_ricerca;
    this.frame_rows = frame_rows;
    this.nome_tabella = nome_tabella;	  
    this.menuVerticalMenu = menuVerticalMenu;
    this.valore_iden_magazzino = valore_iden_magazzino;
  }
  
  
}
