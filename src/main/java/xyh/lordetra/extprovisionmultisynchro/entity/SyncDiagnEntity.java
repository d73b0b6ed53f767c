/*
 * Subject id with a list of string-to-integer maps, null until set.
 */
package xyh.lordetra.extprovisionmultisynchro.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class SyncDiagnEntity {
    public int subjectid;
    public ArrayList<HashMap<String, Integer>> epids;
}
