/*
 * Serializable record of one answered question for the results list: its number, description,
 * whether it was answered correctly and an int content type. ResultAdapter reads the number,
 * description and result to draw each row, and every field also has a setter.
 */
package models;

import java.io.Serializable;

public class ResultItem implements Serializable {
    String qNo;
    boolean qResult;
    String qDescription;
    int contentType;

    /**
     * Leaves qNo and qDescription null, qResult false and contentType 0 until the setters fill
     * them.
     */
    public ResultItem() {
    }

    public ResultItem(String qNo, String qDescription, boolean qResult, int contentType) {
        this.qNo = qNo;
        this.qDescription = qDescription;
        this.qResult = qResult;
        this.contentType = contentType;
    }

    public String getqNo() {
        return qNo;
    }

    public void setqNo(String qNo) {
        this.qNo = qNo;
    }

    /**
     * ResultAdapter shows ic_correct when this is true and ic_incorrect when it is false.
     */
    public boolean getqResult() {
        return qResult;
    }

    public void setqResult(boolean qResult) {
        this.qResult = qResult;
    }

    public String getqDescription() {
        return qDescription;
    }

    public void setqDescription(String qDescription) {
        this.qDescription = qDescription;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
