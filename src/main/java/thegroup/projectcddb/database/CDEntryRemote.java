package thegroup.projectcddb.database;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

//The remote view of a CDEntryBean.  Clients read an entry through it

public interface CDEntryRemote extends EJBObject {
	public Integer getId() throws RemoteException;
	public String getDiscId() throws RemoteException;
	public String getTitle() throws RemoteException;
	public String getYear() throws RemoteException;
	public String getGenre() throws RemoteException;
	public String getExtendedData() throws RemoteException;
}
