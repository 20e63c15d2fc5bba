package thegroup.projectcddb.database;

import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * TrackHome is the home interface to the tracks.  This contains methods <BR>
 * that are allowed to be performed on a track.
 * 
 * @see    TrackRemote
 * @see    TrackBean
 */
public interface TrackHome extends EJBHome {
  /**
   * Creates a new TrackBean.
   * 
   * @see    TrackBean#ejbCreate( String, String, Integer, String )
   */
  public TrackRemote create( String discId, String trackName, Integer trackNumber, String ext ) throws RemoteException, CreateException;

  /**
   * Finds a track using the primary key.
   */
  public TrackRemote findByPrimaryKey( Integer ID ) throws RemoteException, FinderException;
  
  /**
   * Finds an enumeration of tracks given a track id.
   */
  public Enumeration findByTrackID( Integer trackID ) throws RemoteException, FinderException;

  /**
   * Finds an enumeration of tracks given a disc id.
   */
  public Enumeration findByCDID( String cddbID ) throws RemoteException, FinderException;
}
