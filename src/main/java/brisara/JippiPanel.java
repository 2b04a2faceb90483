/*
 * Builds one editable row of a Swing form for a Jippi record: a text field for naiyou, a narrow
 * amount field, a tax checkbox and two buttons. The constructor copies the given Jippi into the
 * widgets, and typing into either field or clicking the checkbox sets MetaMain.changed. getJippi
 * reads the widgets back into a new Jippi.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JippiPanel extends JPanel{
  Jippi jippi;
  JTextField jippiNaiyouField = new JTextField(20);
  JTextField jippiHutangakuField = new JTextField();
  JCheckBox taxCheck = new JCheckBox("課税対象");
  
  String naiyou;
  int hutangaku;
  int tax = 10;
  
  /**
   * jippi may be null; then nothing is copied, the amount stays unshown and tax stays 10, so the
   * checkbox starts ticked.
   */
  public JippiPanel(Jippi jippi, ActionListener l){
    super(new FlowLayout(FlowLayout.LEFT, 5, 1));
    
    this.jippi = jippi;
    
    if( this.jippi != null ){
      naiyou = this.jippi.naiyou;
      hutangaku = this.jippi.hutangaku;
      tax = this.jippi.tax;
    }

    this.add(new JLabel("内容："));
    jippiNaiyouField.setText(naiyou);
    this.add(jippiNaiyouField);

    this.add(new JLabel("金額："));
    jippiHutangakuField.setColumns(5);
    jippiHutangakuField.enableInputMethods(false);
    // The amount appears only when naiyou is non-empty, so a blank row shows an empty amount field
    // rather than 0.
    if (naiyou != null && naiyou.length() > 0) jippiHutangakuField.setText(Integer.toString(hutangaku));
    this.add(jippiHutangakuField);
    this.add(new JLabel("円"));
    this.add(taxCheck);
    if (tax > 0) taxCheck.setSelected(true); 
    // The hidden checkbox is still read by getJippi.
    if (Main.taxAri == 0) taxCheck.setVisible(false); 
  
    JButton b;
    b = new JButton("追加");
    // Both buttons share l, so the caller must tell them apart by the event's source or action
    // command.
    b.addActionListener(l);
    add(b);
 
    b = new JButton("削除");
    b.addActionListener(l);
    add(b);
    
    taxCheck.addActionListener(new ActionListener(){
      public void actionPerformed(java.awt.event.ActionEvent e){MetaMain.changed = true;}
      } );

    jippiNaiyouField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener(){
      public void changedUpdate(javax.swing.event.DocumentEvent e){}
      public void insertUpdate(javax.swing.event.DocumentEvent e){fieldChanged(e);}
      public void removeUpdate(javax.swing.event.DocumentEvent e){fieldChanged(e);}
      protected void fieldChanged(javax.swing.event.DocumentEvent e){MetaMain.changed = true;}
      } );      
     
    jippiHutangakuField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener(){
      public void changedUpdate(javax.swing.event.DocumentEvent e){}
      public void insertUpdate(javax.swing.event.DocumentEvent e){fieldChanged(e);}
      public void removeUpdate(javax.swing.event.DocumentEvent e){fieldChanged(e);}
      protected void fieldChanged(javax.swing.event.DocumentEvent e){MetaMain.changed = true;} ;
       } );      
    
       
  }
  
  Jippi getJippi(){
    // Each call replaces the stored jippi with a new object.
    jippi = new Jippi();
    jippi.naiyou = jippiNaiyouField.getText();
    try {
      jippi.hutangaku = Integer.parseInt(jippiHutangakuField.getText());
    } catch (Exception e) {
      // A blank or non-numeric amount, such as "" or "12a", becomes 0.
      jippi.hutangaku = 0;
    }
    // Tax is saved only as 10 or 0, so a loaded tax of 8 comes back as 10.
    if( taxCheck.isSelected()) jippi.tax = 10;
    else jippi.tax = 0;
    return jippi;
  }
  
}
