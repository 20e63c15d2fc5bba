package thegroup.projectcddb.database;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * TrackRemote is the remote interface to a track.  Clients read <BR>
 * the track's values through it.
 * 
 * @see    TrackHome
 * @see    TrackBean
 */
public interface TrackRemote extends EJBObject {
  public Integer getTrackNumber() throws RemoteException;
  public String  getTrackName() throws RemoteException;
}
