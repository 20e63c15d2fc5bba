package thegroup.projectcddb.database;

import java.util.Enumeration;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class EJBClient implements ClientInterface {
  Context ctx;
  CDEntryHome home;
  TrackHome trackHome;

  /**
   * The constructor will attempt to get the CDEntryHome and TrackHome instances
   * using the PortableRemoteObject interface.
   */
  public EJBClient() {
    try {
      // Failures here are only printed, and home and trackHome stay null. getFile then throws
      // internally and returns null.
      ctx = getContext();
      home = (CDEntryHome)PortableRemoteObject.narrow(ctx.lookup("CDEntryBean"), CDEntryHome.class);
      trackHome = (TrackHome)PortableRemoteObject.narrow(ctx.lookup("TrackBean"), TrackHome.class);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Returns the file associated with the passed in discid.
   */
  public String getFile(String discid) {
    try {
      Enumeration e = home.findByCDID(discid);
      // Only the first matching entry is used. An empty result throws NoSuchElementException,
      // which leads to null.
      CDEntryRemote entry = (CDEntryRemote)e.nextElement();
      String temp = "DISCID="+ entry.getDiscId() + "\n" +
                    "DTITLE=" + entry.getTitle() + "\n" +
                    "DYEAR=" + entry.getYear() + "\n" +
                    "DGENRE=" + entry.getGenre() + "\n";
      Enumeration e2 = trackHome.findByCDID(discid);
      TrackRemote track;
      // Tracks are appended in the order the finder returns them, as TTITLE<number>=<name> lines.
      while(e2.hasMoreElements()) {
        track = (TrackRemote)e2.nextElement();
        temp += "TTITLE" + track.getTrackNumber() + "=" + track.getTrackName() + "\n";
      }
      // PLAYORDER is always written with an empty value.
      temp += "EXTD=" + entry.getExtendedData() + "\n" +
              "PLAYORDER=" + "\n";
      return temp;
    } catch (Exception ex) {
      // Any lookup or remote failure yields null, with no detail kept.
      return null;
    }
  }
  
  /**
   * Returns the context that is used for the initial lookups for the home 
   * interfaces to the beans.
   */
  public static Context getContext() throws NamingException {
	// A new context is built on every call. The system property java.naming.provider.url names
	// the OpenEJB server, e.g. -Djava.naming.provider.url=127.0.0.1:4201 for one on this machine.
	Properties env = new Properties();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "org.openejb.client.RemoteInitialContextFactory");  
    env.put(Context.PROVIDER_URL, System.getProperty(Context.PROVIDER_URL, "203.0.113.10:4201"));
    env.put(Context.SECURITY_PRINCIPAL, "fakeuser");
    env.put(Context.SECURITY_CREDENTIALS, "fakepass");
    return new InitialContext(env);
  }
  
  /**
   * Prints the file for a sample discid.
   */
  public static void main(String[] args) {
    try {
      EJBClient client = new EJBClient();
      System.out.println(client.getFile("000e0c14"));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
