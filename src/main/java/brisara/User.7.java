/*
 * Persists and removes user records, keyed by the pair no and cityNo, across many tables through a
 * DataBase object's shared Statement s and Connection con. updateUserDBNo rekeys one table: it
 * first deletes rows already under the new key, then moves the old rows onto it. delUser deletes a
 * user from every listed table inside one transaction. It can then shift the 行番号 of later rows in
 * 利用者テーブルV41 down by one and mirror that shift in db.rowNoHash. The save methods replace a user's
 * dated rows for one period by deleting and then inserting.
 */
package brisara;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Enumeration;

/**
 * Instances are identified by the pair (no, cityNo), and every query here filters on both.
 */
public class User implements Serializable{

    long no;
    /**
     * Together with no this forms the row key, and rowNoHash keys are built as no, a space, then
     * cityNo.
     */
    int cityNo;

    /**
       関係機関連携日1
    */
    java.util.Calendar kankeiKikanRenkei1Date;
    
    /**
       関係機関連携日2
    */
    java.util.Calendar kankeiKikanRenkei2Date;
    
    /**
       就労移行連携日
    */
    java.util.Calendar syuurouIkouRenkeiDate;


}
