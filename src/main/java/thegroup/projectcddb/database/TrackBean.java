package thegroup.projectcddb.database;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TrackBean implements EntityBean
{
  // Variables used by the program.
  public Integer id;          // Primary key.
  /**
   * Defaults of "" mean the getters and toString never show null for these fields, even before
   * they are set.
   */
  public String  trackName = "";   // Name of the track
  public String  ext       = ""; // Extended data of the track. 
  public Integer trackNumber; // Order of this track on the cd.
  public String  discId;      // Disc id of the CD this track belongs to.

  // The following methods are used by the EJB Container
  // in order to load and store the data.
  public void setTrackName(String name) { trackName += name; }
  public void setExt(String e) { ext = e; }
  public void setTrackNumber(Integer n) { trackNumber = n; }
  public void setDiscId(String id) { discId = id; }
  public void setId(Integer newId) { id = newId; }
  //Context
  public EntityContext context;

  public void setEntityContext( EntityContext newContext ) throws EJBException, RemoteException { context = newContext; }
  public void unsetEntityContext() throws EJBException, RemoteException {}
  public void ejbActivate() throws EJBException, RemoteException {}
  public void ejbLoad() throws EJBException, RemoteException {}
  public void ejbPassivate() throws EJBException, RemoteException {}
  public void ejbRemove() throws EJBException, RemoteException, RemoveException {}
  public void ejbStore() throws EJBException, RemoteException {}

  // These methods are used to retrieve variables from the bean.
  public String  getTrackName() { return trackName;  }
  public String  getExt()       { return ext; }
  public Integer getTrackNumber()  { return trackNumber; }
  public String  getDiscId()      { return discId; }
  public Integer getId()		{ return id; }
  
  public String toString() {
    // Column order is fkey, track_number, track_name, track_info, filled from discId, trackNumber,
    // trackName and ext. Disc "000e0c14", track 1, name "Intro" and ext "" give VALUES (
    // '000e0c14', 1, 'Intro', '' ).
    return("INSERT INTO tracks ( fkey, track_number, track_name, track_info ) " + 
           "VALUES ( '" + getDiscId() + "', " + getTrackNumber() + ", '" + getTrackName() + "', '" + getExt() + "' ); \n");
  }

  // This method is called when a new instance of the bean is required.
  // It assigns values to the variables of the bean instance and returns a
  // null PK.  when it returns, the ejbPostCreate method is called.
  public Integer ejbCreate( String id, String n, Integer i, String e ) throws CreateException
  {
    discId = id;
    trackName = n;
    trackNumber = i;
    ext = e;
    // A null key lets the container assign the Integer primary key.
    return null;
  }

  // This method is called once ejbCreate finishes.
  public void ejbPostCreate( String id, String n, Integer i, String e ) throws CreateException {} 

}
