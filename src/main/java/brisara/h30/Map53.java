/*
 * Builds one shared table from /brisara/h30/53.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.h30;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map53 extends ServiceCodeTable {
  private static Map53 instance;

  private Map53() throws Exception {
    load("/brisara/h30/53.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map53();
    }
    return instance;
  }
}
