/*
 * Builds one shared table from /brisara/h30/41.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.h30;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map41 extends ServiceCodeTable {
  private static Map41 instance;

  private Map41() throws Exception {
    load("/brisara/h30/41.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map41();
    }
    return instance;
  }
}
