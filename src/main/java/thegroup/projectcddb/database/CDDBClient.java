/*
 * Connects to an OpenEJB server through a remote JNDI context, looks up the home of the CD entry
 * bean, fetches the entry with primary key 13 and prints each of its fields.
 */
package thegroup.projectcddb.database;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class CDDBClient {
	
	public static void main(String[] args) throws Exception {
		Properties env = new Properties();
		
		String jndiProvider = "org.openejb.client.RemoteInitialContextFactory";
		env.put(Context.INITIAL_CONTEXT_FACTORY, jndiProvider);
		env.put(Context.PROVIDER_URL, "127.0.0.1:4201");
		env.put(Context.SECURITY_PRINCIPAL, "fakeuser");
		env.put(Context.SECURITY_CREDENTIALS, "fakepass");
		
		Context ctx = new InitialContext(env);
		
		Object obj = ctx.lookup("CDEntryBean");
		// The lookup returns a remote stub typed as Object, so it is narrowed before the cast to
		// CDEntryHome.
		obj = PortableRemoteObject.narrow(obj, CDEntryHome.class);
		
		CDEntryHome home = (CDEntryHome)obj;
		
		// If no entry has key 13 the finder throws, and main ends with that exception.
		CDEntryRemote album = home.findByPrimaryKey(new Integer(13));
		System.out.println("[EJB] Found Bean");
		System.out.println("[EJB] Primary Key: " + album.getId() );
		System.out.println("[EJB] Discid: " + album.getDiscId() );
		System.out.println("[EJB] Genre: " + album.getGenre() );
		System.out.println("[EJB] Title: " + album.getTitle() );
		System.out.println("[EJB] Year: " + album.getYear() );
		System.out.println("[EJB] Extended: " + album.getExtendedData() );
		album = null;
	}
}
