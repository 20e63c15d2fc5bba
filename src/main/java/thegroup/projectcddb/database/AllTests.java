package thegroup.projectcddb.database;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/** Runs the tests of the sources of disc entries
 */
public class AllTests {

  public static void main(String args[]) {
    // With "-g" the Swing runner opens; otherwise the text runner exits with status 0 on success
    // and 1 on failure.
    if (args.length > 0 && args[0].startsWith("-g")) {
      TestRunner.main(new String[] {
          AllTests.class.getName() });
      return;
    } else
      System.exit(junit.textui.TestRunner.run(suite()).wasSuccessful() ? 0 : 1);
  }

  public static Test suite() {
    TestSuite suite = new TestSuite("Database Tests");

    suite.addTestSuite(TestFileSource.class);
    suite.addTestSuite(TestDatabaseSource.class);

    return suite;
  }

}
