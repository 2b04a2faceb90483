/*
 * Builds one shared table from /brisara/h30/44.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.h30;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map44 extends ServiceCodeTable {
  private static Map44 instance;

  private Map44() throws Exception {
    load("/brisara/h30/44.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map44();
    }
    return instance;
  }
}
