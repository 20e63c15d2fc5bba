package thegroup.projectcddb.database;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.naming.Context;

/**
 * What the tests share: a config.cfg and xmcd files that a test writes and takes back, and the
 * homes of the beans on the OpenEJB server of this machine.
 */
public final class Fixtures {
  static {
    // The tests use the OpenEJB server on this machine unless told otherwise.
    if (System.getProperty(Context.PROVIDER_URL) == null)
      System.setProperty(Context.PROVIDER_URL, "127.0.0.1:4201");
  }

  private static final File CONFIG = new File("config.cfg");
  private static boolean replaced;
  private static byte[] savedConfig;

  /** Writes config.cfg with the given text; restoreConfig puts back the file that was there. */
  public static void writeConfig(String text) throws IOException {
    if (!replaced)
      savedConfig = CONFIG.exists() ? Files.readAllBytes(CONFIG.toPath()) : null;
    replaced = true;
    Files.writeString(CONFIG.toPath(), text);
  }

  public static void restoreConfig() throws IOException {
    if (!replaced)
      return;
    if (savedConfig == null)
      Files.deleteIfExists(CONFIG.toPath());
    else
      Files.write(CONFIG.toPath(), savedConfig);
    replaced = false;
  }

  /** Writes an xmcd file at lib/database/<path>; the test deletes the returned file. */
  public static File writeEntry(String path, String text) throws IOException {
    File file = new File("lib/database", path);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
    return file;
  }

  public static EJBClient client() {
    return new EJBClient();
  }

  public static CDEntryHome cdEntryHome() {
    return client().home;
  }
}
