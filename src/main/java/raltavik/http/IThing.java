package raltavik.http;

/**
 * The Title of the Class is:
 * <br> IThing </br>
 *
 * The Description of the Class is:
 * <br> generic Java identification </br>
 */
public interface IThing {


  /**
   * Identity pair used for the name and id attributes of rendered tags.
   */
  public abstract void setName(String name);

  public abstract String getName();

  public abstract void setID(String id);

  public abstract String getID();

}
