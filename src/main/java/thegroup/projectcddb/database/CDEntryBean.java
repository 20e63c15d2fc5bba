/*
 * Holds one CD entry's disc id, title, year, genre and extended data as an entity bean whose load,
 * store, activate, passivate and remove callbacks are empty, so values move only through the
 * setters, getters and ejbCreate.
 */
package thegroup.projectcddb.database;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CDEntryBean implements EntityBean {
	public Integer id;
	public String discId;
	public String title;
	public String year;
	public String genre;
	public String extendedData;
	
	public void setId(Integer newId) { id = newId; }
	/**
	 * Appends a newline, so a title set here reads back one character longer, e.g. "Abbey Road" is
	 * stored as "Abbey Road\n"; ejbCreate stores the title unchanged.
	 */
	public void setTitle(String newTitle) { title = newTitle + "\n"; }
	public void setYear(String newYear) { year = newYear; }
	public void setGenre(String newGenre) { genre = newGenre; }
	/**
	 * Adds the same trailing newline as setTitle, which ejbCreate does not add.
	 */
	public void setExtendedData(String newData) { extendedData = newData + "\n"; }
	public void setDiscid(String newID) { discId = newID; }
	
	//Context
	public EntityContext context;
	
	public void setEntityContext( EntityContext newContext ) throws EJBException, RemoteException { context = newContext; }
	public void unsetEntityContext() throws EJBException, RemoteException {}
	public void ejbActivate() throws EJBException, RemoteException {}
	public void ejbLoad() throws EJBException, RemoteException {}
	public void ejbPassivate() throws EJBException, RemoteException {}
	public void ejbRemove() throws EJBException, RemoteException, RemoveException {}
	public void ejbStore() throws EJBException, RemoteException {}
	
	public Integer getId() throws RemoteException { return id; }
	public String getTitle() throws RemoteException { return title; }
	public String getYear() throws RemoteException { return year; }
	public String getGenre() throws RemoteException { return genre; }
	public String getExtendedData() throws RemoteException { return extendedData; }
	public String getDiscId() { return discId; }
	
	/**
	 * Sets every field except id and returns null as the key, so id stays null unless setId is
	 * called.
	 */
	public Integer ejbCreate(String dID, String t, String y, String g, String e) throws CreateException {
		discId = dID;
		title = t;
		year = y;
		genre = g;
		extendedData = e;
		
		return null;
	}
	public void ejbPostCreate(String discID, String t, String y, String g, String e) throws CreateException {}
}
