/*
 * Draws onto a fixed-size offscreen RGB image, white with a one-pixel gray border, and shows it in
 * a window centred on screen.
 */
package brisara;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;

// ---------------------------------------------------------------------
//  起動中のスプラッシュ画面
//  文字と進み具合の四角は getGraphics() で画面外の画像に描き、
//  update() でその画像を画面に写す。
// ---------------------------------------------------------------------
@SuppressWarnings("serial")
public class SplashScr extends Window {

  static final int WIDTH = 320;
  static final int HEIGHT = 500;
  BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);

  SplashScr() {
    super((Frame)null);
    Graphics g = image.getGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, WIDTH, HEIGHT);
    g.setColor(Color.GRAY);
    // WIDTH - 1 keeps the border inside the image, because drawRect covers one pixel past its
    // width.
    g.drawRect(0, 0, WIDTH - 1, HEIGHT - 1);
    g.dispose();
    setSize(WIDTH, HEIGHT);
    setLocationRelativeTo(null); // 画面中央
  }

  /**
   * Drawing through this method goes to the image only, so nothing appears until update or a
   * repaint copies it.
   */
  @Override
  public Graphics getGraphics() {
    return image.getGraphics();
  }

  @Override
  public void paint(Graphics g) {
    g.drawImage(image, 0, 0, null);
  }

  // 描いた内容をすぐに画面に写す
  void update() {
    // The real window surface can be null before the window is displayable, and then the copy is
    // skipped. The sync call flushes the drawing to the display.
    Graphics g = super.getGraphics();
    if (g != null) {
      g.drawImage(image, 0, 0, null);
      g.dispose();
    }
    Toolkit.getDefaultToolkit().sync();
  }
}
