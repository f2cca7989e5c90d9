/*
 * Keeps a reciter's id, name and image reference as Strings with no checks; getImageUrl returns
 * exactly what setReciterImage stored, whatever form that value has.
 */
package app.quran.core.model;

/**
 * One row of quran_reciter.
 */
public class Reciter {
    private String reciterId;
    private String reciterName;
    private String reciterImage;

    public String getReciterId() {
        return reciterId;
    }

    public void setReciterId(String reciterId) {
        this.reciterId = reciterId;
    }

    public String getReciterName() {
        return reciterName;
    }

    public void setReciterName(String reciterName) {
        this.reciterName = reciterName;
    }

    public String getImageUrl() {
        return reciterImage;
    }

    public void setReciterImage(String reciterImage) {
        this.reciterImage = reciterImage;
    }
}
