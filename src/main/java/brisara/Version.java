/*
 * Prints Main.version to standard output after constructing Main with argument 1.
 */
package brisara;

public class Version {
  public Version(){
    super();
  }

  public static void main(String[] args){
    new Main(1);
    System.out.print(Main.version);
  }
}
