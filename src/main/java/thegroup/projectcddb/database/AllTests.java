package thegroup.projectcddb.database;

import junit.framework.Test;
import junit.framework.TestSuite;

/** Joins the tests of the sources of disc entries; thegroup.projectcddb.AllTests runs them
 */
public class AllTests {

  public static Test suite() {
    TestSuite suite = new TestSuite("Database Tests");

    suite.addTestSuite(TestFileSource.class);
    suite.addTestSuite(TestDatabaseSource.class);

    return suite;
  }

}
