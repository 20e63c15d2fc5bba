/*
 * Checks that FileOpener finds an xmcd file in any category folder of lib/database but not through
 * a disc id that climbs out of one, and that ClientFactory picks its source from config.cfg, which
 * tearDown restores.
 */
package thegroup.projectcddb.database;

import java.io.File;

import junit.framework.TestCase;

/** FileOpener's search of the category folders, and ClientFactory's choice of source. */
public class TestFileSource extends TestCase {

  public TestFileSource(String name) {
    super(name);
  }

  protected void tearDown() throws Exception {
    Fixtures.restoreConfig();
  }

  public void testFindsEntryInAnyCategory() throws Exception {
    File entry = Fixtures.writeEntry("rock/7e57d15c", "DISCID=7e57d15c\nDTITLE=Score / Film\n");
    try {
      FileOpener opener = new FileOpener();
      assertEquals("DISCID=7e57d15c\nDTITLE=Score / Film", opener.getFile("7e57d15c"));
      // A second call on the same opener gives the same text, without the file's trailing line
      // break.
      assertEquals("DISCID=7e57d15c\nDTITLE=Score / Film", opener.getFile("7e57d15c"));
      assertNull(opener.getFile("7e57d15d"));
    } finally {
      entry.delete();
    }
  }

  public void testRefusesDiscIdLeavingCategoryFolder() throws Exception {
    File outside = Fixtures.writeEntry("7e57d15e", "DISCID=7e57d15e\n");
    try {
      // The file lies directly in lib/database, above the category folders, so a disc id starting
      // with ../ must not reach it.
      assertNull(new FileOpener().getFile("../7e57d15e"));
    } finally {
      outside.delete();
    }
  }

  public void testChoiceFromFirstLine() throws Exception {
    // Only the first DATABASE line counts; an unknown name or no file at all gives null.
    Fixtures.writeConfig("DATABASE=FileReader\nDATABASE=MySQL\n");
    assertTrue(ClientFactory.getClientInterface() instanceof FileOpener);
    Fixtures.writeConfig("DATABASE=MySQL\n");
    assertTrue(ClientFactory.getClientInterface() instanceof EJBClient);
    Fixtures.writeConfig("DATABASE=Oracle\n");
    assertNull(ClientFactory.getClientInterface());
    new File("config.cfg").delete();
    assertNull(ClientFactory.getClientInterface());
  }
}
