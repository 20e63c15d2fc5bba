/*
 * Checks the entry and track beans on the OpenEJB server, and the programs that read them, against
 * data each test creates. tearDown removes whatever makeDisc stored in the fields, even after a
 * failed assertion. runMain captures standard output so that the main methods of EJBClient and
 * CDDBClient can be compared with what getFile or the beans return.
 */
package thegroup.projectcddb.database;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Enumeration;

import javax.ejb.ObjectNotFoundException;

import junit.framework.TestCase;

/**
 * The beans on the OpenEJB server (bin/openejb-start) and the programs that read them. Each test
 * removes what it creates.
 */
public class TestDatabaseSource extends TestCase {
  private EJBClient client;
  /**
   * Set only by makeDisc; tearDown removes each one that is not null, so a test that skips
   * makeDisc, or where it fails partway, removes only what exists.
   */
  private CDEntryRemote entry;
  private TrackRemote first, second;

  public TestDatabaseSource(String name) {
    super(name);
  }

  protected void setUp() {
    client = Fixtures.client();
  }

  /** Disc 7e57d15c with two tracks, made out of order: they come back in track order. */
  private void makeDisc() throws Exception {
    entry = client.home.create("7e57d15c", "Test Artist / Test Disc", "2026", "Rock", "Recorded live");
    // Track 2 is made before track 1, so the expected TTITLE1-then-TTITLE2 order shows that tracks
    // are sorted by number, not by creation.
    second = client.trackHome.create("7e57d15c", "Second", new Integer(2), "");
    first = client.trackHome.create("7e57d15c", "First", new Integer(1), "");
  }

  protected void tearDown() throws Exception {
    if (entry != null)
      entry.remove();
    if (first != null)
      first.remove();
    if (second != null)
      second.remove();
  }

  public void testGetFileBuildsXmcd() throws Exception {
    makeDisc();
    assertEquals("DISCID=7e57d15c\nDTITLE=Test Artist / Test Disc\nDYEAR=2026\nDGENRE=Rock\n"
        + "TTITLE1=First\nTTITLE2=Second\nEXTD=Recorded live\nPLAYORDER=\n", client.getFile("7e57d15c"));
    // An unknown disc id gives null, not empty text.
    assertNull(client.getFile("7e57d15d"));
  }

  public void testHomesFindCreatedBeans() throws Exception {
    makeDisc();
    Integer key = (Integer)entry.getPrimaryKey();
    assertEquals(key, client.home.findByPrimaryKey(key).getId());
    Enumeration found = client.home.findByCDID("7e57d15c");
    assertEquals(key, ((CDEntryRemote)found.nextElement()).getPrimaryKey());
    assertFalse(found.hasMoreElements());

    Integer trackKey = (Integer)second.getPrimaryKey();
    assertEquals("Second", client.trackHome.findByPrimaryKey(trackKey).getTrackName());
    // findByTrackID takes the track's primary key and yields only that track.
    found = client.trackHome.findByTrackID(trackKey);
    assertEquals("Second", ((TrackRemote)found.nextElement()).getTrackName());
    assertFalse(found.hasMoreElements());
  }

  public void testTrackBeanToString() throws Exception {
    // Built with new, not through the track home, so only ejbCreate and toString take part.
    TrackBean bean = new TrackBean();
    bean.ejbCreate("000e0c14", "Intro", new Integer(1), "");
    assertEquals("INSERT INTO tracks ( fkey, track_number, track_name, track_info ) "
        + "VALUES ( '000e0c14', 1, 'Intro', '' ); \n", bean.toString());
  }

  public void testEJBClientMainPrintsDisc000e0c14() throws Exception {
    CDEntryRemote disc = client.home.create("000e0c14", "Main / Disc", "2005", "Jazz", "");
    try {
      String printed = runMain(EJBClient.class);
      assertTrue(printed, printed.startsWith("DISCID=000e0c14\nDTITLE="));
      // main prints exactly getFile's text for 000e0c14 plus one line break.
      assertEquals(client.getFile("000e0c14") + "\n", printed);
    } finally {
      disc.remove();
    }
  }

  public void testCDDBClientFindsKey13() throws Exception {
    Integer key = new Integer(13);
    boolean made = false;
    try {
      // Key 13 may already exist; only when the finder throws is the row written over JDBC, and
      // made then ensures only that row is removed afterwards.
      client.home.findByPrimaryKey(key);
    } catch (ObjectNotFoundException notThere) {
      try (Connection db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/cddb", "cddb", "cddb");
           PreparedStatement insert = db.prepareStatement("INSERT INTO cdentries "
               + "(id, discid, title, year, genre, extended_data) VALUES (?, ?, ?, ?, ?, ?)")) {
        insert.setInt(1, key);
        insert.setString(2, "0d0d0d0d");
        insert.setString(3, "Key / Thirteen");
        insert.setString(4, "1999");
        insert.setString(5, "Folk");
        insert.setString(6, "Entry 13");
        insert.executeUpdate();
      }
      made = true;
    }
    CDEntryRemote byKey = client.home.findByPrimaryKey(key);
    try {
      // The expected text comes from the bean itself, so it fits whatever entry 13 holds; the
      // title is checked only for the row this test wrote.
      assertEquals("[EJB] Found Bean\n[EJB] Primary Key: 13\n[EJB] Discid: " + byKey.getDiscId()
          + "\n[EJB] Genre: " + byKey.getGenre() + "\n[EJB] Title: " + byKey.getTitle()
          + "\n[EJB] Year: " + byKey.getYear() + "\n[EJB] Extended: " + byKey.getExtendedData() + "\n",
          runMain(CDDBClient.class));
      if (made)
        assertEquals("Key / Thirteen", byKey.getTitle());
    } finally {
      if (made)
        byKey.remove();
    }
  }

  /** Runs a program's main and returns what it printed. */
  static String runMain(Class program) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      // The cast passes the empty array as main's single argument; without it, varargs would
      // spread the array into zero arguments and invoke would fail.
      program.getMethod("main", String[].class).invoke(null, (Object)new String[0]);
    } finally {
      // Restored in finally so a main that throws does not leave output captured for later tests.
      System.setOut(out);
    }
    return printed.toString();
  }
}
