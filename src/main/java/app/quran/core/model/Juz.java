/*
 * Keeps a juz's number and its two names as Strings, set one by one and read back unchanged, with
 * no parsing or checks, so a number like "27" stays text.
 */
package app.quran.core.model;

/**
 * One row of quran_juz.
 */
public class Juz {
    private String juzNo;
    private String juzName;
    private String juzNameEnglish;

    public String getJuzNo() {
        return juzNo;
    }

    public void setJuzNo(String juzNo) {
        this.juzNo = juzNo;
    }

    public String getJuzName() {
        return juzName;
    }

    public void setJuzName(String juzName) {
        this.juzName = juzName;
    }

    public String getJuzNameEnglish() {
        return juzNameEnglish;
    }

    public void setJuzNameEnglish(String juzNameEnglish) {
        this.juzNameEnglish = juzNameEnglish;
    }
}
