/*
 * Plain record pairing a subject, grade and stage with a related file name, course and path.
 */
package xyh.lordetra.extprovisionmultisynchro.data;

public class CourseNameSet {
    public int mId;
    public String mSubject;
    public String mRelationFileName;
    public String mRelationFileCourse;
    public String mGrade;
    public String mStage;
    public String mFilePath;
}
