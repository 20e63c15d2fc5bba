package thegroup.projectcddb.database;

import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

//Returns an instance of the EJB.  This is used to get it from the EJB container

public interface CDEntryHome extends EJBHome {
	public CDEntryRemote create(String discID, String title, String year, String genre, String extendedData) throws CreateException, RemoteException;
	/**
	 * The key type matches CDEntryBean.id.
	 */
	public CDEntryRemote findByPrimaryKey( Integer ID ) throws FinderException, RemoteException;
	/**
	 * The elements are CDEntryRemote. EJBClient casts them and uses only the first one.
	 */
	public Enumeration findByCDID( String cddbID ) throws FinderException, RemoteException; 

}
